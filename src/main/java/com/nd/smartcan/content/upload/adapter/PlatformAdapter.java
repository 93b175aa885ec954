/*
 * Defines the two upload paths an adapter implements: upload sends the whole file, and
 * multipartUpload sends it in parts with a listener and an extra object. Both receive the session,
 * target dentry, remote address and request properties, return a Dentry, and may throw any
 * Exception.
 */
package com.nd.smartcan.content.upload.adapter;

import android.content.Context;

import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * 内容服务直传存储平台的上传适配器：小文件整体上传，大文件分块上传；成功时返回生成的目录项
 */
public abstract class PlatformAdapter {

    public abstract Dentry upload(UUID session, Dentry mDentry, String remoteUrl, Map<String, Object> requestPropertyHashMap,
                                  File mUpLoadFile) throws Exception;

    public abstract Dentry multipartUpload(Context mContext, IDataProcessListenerForAdapter listener, UUID session,
                                           Dentry mDentry, String remoteUrl, Object extra,
                                           Map<String, Object> requestPropertyHashMap, File mUpLoadFile) throws Exception;
}
