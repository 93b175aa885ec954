package com.nd.hy.ele.common.widget;

public final class R {

    public static final class anim {
        public static final int elecw_slide_in_from_bottom = 2131034206;
        public static final int elecw_slide_out_to_bottom = 2131034207;
    }

    public static final class color {
        public static final int elecw_color_dialog_btn = 2131690506;
        public static final int elecw_color_dialog_message = 2131690507;
        public static final int elecw_color_dialog_title = 2131690508;

        public color() {
        }
    }

    public static final class dimen {
        public static final int elecw_font_size_dialog_btn = 2131300971;
        public static final int elecw_font_size_dialog_message = 2131300972;
        public static final int elecw_font_size_dialog_title = 2131300973;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int elecw_bg_dialog_btn = 2130839880;
        public static final int elecw_bg_dialog_confirm = 2130839881;

        public drawable() {
        }
    }

    public static final class id {
        public static final int btn_negative = 2131756965;
        public static final int btn_neutral = 2131757970;
        public static final int btn_positive = 2131756966;
        public static final int tv_message = 2131756964;
        public static final int tv_title = 2131756071;

        public id() {
        }
    }

    public static final class layout {
        public static final int elecw_dialog_common_confirm = 2130969492;

        public layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361892;

        public string() {
        }
    }

    public static final class style {
        public static final int ElecwDialogBtnStyle = 2131493396;
        public static final int ElecwDlgAnimFromBottom = 2131493397;
        public static final int ElecwDlgCustom = 2131493398;
        public static final int ElecwDlgFullScreen = 2131493399;

        public style() {
        }
    }

    public R() {
    }
}
