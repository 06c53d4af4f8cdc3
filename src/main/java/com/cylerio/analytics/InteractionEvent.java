/*
 * Immutable description of one user interaction, carrying a category, an action, and an optional
 * label and value; the shorter constructors set the missing trailing fields to null.
 */
package com.cylerio.analytics;

public class InteractionEvent
{
    public final String category;
    public final String action;
    public final String label;
    public final Long value;

    public InteractionEvent(String category, String action)
    {
        this(category, action, null);
    }

    public InteractionEvent(String category, String action, String label)
    {
        this(category, action, label, null);
    }

    public InteractionEvent(String category, String action, String label, Long value)
    {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }
}
