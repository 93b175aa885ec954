package com.nd.player.cs;

/**
 * Bundle keys for download events; the sizes are stored as strings, not longs.
 */
public class DownloadConstants {

    /** 事件类型: 下载开始、下载中、下载完成、下载取消 */
    public static final String TYPE = "interaction_type";
    /** 字符串信息: 当前尺寸 */
    public static final String CURRENT_SIZE = "interaction_current_size";
    /** 字符串信息: 总尺寸 */
    public static final String TOTAL_SIZE = "interaction_total_size";
    /** 字符串信息: 错误信息 */
    public static final String ERROR_MSG = "interaction_error_msg";
    /** 事件信息: 互动表情资源数据 */
    public static final String INTERACTION_DATA = "interaction_data";
}
