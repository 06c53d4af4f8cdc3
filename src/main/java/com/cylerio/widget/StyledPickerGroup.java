/*
 * Lays out pickers in a row and paints decoration around them: a highlighted band behind the
 * selection area and a divider image between neighboring children. The band's vertical extent
 * comes from the selection-divider positions of the first child, which must be a StyledPicker. The
 * band is drawn under the children and the dividers over them.
 */
package com.cylerio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cylerio.widget.styledpicker.StyledPicker;

public class StyledPickerGroup extends LinearLayout {
    private final Drawable dividerDrawable;
    private final Paint middleBackgroundPaint;
    private final Drawable middleBackgroundTexture;

    public StyledPickerGroup(Context context) {
        this(context, null);
    }

    public StyledPickerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styledPickerGroupStyle);
    }

    public StyledPickerGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyledPickerGroup, defStyle, 0);
        this.dividerDrawable = a.getDrawable(R.styleable.StyledPickerGroup_groupDividerDrawable);
        int middleBackgroundColor = a.getColor(R.styleable.StyledPickerGroup_middleBackgroundColor, 0);
        // A color of 0, which is fully transparent and also the default when the attribute is
        // unset, means no band paint is created.
        if (middleBackgroundColor == 0) {
            this.middleBackgroundPaint = null;
        } else {
            this.middleBackgroundPaint = new Paint();
            this.middleBackgroundPaint.setColor(middleBackgroundColor);
        }
        this.middleBackgroundTexture = a.getDrawable(R.styleable.StyledPickerGroup_middleBackgroundTextureDrawable);
        a.recycle();
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        StyledPicker pv = (StyledPicker) getChildAt(0);
        // The band starts just below the top selection divider (its top plus its height), ends at
        // the bottom of the bottom divider, and spans the group's full width.
        int top = pv.selectionDividerHeight + pv.topSelectionDividerTop;
        int bottom = pv.bottomSelectionDividerBottom;
        if (this.middleBackgroundPaint != null) {
            canvas.drawRect(0.0f, top, getRight(), bottom, this.middleBackgroundPaint);
        }
        if (this.middleBackgroundTexture != null) {
            this.middleBackgroundTexture.setBounds(0, top, getRight(), bottom);
            this.middleBackgroundTexture.draw(canvas);
        }
        super.dispatchDraw(canvas);
        if (this.dividerDrawable != null) {
            int dividerWidth = this.dividerDrawable.getIntrinsicWidth();
            int dividerHeight = this.dividerDrawable.getIntrinsicHeight();
            // Each divider is centered vertically and placed at the running sum of child widths.
            // Children 100, 120 and 80 wide get dividers at x=100 and x=220, and none follows the
            // last child.
            int dividerTop = (getHeight() - dividerHeight) / 2;
            int dividerBottom = dividerTop + dividerHeight;
            int x = 0;
            for (int i = 0; i < getChildCount() - 1; i++) {
                x += getChildAt(i).getWidth();
                this.dividerDrawable.setBounds(x, dividerTop, x + dividerWidth, dividerBottom);
                this.dividerDrawable.draw(canvas);
            }
        }
    }
}
