package com.nd.sdp.android.view.template;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772746, 2130772747, 2130772748, 2130772749};
        public static final int VtRingProgressBar_vtrpb_fgColor = 0;
        public static final int VtRingProgressBar_vtrpb_bgColor = 1;
        public static final int VtRingProgressBar_vtrpb_per = 2;
        public static final int VtRingProgressBar_vtrpb_perTextColor = 3;
        public static final int VtRingProgressBar_vtrpb_perTextSize = 4;
        public static final int VtRingProgressBar_vtrpb_strokeWidth = 5;
        public static final int VtRingProgressBar_vtrpb_showPercent = 6;
        public static final int VtRingProgressBar_vtrpb_showTxtAnim = 7;
        public static final int VtRingProgressBar_vtrpb_percent_label = 8;
        public static final int VtRingProgressBar_vtrpb_percent_total_label = 9;
        public static final int[] VtRingProgressBar = new int[]{2130772984, 2130772985, 2130772986, 2130772987, 2130772988, 2130772989, 2130772990, 2130772991, 2130772992, 2130772993};

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class style {
        public static final int EleVtBaseCard = 2131493377;
        public static final int EleVtDividerHorizontal = 2131493378;
        public static final int EleVtDividerVertical = 2131493379;
        public static final int EleVtImgCover = 2131493380;
        public static final int EleVtPbProgress = 2131493381;
        public static final int EleVtTvDescription = 2131493382;
        public static final int EleVtTvExperience = 2131493383;
        public static final int EleVtTvExtra = 2131493384;
        public static final int EleVtTvExtra_Hour = 2131493385;
        public static final int EleVtTvExtra_User = 2131493386;
        public static final int EleVtTvHour = 2131493387;
        public static final int EleVtTvLastStudyRes = 2131493388;
        public static final int EleVtTvResAction = 2131493389;
        public static final int EleVtTvStatus = 2131493390;
        public static final int EleVtTvTag = 2131493391;
        public static final int EleVtTvTitle = 2131493392;
        public static final int EleVtTvTopRight = 2131493393;

        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class string {
        public static final int app_name = 2131361892;
        public static final int ele_vt_experience = 2131368071;
        public static final int ele_vt_period = 2131368072;
        public static final int ele_vt_unknown_type = 2131368073;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class layout {
        public static final int ele_vt_my_mooc_exam_exercise = 2130969478;
        public static final int ele_vt_my_mooc_grade_course = 2130969479;
        public static final int ele_vt_temp_a = 2130969480;
        public static final int ele_vt_temp_b = 2130969481;
        public static final int ele_vt_temp_c = 2130969482;
        public static final int ele_vt_temp_d = 2130969483;
        public static final int ele_vt_unknown = 2130969484;
        public static final int ele_vt_view_tag = 2130969485;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131755058;
        public static final int iv_cover = 2131755938;
        public static final int pb_progress = 2131756519;
        public static final int tv_description = 2131756074;
        public static final int tv_duration = 2131755386;
        public static final int tv_score = 2131756638;
        public static final int tv_start_time = 2131757315;
        public static final int tv_status = 2131756517;
        public static final int tv_tag = 2131756266;
        public static final int tv_title = 2131756071;
        public static final int rl_middle_panel = 2131757949;
        public static final int tv_room = 2131757947;
        public static final int tv_type = 2131757948;
        public static final int rl_bottom_panel = 2131757950;
        public static final int tv_grade = 2131757952;
        public static final int tv_specname = 2131757951;
        public static final int rl_cover = 2131757953;
        public static final int rl_start = 2131757954;
        public static final int rpb_start = 2131757955;
        public static final int tv_start = 2131757956;
        public static final int tv_top_right_text = 2131757957;
        public static final int tv_experience = 2131757958;
        public static final int ll_tags = 2131757959;
        public static final int tv_desc_bottom = 2131757960;
        public static final int rl_action_container = 2131757961;
        public static final int tv_action = 2131757962;
        public static final int tv_action_title = 2131757963;
        public static final int tv_user_count = 2131757964;
        public static final int tv_hour = 2131757965;
        public static final int tv_periodic_exam_tip = 2131757966;
        public static final int tv_end_time = 2131757240;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class drawable {
        public static final int ele_topright_bg_icon_obligatory = 2130839818;
        public static final int ele_vt_bg_card_selector = 2130839820;
        public static final int ele_vt_bg_periodic_exam_tip = 2130839821;
        public static final int ele_vt_bg_tag = 2130839822;
        public static final int ele_vt_ic_continue = 2130839823;
        public static final int ele_vt_ic_hour = 2130839824;
        public static final int ele_vt_ic_res = 2130839825;
        public static final int ele_vt_ic_star = 2130839826;
        public static final int ele_vt_ic_user = 2130839827;
        public static final int ele_vt_img_default_1 = 2130839828;
        public static final int ele_vt_img_default_2 = 2130839829;
        public static final int ele_vt_progress = 2130839830;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131301264;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131301265;
        public static final int item_touch_helper_swipe_escape_velocity = 2131301266;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class color {
        public static final int ele_vt_bg_card_normal = 2131690496;
        public static final int ele_vt_bg_card_pressed = 2131690497;
        public static final int ele_vt_green = 2131690499;
        public static final int ele_vt_orange = 2131690500;
        public static final int ele_vt_period_text_color = 2131690501;
        public static final int ele_vt_progress_fill = 2131690503;
        public static final int ele_vt_progress_normal = 2131690504;
        public static final int ele_vt_red = 2131690505;
        public static final int ele_vt_gray999 = 2131690498;
        public static final int ele_vt_primary = 2131690502;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }

    public static final class attr {
        public static final int layoutManager = 2130772746;
        public static final int spanCount = 2130772747;
        public static final int reverseLayout = 2130772748;
        public static final int stackFromEnd = 2130772749;
        public static final int vtrpb_fgColor = 2130772984;
        public static final int vtrpb_bgColor = 2130772985;
        public static final int vtrpb_per = 2130772986;
        public static final int vtrpb_perTextColor = 2130772987;
        public static final int vtrpb_perTextSize = 2130772988;
        public static final int vtrpb_strokeWidth = 2130772989;
        public static final int vtrpb_showPercent = 2130772990;
        public static final int vtrpb_showTxtAnim = 2130772991;
        public static final int vtrpb_percent_label = 2130772992;
        public static final int vtrpb_percent_total_label = 2130772993;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }
    }
}
