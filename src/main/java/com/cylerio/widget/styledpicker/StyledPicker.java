/*
 * A vertical picker: a LinearLayout that inflates a layout holding the input TextView, which shows
 * the selected label, and that draws the previous and next labels and two dividers itself. The
 * constructor reads the style and styles the input, then copies its paint for the neighbouring
 * labels. onLayout places the dividers, and onDraw and onTouchEvent both work from those
 * positions. Touches reach the value only through step, which checks the range, applies wrapping
 * and is the only caller of the listener. The public setters change the value quietly, and the
 * range and labels should be set so that getLabel can index displayedValues for every value shown.
 */
package com.cylerio.widget.styledpicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltedex.selector.StyleableIds.Styleable;
import com.jaltedex.stihlsoutheast.selector.R;

/**
 * Vertical selector wheel. The selected entry shows in the input view between two selection
 * dividers, with the previous and next entries drawn above and below. A drag moves the selection
 * one entry per entry height, and a tap above or below the dividers steps by one.
 */
public class StyledPicker extends LinearLayout {

    /**
     * Called only from step, that is, after a drag or tap has changed the value; setValue,
     * setMinValue and setMaxValue never call it.
     */
    public interface OnValueChangeListener {
        void onValueChange(StyledPicker picker, int oldVal, int newVal);
    }

    // The height comes from the style, the divider positions from layout. A StyledPickerGroup paints
    // its band between the dividers.
    public int selectionDividerHeight;
    /**
     * Y of the top divider's top edge; it stays 0 until the first layout.
     */
    public int topSelectionDividerTop;
    /**
     * Y of the bottom divider's bottom edge, so the band from topSelectionDividerTop to here
     * covers both dividers and the gap between them.
     */
    public int bottomSelectionDividerBottom;

    private final TextView input;
    private final Paint textPaint;
    /**
     * Handed to the view system through getSolidColor; it is 0 when the style sets none.
     */
    private final int solidColor;
    private final Drawable selectionDivider;
    /**
     * Gap between the inner edges of the two dividers: the top divider ends at
     * topSelectionDividerTop + selectionDividerHeight and the bottom one starts this far below.
     */
    private final int selectionDividersDistance;
    private final int internalMinHeight;
    private final int internalMaxHeight;
    private final int internalMinWidth;
    private final int internalMaxWidth;
    /**
     * Painted over the part above or below the dividers while that part is pressed and no drag has
     * begun.
     */
    private final Drawable virtualButtonPressedDrawable;
    /**
     * Only an exact Gravity.LEFT or Gravity.RIGHT aligns the neighbouring labels to that side; any
     * other value, combined flags included, centres them.
     */
    private final int pickerGravity;
    private final int pickerPadding;
    /**
     * How far a finger may move from ACTION_DOWN before the gesture counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;

    private int minValue;
    private int maxValue;
    /**
     * Clamped only by setMinValue and setMaxValue; setValue stores it as given.
     */
    private int value;
    private boolean wrapSelectorWheel;
    /**
     * Indexed by value - minValue, so it needs at least maxValue - minValue + 1 entries.
     */
    private String[] displayedValues;
    private OnValueChangeListener onValueChangeListener;

    /**
     * Y of ACTION_DOWN, against which the touch slop is measured.
     */
    private float downY;
    /**
     * Y at which the last step was counted. It moves by whole entry heights, so movement left over
     * after a step carries into the next one.
     */
    private float lastStepY;
    /**
     * Once set, the pending tap is dropped and ACTION_UP steps nothing.
     */
    private boolean dragged;
    // -1 while the part above the dividers is pressed, 1 for the part below, 0 for neither.
    private int pressedPart;

    public StyledPicker(Context context) {
        this(context, null);
    }

    public StyledPicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styledPickerStyle);
    }

    public StyledPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attached to this view, so the inflated views become children, and findViewById below
        // finds the input among them.
        LayoutInflater.from(context).inflate(R.layout.styled_picker_with_selector_wheel, this, true);
        input = (TextView) findViewById(R.id.styledpicker_input);

        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.StyledPicker, defStyle, 0);
        solidColor = ta.getColor(Styleable.StyledPicker_solidColor, 0);
        selectionDivider = ta.getDrawable(Styleable.StyledPicker_selectionDivider);
        selectionDividerHeight = ta.getDimensionPixelSize(Styleable.StyledPicker_selectionDividerHeight, 0);
        selectionDividersDistance = ta.getDimensionPixelSize(Styleable.StyledPicker_selectionDividersDistance, 0);
        // -1 leaves the size unbounded.
        internalMinHeight = ta.getDimensionPixelSize(Styleable.StyledPicker_internalMinHeight, -1);
        internalMaxHeight = ta.getDimensionPixelSize(Styleable.StyledPicker_internalMaxHeight, -1);
        internalMinWidth = ta.getDimensionPixelSize(Styleable.StyledPicker_internalMinWidth, -1);
        internalMaxWidth = ta.getDimensionPixelSize(Styleable.StyledPicker_internalMaxWidth, -1);
        virtualButtonPressedDrawable = ta.getDrawable(Styleable.StyledPicker_virtualButtonPressedDrawable);
        String typefaceName = ta.getString(Styleable.StyledPicker_typeface);
        ColorStateList textColor = ta.getColorStateList(Styleable.StyledPicker_textColor);
        int textAppearance = ta.getResourceId(Styleable.StyledPicker_textAppearance, 0);
        pickerGravity = ta.getInt(Styleable.StyledPicker_pickerGravity, Gravity.CENTER_HORIZONTAL);
        pickerPadding = ta.getDimensionPixelSize(Styleable.StyledPicker_pickerPadding, 0);
        // Every value has been copied out by now, so the array can go back to the pool.
        ta.recycle();

        // The text appearance goes first, so that the text color overrides its color.
        if (textAppearance != 0) {
            input.setTextAppearance(context, textAppearance);
        }
        if (textColor != null) {
            input.setTextColor(textColor);
        }
        // A font file path inside assets, as for SegmentedViewGroupItem.
        if (typefaceName != null) {
            input.setTypeface(Typeface.createFromAsset(context.getAssets(), typefaceName));
        }
        input.setGravity(pickerGravity);
        input.setPadding(pickerPadding, 0, pickerPadding, 0);

        // The previous and next entries are drawn in the input's font, size and color.
        textPaint = new Paint(input.getPaint());
        // Set from the current text color explicitly, so a ColorStateList resolves to the color
        // for the input's present state.
        textPaint.setColor(input.getCurrentTextColor());
        textPaint.setTextAlign(pickerGravity == Gravity.LEFT ? Paint.Align.LEFT
                : pickerGravity == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A LinearLayout without a background skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        // With no range or labels set yet, this shows the number 0.
        updateInput();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // A value set before the range is kept, and brought into the range when it is set.
        if (value < minValue) {
            // For example, a value of 3 set first stays 3 after setMinValue(0); a later
            // setMaxValue(2) lowers it to 2.
            value = minValue;
        }
        updateInput();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            value = maxValue;
        }
        updateInput();
    }

    public void setValue(int value) {
        // No range check and no listener call here; step checks the range before calling this.
        this.value = value;
        updateInput();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
        // Wrapping changes which neighbours onDraw shows, so only a redraw is needed.
        invalidate();
    }

    /**
     * One label per value from min to max; null shows the numbers.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        updateInput();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    public int getSolidColor() {
        // View consults this when drawing fading edges over a solid background.
        return solidColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds the spec before the children are measured. With a max height of 150 and an
        // UNSPECIFIED height spec, the children are measured at exactly 150.
        super.onMeasure(boundMeasureSpec(widthMeasureSpec, internalMaxWidth),
                boundMeasureSpec(heightMeasureSpec, internalMaxHeight));
        // A minimum of -1 never wins the max, so an unset minimum leaves the measured size as it
        // is.
        setMeasuredDimension(Math.max(getMeasuredWidth(), internalMinWidth),
                Math.max(getMeasuredHeight(), internalMinHeight));
    }

    private static int boundMeasureSpec(int measureSpec, int maxSize) {
        // -1 means no maximum was styled, so the spec passes through unchanged.
        if (maxSize == -1) {
            return measureSpec;
        }
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // A parent's exact size wins over the style's maximum.
                return measureSpec;
            case MeasureSpec.AT_MOST:
                // AT_MOST 200 with a maximum of 150 becomes EXACTLY 150; AT_MOST 100 becomes
                // EXACTLY 100.
                return MeasureSpec.makeMeasureSpec(Math.min(size, maxSize), MeasureSpec.EXACTLY);
            default:
                // UNSPECIFIED takes the maximum as an exact size.
                return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The dividers are centred vertically, selectionDividersDistance apart.
        topSelectionDividerTop = (getHeight() - selectionDividersDistance) / 2 - selectionDividerHeight;
        // With a height of 150, a distance of 48 and a divider height of 2: top = (150 - 48) / 2 -
        // 2 = 49 and bottom = 49 + 4 + 48 = 101.
        bottomSelectionDividerBottom = topSelectionDividerTop + 2 * selectionDividerHeight + selectionDividersDistance;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // pressedPart is non-zero only between ACTION_DOWN and a drag, ACTION_UP or ACTION_CANCEL.
        if (virtualButtonPressedDrawable != null && pressedPart != 0) {
            if (pressedPart < 0) {
                virtualButtonPressedDrawable.setBounds(0, 0, getWidth(), topSelectionDividerTop);
            } else {
                virtualButtonPressedDrawable.setBounds(0, bottomSelectionDividerBottom, getWidth(), getHeight());
            }
            virtualButtonPressedDrawable.draw(canvas);
        }

        // The previous and next entries sit one entry height above and below the selected one.
        int entryHeight = bottomSelectionDividerBottom - topSelectionDividerTop;
        // x matches the paint's text alignment set in the constructor.
        float x = pickerGravity == Gravity.LEFT ? pickerPadding
                : pickerGravity == Gravity.RIGHT ? getWidth() - pickerPadding : getWidth() / 2f;
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // vertical middle at the view's middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Without wrapping, value - 1 can fall below minValue, and drawEntry then leaves that slot
        // empty.
        drawEntry(canvas, wrap(value - 1), x, baseline - entryHeight);
        drawEntry(canvas, wrap(value + 1), x, baseline + entryHeight);

        // Drawn last, so the dividers sit above the pressed highlight and the labels.
        if (selectionDivider != null) {
            selectionDivider.setBounds(0, topSelectionDividerTop, getWidth(), topSelectionDividerTop + selectionDividerHeight);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, bottomSelectionDividerBottom - selectionDividerHeight, getWidth(), bottomSelectionDividerBottom);
            selectionDivider.draw(canvas);
        }
    }

    private void drawEntry(Canvas canvas, int entry, float x, float y) {
        // Hides neighbours past either end of the range when the wheel does not wrap.
        if (entry >= minValue && entry <= maxValue) {
            canvas.drawText(getLabel(entry), x, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastStepY = y;
                dragged = false;
                // A y exactly on either divider edge counts as the middle, so a tap there does
                // nothing.
                pressedPart = y < topSelectionDividerTop ? -1 : y > bottomSelectionDividerBottom ? 1 : 0;
                invalidate();
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                    // Once dragging starts, the pressed highlight clears and the tap is dropped.
                    pressedPart = 0;
                    invalidate();
                }
                // Dragging up brings the next entry into the middle, dragging down the previous one.
                int entryHeight = bottomSelectionDividerBottom - topSelectionDividerTop;
                // One step per full entry height moved. The entryHeight > 0 check stops an endless
                // loop before the first layout, when both divider positions are 0.
                while (entryHeight > 0 && Math.abs(y - lastStepY) >= entryHeight) {
                    int direction = y < lastStepY ? 1 : -1;
                    step(direction);
                    // A drag from 130 to 26 with an entry height of 52 steps twice, with lastStepY
                    // going 130, 78, 26.
                    lastStepY -= direction * entryHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap steps the way its ACTION_DOWN position chose, wherever the finger is
                // lifted.
                if (!dragged && pressedPart != 0) {
                    step(pressedPart);
                }
                pressedPart = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedPart = 0;
                invalidate();
                return true;
            default:
                // Other actions, such as a second pointer, go to LinearLayout.
                return super.onTouchEvent(event);
        }
    }

    /**
     * A user's move by delta entries: within min..max, wrapping around only when wrap is on. The
     * listener hears of each change.
     */
    private void step(int delta) {
        int newValue = wrap(value + delta);
        // Without wrapping, a step past either end is dropped. A one-entry range that wraps gives
        // back the same value, which also counts as no change.
        if (newValue < minValue || newValue > maxValue || newValue == value) {
            return;
        }
        int oldValue = value;
        // The input already shows the new label when the listener hears of the change.
        setValue(newValue);
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, newValue);
        }
    }

    private int wrap(int entry) {
        if (!wrapSelectorWheel) {
            return entry;
        }
        int count = maxValue - minValue + 1;
        // Adding count before the second modulo keeps the result non-negative: with min 0, max 2
        // and entry -1, (-1 % 3 + 3) % 3 = 2, and entry 3 gives 0.
        return minValue + ((entry - minValue) % count + count) % count;
    }

    private String getLabel(int entry) {
        // The numeric text is used only when no labels are set.
        return displayedValues == null ? String.valueOf(entry) : displayedValues[entry - minValue];
    }

    private void updateInput() {
        input.setText(getLabel(value));
        invalidate();
    }
}
