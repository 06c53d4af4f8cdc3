/*
 * Posts a screen view and two interaction events on the app's bus, then compares the tracking
 * fields of each hit that Google Analytics logs in dry run; the other fields vary and are dropped
 * before comparing.
 */
package com.cylerio.analytics.ga;

import static org.junit.Assert.assertEquals;

import com.cylerio.analytics.InteractionEvent;
import com.cylerio.analytics.ScreenView;
import com.jaltedex.selector.AppTest;
import com.jaltedex.selector.events.EventBus;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The client that the app registers tracks screen views and events through Google
 * Analytics, which the tests run in dry run.
 */
public class GoogleAnalyticsOttoClientTest extends AppTest {

    @Test
    public void screenViewsAndEventsAreTracked() throws Exception {
        // The screen name set by this view is carried by the two events that follow, as their cd
        // fields show.
        EventBus.post(new ScreenView("Category Selection"));
        // Category, action, label and value map to ec, ea, el and ev.
        EventBus.post(new InteractionEvent("Filter", "Type", "Gas", 3L));
        // With no label or value given, the hit has no ev field at all.
        EventBus.post(new InteractionEvent("Filter", "Product"));

        // The fields that the client sets, and the tracking id.
        assertEquals(List.of(
                "cd=Category Selection, t=screenview, tid=UA-00000000-0",
                "cd=Category Selection, ea=Type, ec=Filter, el=Gas, ev=3, t=event, tid=UA-00000000-0",
                "cd=Category Selection, ea=Product, ec=Filter, el=, t=event, tid=UA-00000000-0"),
                analytics().stream().map(hit -> Arrays.stream(hit.split(", "))
                        .filter(field -> field.matches("(t|cd|ec|ea|el|ev|tid)=.*"))
                        .collect(Collectors.joining(", "))).collect(Collectors.toList()));
    }
}
