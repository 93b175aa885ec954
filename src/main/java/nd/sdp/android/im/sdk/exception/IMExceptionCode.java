/*
 * Holds the int error codes that the IM SDK puts into IMException, grouped by area. File and media
 * handling uses 1 to 15, the block commented as sound covers 16 to 20, and message sending and
 * receiving use 21 to 24, followed by 25 and 26. The private constructor leaves it as a holder of
 * constants only.
 */
package nd.sdp.android.im.sdk.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * IM SDK Exception Code
 */
public final class IMExceptionCode
{
    /** 媒体文件无效 */
    public static final int MEDIA_FILE_INVALID  = 1;

    /** 文件路径为null或长度为0 */
    public static final int EMPTY_PATH          = 2;

    /** 文件不存在 */
    public static final int FILE_NOT_EXIST      = 3;

    /** 文件长度为０ */
    public static final int FILE_LENGH_0        = 4;

    /** 创建上传文件目录失败 */
    public static final int UPLOAD_DIRCTORY     = 5;

    /** 正在上传 */
    public static final int UPLOADING           = 6;

    /** 正在下载 */
    public static final int DOWNLOADING         = 7;

    /** 创建文件失败 */
    public static final int FILE_CANNOT_CREATE  = 8;

    /** 消息丢失 */
    public static final int MESSAGE_LOST        = 9;

    public static final int SDPFILE_LOST        = 10;

    /** 无网络连接 */
    public static final int NETWORK_INVALID     = 11;

    public static final int UNDEFINED_FILE_TYPE = 12;

    public static final int SDPFILE_PATH_LOST   = 13;

    public static final int SDPFILE_URL_LOST    = 14;

    public static final int FILE_ALREADY_DOWNLOAD = 15;

    // 声音相关
    // code is 16-20
    public static final int MEDIA_INIT_FAIL         = 16;
    public static final int AUDIO_RECORDING         = 17;
    public static final int AUDIO_RECORD_ERROR      = 18;
    public static final int AUDIO_RECORD_TOO_SHORT  = 19;
    public static final int GET_CONVERSATION_FAIL   = 20;

    // 消息发送数据异常
    public static final int INVALID_CONTENT_TYPE            = 21;
    public static final int CONTENT_SERVICE_ERROR           = 22;

    // 消息接收相关异常
    public static final int RECEIVE_REPEAT_MESSAGE          = 23;
    public static final int RECEIVE_OLD_MESSAGE             = 24;

    public static final int INVALID_GIF_SMILEY              = 25;

    /**
     * Codes run without gaps from 1 to 26 and each value is unique, so a new code should take 27
     * to stay distinguishable from the existing ones.
     */
    public static final int EMPTY_CONTEXT                   = 26;


    /** 禁止实例化 */
    private IMExceptionCode()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
