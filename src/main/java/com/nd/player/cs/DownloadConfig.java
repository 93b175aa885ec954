/*
 * Shared download tuning values; the private constructor prevents creating instances.
 */
package com.nd.player.cs;

public class DownloadConfig {

    /*** 默认重试次数 */
    public static final int DEFAULT_MAX_CONNECTION_RETRY_COUNTS = 1;
    /*** 默认同时下载任务的数量上限 */
    public static final int DEFAULT_RUNNING_TASK_LIMIT = 5;
    /*** 默认重试等待时间 */
    public static final int RETRY_SLEEP_TIME = 2 * 1000;
    /*** 下载连接超时时间 */
    public static final int DOWNLOAD_CONNECT_TIMEOUT = 10 * 1000;
    /*** 下载读取超时时间 */
    public static final int DOWNLOAD_READ_TIMEOUT = 10 * 1000;
    /*** 缓存区大小 */
    public static final int BUFFER_SIZE = 2048;
    /*** 下载tmp后缀 */
    public static final String DEFAULT_TMP_POSTFIX = ".tmp";

    private DownloadConfig() {
        // 私有构造
    }
}
