/*
 * Holds string constants for analytics events and computes nothing. Each nested class groups one
 * EVENT_ID with the label strings declared beside it. The ids fall into two families, prefixed
 * "vcc_voip" and "vcc_conf". Several label strings repeat across groups, so only the EVENT_ID
 * tells those events apart. The classes hold no instance state, and callers read the static fields
 * directly.
 */
package com.nd.conference.util.umeng;

import com.nd.sdp.imapp.fix.Hack;

public class UMengConstant {

    public UMengConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The network group offers two labels, STATE_WIFI and STATE_WWAN, under the id "vcc_voip_net".
     */
    public static class P2PNETState {
        public static final String EVENT_ID = "vcc_voip_net";
        public static final String STATE_WIFI = "wifi";
        public static final String STATE_WWAN = "wwan";

        public P2PNETState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds one string besides its id rather than a set of alternative labels.
     */
    public static class P2PDURATION {
        public static final String EVENT_ID = "vcc_voip_duration";

        public static final String DURATION = "时长";

        public P2PDURATION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Two end labels under "vcc_voip_talking"; the ended-normally and device-error strings differ,
     * so plain equality separates them.
     */
    public static class P2PEND {
        public static final String EVENT_ID = "vcc_voip_talking";

        public static final String NORMAL_END = "正常结束";
        public static final String EXCEPTION_END = "设备异常";

        public P2PEND() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Four outcome labels share the id "vcc_voip_call": answered, refused, no answer and hung up.
     */
    public static class CallResult {
        public static final String EVENT_ID = "vcc_voip_call";

        public static final String SUCCESSFUL = "成功接听";
        public static final String REFUSE = "拒绝";
        public static final String NORSP = "无人接听";
        public static final String HANDOFF = "主动挂断";

        public CallResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Its two mute strings are identical to those in P2PVideoMUTEX and MainConferenceSound, so
     * this group is distinguished only by "vcc_voip_audio_audiomenu".
     */
    public static class P2PAudioMUTEX {
        public static final String EVENT_ID = "vcc_voip_audio_audiomenu";

        public static final String MUTEX = "静音";
        public static final String NOMUTEX = "非静音";

        public P2PAudioMUTEX() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The speaker, hands-free and headset strings here equal those in P2PVideoDevice and
     * MainConferenceAudio, so this group is distinguished only by its id.
     */
    public static class P2PAudioDevice {
        public static final String EVENT_ID = "vcc_voip_audio_audiodevice";

        public static final String SPEAKER = "扬声器";
        public static final String HAND_FREE = "免提";
        public static final String HEADSET = "耳机";

        public P2PAudioDevice() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Same mute values as P2PAudioMUTEX. Its id is "vcc_voip_video_audiomenu", so any change must
     * keep the two ids distinct.
     */
    public static class P2PVideoMUTEX {
        public static final String EVENT_ID = "vcc_voip_video_audiomenu";

        public static final String MUTEX = "静音";
        public static final String NOMUTEX = "非静音";

        public P2PVideoMUTEX() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Same three device strings as P2PAudioDevice, under the separate id
     * "vcc_voip_video_audiodevice".
     */
    public static class P2PVideoDevice {
        public static final String EVENT_ID = "vcc_voip_video_audiodevice";

        public static final String SPEAKER = "扬声器";
        public static final String HAND_FREE = "免提";
        public static final String HEADSET = "耳机";

        public P2PVideoDevice() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Despite the State name, this class holds the front/back values and the camera_location id.
     */
    public static class P2PCameraState {
        public static final String EVENT_ID = "vcc_voip_video_camera_location";

        public static final String BEFORE = "前置";
        public static final String AFTER = "后置";

        public P2PCameraState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Holds the open/close values and the camera_switch id. This is the reverse of the Main
     * conference pair, where MainConferenceCamera holds location and MainConferenceCameraState
     * holds switch.
     */
    public static class P2PCameraDevice {
        public static final String EVENT_ID = "vcc_voip_video_camera_switch";

        public static final String OPEN = "打开";
        public static final String CLOSE = "关闭";

        public P2PCameraDevice() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Two labels under "vcc_voip_others": minimize and picture-in-picture.
     */
    public static class OtherFunction {
        public static final String EVENT_ID = "vcc_voip_others";

        public static final String MINMISIZE = "最小化";
        public static final String PIP = "画中画";

        public OtherFunction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Entry-point labels under "vcc_conf_entrypoint", one each for video, audio and conference.
     */
    public static class Conference_JoinPoint {

        public static final String EVENT_ID = "vcc_conf_entrypoint";
        public static final String VIDEO_POINT = "视频";
        public static final String AUDIO_POINT = "音频";
        public static final String CONFERENCE_POINT = "会议";

        public Conference_JoinPoint() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Only an event id and no labels, so this event is sent without a value chosen from this
     * class.
     */
    public static class MainConferenceExit {
        public static final String EVENT_ID = "vcc_conf_back_temp";

        public MainConferenceExit() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * Five interaction labels under "vcc_conf_interactive", one per ACTION_ constant.
     */
    public static class MainConferenceInteract {
        public static final String EVENT_ID = "vcc_conf_interactive";
        public static final String ACTION_APPLAUSE = "鼓掌";
        public static final String ACTION_EGG = "扔鸡蛋";
        public static final String ACTION_FLOWER = "撒花";
        public static final String ACTION_COUNT = "倒计时";
        public static final String ACTION_SOUND = "听不清";

        public MainConferenceInteract() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Four menu labels under "vcc_conf_more" for the member list, interaction, document list and
     * vote entries.
     */
    public static class MainConferenceRightMenu {
        public static final String EVENT_ID = "vcc_conf_more";
        public static final String MEMBERLIST = "成员列表";
        public static final String INTERACT = "互动";
        public static final String DOCUMENT = "文档列表";
        public static final String VOTE = "投票";

        public MainConferenceRightMenu() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Three layout-mode labels under "vcc_conf_mode".
     */
    public static class MainConferenceMinMenu {
        public static final String EVENT_ID = "vcc_conf_mode";
        public static final String MODELMASTER = "主讲模式";
        public static final String MODEL4SCREEN = "四分屏";
        public static final String MODELDOCUMENT = "文档模式";

        public MainConferenceMinMenu() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Same speaker, hands-free and headset strings as the voip device groups, kept apart by
     * "vcc_conf_audiodevice".
     */
    public static class MainConferenceAudio {
        public static final String EVENT_ID = "vcc_conf_audiodevice";
        public static final String FUNCTION_SPEAKER = "扬声器";
        public static final String FUNCTION_HF = "免提";
        public static final String FUNCTION_HEADSET = "耳机";

        public MainConferenceAudio() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Mute strings shared with the voip groups, kept apart by "vcc_conf_audiomenu".
     */
    public static class MainConferenceSound {
        public static final String EVENT_ID = "vcc_conf_audiomenu";
        public static final String MUTEX = "静音";
        public static final String NOMUTEX = "非静音";

        public MainConferenceSound() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Front/back camera values paired with the location id "vcc_conf_camera_location".
     */
    public static class MainConferenceCamera {
        public static final String EVENT_ID = "vcc_conf_camera_location";
        public static final String BEFORE = "前置";
        public static final String AFTER = "后置";

        public MainConferenceCamera() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Open/close values paired with the switch id "vcc_conf_camera_switch".
     */
    public static class MainConferenceCameraState {
        public static final String EVENT_ID = "vcc_conf_camera_switch";
        public static final String OPEN = "打开";
        public static final String CLOSE = "关闭";

        public MainConferenceCameraState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Id only; it has no label constants.
     */
    public static class MainConferenceInvite {
        public static final String EVENT_ID = "vcc_conf_invite";

        public MainConferenceInvite() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Two document-collaboration labels under "vcc_conf_file_synergy": start, and switch file.
     */
    public static class MainConferenceDoc {
        public static final String EVENT_ID = "vcc_conf_file_synergy";
        public static final String STARTSYN = "开始协同";
        public static final String SWITCHFILE = "切换协同文件";

        public MainConferenceDoc() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Id only, with no label constants.
     */
    public static class MainConferenceFile {
        public static final String EVENT_ID = "vcc_conf_file_list";

        public MainConferenceFile() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


}
