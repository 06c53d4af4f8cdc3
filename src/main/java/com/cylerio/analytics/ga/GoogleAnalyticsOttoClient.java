/*
 * Sends ScreenView and InteractionEvent objects to Google Analytics through a single Tracker,
 * which the constructor builds from the tracking id string resource. An Otto bus calls the two
 * @Subscribe methods for each posted object of their parameter type, once this instance is
 * registered on that bus.
 */
package com.cylerio.analytics.ga;

import android.content.Context;
import android.content.res.Resources;

import com.cylerio.analytics.AnalyticsClient;
import com.cylerio.analytics.InteractionEvent;
import com.cylerio.analytics.ScreenView;
import com.jaltedex.stihlsoutheast.selector.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Subscribe;

public class GoogleAnalyticsOttoClient implements AnalyticsClient
{
    private Tracker tracker;

    public GoogleAnalyticsOttoClient(final Context context)
    {
        Resources resources = context.getResources();
        String trackingId = resources.getString(R.string.ga_trackingId);
        GoogleAnalytics ga = getGoogleAnalytics(context);
        tracker = ga.newTracker(trackingId);
    }

    private GoogleAnalytics getGoogleAnalytics(final Context context) {
        return GoogleAnalytics.getInstance(context);
    }

    @Subscribe
    public void trackScreenView(ScreenView screenView)
    {
        // The screen name is stored on the tracker, so later hits, including events, also carry it
        // until the next screen view replaces it.
        tracker.setScreenName(screenView.screenName);

        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());
    }

    @Subscribe
    public void trackInteractionEvent(InteractionEvent interactionEvent)
    {
        // Category, action and label are set even when they are null; only the value is left out
        // when it is absent.
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(interactionEvent.category)
                .setAction(interactionEvent.action)
                .setLabel(interactionEvent.label);
        // the value is optional
        if (interactionEvent.value != null)
        {
            eventBuilder.setValue(interactionEvent.value.longValue());
        }
        tracker.send(eventBuilder.build());
    }
}
