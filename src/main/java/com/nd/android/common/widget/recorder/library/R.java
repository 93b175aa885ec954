package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class color {
        public static final int audio_record_bg_cancel_text = 2131689545;

        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int audio_record_bg_cancel_text = 2130837726;
        public static final int audio_record_bg_recording_popup = 2130837727;
        public static final int audio_record_cancel_arrow = 2130837728;
        public static final int audio_record_default_play = 2130837729;
        public static final int audio_record_phone_hint = 2130837730;
        public static final int audio_record_playing_01 = 2130837731;
        public static final int audio_record_playing_02 = 2130837732;
        public static final int audio_record_playing_03 = 2130837733;
        public static final int audio_record_volume_1 = 2130837734;
        public static final int audio_record_volume_2 = 2130837735;
        public static final int audio_record_volume_3 = 2130837736;
        public static final int audio_record_volume_4 = 2130837737;
        public static final int audio_record_volume_5 = 2130837738;
        public static final int audio_record_volume_6 = 2130837739;
        public static final int audio_record_volume_7 = 2130837740;

        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int ivCancel = 2131755728;
        public static final int llMobileHint = 2131755726;
        public static final int tvMoveFingerHint = 2131755729;
        public static final int tvReleaseHint = 2131755730;
        public static final int tvRemaining = 2131755725;
        public static final int volume_view = 2131755727;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int audio_record_popup = 2130968731;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int audio_record_finger_move_to_cancel = 2131363152;
        public static final int audio_record_finger_release_to_cancell = 2131363153;
        public static final int audio_record_file_not_exist = 2131363150;
        public static final int audio_record_file_null = 2131363151;
        public static final int audio_record_failed = 2131365355;
        public static final int audio_record_no_record_permission = 2131366059;
        public static final int audio_record_oper_cancel = 2131363154;
        public static final int audio_record_too_long = 2131363155;
        public static final int audio_record_too_short = 2131363156;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
