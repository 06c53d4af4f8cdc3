/*
 * Builds the picker, the two picker groups and the segmented control under the app theme, lays
 * them out at a fixed width, and checks what Robolectric records on a canvas along with the effect
 * of synthetic touches. Helpers measure and lay out, draw to a recording canvas, count named
 * drawables in its description and read the picker's input text. The picker tests feed the
 * listener's changes into a shared list, so each test asserts both the shown label and every
 * reported change.
 */
package com.cylerio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerio.widget.segmentedview.SegmentedViewGroup;
import com.cylerio.widget.segmentedview.SegmentedViewGroupItem;
import com.cylerio.widget.styledpicker.StyledPicker;
import com.jaltedex.selector.AppTest;
import com.jaltedex.stihlsoutheast.selector.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker, both picker groups and the segmented control, built from the app's theme
 * and layouts.
 */
public class WidgetTest extends AppTest {
    /**
     * The theme supplies styledPickerStyle and the other styles that the widgets read.
     */
    private final Context context = new ContextThemeWrapper(app(), R.style.AppTheme);
    /**
     * Each user change appends "old>new"; the setters never add to it.
     */
    private final List<String> changes = new ArrayList<>();

    private static void layout(View view, int width) {
        // Width is exact and height unspecified, so the height comes from the view itself, such as
        // the picker's styled maximum.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    private static ShadowLegacyCanvas draw(View view) {
        // The bitmap has the view's size from layout, so layout must come first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The cast assumes Robolectric's legacy graphics mode, where the canvas records calls
        // rather than pixels.
        return (ShadowLegacyCanvas) shadowOf(canvas);
    }

    private static int bitmaps(ShadowLegacyCanvas canvas, String drawable) {
        // The -1 limit keeps a trailing empty piece, so pieces minus one counts every occurrence,
        // including one at the end.
        return canvas.getDescription().split(drawable, -1).length - 1;
    }

    private static String shown(StyledPicker picker) {
        return ((TextView) picker.findViewById(R.id.styledpicker_input)).getText().toString();
    }

    /** Set up as the filter does: the value first, then the range and labels. */
    private StyledPicker picker(int value, int max) {
        StyledPicker picker = new StyledPicker(context);
        // The value goes in before the range, which tests setMinValue and setMaxValue keeping or
        // clamping it.
        picker.setValue(value);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setDisplayedValues(new String[] {"a", "b", "c", "d"});
        picker.setOnValueChangedListener((p, oldVal, newVal) -> changes.add(oldVal + ">" + newVal));
        layout(picker, 100);
        return picker;
    }

    @Test
    public void pickerShowsSelectionBetweenDividersAndMovesOnDragAndTap() {
        // Label "a" at value 0 and the range 0 to 3.
        StyledPicker picker = picker(0, 3);
        // The style's 150dp bound and 48dp apart 2dp dividers, centred.
        assertEquals(150, picker.getHeight());
        assertEquals(49, picker.topSelectionDividerTop);
        assertEquals(101, picker.bottomSelectionDividerBottom);
        assertEquals(2, picker.selectionDividerHeight);

        picker.setValue(1);
        assertEquals("b", shown(picker));
        ShadowLegacyCanvas canvas = draw(picker);
        // onDraw draws the previous label before the next one, so index 0 is the previous and
        // index 1 the next.
        ShadowCanvas.TextHistoryEvent previous = canvas.getDrawnTextEvent(0);
        ShadowCanvas.TextHistoryEvent next = canvas.getDrawnTextEvent(1);
        assertEquals("a", previous.text);
        assertEquals("c", next.text);
        // Two entry heights apart: 2 × (101 - 49) = 104.
        assertEquals(104f, next.y - previous.y, 0.01f);
        // Two draws of the one divider drawable: the top and the bottom divider.
        assertEquals(2, bitmaps(canvas, "numberpicker_selection_divider"));

        // y 140 lies below the bottom divider at 101, so the value steps from 1 to 2.
        tap(picker, 140);
        assertEquals("c", shown(picker));
        // y 10 lies above the top divider at 49, so the value steps back to 1.
        tap(picker, 10);
        // y 75 lies between the dividers, so nothing changes and nothing is recorded.
        tap(picker, 75);
        assertEquals("b", shown(picker));
        // Two entry heights up: two entries on.
        touch(picker, MotionEvent.ACTION_DOWN, 130);
        // A 104 px drag up gives two steps, 1 to 2 and then 2 to 3.
        touch(picker, MotionEvent.ACTION_MOVE, 130 - 104);
        touch(picker, MotionEvent.ACTION_UP, 130 - 104);
        assertEquals("d", shown(picker));
        // Taps record one change each, the drag one per step.
        assertEquals(List.of("1>2", "2>1", "1>2", "2>3"), changes);
    }

    @Test
    public void pickerKeepsRangeWrapsOnlyWhenAskedAndSettersStayQuiet() {
        // A value set before the range is kept, then brought into it.
        StyledPicker picker = picker(3, 3);
        assertEquals("d", shown(picker));
        // The clamp from 3 to 2 shows "c" but does not reach the listener.
        picker.setMaxValue(2);
        assertEquals("c", shown(picker));
        assertTrue(changes.isEmpty());

        // Stepping past the maximum without wrapping is dropped.
        tap(picker, 140);
        assertEquals("c", shown(picker));
        assertTrue(changes.isEmpty());

        picker.setWrapSelectorWheel(true);
        // With wrapping, stepping past 2 goes to 0.
        tap(picker, 140);
        assertEquals("a", shown(picker));
        // Stepping below 0 wraps to 2.
        tap(picker, 10);
        assertEquals("c", shown(picker));
        assertEquals(List.of("2>0", "0>2"), changes);
    }

    /**
     * The band starts just below the first picker's top divider and ends at its bottom divider's
     * bottom edge, drawn in the band color.
     */
    private void assertGroupPaintsBandAndDivider(ViewGroup group) {
        layout(group, 300);
        StyledPicker first = (StyledPicker) group.getChildAt(0);
        ShadowLegacyCanvas canvas = draw(group);
        ShadowCanvas.RectPaintHistoryEvent band = canvas.getDrawnRect(0);
        assertEquals(first.topSelectionDividerTop + first.selectionDividerHeight, band.top, 0);
        assertEquals(first.bottomSelectionDividerBottom, band.bottom, 0);
        assertEquals(context.getColor(R.color.band), band.paint.getColor());
        // One divider between two pickers.
        assertEquals(1, bitmaps(canvas, "group_divider"));
    }

    @Test
    public void bothPickerGroupsPaintBandAndDividersFromFirstPicker() {
        View filter = LayoutInflater.from(context).inflate(R.layout.fragment_category_filter, null);
        // In the filter layout, the group is the parent of the product selection view.
        assertGroupPaintsBandAndDivider((ViewGroup) filter.findViewById(R.id.view_product_selection).getParent());

        StyledPickerGroup group = new StyledPickerGroup(context);
        // Two pickers of equal weight share the group's width.
        group.addView(new StyledPicker(context), new StyledPickerGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        group.addView(new StyledPicker(context), new StyledPickerGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        assertGroupPaintsBandAndDivider(group);
    }

    @Test
    public void segmentsClipToRoundedBorderWithSeparatorsAndToggleOnTouch() {
        View filter = LayoutInflater.from(context).inflate(R.layout.fragment_category_filter, null);
        SegmentedViewGroup types = filter.findViewById(R.id.view_types);
        for (String type : new String[] {"Gas", "Battery"}) {
            // Inflated without attaching, then added, the way the filter adds its type options.
            SegmentedViewGroupItem item = (SegmentedViewGroupItem) LayoutInflater.from(context).inflate(R.layout.category_type_option, types, false);
            item.setText(type);
            types.addView(item);
        }
        layout(filter, 300);

        ShadowLegacyCanvas canvas = draw(types);
        // The children through a rounded shader, then the border, both inset by half the stroke.
        assertEquals(2, canvas.getRoundRectPaintHistoryCount());
        ShadowCanvas.RoundRectPaintHistoryEvent border = canvas.getDrawnRoundRect(1);
        assertEquals(0.5f, border.left, 0.01f);
        assertEquals(types.getWidth() - 0.5f, border.right, 0.01f);
        // The corner radius is 6.
        assertEquals(6f, border.rx, 0.01f);
        assertEquals(context.getColor(R.color.orange), border.paint.getColor());
        // One separator line for two items, at the first item's right edge less half the stroke.
        assertEquals(1, canvas.getLinePaintHistoryCount());
        assertEquals(types.getChildAt(0).getWidth() - 0.5f, canvas.getDrawnLine(0).startX, 0.01f);

        SegmentedViewGroupItem item = (SegmentedViewGroupItem) types.getChildAt(1);
        touch(item, MotionEvent.ACTION_DOWN, 5);
        // ACTION_DOWN alone toggles the item to checked.
        assertTrue(item.isChecked());
        touch(item, MotionEvent.ACTION_UP, 5);
        // ACTION_UP leaves the state unchanged.
        assertTrue(item.isChecked());
        touch(item, MotionEvent.ACTION_DOWN, 5);
        // The next ACTION_DOWN toggles it back.
        assertFalse(item.isChecked());

        // Detached and attached again at the same size, it still draws.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Replacing the content detaches the filter, and setting it again reattaches it at the
        // same size.
        host.setContentView(filter);
        host.setContentView(new View(host));
        host.setContentView(filter);
        canvas = draw(types);
        assertEquals(2, canvas.getRoundRectPaintHistoryCount());
        // The bitmap behind the rounded shader is read by reflection, to show it is still usable
        // after the reattach.
        Bitmap drawn = ReflectionHelpers.getField(canvas.getDrawnRoundRect(0).paint.getShader(), "mBitmap");
        assertFalse(drawn.isRecycled());
    }
}
