/*
 * Holds the intent keys and values shared by CommonDownService and its callers, along with the
 * broadcast status enum and the handler message code. The private constructor prevents instances.
 */
package com.nd.smartcan.frame.downservice;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 业务层常量集
 */
public final class CommonDownServiceConstant {

    private CommonDownServiceConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String KEY_DOWN_ORDER_CODE = "key_down_order_code";
    public static final String KEY_DOWN_ORDER_TASK_ID = "key_down_order_task_id";
    public static final String KEY_DOWN_URL = "key_remote_down_url";
    public static final String KEY_LOCAL_FILE_PATH = "key_remote_down_file_path";

    /**
     * 是否在非wifi环境下下载
     */
    public static final String KEY_IS_DOWN_IN_NOT_WIFI = "key_is_down_in_not_wifi";

    public static final String VALUE_ORDER_CODE_STATUS_PAUSE = "value_order_code_status_pause";
    public static final String VALUE_ORDER_CODE_STATUS_CREATE = "value_order_code_status_create";
    public static final String VALUE_ORDER_CODE_STATUS_STOP = "value_order_code_status_stop";

    /**
     * Read in onStartCommand as the minimum gap in milliseconds between progress broadcasts; when
     * absent, the gap is 0.
     */
    public static final String KEY_BROADCAST_TIME = "key_broadcast_time";

    /**
     * Value put under BROADCAST_DOWNLOAD_STATUS in each service broadcast.
     */
    public enum DOWNLOAD_STATUS {
        BEGIN, DOWNLOADING, FINISH, FAIL, AUTO_PAUSE, MANUAL_PAUSE, BEGIN_FAIL, STOP;

        DOWNLOAD_STATUS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Message code that DownHanlder turns into a sendBroadcast call.
     */
    public static final int SEND_BROADCAST_MSG = 100;

    /**
     * Extra keys attached to every broadcast the service sends. The progress and total keys appear
     * only in DOWNLOADING broadcasts.
     */
    public static final String BROADCAST_STRING_REMOTE_URL = "broadcast_string_key_remote_url";
    public static final String BROADCAST_STRING_LOCAL_PATH = "broadcast_string_local_path";
    public static final String BROADCAST_BOOL_ISDOWNFILE = "broadcast_bool_isdownfile";

    public static final String BROADCAST_LONG_PROGRESS = "broadcast_long_progress";
    public static final String BROADCAST_LONG_TOTAL = "broadcast_long_total";

    public static final String BROADCAST_DOWNLOAD_STATUS = "broadcast_download_status";

}
