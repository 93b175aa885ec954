package com.nd.sdp.android.ele.swipe;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class attr {
        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // CIRCLE PROGRESS BAR
        public static final int esv_inner_radius = 2130772455;
        public static final int esv_background_color = 2130772456;
        public static final int esv_progress_color = 2130772457;
        public static final int esv_progress_stoke_width = 2130772458;
        public static final int esv_show_arrow = 2130772459;
        public static final int esv_enable_circle_background = 2130772460;
        public static final int esv_arrow_width = 2130772461;
        public static final int esv_arrow_height = 2130772462;
        public static final int esv_progress = 2130772463;
        public static final int esv_max = 2130772464;
        public static final int esv_progress_text_size = 2130772465;
        public static final int esv_progress_text_color = 2130772466;
        public static final int esv_progress_text_visibility = 2130772467;
        //Google Circle progress View
        public static final int gcp_inner_radius = 2130772468;
        public static final int gcp_background_color = 2130772469;
        public static final int gcp_progress_color = 2130772470;
        public static final int gcp_progress_stoke_width = 2130772471;
        public static final int gcp_show_arrow = 2130772472;
        public static final int gcp_enable_circle_background = 2130772473;
        public static final int gcp_arrow_width = 2130772474;
        public static final int gcp_arrow_height = 2130772475;
        public static final int gcp_progress = 2130772476;
        public static final int gcp_max = 2130772477;
        public static final int gcp_progress_text_size = 2130772478;
        public static final int gcp_progress_text_color = 2130772479;
        public static final int gcp_progress_text_visibility = 2130772480;
        //SWIPE TO LOAD
        public static final int refresh_enabled = 2130772481;
        public static final int load_more_enabled = 2130772482;
        public static final int swipe_style = 2130772483;
        public static final int drag_ratio = 2130772484;
        public static final int refresh_trigger_offset = 2130772485;
        public static final int load_more_trigger_offset = 2130772486;
        public static final int refresh_final_drag_offset = 2130772487;
        public static final int load_more_final_drag_offset = 2130772488;
        public static final int swiping_to_refresh_to_default_scrolling_duration = 2130772489;
        public static final int release_to_refreshing_scrolling_duration = 2130772490;
        public static final int refresh_complete_delay_duration = 2130772491;
        public static final int refresh_complete_to_default_scrolling_duration = 2130772492;
        public static final int default_to_refreshing_scrolling_duration = 2130772493;
        public static final int swiping_to_load_more_to_default_scrolling_duration = 2130772494;
        public static final int release_to_loading_more_scrolling_duration = 2130772495;
        public static final int load_more_complete_delay_duration = 2130772496;
        public static final int load_more_complete_to_default_scrolling_duration = 2130772497;
        public static final int default_to_loading_more_scrolling_duration = 2130772498;

        //RecyclerView
        public static final int layoutManager = 2130772746;
        public static final int spanCount = 2130772747;
        public static final int reverseLayout = 2130772748;
        public static final int stackFromEnd = 2130772749;
    }

    public static final class color {
        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public static final int esv_google_blue = 2131690515;
        public static final int esv_google_green = 2131690516;
        public static final int esv_google_red = 2131690517;
        public static final int esv_google_yellow = 2131690518;
    }

    public static final class dimen {
        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131301264;
        //Google
        public static final int esv_refresh_trigger_offset_google = 2131300992;
        public static final int esv_load_more_trigger_offset_google= 2131300988;
        public static final int esv_refresh_header_height_google= 2131300991;
        public static final int esv_load_more_footer_height_google= 2131300987;
        public static final int esv_refresh_final_offset_google= 2131300990;
        public static final int esv_load_more_final_offset_google= 2131300986;
        public static final int esv_refresh_drawable_size_google= 2131300989;
        public static final int esv_load_more_drawable_size_google= 2131300985;
    }

    public static final class id {
        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int above = 2131755182;
        public static final int blew = 2131755183;
        public static final int classic = 2131755184;
        public static final int scale = 2131755176;

        public static final int progressBar3 = 2131757986;
        public final static int googleProgress = 2131757987;

        // ItemTouchHelper
        public static final int item_touch_helper_previous_elevation = 2131755058;

        // SwipeLoadLayout
        public static final int esv_swipe_refresh_header = 2131755054;
        public static final int esv_swipe_target = 2131755055;
        public static final int esv_swipe_load_more_footer = 2131755053;

        //Selector
        public static final int visible = 2131755134;
        public static final int invisible = 2131755133;

    }

    public static final class layout {
        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // SWIPE
        public static final int esv_auto_load_footer = 2130969505;
        public static final int esv_footer_state_load_fail = 2130969507;
        public static final int esv_footer_state_load_finish = 2130969508;
        public static final int esv_footer_state_loading = 2130969509;
        public static final int esv_google_hook_footer = 2130969510;
        public static final int esv_google_hook_header = 2130969511;

    }

    public static final class string {
        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int esv_load_fail = 2131368090;
        public static final int esv_load_finish = 2131368091;
        public static final int esv_loading = 2131368092;
    }

    public static final class style {
        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public static final int LoadMoreTextSize = 2131493480;
    }

    public static final class styleable {
        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int[] EsvCircleProgressBar = new int[]{2130772455, 2130772456, 2130772457, 2130772458, 2130772459, 2130772460, 2130772461, 2130772462, 2130772463, 2130772464, 2130772465, 2130772466, 2130772467};
        public static final int EsvCircleProgressBar_esv_inner_radius = 0;
        public static final int EsvCircleProgressBar_esv_background_color = 1;
        public static final int EsvCircleProgressBar_esv_progress_color = 2;
        public static final int EsvCircleProgressBar_esv_progress_stoke_width = 3;
        public static final int EsvCircleProgressBar_esv_show_arrow = 4;
        public static final int EsvCircleProgressBar_esv_enable_circle_background = 5;
        public static final int EsvCircleProgressBar_esv_arrow_width = 6;
        public static final int EsvCircleProgressBar_esv_arrow_height = 7;
        public static final int EsvCircleProgressBar_esv_progress = 8;
        public static final int EsvCircleProgressBar_esv_max = 9;
        public static final int EsvCircleProgressBar_esv_progress_text_size = 10;
        public static final int EsvCircleProgressBar_esv_progress_text_color = 11;
        public static final int EsvCircleProgressBar_esv_progress_text_visibility = 12;
        //GOOGLE
        public static final int[] EsvGoogleCircleProgressView = new int[]{2130772468, 2130772469, 2130772470, 2130772471, 2130772472, 2130772473, 2130772474, 2130772475, 2130772476, 2130772477, 2130772478, 2130772479, 2130772480};
        public static final int EsvGoogleCircleProgressView_gcp_inner_radius = 0;
        public static final int EsvGoogleCircleProgressView_gcp_background_color = 1;
        public static final int EsvGoogleCircleProgressView_gcp_progress_color = 2;
        public static final int EsvGoogleCircleProgressView_gcp_progress_stoke_width = 3;
        public static final int EsvGoogleCircleProgressView_gcp_show_arrow = 4;
        public static final int EsvGoogleCircleProgressView_gcp_enable_circle_background = 5;
        public static final int EsvGoogleCircleProgressView_gcp_arrow_width = 6;
        public static final int EsvGoogleCircleProgressView_gcp_arrow_height = 7;
        public static final int EsvGoogleCircleProgressView_gcp_progress = 8;
        public static final int EsvGoogleCircleProgressView_gcp_max = 9;
        public static final int EsvGoogleCircleProgressView_gcp_progress_text_size = 10;
        public static final int EsvGoogleCircleProgressView_gcp_progress_text_color = 11;
        public static final int EsvGoogleCircleProgressView_gcp_progress_text_visibility = 12;
        //SwipeToLoadLayout
        public static final int[] EsvSwipeToLoadLayout = new int[]{2130772481, 2130772482, 2130772483, 2130772484, 2130772485, 2130772486, 2130772487, 2130772488, 2130772489, 2130772490, 2130772491, 2130772492, 2130772493, 2130772494, 2130772495, 2130772496, 2130772497, 2130772498};
        public static final int EsvSwipeToLoadLayout_refresh_enabled = 0;
        public static final int EsvSwipeToLoadLayout_load_more_enabled = 1;
        public static final int EsvSwipeToLoadLayout_swipe_style = 2;
        public static final int EsvSwipeToLoadLayout_drag_ratio = 3;
        public static final int EsvSwipeToLoadLayout_refresh_trigger_offset = 4;
        public static final int EsvSwipeToLoadLayout_load_more_trigger_offset = 5;
        public static final int EsvSwipeToLoadLayout_refresh_final_drag_offset = 6;
        public static final int EsvSwipeToLoadLayout_load_more_final_drag_offset = 7;
        public static final int EsvSwipeToLoadLayout_swiping_to_refresh_to_default_scrolling_duration = 8;
        public static final int EsvSwipeToLoadLayout_release_to_refreshing_scrolling_duration = 9;
        public static final int EsvSwipeToLoadLayout_refresh_complete_delay_duration = 10;
        public static final int EsvSwipeToLoadLayout_refresh_complete_to_default_scrolling_duration = 11;
        public static final int EsvSwipeToLoadLayout_default_to_refreshing_scrolling_duration = 12;
        public static final int EsvSwipeToLoadLayout_swiping_to_load_more_to_default_scrolling_duration = 13;
        public static final int EsvSwipeToLoadLayout_release_to_loading_more_scrolling_duration = 14;
        public static final int EsvSwipeToLoadLayout_load_more_complete_delay_duration = 15;
        public static final int EsvSwipeToLoadLayout_load_more_complete_to_default_scrolling_duration = 16;
        public static final int EsvSwipeToLoadLayout_default_to_loading_more_scrolling_duration = 17;

        //RecyclerView
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772746, 2130772747, 2130772748, 2130772749};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_stackFromEnd = 5;
    }
}
