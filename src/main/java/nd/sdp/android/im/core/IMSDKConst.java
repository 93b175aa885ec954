/*
 * Holds shared constants for the IM SDK: a log tag, database version numbers, encoding and
 * line-separator strings, integer yes/no flags and several numeric limits and defaults. The
 * private constructor keeps the class from being instantiated.
 */
package nd.sdp.android.im.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * IM SDK 常量
 */
public final class IMSDKConst {

    private IMSDKConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String LOG_TAG = "chatLog";
    public static final String KEY_COMPRESS = "compress";
    /**
     *  数据库版本
     */
    public static final int DB_VERSION = 27;
    public static final int COMMON_DB_VERSION = 3;
    public static final int CONVERSATION_COUNT = 200;
    public static final String UTF8 = "UTF-8";
    public static final String LINE_SEPARATOR = "\r\n";
    public static final int NO = 0;
    public static final int YES = 1;
    public static final int UPLOAD_FILE_TYPE_CNF = 2;

    /**
     * 默认焚毁时间
     */
    public static final int DEFAULT_BURN_TIME = 10;

    public static final int HASH_CODE_FACTOR = 13;

    /**
     * Half of Long.MAX_VALUE, which integer division makes 4611686018427387903.
     */
    public static final long DEFAULT_MSG_ID = Long.MAX_VALUE / 2;

    /**
     * 临时循环最大次数限制
     */
    public static final int DEAD_LOOP_COUNT = 100;
}
