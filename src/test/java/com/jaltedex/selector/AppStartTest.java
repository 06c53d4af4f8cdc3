/*
 * Runs the app from its launcher activity through the terms screen to the dashboard, checking
 * titles, fonts, when the accept button becomes visible, where accepting leads, and the analytics
 * hits of each step. The base class supplies the launch, the product-data server, looper control
 * and screen dumps, and each screen dump is also printed.
 */
package com.jaltedex.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltedex.selector.ui.activities.DashboardActivity;
import com.jaltedex.selector.ui.activities.TermsOfServiceActivity;
import com.jaltedex.stihlsoutheast.selector.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start, accepting the terms and the dashboard's product data. The README's
 * start command runs this class; each test prints what its screens show.
 */
public class AppStartTest extends AppTest {

    private static String fontOf(TextView view) {
        Typeface typeface = view.getTypeface();
        // Robolectric's typeface shadow records a family name, which these asserts compare with
        // the font's asset file name.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void appStartShowsTermsAsEntryScreen() throws Exception {
        // The launcher activity is the terms screen.
        Activity terms = launch().get();
        assertTrue(terms instanceof TermsOfServiceActivity);

        ActionBar actionBar = terms.getActionBar();
        TextView title = actionBar.getCustomView().findViewById(R.id.view_action_bar_custom_title);
        assertEquals("Product Selector", title.getText().toString());
        assertEquals("BebasNeue.otf", fontOf(title));
        // The home-as-up flag is off, so no up arrow shows.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Button accept = terms.findViewById(R.id.view_tos_accept);
        // The accept button is hidden at first and visible after 500 ms of main-looper time.
        assertFalse(visible(accept));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(visible(accept));
        assertEquals(Arrays.asList("title: Product Selector", "page file:///android_asset/tos.html", "[Accept]"), screen(terms));

        // Returns only after every posted screen view and event has been logged.
        List<String> hits = analytics();
        assertEquals(1, count(hits, "cd=Terms of Service"));
        // A first run and the version change from none both report the install.
        assertEquals(2, count(hits, "cd=App Installed"));
    }

    @Test
    public void acceptOpensDashboardAndFinishesTerms() throws Exception {
        Activity terms = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Clicked only after the delay has made the button visible.
        terms.findViewById(R.id.view_tos_accept).performClick();

        assertEquals(1, count(analytics(), "cd=App Launched"));
        // The dashboard is started and the terms screen finishes, so back does not return to the
        // terms.
        assertEquals(DashboardActivity.class.getName(), nextStarted(terms).getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void dashboardLoadsCategoriesFromServer() throws Exception {
        // The server must run before the dashboard opens, since the dashboard requests the data on
        // start.
        serve(SAMPLE);
        Activity dashboard = openDashboard().get();

        // The content container shows once the data has arrived, and the progress container is
        // hidden again.
        waitFor(() -> visible(dashboard.findViewById(R.id.view_content_container)));
        assertFalse(visible(dashboard.findViewById(R.id.view_progress_container)));
        // Each category from the sample becomes a button, followed by the terms link and the build
        // line.
        assertEquals(Arrays.asList("title: Product Selector", "[Saw Chain]", "[Trimmer Line]",
                "Terms of Service", "v1.0 (build 1, rev 59a2a8)"), screen(dashboard));

        LinearLayout categories = dashboard.findViewById(R.id.view_categories);
        assertEquals("BebasNeue.otf", fontOf((TextView) categories.getChildAt(0).findViewById(R.id.view_category)));
        assertEquals(1, count(analytics(), "cd=Category Selection"));
    }
}
