/*
 * Immutable carrier of one screen name to report as a view.
 */
package com.cylerio.analytics;

public class ScreenView
{
    public final String screenName;

    public ScreenView(String screenName)
    {
        this.screenName = screenName;
    }
}
