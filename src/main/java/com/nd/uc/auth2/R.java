package com.nd.uc.auth2;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
	public R() {if (Boolean.FALSE) {
    System.out.println(Hack.class);
}}

    public static final class attr {
        public attr() {if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }}

        public static final int auth2GpvTextColor = 0x7f010111;
        public static final int auth2GpvTextSize = 0x7f010112;
        public static final int auth2GpvLineColor = 0x7f010113;
        public static final int auth2GpvGridColor = 0x7f010114;
        public static final int auth2GpvLineWidth = 0x7f010115;
        public static final int auth2GpvPasswordLength = 0x7f010116;
        public static final int auth2GpvPasswordTransformation = 0x7f010117;
        public static final int auth2GpvPasswordType = 0x7f010118;
    }

    public static final class color {
        public color() {if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }}

        public static final int auth2_num_background = 0x7f0f0053;
        public static final int auth2_half_transparent = 0x7f0f0052;
    }

    public static final class drawable {
        public drawable() {if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }}

        public static final int auth2_password_delete_but_selector = 0x7f0200ef;
        public static final int auth2_password_input_panel_background_normal = 0x7f0200f0;
        public static final int auth2_password_input_panel_background_selected = 0x7f0200f1;
        public static final int auth2_redenvelopel_close_icon_normal = 0x7f0200f3;
        public static final int auth2_redenvelopel_close_icon_pressed = 0x7f0200f4;
        public static final int auth2_general_input_bottom_delete_pressed = 0x7f0200ee;
        public static final int auth2_general_input_bottom_delete_normal = 0x7f0200ed;
        public static final int auth2_password_panel_leftangle_close_but_selector = 0x7f0200f2;
    }

    public static final class id {
        public id() {if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }}

        public static final int inputView = 0x7f1002ea;
        public static final int module_wallet_password_input_panel_num = 0x7f1002eb;
        public static final int module_wallet_setconfirm_pass_root_view = 0x7f1002ec;
        public static final int module_wallet_password_left_close_imgbtn = 0x7f1002ee;
        public static final int module_wallet_setpassword_tip_tv = 0x7f1002ef;
        public static final int module_wallet_password_panel_devideline = 0x7f1002ed;
        public static final int module_wallet_gridpasswordview = 0x7f1002f0;
        public static final int module_wallet_setpay_numgrid = 0x7f1002f1;
        public static final int numberPassword = 0x7f10009d;
        public static final int textPassword = 0x7f10009e;
        public static final int textVisiblePassword = 0x7f10009f;
        public static final int textWebPassword = 0x7f1000a0;
    }

    public static final class layout {
        public layout() {if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }}

        public static final int auth2_gridpasswordview = 0x7f04009e;
        public static final int auth2_gridpasswordview_textview = 0x7f04009f;
        public static final int auth2_password_panel_num = 0x7f0400a0;
        public static final int auth2_passwordview_divider = 0x7f0400a1;
        public static final int auth2_set_password = 0x7f0400a2;
    }

    public static final class string {
        public string() {if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }}

        public static final int auth2_input_password = 0x7f0a10b7;
        public static final int auth2_input_password_not_equal = 0x7f0a10b8;
        public static final int auth2_password_cannot_equal_with_new_password = 0x7f0a10b9;
        public static final int auth2_password_correct_success = 0x7f0a10ba;
        public static final int auth2_password_verify_fail = 0x7f0a10bb;
        public static final int auth2_please_input_the_old_password = 0x7f0a10bc;
        public static final int auth2_set_password = 0x7f0a10bd;
        public static final int auth2_set_password_again = 0x7f0a10be;
    }

    public static final class style {
        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int Auth2Transparent = 0x7f0c00cd;
    }

    public static final class styleable {
        public styleable() {if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }}

        public static final int[] Auth2GridPasswordView = {
                0x7f010111, 0x7f010112, 0x7f010113, 0x7f010114, 0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118
        };

        public static final int Auth2GridPasswordView_auth2GpvTextColor = 0x00000000;
        public static final int Auth2GridPasswordView_auth2GpvTextSize = 0x00000001;
        public static final int Auth2GridPasswordView_auth2GpvLineColor = 0x00000002;
        public static final int Auth2GridPasswordView_auth2GpvGridColor = 0x00000003;
        public static final int Auth2GridPasswordView_auth2GpvLineWidth = 0x00000004;
        public static final int Auth2GridPasswordView_auth2GpvPasswordLength = 0x00000005;
        public static final int Auth2GridPasswordView_auth2GpvPasswordTransformation = 0x00000006;
        public static final int Auth2GridPasswordView_auth2GpvPasswordType = 0x00000007;
    }
}
