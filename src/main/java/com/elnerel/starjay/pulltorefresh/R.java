package com.elnerel.starjay.pulltorefresh;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class anim {
        public static final int startap_jay_slide_out_to_bottom = 2131034276;
        public static final int starapp_jay_slide_in_from_bottom = 2131034268;
        public static final int starapp_jay_slide_in_from_top = 2131034269;
        public static final int starapp_jay_slide_out_to_top = 2131034270;

        public anim() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class attr {
        public static final int freezesAnimation = 2130772566;
        public static final int gifSource = 2130772564;
        public static final int isOpaque = 2130772565;
        public static final int starapp_jay_ptrAdapterViewBackground = 2130772897;
        public static final int starapp_jay_ptrAnimationStyle = 2130772893;
        public static final int starapp_jay_ptrDrawable = 2130772887;
        public static final int starapp_jay_ptrDrawableBottom = 2130772899;
        public static final int starapp_jay_ptrDrawableEnd = 2130772889;
        public static final int starapp_jay_ptrDrawableStart = 2130772888;
        public static final int starapp_jay_ptrDrawableTop = 2130772898;
        public static final int starapp_jay_ptrHeaderBackground = 2130772882;
        public static final int starapp_jay_ptrHeaderSubTextColor = 2130772884;
        public static final int starapp_jay_ptrHeaderTextAppearance = 2130772891;
        public static final int starapp_jay_ptrHeaderTextColor = 2130772883;
        public static final int starapp_jay_ptrListViewExtrasEnabled = 2130772895;
        public static final int starapp_jay_ptrMode = 2130772885;
        public static final int starapp_jay_ptrOverScroll = 2130772890;
        public static final int starapp_jay_ptrRefreshableViewBackground = 2130772881;
        public static final int starapp_jay_ptrRotateDrawableWhilePulling = 2130772896;
        public static final int starapp_jay_ptrScrollingWhileRefreshingEnabled = 2130772894;
        public static final int starapp_jay_ptrShowIndicator = 2130772886;
        public static final int starapp_jay_ptrSubHeaderTextAppearance = 2130772892;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public static final int starapp_jay_header_footer_left_right_padding = 2131301944;
        public static final int starapp_jay_header_footer_top_bottom_padding = 2131301945;
        public static final int starapp_jay_indicator_corner_radius = 2131301946;
        public static final int starapp_jay_indicator_internal_padding = 2131301947;
        public static final int starapp_jay_indicator_right_padding = 2131301948;

        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int flower = 2130840133;
        public static final int head_silhouette = 2130840643;
        public static final int jay_empty_head = 2130841201;
        public static final int jay_full_fill_head = 2130841202;
        public static final int starapp_jay_default_ptr_flip = 2130842387;
        public static final int starapp_jay_default_ptr_rotate = 2130842388;
        public static final int starapp_jay_head_empty = 2130842389;
        public static final int starapp_jay_indicator_arrow = 2130842390;
        public static final int starapp_jay_indicator_bg_bottom = 2130842391;
        public static final int starapp_jay_indicator_bg_top = 2130842392;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int both = 2131755218;
        public static final int center_view = 2131760194;
        public static final int center_view_2 = 2131760196;
        public static final int disabled = 2131755219;
        public static final int fl_inner = 2131759922;
        public static final int flip = 2131755225;
        public static final int fullGrayLL = 2131760192;
        public static final int fullRedLL = 2131760190;
        public static final int gradualFillRL = 2131760189;
        public static final int gridview = 2131755056;
        public static final int manualOnly = 2131755220;
        public static final int pullDownFromTop = 2131755221;
        public static final int pullFromEnd = 2131755222;
        public static final int pullFromStart = 2131755223;
        public static final int pullUpFromBottom = 2131755224;
        public static final int pull_to_refresh_image = 2131760187;
        public static final int pull_to_refresh_progress = 2131759923;
        public static final int pull_to_refresh_sub_text = 2131759925;
        public static final int pull_to_refresh_text = 2131759924;
        public static final int rotate = 2131755226;
        public static final int scrollview = 2131755089;
        public static final int starapp_jay_pull_to_refresh_silhouette = 2131760188;
        public static final int starapp_jay_pull_to_refresh_static_head = 2131760191;
        public static final int starapp_jay_pull_to_refresh_static_head_fill = 2131760193;
        public static final int txtLL = 2131760195;
        public static final int webview = 2131755115;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int starapp_jay_pull_to_refresh_header_horizontal = 2130970430;
        public static final int starapp_jay_pull_to_refresh_header_vertical = 2130970431;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int starapp_jay_loading_pull_down_look_look = 2131370289;
        public static final int starapp_jay_loading_pull_down_loose_hand = 2131370290;
        public static final int starapp_jay_pull_to_refresh_from_bottom_pull_label = 2131370291;
        public static final int starapp_jay_pull_to_refresh_from_bottom_refreshing_label = 2131370292;
        public static final int starapp_jay_pull_to_refresh_pull_label = 2131369370;
        public static final int starapp_jay_pull_to_refresh_refreshing_label = 2131369371;
        public static final int starapp_jay_pull_to_refresh_release_label = 2131369372;
        public static final int starapp_lay_loading_pull_down_refresh_yeah = 2131370293;
        public static final int starapp_lay_loading_slide_up_ing = 2131370294;
        public static final int starapp_lay_loading_slide_up_not_bad = 2131370295;
        public static final int starapp_pull_to_refresh_from_bottom_release_label = 2131370299;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class styleable {
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int GifView_freezesAnimation = 0;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrAdapterViewBackground = 16;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrAnimationStyle = 12;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrDrawable = 6;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrDrawableBottom = 18;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrDrawableEnd = 8;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrDrawableStart = 7;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrDrawableTop = 17;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrHeaderBackground = 1;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrHeaderSubTextColor = 3;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrHeaderTextAppearance = 10;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrHeaderTextColor = 2;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrListViewExtrasEnabled = 14;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrMode = 4;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrOverScroll = 9;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrRefreshableViewBackground = 0;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrRotateDrawableWhilePulling = 15;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrShowIndicator = 5;
        public static final int StarAppJayPullToRefresh_starapp_jay_ptrSubHeaderTextAppearance = 11;
        public static final int[] GifTextureView = new int[]{2130772564, 2130772565};
        public static final int[] GifView = new int[]{2130772566};
        public static final int[] StarAppJayPullToRefresh = new int[]{2130772881, 2130772882, 2130772883, 2130772884, 2130772885, 2130772886, 2130772887, 2130772888, 2130772889, 2130772890, 2130772891, 2130772892, 2130772893, 2130772894, 2130772895, 2130772896, 2130772897, 2130772898, 2130772899};

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
