package com.nd.sdp.ele.android.download.core.message;

import android.os.Bundle;

/**
 *
 * 下载事件回调接口
 */
public interface OnDownloadEventCallback {
    /**
     * 下载事件回调方法
     * @param data      事件数据
     */
    void onDownloadEvent(Bundle data);
}
