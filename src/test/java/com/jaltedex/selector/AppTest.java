/*
 * Base for the Robolectric tests. It serves product data over a local HTTP server, drives
 * activities from launch onward, and reads analytics hits from the Google Analytics dry-run log.
 * Each test registers a counter on the app's bus, and analytics waits until the log holds at least
 * as many hits as the counter saw. tearDown stops the server, drains late hits and puts a fresh
 * Bus into the EventBus singleton, so no subscriber or hit carries into the next test. Touch, tap
 * and screen-dump helpers serve the widget and screen tests.
 */
package com.jaltedex.selector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cylerio.analytics.InteractionEvent;
import com.cylerio.analytics.ScreenView;
import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.stubs.ProductDataServer;
import com.jaltedex.stihlsoutheast.selector.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app under Robolectric, as the manifest joins it: MainApplication,
 * its activities and resources, and the stand-in product-data server from stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Relative to the directory the tests run in.
     */
    protected static final Path SAMPLE = Paths.get("stubs/product_data.json");

    /**
     * Log prefix of each hit; sent keeps only these messages, with the prefix removed.
     */
    private static final String DRY_RUN = "Dry run enabled. Would have sent hit: ";

    /**
     * At most one server at a time; serve stops the previous one first.
     */
    private HttpServer server;
    /**
     * Counts what was posted, so analytics knows how many hits to wait for.
     */
    private final Tracked tracked = new Tracked();

    @Before
    public void trackHits() {
        // Registers on the bus that the previous tearDown installed.
        EventBus.register(tracked);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Serves the file at the port of R.string.product_data_url. */
    protected void serve(Path data) throws Exception {
        stopServer();
        // The port is taken from the app's own data URL, so the app's requests reach this server.
        server = ProductDataServer.start(new URL(app().getString(R.string.product_data_url)).getPort(), data);
    }

    protected void stopServer() {
        // The null check lets tearDown call this after a test has already stopped the server.
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @After
    public void tearDown() throws Exception {
        stopServer();
        // Google Analytics logs on its own thread; a hit logged late would count in the next test.
        analytics();
        // The bus is static and Robolectric keeps it across tests; the next test's app starts on a new one.
        Field instance = EventBus.class.getDeclaredField("INSTANCE");
        // The singleton and its bus field are private, so both are opened by reflection before the
        // bus is swapped.
        instance.setAccessible(true);
        Field bus = EventBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        // The new Bus has no subscribers, so the previous test's activities and counter stop
        // receiving events.
        bus.set(instance.get(null), new Bus());
    }

    /** Runs the main looper until the condition holds, while Volley works on its own threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds,
        // before the assertion fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The app's start: the manifest's launcher activity. */
    protected static ActivityController<Activity> launch() {
        // The launch intent names the manifest's launcher activity as its component.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return startNext(intent);
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<Activity> startNext(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, as a real start
            // would.
            return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // An unknown activity class fails the test rather than being skipped.
            throw new AssertionError(e);
        }
    }

    /** From the app's start through the accepted terms to the dashboard. */
    protected static ActivityController<Activity> openDashboard() {
        Activity terms = launch().get();
        // Lets the 500 ms pass, after which the terms screen shows its accept button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen(terms);
        terms.findViewById(R.id.view_tos_accept).performClick();
        // The dashboard's intent comes from what the terms screen started when accept was clicked.
        return startNext(nextStarted(terms));
    }

    protected static Intent nextStarted(Activity activity) {
        // The next intent in Robolectric's record of activities this one has started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Counts the screen views and events that the app posts for analytics. */
    public class Tracked {
        int hits;

        @Subscribe
        public void screenView(ScreenView screenView) {
            // Each screen view or event posted while registered adds one to the number of hits
            // expected.
            hits++;
        }

        @Subscribe
        public void event(InteractionEvent event) {
            hits++;
        }
    }

    /** The hits that Google Analytics logged in dry run, once it has logged all that were posted. */
    protected List<String> analytics() throws InterruptedException {
        // Waits until at least as many hits are logged as were posted, since Google Analytics logs
        // them from its own thread.
        waitFor(() -> sent().size() >= tracked.hits);
        return sent();
    }

    private static List<String> sent() {
        List<String> hits = new ArrayList<>();
        // Only the log tag that Google Analytics uses in dry run is read.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            if (item.msg.startsWith(DRY_RUN)) {
                hits.add(item.msg.substring(DRY_RUN.length()));
            }
        }
        return hits;
    }

    protected static long count(List<String> hits, String text) {
        // A substring match, so "cd=App Installed" counts every hit with that screen name,
        // whatever its type.
        return hits.stream().filter(hit -> hit.contains(text)).count();
    }

    protected static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x is fixed at 10; only the vertical position matters to the widgets under test.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    protected static void tap(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, y);
        touch(view, MotionEvent.ACTION_UP, y);
        // Runs any work posted to the main looper during the touch, such as click handling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** What the screen shows: its title, then each visible page, text and [button], printed too. */
    protected static List<String> screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Screens must use a custom action bar view that holds the title text view.
        View title = activity.getActionBar().getCustomView();
        texts.add("title: " + ((TextView) title.findViewById(R.id.view_action_bar_custom_title)).getText());
        // The walk starts at the content root, so the action bar is covered only by the title line
        // above.
        collect(activity.getWindow().getDecorView().findViewById(android.R.id.content), texts);
        System.out.println(activity.getClass().getSimpleName() + " shows " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (!visible(view)) {
            return;
        }
        if (view instanceof WebView) {
            texts.add("page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            texts.add(view instanceof Button ? "[" + text + "]" : text);
        }
        // Depth first, in child order, which gives top-to-bottom order for vertical layouts.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
