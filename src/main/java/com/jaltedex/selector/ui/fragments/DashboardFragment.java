/*
 * Switches the dashboard between progress, error and content panels in response to loading events
 * on the bus, and lists one button per category from ProductData. Each of the three events fades
 * one panel in and the other two out. Retry, category taps and terms-link taps go to the hosting
 * activity through DashboardListener, and a footer shows the app version, version code and a short
 * revision tag.
 */
package com.jaltedex.selector.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltedex.selector.events.EventBus;
import com.jaltedex.selector.events.messages.LoadingFinishedEvent;
import com.jaltedex.selector.events.messages.LoadingStartedEvent;
import com.jaltedex.selector.data.Category;
import com.jaltedex.selector.data.ProductData;
import com.jaltedex.selector.network.ProductDataUnavailableEvent;
import com.jaltedex.selector.ui.util.ViewFader;
import com.jaltedex.stihlsoutheast.selector.R;
import com.squareup.otto.Subscribe;

public class DashboardFragment extends Fragment
{
    private View progressContainer;
    private View errorContainer;
    private View contentContainer;
    private DashboardListener listener;
    private LinearLayout categoriesLayout;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // The cast throws ClassCastException if the activity does not implement DashboardListener.
        listener = (DashboardListener) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Cleared on detach, which is why the delayed retry checks it for null.
        listener = null;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        EventBus.register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.unregister(this);

        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        progressContainer = view.findViewById(R.id.view_progress_container);
        errorContainer = view.findViewById(R.id.view_error_container);
        contentContainer = view.findViewById(R.id.view_content_container);

        categoriesLayout = (LinearLayout) view.findViewById(R.id.view_categories);

        Button retry = (Button) view.findViewById(R.id.view_error_retry);
        applyBebasFont(retry);
        retry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Progress shows right away. The retry itself runs one second later through a
                // Handler on the thread that built this view, unless the fragment has been detached
                // by then; a new dashboard reloads on its own start.
                EventBus.post(new LoadingStartedEvent());
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.onRetry();
                        }
                    }
                }, 1000);
            }
        });

        final TextView termsLink = (TextView) view.findViewById(R.id.view_terms_of_service);
        // OR-ing in the underline flag keeps the paint flags the view already has.
        termsLink.setPaintFlags(termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onTermsRequested();
            }
        });

        final TextView buildDetailsTextView = (TextView) view.findViewById(R.id.view_build_details);
        buildDetailsTextView.setText(getBuildDetails());

        return view;
    }

    /**
     * Produces text such as "v2.1 (build 15, rev " followed by the first six characters of the
     * fixed revision string and ")". Math.min keeps substring in range for strings shorter than
     * six. If the package cannot be found, the result is the empty string.
     */
    private String getBuildDetails()
    {
        String details = "";

        PackageInfo packageInfo;
        try
        {
            packageInfo =
                    getActivity().getPackageManager().getPackageInfo(
                            getActivity().getPackageName(), 0);
            details =
                    "v" + packageInfo.versionName + " (build "
                            + Integer.toString(packageInfo.versionCode) + ", rev "
                            + "59a2a8ccfd0cd088f84247d976b72598577d686e".substring(0, Math.min(6, "59a2a8ccfd0cd088f84247d976b72598577d686e".length())) + ")";
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // no-op
        }

        return details;
    }

    @Subscribe
    public void handleProductDataLoading(LoadingStartedEvent e)
    {
        ViewFader.fadeIn(progressContainer, false);
        ViewFader.fadeOut(errorContainer, true);
        ViewFader.fadeOut(contentContainer, true);
    }

    @Subscribe
    public void handleNetworkFailure(ProductDataUnavailableEvent e)
    {
        ViewFader.fadeOut(progressContainer, true);
        ViewFader.fadeIn(errorContainer, false);
        ViewFader.fadeOut(contentContainer, true);
    }

    @Subscribe
    public void handleProductData(ProductData productData)
    {
        ViewFader.fadeOut(progressContainer, true);
        ViewFader.fadeOut(errorContainer, true);
        ViewFader.fadeIn(contentContainer, false);

        // Removes buttons from an earlier load so a retry does not duplicate them.
        categoriesLayout.removeAllViews();
        // Each category is final so its own click listener can capture it.
        for (final Category category : productData.getCategories())
        {
            final View categoryView =
                    LayoutInflater.from(getActivity()).inflate(R.layout.list_item_category,
                            categoriesLayout, false);
            Button categoryButton =
                    (Button) categoryView.findViewById(R.id.view_category);
            categoryButton.setText(category.getName());
            applyBebasFont(categoryButton);
            categoryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onCategorySelected(category);
                }
            });
            categoriesLayout.addView(categoryView);
        }
    }

    @Subscribe
    public void handleProductDataLoaded(LoadingFinishedEvent event)
    {
        // no-op
    }

    /**
     * Loads the typeface from the app's assets on each call and applies it to the given view.
     */
    private void applyBebasFont(TextView view)
    {
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        view.setTypeface(typeface);
    }

    /**
     * The hosting activity implements this to handle retry, category choice and the terms request.
     */
    public interface DashboardListener
    {
        void onRetry();
        void onCategorySelected(Category category);
        void onTermsRequested();
    }
}
