package com.nd.hy.reader;

public final class R {
    public R() {}

    public static final class dimen {
        public static final int h0 = 2131301089;
        public static final int h1 = 2131301090;
        public static final int h2 = 2131301091;
        public static final int h3 = 2131301092;
        public static final int h4 = 2131301093;
        public static final int h5 = 2131301094;
        public static final int h6 = 2131301095;
        public static final int h7 = 2131301096;
        public static final int video_common_100dp = 2131302227;
        public static final int video_common_10dp = 2131302228;
        public static final int video_common_11dp = 2131302229;
        public static final int video_common_12dp = 2131302230;
        public static final int video_common_15dp = 2131302231;
        public static final int video_common_1dp = 2131302232;
        public static final int video_common_20dp = 2131302233;
        public static final int video_common_25dp = 2131302234;
        public static final int video_common_2dp = 2131302235;
        public static final int video_common_300dp = 2131302236;
        public static final int video_common_30dp = 2131302237;
        public static final int video_common_3dp = 2131302238;
        public static final int video_common_40dp = 2131302239;
        public static final int video_common_42dp = 2131302240;
        public static final int video_common_4dp = 2131302241;
        public static final int video_common_50dp = 2131302242;
        public static final int video_common_5dp = 2131302243;
        public static final int video_common_60dp = 2131302244;
        public static final int video_common_65dp = 2131302245;
        public static final int video_common_6dp = 2131302246;
        public static final int video_common_7dp = 2131302247;
        public static final int video_common_80dp = 2131302248;
        public static final int video_common_8dp = 2131302249;

        public dimen() {
        }
    }

    public static final class style {
        public static final int FramePluginDefaultDialog = 2131493427;
        public static final int dialog_plugin_style = 2131493858;
        public static final int page_number_style = 2131494027;
        public static final int reader_style_ctrl_bar = 2131494055;
        public static final int reader_style_ctrl_bar_title = 2131494056;
        public static final int reader_style_tool_bar = 2131494057;
        public static final int reader_style_tool_bar_note = 2131494058;
        public static final int reader_style_tool_bar_quiz = 2131494059;
        public static final int seek_bar_style = 2131494074;

        public style() {
        }
    }

    public static final class id {
        public static final int btn_back = 2131757773;
        public static final int btn_fit_content = 2131758448;
        public static final int btn_horizontal = 2131758444;
        public static final int btn_rotate = 2131758437;
        public static final int btn_vertical = 2131758443;
        public static final int cb_ask = 2131758447;
        public static final int cb_note = 2131758442;
        public static final int fr_ctrl = 2131756671;
        public static final int fr_entry = 2131758446;
        public static final int fr_full_screen = 2131756608;
        public static final int fr_orientation = 2131758449;
        public static final int fr_reader_note = 2131760022;
        public static final int fr_reader_quiz = 2131760021;
        public static final int fr_render = 2131756669;
        public static final int fr_rotate = 2131758450;
        public static final int fr_setting = 2131756670;
        public static final int fr_title_bar = 2131756674;
        public static final int fr_video_quiz = 2131759910;
        public static final int iv_cover = 2131755938;
        public static final int iv_loading = 2131758436;
        public static final int iv_origin_cover = 2131758435;
        public static final int ll_loading = 2131758441;
        public static final int ll_right = 2131755383;
        public static final int reader_view = 2131758440;
        public static final int sb_document = 2131756606;
        public static final int srl_size = 2131758445;
        public static final int tv_page_number = 2131756605;
        public static final int tv_progress = 2131756217;
        public static final int tv_title = 2131756071;

        public id() {
        }
    }

    public static final class layout {
        public static final int plugin_context = 2130970297;
        public static final int reader_ctrl = 2130970329;
        public static final int reader_doc_loading = 2130970330;
        public static final int reader_entry = 2130970331;
        public static final int reader_full_screen = 2130970332;
        public static final int reader_include_loading = 2130970334;
        public static final int reader_note = 2130970335;
        public static final int reader_orientation = 2130970336;
        public static final int reader_player = 2130970337;
        public static final int reader_quiz = 2130970338;
        public static final int reader_scale = 2130970339;
        public static final int reader_setting = 2130970340;
        public static final int reader_title_bar = 2130970341;
        public static final int reader_title_bar_mini = 2130970342;
        public static final int reader_view = 2130970343;

        public layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361892;
        public static final int ask = 2131369802;
        public static final int doc_loading = 2131369879;
        public static final int doc_loading_failed = 2131369880;
        public static final int doc_loading_progress = 2131366449;
        public static final int note = 2131370224;
        public static final int reader_page_loading = 2131369232;

        public string() {
        }
    }

    public static final class drawable {
        public static final int online_loading_failed = 2130841659;
        public static final int online_loading_frame__icon1 = 2130841660;
        public static final int online_loading_frame__icon10 = 2130841661;
        public static final int online_loading_frame__icon11 = 2130841662;
        public static final int online_loading_frame__icon12 = 2130841663;
        public static final int online_loading_frame__icon13 = 2130841664;
        public static final int online_loading_frame__icon14 = 2130841665;
        public static final int online_loading_frame__icon15 = 2130841666;
        public static final int online_loading_frame__icon16 = 2130841667;
        public static final int online_loading_frame__icon17 = 2130841668;
        public static final int online_loading_frame__icon18 = 2130841669;
        public static final int online_loading_frame__icon19 = 2130841670;
        public static final int online_loading_frame__icon2 = 2130841671;
        public static final int online_loading_frame__icon20 = 2130841672;
        public static final int online_loading_frame__icon21 = 2130841673;
        public static final int online_loading_frame__icon22 = 2130841674;
        public static final int online_loading_frame__icon23 = 2130841675;
        public static final int online_loading_frame__icon24 = 2130841676;
        public static final int online_loading_frame__icon3 = 2130841677;
        public static final int online_loading_frame__icon4 = 2130841678;
        public static final int online_loading_frame__icon5 = 2130841679;
        public static final int online_loading_frame__icon6 = 2130841680;
        public static final int online_loading_frame__icon7 = 2130841681;
        public static final int online_loading_frame__icon8 = 2130841682;
        public static final int online_loading_frame__icon9 = 2130841683;
        public static final int reader_back = 2130841890;
        public static final int reader_common_background = 2130841891;
        public static final int reader_common_close = 2130841892;
        public static final int reader_fast_jump = 2130841893;
        public static final int reader_font_selector = 2130841894;
        public static final int reader_full_screen_normal = 2130841895;
        public static final int reader_full_screen_pressed = 2130841896;
        public static final int reader_full_screen_selector = 2130841897;
        public static final int reader_gradient = 2130841898;
        public static final int reader_loading = 2130841899;
        public static final int reader_note_normal = 2130841900;
        public static final int reader_note_pressed = 2130841901;
        public static final int reader_note_selector = 2130841902;
        public static final int reader_orientation_horizontal = 2130841903;
        public static final int reader_orientation_vertical = 2130841904;
        public static final int reader_quiz_normal = 2130841906;
        public static final int reader_quiz_pressed = 2130841907;
        public static final int reader_quiz_selector = 2130841908;
        public static final int reader_rotate_screen = 2130841909;
        public static final int reader_round_red_shape = 2130841910;
        public static final int reader_seek_bar_selector = 2130841911;
        public static final int reader_seek_bar_thumb_normal = 2130841912;
        public static final int reader_seek_bar_thumb_pressed = 2130841913;
        public static final int reader_setting = 2130841914;
        public static final int reader_thumb_selector = 2130841915;

        public drawable() {
        }
    }

    public static final class color {
        public static final int black_171718 = 2131689563;
        public static final int gray_98_30p = 2131690650;
        public static final int gray_99 = 2131690651;
        public static final int orange = 2131691329;
        public static final int orange_30 = 2131691330;
        public static final int reader_page_loading_text = 2131691533;
        public static final int reader_seek_bar_background_centerColor = 2131691534;
        public static final int reader_seek_bar_background_endColor = 2131691535;
        public static final int reader_seek_bar_background_startColor = 2131691536;
        public static final int reader_seek_bar_progress_centerColor = 2131691537;
        public static final int reader_seek_bar_progress_endColor = 2131691538;
        public static final int reader_seek_bar_progress_startColor = 2131691539;
        public static final int reader_seek_bar_secondaryProgress_centerColor = 2131691540;
        public static final int reader_seek_bar_secondaryProgress_endColor = 2131691541;
        public static final int reader_seek_bar_secondaryProgress_startColor = 2131691542;
        public static final int red = 2131691545;
        public static final int transparent = 2131692056;
        public static final int transparent_10 = 2131692057;
        public static final int transparent_30 = 2131692058;
        public static final int transparent_50 = 2131692059;
        public static final int transparent_60 = 2131692060;
        public static final int transparent_70 = 2131692061;
        public static final int transparent_80 = 2131692062;
        public static final int transparent_white_10 = 2131692064;
        public static final int transparent_white_30 = 2131692065;
        public static final int transparent_white_50 = 2131692066;
        public static final int transparent_white_70 = 2131692067;
        public static final int transparent_white_80 = 2131692068;
        public static final int white = 2131692242;
        public static final int white_e9 = 2131692244;

        public color() {
        }
    }
}
