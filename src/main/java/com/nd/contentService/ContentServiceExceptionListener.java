/*
 * Single callback for upload or download errors, giving the remote URL, the local path and the
 * direction.
 */
package com.nd.contentService;

/**
 * 上传、下载出错的监听；设置了它时，错误只通知它
 */
public interface ContentServiceExceptionListener {

    void onException(String remoteUrl, String localFilePath, boolean isDownFile, Exception e);
}
