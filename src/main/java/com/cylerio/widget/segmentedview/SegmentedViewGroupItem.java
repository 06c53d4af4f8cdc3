/*
 * A toggle button for a segmented row that flips its checked state as soon as a finger goes down
 * rather than on release. It can load its typeface from an asset file named by a style attribute.
 */
package com.cylerio.widget.segmentedview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.jaltedex.selector.StyleableIds;
import com.jaltedex.stihlsoutheast.selector.R;

public class SegmentedViewGroupItem extends CompoundButton
{
    public SegmentedViewGroupItem(Context context)
    {
        this(context, null);
    }

    public SegmentedViewGroupItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.segmentedViewGroupItemStyle);
    }

    public SegmentedViewGroupItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.SegmentedViewGroupItem, defStyle, 0);
        int f = 0;

        // Attribute index 0 holds an asset path; when it is unset, the inherited typeface is kept.
        String typefaceName = a.getString(f++);
        if (typefaceName != null)
        {
            Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(),
                    typefaceName);
            setTypeface(typeface);
        }

        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled;
        switch (event.getAction())
        {
            // Toggling happens on the down event, which is consumed here with haptic feedback
            // instead of being passed to CompoundButton; every other action goes to the
            // superclass.
            case MotionEvent.ACTION_DOWN:
            {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                setChecked(!isChecked());
                invalidate();

                handled = true;
                break;
            }
            default:
                handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        final int[] drawableState = getDrawableState();
        // Passes the current pressed and checked states to the background so its state list
        // updates; this expects a background to be set.
        getBackground().setState(drawableState);
        invalidate();
    }
}
