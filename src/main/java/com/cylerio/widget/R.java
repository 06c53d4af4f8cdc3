package com.cylerio.widget;

public final class R {

    public static final class attr {
        public static final int groupDividerDrawable = 2130771992;
        public static final int internalMaxHeight = 2130771983;
        public static final int internalMaxWidth = 2130771985;
        public static final int internalMinHeight = 2130771982;
        public static final int internalMinWidth = 2130771984;
        public static final int middleBackgroundColor = 2130771993;
        public static final int middleBackgroundTextureDrawable = 2130771994;
        public static final int pickerGravity = 2130771990;
        public static final int pickerPadding = 2130771991;
        public static final int selectionDivider = 2130771979;
        public static final int selectionDividerHeight = 2130771980;
        public static final int selectionDividersDistance = 2130771981;
        public static final int solidColor = 2130771978;
        public static final int styledPickerGroupStyle = 2130771970;
        public static final int styledPickerStyle = 2130771971;
        public static final int textAppearance = 2130771989;
        public static final int textColor = 2130771988;
        public static final int typeface = 2130771987;
        public static final int virtualButtonPressedDrawable = 2130771986;
    }

    public static final class drawable {
        public static final int numberpicker_selection_divider = 2130837559;
    }

    public static final class id {
        public static final int center = 2131361795;
        public static final int left = 2131361796;
        public static final int right = 2131361797;
        public static final int styledpicker_input = 2131361803;
    }

    public static final class layout {
        public static final int styled_picker_with_selector_wheel = 2130903054;
    }

    public static final class style {
        public static final int StyledPicker = 2131296266;
        public static final int StyledPickerGroup = 2131296267;
    }

    public static final class styleable {
        public static final int[] StyledPicker = {R.attr.solidColor, R.attr.selectionDivider, R.attr.selectionDividerHeight, R.attr.selectionDividersDistance, R.attr.internalMinHeight, R.attr.internalMaxHeight, R.attr.internalMinWidth, R.attr.internalMaxWidth, R.attr.virtualButtonPressedDrawable, R.attr.typeface, R.attr.textColor, R.attr.textAppearance, R.attr.pickerGravity, R.attr.pickerPadding};
        public static final int StyledPickerGroup_groupDividerDrawable = 0;
        public static final int StyledPickerGroup_middleBackgroundColor = 1;
        public static final int StyledPickerGroup_middleBackgroundTextureDrawable = 2;
        public static final int[] StyledPickerGroup = {R.attr.groupDividerDrawable, R.attr.middleBackgroundColor, R.attr.middleBackgroundTextureDrawable};
        public static final int StyledPicker_internalMaxHeight = 5;
        public static final int StyledPicker_internalMaxWidth = 7;
        public static final int StyledPicker_internalMinHeight = 4;
        public static final int StyledPicker_internalMinWidth = 6;
        public static final int StyledPicker_pickerGravity = 12;
        public static final int StyledPicker_pickerPadding = 13;
        public static final int StyledPicker_selectionDivider = 1;
        public static final int StyledPicker_selectionDividerHeight = 2;
        public static final int StyledPicker_selectionDividersDistance = 3;
        public static final int StyledPicker_solidColor = 0;
        public static final int StyledPicker_textAppearance = 11;
        public static final int StyledPicker_textColor = 10;
        public static final int StyledPicker_typeface = 9;
        public static final int StyledPicker_virtualButtonPressedDrawable = 8;
    }
}
