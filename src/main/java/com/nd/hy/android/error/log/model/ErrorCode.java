/*
 * Numeric error codes 1001 to 1005; ErrorType.getCode returns only 1001, 1002 and 1005.
 */
package com.nd.hy.android.error.log.model;

public interface ErrorCode {

    //文件不存在
    int FILE_NO_FOUND = 1001;
    //播放失败
    int PLAY_FAIL = 1002;
    //地址不正确
    int ADDRESS_FAIL = 1003;
    //网络链接失败
    int NET_WORK_CONNECT_FAIL = 1004;
    //其他错误
    int OTHER = 1005;

}
