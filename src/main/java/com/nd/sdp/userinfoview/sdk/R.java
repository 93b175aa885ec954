package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {
        public static final int uivs_error_invalid_color = 2131369608;
        public static final int uivs_error_illegal_uid = 2131369605;
        public static final int uivs_error_empty_list = 2131369603;
        public static final int uivs_error_context_can_not_be_null = 2131369601;
        public static final int uivs_error_inflater_can_not_be_null = 2131369606;
        public static final int uivs_error_callback_can_not_be_null = 2131369599;
        public static final int uivs_error_component_can_not_be_empty = 2131369600;
        public static final int uivs_error_count_can_not_less_than_one = 2131369602;
        public static final int uivs_error_empty_group_request = 2131370343;
        public static final int uivs_error_group_view_can_not_be_null = 2131369604;
        public static final int uivs_error_after_process_name_empty = 2131370342;
        public static final int uivs_error_insert_view_have_a_illegal_parent = 2131369607;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int uivs_update = 2131755112;
        public static final int uivs_lang_changed = 2131755110;
        public static final int uivs_query = 2131755111;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int uivs_default_icon = 2130842520;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
