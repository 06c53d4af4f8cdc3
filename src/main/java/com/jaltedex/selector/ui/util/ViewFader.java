/*
 * Shows or hides a view, either at once or by animating its alpha over the system long animation
 * time. Each method does nothing when the view already has its target visibility.
 */
package com.jaltedex.selector.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Resources;
import android.view.View;

public class ViewFader {
    public static void fadeIn(final View view, boolean immediate) {
        if (view.getVisibility() != View.VISIBLE) {
            if (immediate) {
                view.setVisibility(View.VISIBLE);
            } else {
                // Starting at alpha 0 before making the view visible keeps it from showing fully
                // opaque before the fade begins.
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
                int animationDuration = getAnimationDuration(view.getResources());
                // Clearing the listener matters because the view's animator keeps it: a leftover
                // fadeOut listener would otherwise set the view GONE when this fade ends.
                view.animate().alpha(1f).setDuration(animationDuration).setListener(null);
            }
        }
    }

    public static void fadeOut(final View view, boolean immediate) {
        if (view.getVisibility() != View.GONE) {
            if (immediate) {
                view.setVisibility(View.GONE);
            } else {
                int animationDuration = getAnimationDuration(view.getResources());
                // The view stays VISIBLE until the fade ends, so a second fadeOut call during the
                // animation starts it again.
                view.animate().alpha(0f).setDuration(animationDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    private static int getAnimationDuration(Resources resources) {
        return resources.getInteger(android.R.integer.config_longAnimTime);
    }
}
