/*
 * Shows the terms of service page in a WebView and reports acceptance to the hosting activity,
 * which onAttach casts to TermsListener. The activity decides whether an accept button is offered
 * and is told when it is tapped.
 */
package com.jaltedex.selector.ui.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jaltedex.selector.ui.util.ViewFader;
import com.jaltedex.stihlsoutheast.selector.R;

/**
 * Shows the bundled terms page. The accept button stays hidden unless isAcceptanceRequired()
 * returns true, and then it fades in after 500 ms.
 */
public class TermsOfServiceFragment extends Fragment
{
    private TermsListener listener;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // onAttach runs before onCreateView, so the listener is set by the time the view asks
        // isAcceptanceRequired; the cast throws if the activity does not implement TermsListener.
        listener = (TermsListener) activity;
    }

    @Override
    public void onDetach()
    {
        listener = null;

        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_terms_of_service, container, false);

        final WebView tosView = ((WebView) view.findViewById(R.id.view_tos_content));
        final WebSettings tosSettings = tosView.getSettings();
        // Sets the encoding used for page text that does not declare its own.
        tosSettings.setDefaultTextEncodingName("utf-8");
        tosView.loadUrl("file:///android_asset/tos.html");

        final Button acceptView = ((Button) view.findViewById(R.id.view_tos_accept));
        acceptView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onTermsAccepted();
            }
        });
        // Hidden up front so the button only appears if the delayed fade-in runs.
        acceptView.setVisibility(View.GONE);
        applyBebasFont(acceptView);

        if (listener.isAcceptanceRequired())
        {
            // Posting through the view runs the fade on the UI thread once the delay passes.
            acceptView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ViewFader.fadeIn(acceptView, false);
                }
            }, 500);

        }

        return view;
    }

    private void applyBebasFont(TextView view)
    {
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        view.setTypeface(typeface);
    }

    public interface TermsListener
    {
        boolean isAcceptanceRequired();
        void onTermsAccepted();
    }
}
