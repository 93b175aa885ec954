/*
 * Holds the shared, synchronized map from download task id to the listener that passes progress on
 * to every caller of that task. CSClient fills the map when a download starts and joins later
 * callers of the same task to the existing entry.
 */
package com.nd.smartcan.content.obj;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.listener.DownloadDataProcessListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>说明：</b>内容服务对象下载：进行中的下载任务的监听，按任务id保存，任务结束时移除
 */
public class CSDownLoader {

    public static final String TAG = "CSDownLoader";

    /**
     * 任务id -> 该任务的全部监听
     */
    public static final Map<String, DownloadDataProcessListener> mDataProcessListenerMap =
            Collections.synchronizedMap(new HashMap<String, DownloadDataProcessListener>());

    protected CSDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
