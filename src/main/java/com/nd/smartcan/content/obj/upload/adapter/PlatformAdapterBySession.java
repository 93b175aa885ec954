/*
 * Abstract contract for session-authenticated upload adapters; PlatformAdapterBuilder returns
 * S3AdapterBySession whenever the auth type is not TOKEN. Each of the six operations takes the
 * session UUID where the token variant takes an IGetToken, returns the resulting Dentry and may
 * throw any Exception.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * 按session鉴权的存储平台上传适配器：普通上传、分块上传、按id覆盖、按路径覆盖
 */
public abstract class PlatformAdapterBySession extends PlatformAdapter {

    public PlatformAdapterBySession() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Single-request upload that creates name under path from localFile.
     */
    public abstract Dentry upload(String serviceName, String remoteUrl, UUID session, INotify iNotify, String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception;

    /**
     * Multipart form of upload; the adapter listener receives the transfer callbacks.
     */
    public abstract Dentry multipartUpload(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener, String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception;

    /**
     * Overwrites the entry identified by dentryId, so no name or path is passed.
     */
    public abstract Dentry uploadCoverById(String serviceName, String remoteUrl, UUID session, INotify iNotify, String dentryId, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception;

    /**
     * Multipart form of uploadCoverById.
     */
    public abstract Dentry multipartUploadCoverById(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener, String dentryId, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception;

    /**
     * Overwrites whatever entry is found at name under path.
     */
    public abstract Dentry uploadCoverByPath(String serviceName, String remoteUrl, UUID session, INotify iNotify, String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception;

    /**
     * Multipart form of uploadCoverByPath.
     */
    public abstract Dentry multipartUploadCoverByPath(String serviceName, String remoteUrl, UUID session, INotify iNotify, IDataProcessListenerForAdapter listener, String name, String path, Map<String, Object> requestPropertyHashMap, File localFile, String md5, String taskId) throws Exception;
}
