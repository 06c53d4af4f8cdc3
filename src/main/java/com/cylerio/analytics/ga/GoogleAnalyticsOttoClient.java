package com.cylerio.analytics.ga;

import android.content.Context;
import android.content.res.Resources;

import com.cylerio.analytics.AnalyticsClient;
import com.cylerio.analytics.InteractionEvent;
import com.cylerio.analytics.ScreenView;
import com.jaltedex.stihlsoutheast.selector.R;
import com.google.android.gms.b.a_2;
import com.google.android.gms.b.b;
import com.google.android.gms.b.d;
import com.squareup.otto.Subscribe;

public class GoogleAnalyticsOttoClient implements AnalyticsClient
{
    private d tracker;

    public GoogleAnalyticsOttoClient(final Context context)
    {
        Resources resources = context.getResources();
        // The tracking ID is read once, from a string resource, when the client is constructed.
        String trackingId = resources.getString(R.string.ga_trackingId);
        a_2 ga = getGoogleAnalytics(context);
        tracker = ga.a(trackingId);
    }

    private a_2 getGoogleAnalytics(final Context context) {
        return a_2.a(context);
    }

    @Subscribe
    public void trackScreenView(ScreenView screenView)
    {
        tracker.a(screenView.screenName);

        tracker.a(new b.c()
                .a());
    }

    @Subscribe
    public void trackInteractionEvent(InteractionEvent interactionEvent)
    {
        b.a eventBuilder = new b.a()
                .a(interactionEvent.category)
                .b(interactionEvent.action)
                .c(interactionEvent.label);
        // the value is optional
        if (interactionEvent.value != null)
        {
            // Unboxing happens only after the null check, because unboxing a null Long would
            // throw.
            eventBuilder.a(interactionEvent.value.longValue());
        }
        tracker.a(eventBuilder.a());
    }
}
