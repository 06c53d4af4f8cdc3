/*
 * Shows one message in an alert dialog with a cancel button. The message is passed through the
 * arguments bundle, which the framework restores when it recreates the fragment.
 */
package com.jaltedex.selector.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class MessageDialogFragment extends DialogFragment
{
    private String message;

    /**
     * Creates the fragment through this factory so the message lives in the arguments and not only
     * in a field.
     */
    public static MessageDialogFragment newInstance(String message)
    {
        final Bundle arguments = new Bundle();
        arguments.putString("message", message);

        final MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance; getArguments returns null for a fragment
        // built any other way.
        message = getArguments().getString("message");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The cancel button has no listener; AlertDialog dismisses itself when any of its buttons
        // is clicked.
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
