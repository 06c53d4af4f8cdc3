package com.cylerio.analytics.ga;

import static org.junit.Assert.assertEquals;

import com.cylerio.analytics.InteractionEvent;
import com.cylerio.analytics.ScreenView;
import com.jaltedex.selector.AppTest;
import com.jaltedex.selector.events.EventBus;

import org.junit.Test;

import java.util.List;

/**
 * Job 11: the client that the app registers tracks screen views and events through the analytics
 * stand-in.
 */
public class GoogleAnalyticsOttoClientTest extends AppTest {

    @Test
    public void screenViewsAndEventsAreTracked() {
        EventBus.post(new ScreenView("Category Selection"));
        EventBus.post(new InteractionEvent("Filter", "Type", "Gas", 3L));
        EventBus.post(new InteractionEvent("Filter", "Product"));

        assertEquals(List.of(
                "hit {&cd=Category Selection, &t=screenview, &tid=UA-00000000-0}",
                "hit {&cd=Category Selection, &ea=Type, &ec=Filter, &el=Gas, &ev=3, &t=event, &tid=UA-00000000-0}",
                "hit {&cd=Category Selection, &ea=Product, &ec=Filter, &el=null, &t=event, &tid=UA-00000000-0}"),
                analytics());
    }
}
