/*
 * Replaces an activity's action bar title with an inflated custom view that shows the given text
 * in a font loaded from the app's assets, left-aligned and vertically centered.
 */
package com.jaltedex.selector.ui.util;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltedex.stihlsoutheast.selector.R;

public class ActionBarHelper {
    /**
     * Requires the activity to have an action bar, because getActionBar is dereferenced; the
     * default title is hidden so it does not appear beside the custom one.
     */
    public static void applyTitle(Activity activity, String title) {
        final View customTitleView = inflateTitleView(activity);
        TextView titleView = (TextView) customTitleView.findViewById(R.id.view_action_bar_custom_title);
        titleView.setText(title);
        titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "BebasNeue.otf"));

        // Inflating with a null parent drops the layout's root parameters, so they are set here
        // explicitly.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ActionBar actionBar = activity.getActionBar();
        actionBar.setCustomView(customTitleView, layout);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private static View inflateTitleView(Activity activity) {
        return LayoutInflater.from(activity).inflate(R.layout.action_bar_custom_title, null);
    }
}
