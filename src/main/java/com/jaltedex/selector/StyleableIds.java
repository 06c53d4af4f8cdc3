/*
 * Holds hand-kept styleable tables for custom views. Each int[] lists attribute resource ids in
 * the order passed to obtainStyledAttributes, and each constant after it is an index into the
 * resulting TypedArray. An index constant must equal its attribute's position in the array, so
 * inserting or reordering ids means renumbering the constants that follow.
 */
package com.jaltedex.selector;

public final class StyleableIds {

    /**
     * Nested so that callers write Styleable.X, as the StyledPickerGroup constructor does when it
     * reads its attributes.
     */
    public static final class Styleable {
        // Attribute resource ids, indexed by the constants that follow each array
        public static final int[] LoadingImageView = {
                2130771972, 2130771973, 2130771974
        };
        /**
         * Index 0 selects the first id in LoadingImageView, 1 the second and 2 the third.
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] SegmentedViewGroup = {
                2130771975, 2130771976, 2130771977
        };
        public static final int SegmentedViewGroup_strokeColor = 0;
        public static final int SegmentedViewGroup_strokeWidth = 1;
        public static final int SegmentedViewGroup_roundedCornerRadius = 2;
        public static final int[] SegmentedViewGroupItem = {
                2130771987
        };
        public static final int SegmentedViewGroupItem_typeface = 0;
        /**
         * There are fourteen ids, so the StyledPicker indices run from 0 to 13.
         */
        public static final int[] StyledPicker = {
                2130771978, 2130771979, 2130771980,
                2130771981, 2130771982, 2130771983,
                2130771984, 2130771985, 2130771986,
                2130771987, 2130771988, 2130771989, 2130771990,
                2130771991
        };
        public static final int StyledPicker_solidColor = 0;
        public static final int StyledPicker_selectionDivider = 1;
        public static final int StyledPicker_selectionDividerHeight = 2;
        public static final int StyledPicker_selectionDividersDistance = 3;
        public static final int StyledPicker_internalMinHeight = 4;
        public static final int StyledPicker_internalMaxHeight = 5;
        public static final int StyledPicker_internalMinWidth = 6;
        public static final int StyledPicker_internalMaxWidth = 7;
        public static final int StyledPicker_virtualButtonPressedDrawable = 8;
        public static final int StyledPicker_typeface = 9;
        public static final int StyledPicker_textColor = 10;
        public static final int StyledPicker_textAppearance = 11;
        public static final int StyledPicker_pickerGravity = 12;
        public static final int StyledPicker_pickerPadding = 13;
        /**
         * Read by the StyledPickerGroup constructor, where index 1 is read as a color and indices
         * 0 and 2 as drawables.
         */
        public static final int[] StyledPickerGroup = {
                2130771992, 2130771993,
                2130771994
        };
        public static final int StyledPickerGroup_groupDividerDrawable = 0;
        public static final int StyledPickerGroup_middleBackgroundColor = 1;
        public static final int StyledPickerGroup_middleBackgroundTextureDrawable = 2;
    }
}
