/*
 * Dashboard tests that record the bus traffic of product-data loading through an Events
 * subscriber, one tag per event in posting order. listen() registers the recorder and then clears
 * what registration delivered, so the lists compared later hold only events from the later steps.
 * Without serve() the load fails and the error view shows. The tests step the main looper by hand
 * to pin the one-second retry delay, to show that a retry due after destroy never runs, and to
 * show that postOnMainThread delivers on the main looper. They also check that a failed reload
 * after a success still ends in data, and that the terms screen can be left with Up.
 */
package com.jaltedex.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.jaltedex.selector.data.ProductData;
import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.events.messages.LoadingFinishedEvent;
import com.jaltedex.selector.events.messages.LoadingStartedEvent;
import com.jaltedex.selector.network.ProductDataUnavailableEvent;
import com.jaltedex.selector.ui.activities.TermsOfServiceActivity;
import com.jaltedex.stihlsoutheast.selector.R;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Load failure and retry, the offline fallback to Volley's cache, and the terms
 * opened from the dashboard. Each of ProductDataHandler's endings is followed by
 * LoadingFinishedEvent.
 */
public class DashboardTest extends AppTest {

    /** Records what the product data handling posts on the bus. */
    public static class Events {
        /**
         * The tags are appended in delivery order, so the tests compare whole lists and catch
         * events that are missing, extra or out of order.
         */
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void started(LoadingStartedEvent event) {
            posted.add("started");
        }

        @Subscribe
        public void data(ProductData data) {
            posted.add("data");
        }

        @Subscribe
        public void unavailable(ProductDataUnavailableEvent event) {
            posted.add("unavailable");
        }

        @Subscribe
        public void finished(LoadingFinishedEvent event) {
            posted.add("finished");
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty recorder.
     */
    private final Events events = new Events();

    private void listen() {
        EventBus.register(events);
        // Registering hands over the data that the handler already holds.
        events.posted.clear();
    }

    @Test
    public void loadFailureShowsErrorAndRetryReloadsOneSecondLater() throws Exception {
        // Registration comes before the dashboard opens, so the events of the first failed load
        // are recorded.
        listen();
        Activity dashboard = openDashboard().get();
        waitFor(() -> visible(dashboard.findViewById(R.id.view_error_container)));
        assertFalse(visible(dashboard.findViewById(R.id.view_progress_container)));
        assertFalse(visible(dashboard.findViewById(R.id.view_content_container)));
        assertEquals(Arrays.asList("started", "unavailable", "finished"), events.posted);
        assertEquals(Arrays.asList("title: Product Selector", "Product data could not be loaded.", "[Retry]"), screen(dashboard));

        // The server is given data before the retry, so the delayed reload succeeds.
        serve(SAMPLE);
        events.posted.clear();
        dashboard.findViewById(R.id.view_error_retry).performClick();
        // The progress view appears at once on the click, before the delayed reload has started.
        assertTrue(visible(dashboard.findViewById(R.id.view_progress_container)));
        assertFalse(visible(dashboard.findViewById(R.id.view_error_container)));
        // After 999 ms only the "started" posted at the click has arrived, which shows the reload
        // hasn't fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(Arrays.asList("started"), events.posted);

        // The last millisecond reaches the full second; the reload then posts its own "started",
        // then data, then finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        waitFor(() -> visible(dashboard.findViewById(R.id.view_content_container)));
        assertEquals(Arrays.asList("started", "started", "data", "finished"), events.posted);
    }

    @Test
    public void retryDueAfterTheDashboardClosedIsDropped() throws Exception {
        ActivityController<Activity> controller = openDashboard();
        Activity dashboard = controller.get();
        waitFor(() -> visible(dashboard.findViewById(R.id.view_error_container)));
        // The recorder starts after the first failure, so only the retry's events are counted.
        listen();
        dashboard.findViewById(R.id.view_error_retry).performClick();
        // The dashboard is destroyed before the one-second retry is due; afterwards the log holds
        // only the click's "started", so the reload never ran.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("started"), events.posted);
    }

    @Test
    public void postOnMainThreadFromAWorkerDeliversOnTheMainLooper() throws Exception {
        listen();
        Thread worker = new Thread(() -> EventBus.postOnMainThread(new LoadingStartedEvent()));
        worker.start();
        // join() makes sure the post call has returned before the check, so an empty log means
        // delivery is waiting on the main looper, not on the worker.
        worker.join();
        assertTrue(events.posted.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("started"), events.posted);
    }

    @Test
    public void failedFetchAfterSuccessShowsCachedData() throws Exception {
        serve(SAMPLE);
        ActivityController<Activity> controller = openDashboard();
        Activity dashboard = controller.get();
        waitFor(() -> visible(dashboard.findViewById(R.id.view_content_container)));

        // With the server stopped the reload's fetch fails; the recorder is registered after the
        // first load, so only the reload's events are counted.
        stopServer();
        listen();
        // Back on the dashboard: every start reloads.
        controller.pause().stop().start().resume();
        waitFor(() -> events.posted.contains("finished"));
        // The failed fetch still ends with "data" and never posts "unavailable", and the content
        // view stays up instead of the error view.
        assertEquals(Arrays.asList("started", "data", "finished"), events.posted);
        assertTrue(visible(dashboard.findViewById(R.id.view_content_container)));
        assertFalse(visible(dashboard.findViewById(R.id.view_error_container)));
        // The two categories come from the SAMPLE data loaded earlier, because the server no
        // longer answers.
        assertEquals(2, ((LinearLayout) dashboard.findViewById(R.id.view_categories)).getChildCount());
    }

    @Test
    public void termsLinkOpensTermsWithUpAndNoAccept() throws Exception {
        serve(SAMPLE);
        Activity dashboard = openDashboard().get();
        waitFor(() -> visible(dashboard.findViewById(R.id.view_content_container)));
        dashboard.findViewById(R.id.view_terms_of_service).performClick();

        Intent intent = nextStarted(dashboard);
        assertEquals(TermsOfServiceActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TermsOfServiceActivity> controller = Robolectric.buildActivity(TermsOfServiceActivity.class, intent);
        // Opened from the dashboard, it is not the task's root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity terms = controller.setup().get();
        // The 500 ms idle gives the page load time to reach the screen before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Arrays.asList("title: Terms of Service", "page file:///android_asset/tos.html"), screen(terms));
        assertTrue((terms.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // clickMenuItem returns true only when the activity handled Up, and handling Up finishes
        // the terms screen.
        assertTrue(shadowOf(terms).clickMenuItem(android.R.id.home));
        assertTrue(terms.isFinishing());
    }
}
