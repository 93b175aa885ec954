package com.nd.sdp.ele.android.download.core;

public final class R {
    public R() {
    }

    public static final class drawable {
        public static final int ele_dl_ic_notify_complete = 2130842735;
        public static final int ele_dl_ic_notify_downloading = 2130842736;
        public static final int ele_dl_ic_notify_error = 2130842737;
        public static final int ele_dl_ic_notify_pause = 2130842738;
        public static final int ele_dl_ic_notify_waiting = 2130842739;

        public drawable() {
        }
    }

    public static final class id {
        public static final int ele_dl_key_mem_status = 2131755046;

        public id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131361892;
        public static final int ele_dl_ex_file_incomplete = 2131366688;
        public static final int ele_dl_ex_file_size_error = 2131366689;
        public static final int ele_dl_ex_network_error = 2131366690;
        public static final int ele_dl_ex_network_state_error = 2131366691;
        public static final int ele_dl_ex_permission = 2131366692;
        public static final int ele_dl_ex_repository_error = 2131366693;
        public static final int ele_dl_ex_resource_cannot_reach = 2131366694;
        public static final int ele_dl_ex_server_error = 2131366695;
        public static final int ele_dl_ex_storage_not_enough = 2131366696;
        public static final int ele_dl_ex_unknown_error = 2131366697;
        public static final int ele_dl_notify_action_text_open = 2131366698;
        public static final int ele_dl_notify_action_text_pause = 2131366699;
        public static final int ele_dl_notify_action_text_retry = 2131366700;
        public static final int ele_dl_notify_action_text_start = 2131366701;
        public static final int ele_dl_notify_complete_title = 2131366702;
        public static final int ele_dl_notify_downloading = 2131366703;
        public static final int ele_dl_notify_failed_title = 2131366704;
        public static final int ele_dl_notify_pause = 2131366705;
        public static final int ele_dl_notify_waiting = 2131366706;
        public static final int ele_dl_status_completed = 2131366711;
        public static final int ele_dl_status_downloading = 2131366712;
        public static final int ele_dl_status_error = 2131366713;
        public static final int ele_dl_status_pause = 2131366714;
        public static final int ele_dl_status_pause_for_network = 2131366715;
        public static final int ele_dl_status_pause_for_network_change = 2131366716;
        public static final int ele_dl_status_pause_for_shutdown = 2131366717;
        public static final int ele_dl_status_preparing = 2131366718;
        public static final int ele_dl_status_undefined = 2131366719;
        public static final int ele_dl_status_waiting = 2131366720;

        public string() {
        }
    }
}
