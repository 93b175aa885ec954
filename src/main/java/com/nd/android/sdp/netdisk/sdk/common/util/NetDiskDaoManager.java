/*
 * Static entry point for net disk operations. Directory and file create, delete, move, rename and
 * list calls go through NetDiskFileApi, and their results become NetDiskDentry objects. Uploads,
 * quick uploads, downloads and stops go through CSClient, using the token getters from the auth
 * package. Remote upload paths sit under the current user's configured base path. Most methods
 * pass the API's exceptions on to the caller instead of catching them.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.api.NetDiskFileApi;
import com.nd.android.sdp.netdisk.sdk.auth.DownloadTokenGetter;
import com.nd.android.sdp.netdisk.sdk.auth.UploadTokenGetter;
import com.nd.android.sdp.netdisk.sdk.model.result.dir.ResultPostCreateDir;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFile;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultGetFileList;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultPostCreateFile;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * 网盘操作数据管理类
 */
public class NetDiskDaoManager {

    /**
     * Passed unchanged to every CSClient upload call; nothing in this class assigns it, so it
     * stays 0.
     */
    private static int uploadFlag = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //功能相关的方法


    /**
     * 获得根节点{@link com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry}
     *
     * @return {@link com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry}
     */
    public static NetDiskDentry createRootDentry() {
        // The root has id 0 and parent id 0, and its isDir is 1, the value the switches below
        // treat as a directory.
        NetDiskDentry root = new NetDiskDentry();
        root.setId(0L);
        root.setParentId(0L);
        root.setIsDir(1);
        return root;
    }


    /**
     * 创建文件夹
     *
     * @param targetId 目标id
     * @param name     文件夹名称
     * @return {@link NetDiskDentry}
     * @throws ResourceException
     * @throws JSONException
     */
    public static NetDiskDentry createDir(long targetId, String name) throws ResourceException, JSONException {
        ResultPostCreateDir resultPostCreateDir = NetDiskFileApi.createDir(targetId, name);
        // A null API result gives null here rather than an exception.
        return resultPostCreateDir != null ? resultPostCreateDir.buildNetDiskDentry() : null;
    }

    /**
     * 根据id删除指定节点
     *
     * @param dentry {@link NetDiskDentry}
     * @return 传入的节点
     */
    public static NetDiskDentry deleteDentry(NetDiskDentry dentry) throws ResourceException {
        if (dentry != null) {
            // isDir 0 deletes a file and 1 deletes a directory. Any other value sends no request,
            // and the dentry is still returned; a null dentry returns null without any call.
            switch (dentry.getIsDir()) {
                case 0://文件
                    NetDiskFileApi.deleteFile(dentry.getId());
                    break;
                case 1://目录
                    NetDiskFileApi.deleteDir(dentry.getId());
                    break;

            }
        }
        return dentry;
    }

    /**
     * 移动当前文件
     *
     * @param dentry       节点
     * @param targetDirId  移动的目录的id
     */
    public static NetDiskDentry moveDentry(NetDiskDentry dentry, long targetDirId) throws ResourceException, JSONException {
        if (dentry != null) {
            switch (dentry.getIsDir()) {
                case 0://文件
                    // Only the server is updated; the returned dentry keeps its old parent id.
                    NetDiskFileApi.moveFile(dentry.getId(), targetDirId);
                    break;
                case 1://目录
                    NetDiskFileApi.moveDir(dentry.getId(), targetDirId);
                    break;
            }
        }
        return dentry;
    }


    /**
     * 重命名当前文件或者目录
     *
     * @param dentry  节点
     * @param newName 新名字
     */
    public static NetDiskDentry renameDentry(NetDiskDentry dentry, String newName) throws ResourceException, JSONException {
        if (dentry != null) {
            switch (dentry.getIsDir()) {
                case 0://文件
                    // The name is taken from the server's reply rather than from newName, so the
                    // local object matches whatever the server stored.
                    dentry.setName(NetDiskFileApi.renameFile(dentry.getId(), newName).getName());
                    break;
                case 1://目录
                    dentry.setName(NetDiskFileApi.renameDir(dentry.getId(), newName).getName());
                    break;
            }
        }
        return dentry;
    }

    /**
     * 创建文件
     *
     * @param fileId    传输ID
     * @param targetId  目标文件夹ID
     * @param aliasName 别名
     */
    public static NetDiskDentry createFile(String fileId, long targetId, String aliasName) throws ResourceException, JSONException {
        // As in createDir, a null API result yields null.
        ResultPostCreateFile resultPostCreateFile = NetDiskFileApi.createFile(fileId, targetId, aliasName);
        return resultPostCreateFile != null ? resultPostCreateFile.buildNetDiskDentry() : null;
    }

    /**
     * 快速上传
     *
     * @return Dentry 上传后的结果
     * @throws Exception
     */
    public static Dentry quickUploadByMd5(String mD5, String dentryName) throws Exception {
        Log.i("NetDiskDaoManager", "tryQuickUploadByMd5 :: md5-->" + mD5 + " , fileName-->" + dentryName);
        // Returns null without any request when either the md5 or the name is empty. Otherwise
        // CSClient creates the file at basePath + separator + dentryName. With no user logged in
        // the base path is "", so the path becomes just "/name" on Android.
        return TextUtils.isEmpty(mD5) || TextUtils.isEmpty(dentryName) ? null : CSClient.tryQuickUploadByMd5(NetDiskConfig.INSTANCE.getCsUploadServerName(), mD5, getBasePath() + File.separator + dentryName, uploadFlag, new UploadTokenGetter(), null);
    }

    /**
     * 下载文件
     *
     * @param targetId      目标id
     * @param dentryId      文件目录
     * @param localFilePath 下载到本地的路径
     */
    public static String downloadFile(long targetId, String dentryId, String localFilePath, IDownLoadProcessListener downLoadProcessListener) {
        Log.i("NetDiskDaoManager", "doDownload :: id-->" + targetId + " , dentryId-->" + dentryId + " , localPath-->" + localFilePath);
        // UUID.fromString throws IllegalArgumentException when dentryId is not in UUID form. The
        // token getter is bound to targetId, which it sends and then checks against the auth
        // reply.
        String transmitId = CSClient.downloadById(NetDiskConfig.INSTANCE.getCsDownloadServerName(), UUID.fromString(dentryId), localFilePath, "", 0, downLoadProcessListener, new DownloadTokenGetter(targetId), null);
        Log.i("NetDiskDaoManager", "doDownload-->" + transmitId);
        return transmitId;
    }

    /**
     * 上传文件到netdisk
     *
     * @param filePathName  上传本地的路径包含了文件名
     * @param netDiskFolder 上传目标在网盘的路径,必须包含名字
     */
    public static String uploadFile(String filePathName, String netDiskFolder, IUploadProcessListener iUploadProcessListener) {
        Log.i("NetDiskDaoManager", "doDownload :: localPath-->" + filePathName + " , fileName-->" + netDiskFolder);
        // The remote path is the user's base path, a separator, then netDiskFolder, which must
        // include the file name; the returned transmit id identifies the transfer.
        String transmitId = CSClient.upload(NetDiskConfig.INSTANCE.getCsUploadServerName(), filePathName, getBasePath() + File.separator + netDiskFolder, "", uploadFlag, iUploadProcessListener, new UploadTokenGetter(), null);
        Log.i("NetDiskDaoManager", "doUpload-->" + transmitId);
        return transmitId;
    }

    /**
     * 获取列表
     *
     * @param targetId 目标id
     * @param order    排序的字段
     * @param sort     排序
     * @param pageSize 每次查询的数量
     * @return List<NetDiskDentry>
     * @throws ResourceException
     */
    public static List<NetDiskDentry> listDentries(long targetId, GetFilesOrder order, GetFilesSort sort, int pageSize) throws ResourceException {
        List<NetDiskDentry> netDiskDentryList = new ArrayList<>();
        // Offset advances by the number of items actually received, not by pageSize, so a short
        // page does not skip entries.
        int offset = 0;
        boolean looping = false;
        do {
            ResultGetFileList resultGetFileList = NetDiskFileApi.getFileList(targetId, order, sort, offset, pageSize);
            // The loop stops on a null result or an empty page, so a server total larger than what
            // it returns cannot loop forever.
            looping = resultGetFileList != null;
            if (looping) {
                int total = resultGetFileList.getTotal();
                List<ResultGetFile> resultGetFileList1 = resultGetFileList.getItems();
                looping = resultGetFileList1 != null && !resultGetFileList1.isEmpty();
                if (looping) {
                    for (ResultGetFile localFile : resultGetFileList1) {
                        if (resultGetFileList != null) {
                            NetDiskDentry child = localFile.buildNetDiskDentry();
                            // Items whose conversion returns null are dropped, but they still
                            // count toward the offset.
                            if (child != null) {
                                netDiskDentryList.add(child);
                            }
                        }
                    }
                    //确定是否还有下次查询
                    offset += resultGetFileList1.size();
                    // For example, with total 45 and pageSize 20, the offsets are 0, 20 and 40;
                    // after the third page the offset is 45, which is not below 45, so the loop
                    // stops.
                    looping = offset < total;
                }

            }
        } while (looping);
        return netDiskDentryList;
    }

    /**
     * 停止上传或下载
     *
     * @param localPath 路径
     */
    public static boolean stopTransfer(String localPath) {
        // A null or empty path returns false without calling CSClient.
        return !TextUtils.isEmpty(localPath) && CSClient.stop(localPath);
    }

    /**
     * 获取当前用户的网盘路径,未登录时为空
     */
    private static String getBasePath() {
        String userId = UserHelper.getCurrentUserId();
        // The braces are escaped because replaceAll takes a regex. For example, a configured path
        // "/netdisk/{userId}" with user 1001 becomes "/netdisk/1001".
        return !TextUtils.isEmpty(userId) ? NetDiskConfig.INSTANCE.getCsUploadPath().replaceAll("\\{userId\\}", userId) : "";
    }
}
