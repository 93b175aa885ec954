/*
 * Callbacks an upload reports through: progress, success or failure, a cancel poll and a session
 * refresh.
 */
package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 上传的进度、结果监听
 */
public interface ContentServiceTransmitListener {

    /**
     * @param inParam  本地文件路径
     * @param outParam 生成的目录项id
     * @param md5      文件的md5
     */
    void onSuccess(String inParam, String outParam, String md5);

    void onFail(String inParam, String reason, int result);

    void onProgressed(String inParam, long cur, long total);

    /**
     * session为空或失效时调用，实现方须同步取得新的session并写回entity
     */
    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;

    /**
     * Polled with the local path; returning true marks that upload as cancelled.
     */
    boolean isCancelled(String inParam);
}
