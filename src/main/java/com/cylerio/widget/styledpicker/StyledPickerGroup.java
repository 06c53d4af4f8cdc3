/*
 * Draws a shared highlight band and vertical dividers behind a horizontal row of pickers, before
 * the children themselves draw. The constructor reads the divider drawable, band color and band
 * texture from styled attributes once. dispatchDraw then takes the band's vertical extent from the
 * first child's selection-divider fields and paints the color, then the texture, across the
 * group's width. It places one divider at each boundary between children and finally lets the
 * children draw on top.
 */
package com.cylerio.widget.styledpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jaltedex.selector.StyleableIds.Styleable;
import com.jaltedex.stihlsoutheast.selector.R;

public class StyledPickerGroup extends LinearLayout {

    private final Drawable dividerDrawable;
    private final Paint backgroundPaint;
    private final Drawable textureDrawable;

    public StyledPickerGroup(Context context) {
        this(context, null);
    }

    public StyledPickerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styledPickerGroupStyle);
    }

    public StyledPickerGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Values fall back to the theme's styledPickerGroupStyle through defStyle, and the
        // TypedArray is recycled once the three reads below are done.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.StyledPickerGroup, defStyle, 0);
        dividerDrawable = ta.getDrawable(Styleable.StyledPickerGroup_groupDividerDrawable);
        int color = ta.getColor(Styleable.StyledPickerGroup_middleBackgroundColor, 0);
        // A color of 0 means no band fill, so backgroundPaint stays null and dispatchDraw skips
        // the rectangle.
        if (color == 0) {
            backgroundPaint = null;
        } else {
            backgroundPaint = new Paint();
            backgroundPaint.setColor(color);
        }
        textureDrawable = ta.getDrawable(Styleable.StyledPickerGroup_middleBackgroundTextureDrawable);
        ta.recycle();
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // draw background
        StyledPicker child1 = (StyledPicker)getChildAt(0);
        // The band runs from just below the first child's top selection divider to the bottom of
        // its bottom divider, which requires child 0 to be a StyledPicker.
        int top = child1.topSelectionDividerTop + child1.selectionDividerHeight;
        int bottom = child1.bottomSelectionDividerBottom;
        if (backgroundPaint != null) {
            canvas.drawRect(0, top, getRight(), bottom, backgroundPaint);
        }
        if (textureDrawable != null) {
            textureDrawable.setBounds(0, top, getRight(), bottom);
            textureDrawable.draw(canvas);
        }

        // draw divider
        if (dividerDrawable != null) {
            int dividerWidth = dividerDrawable.getIntrinsicWidth();
            int dividerHeight = dividerDrawable.getIntrinsicHeight();
            int dividerTop = (getHeight() - dividerHeight)/2;
            int dividerLeft = 0;
            // Dividers sit at running sums of child widths, so widths 100, 120 and 100 give
            // dividers at x=100 and x=220; with a height of 300 and a 40-pixel divider, each
            // divider's top is at 130.
            for (int i = 0; i < getChildCount() - 1; i++) {
                dividerLeft += getChildAt(i).getWidth();
                dividerDrawable.setBounds(dividerLeft, dividerTop, dividerLeft + dividerWidth, dividerTop + dividerHeight);
                dividerDrawable.draw(canvas);
            }
        }

        // Called last so the children paint over the band and the dividers.
        super.dispatchDraw(canvas);
    }
}
