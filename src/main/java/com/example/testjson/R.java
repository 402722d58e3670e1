package com.example.testjson;

public final class R {

    public static final class color {

        public static final int gray_holo_dark = 0x7f0a0003;

        public static final int gray_holo_light = 0x7f0a0004;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 0x7f060000;

        public static final int activity_vertical_margin = 0x7f060001;
    }

    public static final class drawable {

        public static final int ic_launcher = 0x7f020133;

        public static final int selection_divider = 0x7f0201f8;
    }

    public static final class id {

        public static final int action_settings = 0x7f0c05b1;

        public static final int buttonHorizontalDivider = 0x7f0c0514;

        public static final int buttonVerticalDivider = 0x7f0c0516;

        public static final int cancelButton = 0x7f0c0515;

        public static final int customTab = 0x7f0c03d3;

        public static final int datePicker = 0x7f0c03ea;

        public static final int okButton = 0x7f0c0517;

        public static final int slidingTabLayout = 0x7f0c0512;

        public static final int tabText = 0x7f0c03d4;

        public static final int timePicker = 0x7f0c03eb;

        public static final int viewPager = 0x7f0c0513;
    }

    public static final class layout {

        public static final int activity_main = 0x7f03004d;

        public static final int custom_tab = 0x7f030088;

        public static final int fragment_date = 0x7f03008f;

        public static final int fragment_time = 0x7f030090;

        public static final int slide_date_time_picker = 0x7f0300e4;
    }

    public static final class menu {

        public static final int main = 0x7f0e0000;
    }

    public static final class raw {

        public static final int soundfordownload = 0x7f050001;
    }

    public static final class string {

        public static final int action_settings = 0x7f070002;

        public static final int app_name = 0x7f070000;

        public static final int hello_world = 0x7f070001;
    }

    public static final class style {

        public static final int AppBaseTheme = 0x7f080093;

        public static final int AppTheme = 0x7f080094;
    }
}
