package com.nd.contentService.interfaces;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * {@link com.nd.contentService.ContentService#doUploadFile} 的请求监听
 */
public interface ContentServiceRequestListener {

    /**
     * @param path   本地文件路径
     * @param dentry 生成的目录项
     * @param md5    文件的md5
     */
    void onUploadSuccess(String path, Dentry dentry, String md5);

    /**
     * ContentService.doUploadFile reports only uploads and never calls this.
     */
    void onDownloadSuccess(String path, String fileName, String bodyMD5);

    /**
     * path is the inParam of the upload's progress callback.
     */
    void onProgressed(String path, long now, long total);

    /**
     * @param originalPath 上传实体的url
     * @param path         本地文件路径
     * @param isCancel     是否为取消
     */
    void onException(String originalPath, String path, boolean isCancel, Exception ex);

    /**
     * session为空或失效时调用，实现方须同步取得新的session并写回entity
     */
    void onRefreshSession(ContentServiceUploadEntity uploadEntity) throws ResourceException;
}
