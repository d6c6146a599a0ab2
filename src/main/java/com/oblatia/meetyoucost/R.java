package com.oblatia.meetyoucost;

public final class R {
    public static final class color {
        public static final int colour_d = 2131558485;
        public static final int colour_e = 2131558486;
        public static final int colour_f = 2131558487;
        public static final int colour_g = 2131558488;
        public static final int red_b = 2131558632;
        public static final int view_bg_color = 2131558713;
        public static final int view_bg_color_beta = 2131558714;
    }

    public static final class id {
        public static final int scrollView = 2131689652;
        public static final int tvClose = 2131692234;
        public static final int tvLog = 2131692233;
    }

    public static final class layout {
        public static final int view_layout = 2130969224;
    }

    public static final class string {
        public static final int app_name = 2131230894;
    }
}
