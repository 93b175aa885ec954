package com.nd.hy.android.commons.ui;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class anim {
        public static final int slide_in_from_bottom = 2131034261;
        public static final int slide_out_to_bottom = 2131034264;

        public anim() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class attr {
        public static final int Cet_BackGround = 2130772382;
        public static final int Cet_Digists = 2130772373;
        public static final int Cet_DrawPadding = 2130772384;
        public static final int Cet_EditTextColor = 2130772375;
        public static final int Cet_EditTextSize = 2130772374;
        public static final int Cet_HintTextColor = 2130772377;
        public static final int Cet_ImageDelete = 2130772381;
        public static final int Cet_ImageLeft = 2130772379;
        public static final int Cet_ImageRight = 2130772380;
        public static final int Cet_LabelPadding = 2130772385;
        public static final int Cet_LabelVerticalPadding = 2130772386;
        public static final int Cet_Password = 2130772383;
        public static final int Cet_Text = 2130772371;
        public static final int Cet_TextColor = 2130772378;
        public static final int Cet_TextHint = 2130772372;
        public static final int Cet_TextViewSize = 2130772376;
        public static final int border_color = 2130772807;
        public static final int border_width = 2130772806;
        public static final int corner_radius = 2130772805;
        public static final int cui_progress_animation = 2130772298;
        public static final int cui_progress_color = 2130772295;
        public static final int cui_progress_rate = 2130772297;
        public static final int cui_radius = 2130772293;
        public static final int cui_ring_width = 2130772294;
        public static final int cui_rotate_rate = 2130772296;
        public static final int is_oval = 2130772809;
        public static final int left_bottom_corner_radius = 2130772856;
        public static final int left_top_corner_radius = 2130772854;
        public static final int right_bottom_corner_radius = 2130772857;
        public static final int right_top_corner_radius = 2130772855;
        public static final int ringBgColor = 2130772783;
        public static final int ringFgColor = 2130772782;
        public static final int ringPer = 2130772784;
        public static final int ringPerTextColor = 2130772785;
        public static final int ringPerTextSize = 2130772786;
        public static final int ringStrokeWidth = 2130772790;
        public static final int ringSubText = 2130772787;
        public static final int ringSubTextColor = 2130772788;
        public static final int ringSubTextSize = 2130772789;
        public static final int ringTitleFirst = 2130772791;
        public static final int round_background = 2130772808;
        public static final int sriv_border_color = 2130772859;
        public static final int sriv_border_width = 2130772858;
        public static final int sriv_is_oval = 2130772860;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    public static final class color {
        public static final int color_primary = 2131689845;
        public static final int color_primary_dark = 2131689846;
        public static final int cursor_color = 2131689906;
        public static final int text = 2131692035;
        public static final int text_hint = 2131692040;
        public static final int text_light = 2131692041;
        public static final int text_light_tran = 2131692042;
        public static final int text_master = 2131692043;
        public static final int text_secondary = 2131692046;
        public static final int tran_11p = 2131692053;
        public static final int tran_22p = 2131692054;
        public static final int translucent = 2131692055;
        public static final int transparent = 2131692056;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    public static final class dimen {
        public static final int header_bottom_height = 2131301097;
        public static final int header_height = 2131301100;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int bg_cursor_drawable = 2130837766;
        public static final int common_selector = 2130838744;
        public static final int ic_common_progress = 2130841058;
        public static final int ic_edittext_delete = 2130841061;
        public static final int ic_header_back_selector = 2130841064;
        public static final int icon_back_normal = 2130841100;
        public static final int icon_back_press = 2130841101;
        public static final int pb_loading = 2130841728;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int et_cet_edit = 2131761247;
        public static final int iv_cet_icon = 2131761248;
        public static final int pb_loader_progress = 2131761244;
        public static final int tv_cet_label = 2131761246;
        public static final int tv_header_center = 2131756781;
        public static final int tv_header_left = 2131756780;
        public static final int tv_header_right = 2131756783;
        public static final int tv_loader_message = 2131761245;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int widget_active_loader = 2130970757;
        public static final int widget_custom_edit = 2130970758;
        public static final int widget_simple_header = 2130970759;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131361892;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class style {
        public static final int CommonsDialog = 2131493198;
        public static final int ConfirmDialog = 2131493206;
        public static final int DialogAnimFade = 2131493208;
        public static final int DialogAnimFromBottom = 2131493209;
        public static final int TextHeader = 2131493627;
        public static final int TextHeader_Left = 2131493628;
        public static final int TextHeader_Right = 2131493629;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class styleable {
        public static final int CircularProgressBar_cui_progress_animation = 5;
        public static final int CircularProgressBar_cui_progress_color = 2;
        public static final int CircularProgressBar_cui_progress_rate = 4;
        public static final int CircularProgressBar_cui_radius = 0;
        public static final int CircularProgressBar_cui_ring_width = 1;
        public static final int CircularProgressBar_cui_rotate_rate = 3;
        public static final int CustomEditText_Cet_BackGround = 11;
        public static final int CustomEditText_Cet_Digists = 2;
        public static final int CustomEditText_Cet_DrawPadding = 13;
        public static final int CustomEditText_Cet_EditTextColor = 4;
        public static final int CustomEditText_Cet_EditTextSize = 3;
        public static final int CustomEditText_Cet_HintTextColor = 6;
        public static final int CustomEditText_Cet_ImageDelete = 10;
        public static final int CustomEditText_Cet_ImageLeft = 8;
        public static final int CustomEditText_Cet_ImageRight = 9;
        public static final int CustomEditText_Cet_LabelPadding = 14;
        public static final int CustomEditText_Cet_LabelVerticalPadding = 15;
        public static final int CustomEditText_Cet_Password = 12;
        public static final int CustomEditText_Cet_Text = 0;
        public static final int CustomEditText_Cet_TextColor = 7;
        public static final int CustomEditText_Cet_TextHint = 1;
        public static final int CustomEditText_Cet_TextViewSize = 5;
        public static final int RingProgressView_ringBgColor = 1;
        public static final int RingProgressView_ringFgColor = 0;
        public static final int RingProgressView_ringPer = 2;
        public static final int RingProgressView_ringPerTextColor = 3;
        public static final int RingProgressView_ringPerTextSize = 4;
        public static final int RingProgressView_ringStrokeWidth = 8;
        public static final int RingProgressView_ringSubText = 5;
        public static final int RingProgressView_ringSubTextColor = 6;
        public static final int RingProgressView_ringSubTextSize = 7;
        public static final int RingProgressView_ringTitleFirst = 9;
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 3;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_is_oval = 5;
        public static final int RoundedImageView_round_background = 4;
        public static final int SelectableRoundedImageView_android_scaleType = 0;
        public static final int SelectableRoundedImageView_left_bottom_corner_radius = 3;
        public static final int SelectableRoundedImageView_left_top_corner_radius = 1;
        public static final int SelectableRoundedImageView_right_bottom_corner_radius = 4;
        public static final int SelectableRoundedImageView_right_top_corner_radius = 2;
        public static final int SelectableRoundedImageView_sriv_border_color = 6;
        public static final int SelectableRoundedImageView_sriv_border_width = 5;
        public static final int SelectableRoundedImageView_sriv_is_oval = 7;
        public static final int[] CircularProgressBar;
        public static final int[] CustomEditText;
        public static final int[] RingProgressView;
        public static final int[] RoundedImageView;
        public static final int[] SelectableRoundedImageView;

        static {
            CircularProgressBar = new int[]{2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298};
            CustomEditText = new int[]{2130772371, 2130772372, 2130772373, 2130772374, 2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386};
            RingProgressView = new int[]{2130772782, 2130772783, 2130772784, 2130772785, 2130772786, 2130772787, 2130772788, 2130772789, 2130772790, 2130772791};
            RoundedImageView = new int[]{16843037, 2130772805, 2130772806, 2130772807, 2130772808, 2130772809, 2130772810, 2130772811, 2130772812, 2130772813, 2130772814, 2130772815, 2130772816, 2130772817, 2130772818, 2130772819, 2130772820, 2130772821};
            SelectableRoundedImageView = new int[]{16843037, 2130772854, 2130772855, 2130772856, 2130772857, 2130772858, 2130772859, 2130772860};
        }

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
