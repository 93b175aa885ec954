/*
 * Presents a conversation's cloud files together with its local upload tasks. init registers a
 * broadcast receiver that reloads the list on command 100 and attaches an upload listener to the
 * upload manager found by the combined id; release undoes both. Listed files come from the data
 * source, or its local copy when offline. Each file is marked successful when a matching finished
 * upload still exists on disk, otherwise it takes its state from the download record. Clicking a
 * path starts an upload unless that path is already uploading or already has an upload record.
 */
package com.nd.module_im.chatfilelist.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.chatfilelist.ChatFileListManager;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.StringPair;
import com.nd.module_im.chatfilelist.model.TransferDirection;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.fileTransmit.IUploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传列表Presenter
 */
public class UploadListPresenter extends BaseFileListPresenter {
    /**
     * Set in init. toFileItem, emptyFileItems, onItemClicked and the delete hooks dereference it,
     * so init must run first.
     */
    private CSFileUploadManager uploadManager;
    /**
     * Null until init; release unregisters it only when set.
     */
    private CommandReceiver receiver = null;
    /**
     * Created with the presenter and attached in init, so upload callbacks reach this presenter's
     * view.
     */
    protected ICSFileUploadListener uploadListener = new UploadListener(this);

    /**
     * @param context 上下文
     * @param view 上传列表View
     */
    public UploadListPresenter(Context context, FileListView view) {
        super(context, view);
    }

    @Override
    public void init(int entityType, long targetId, String conversationId) {
        super.init(entityType, targetId, conversationId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHAT_FILE_LIST_ACTION");
        receiver = new CommandReceiver();
        // Registered on the presenter's context; release unregisters it through the same context.
        context.registerReceiver(receiver, intentFilter);
        // Looked up with the combined id from getConversationId, the same id UploadOnSubscribe
        // passes to the upload handler.
        uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(getConversationId());
        uploadManager.addUploadListener(uploadListener);
    }

    @Override
    public void release() {
        super.release();
        // The null checks let release run even if init never ran.
        if (this.uploadManager != null) {
            this.uploadManager.removeUploadListener(uploadListener);
        }
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    @Override
    protected String getConversationId() {
        // For example, conversation id "abc" and target 42 give "abc_42".
        return conversationId + "_" + targetId;
    }

    /**
     * 获取当前的conversation对象
     * @param fromId 对端查询文件的uid
     * @return 此处始终为null
     */
    @Override
    public IConversation getConversation(long fromId) throws Exception {
        return null;
    }

    @Override
    protected boolean canDelete(TransferItem item) {
        // Every item in this list may be deleted.
        return true;
    }

    @Override
    protected boolean queryPage(boolean refresh, long lastTime, List<DentryEntity> result) throws Exception {
        // The caller's list is cleared so that it holds only this query's entries.
        result.clear();
        //按网络状态选择数据来源
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            result.addAll(ChatFileListManager.getInstance().getFileDataSource().getLocalFileList(entityType, targetId));
        } else {
            List<DentryEntity> entityList = ChatFileListManager.getInstance().getFileDataSource().getFileList(entityType, targetId);
            result.addAll(entityList);
        }
        // Always reports no further pages, so one call loads the whole list.
        return false;
    }

    @Override
    protected TransferItem toFileItem(DentryEntity data) {
        TransferItem item = new TransferItem();
        item.setFileName(data.getName());
        item.setStartTime(data.getUid());
        item.setCurrentSize(data.getSize2());
        item.setTaskId(data.getDentryId());
        item.setDirection(TransferDirection.DOWNLOAD);
        // The localPath field holds the MD5 here, as it does in convertUploadInfo. The same value
        // is the key for getUploadInfoByMD5 below.
        item.setLocalPath(data.getMd52());
        item.setMd5(data.getMime());
        item.setModifyTime(data.getUpdateAt());
        // Computed up front because the download record lookup below is keyed by this URL.
        String downloadUrl = FileDownloadUtil.getDownloadUrl(data.getDentryId());
        item.setStatus(TransmitStatus2.TRANSMIT_UNSTART);
        IUploadInfo uploadInfo = uploadManager.getUploadInfoByMD5(data.getMd52());
        // An item counts as uploaded only if the upload record has a non-empty dentry id and its
        // file still exists; that file's path becomes the item's URL.
        if ((uploadInfo != null) && (!TextUtils.isEmpty(uploadInfo.getDentryId())) && (new File(uploadInfo.getPath()).exists())) {
            item.setUrl(uploadInfo.getPath());
            item.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
        }
        // The download record is read only when no finished upload was found. Its file path,
        // mapped state and size replace the defaults; without a record the item stays
        // TRANSMIT_UNSTART.
        if (item.getStatus() == TransmitStatus2.TRANSMIT_UNSTART) {
            IDownloadInfo downloadInfo = FileDownloadUtil.getDownloadInfo(context, downloadUrl);
            if (downloadInfo != null) {
                item.setUrl(downloadInfo.getFilePath());
                item.setStatus(FileInfoUtil.downloadState2FileState(downloadInfo.getState()));
                item.setTotalSize(downloadInfo.getCurrentSize());
            }
        }
        return item;
    }


    /**
     * Reloads the list as a full load with lastTime 0 when a "CHAT_FILE_LIST_ACTION" broadcast
     * carries command 100 under "KEY_COMMAND". Any other command, or a missing extra (read as 0),
     * is ignored.
     */
    private class CommandReceiver extends BroadcastReceiver {

        /**
         * 接收广播函数
         *
         * @param context 接收广播的上下文
         * @param intent 接收的广播Intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("KEY_COMMAND", 0);
            switch (type) {
                case 100:
                    loadFiles(false, 0L);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 根据上传记录中的MD5信息查找上传文件信息
     *
     * @param md5 MD5信息
     * @return 找到的上传信息,        没找到则为null
     */
    private IUploadInfo findUploadInfoByMd5(String md5) {
        // Scans linearly and returns the first match in the manager's list order.
        List<IUploadInfo> uploadInfoList = uploadManager.getUploadInfoList();
        if (!uploadInfoList.isEmpty()) {
            for (IUploadInfo info : uploadInfoList) {
                if (info.getMD5().equals(md5)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 根据文件的路径查找上传文件信息
     *
     * @param path 文件的路径
     * @return 文件的上传信息,没找到则为null
     */
    private IUploadInfo findUploadInfoByPath(String path) {
        List<IUploadInfo> uploadInfoList = uploadManager.getUploadInfoList();
        if (!uploadInfoList.isEmpty()) {
            for (IUploadInfo info : uploadInfoList) {
                if (info.getPath().equals(path)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 将上传服务中的上传记录转换为通用的文件记录
     *
     * @param uploadRecord 上传记录信息
     * @return 转换后的文件记录
     */
    protected TransferItem convertUploadInfo(UploadRecord uploadRecord) {
        // Items built here start as TRANSMITTING, with the current user's uid as start time and
        // the file name taken from the record's local path; emptyFileItems overrides the status
        // afterwards.
        String path = uploadRecord.getLocalPath();
        String fileName = FileDownloadUtil.getFileName(path);
        TransferItem item = new TransferItem();
        item.setFileName(fileName);
        item.setStartTime(IMGlobalVariable.getCurrentUid());
        item.setLocalPath(uploadRecord.getMd5());
        item.setDirection(TransferDirection.UPLOAD);
        item.setUrl(path);
        item.setStatus(TransmitStatus2.TRANSMITTING);
        item.setCurrentSize(uploadRecord.getSize());
        return item;
    }

    @Override
    protected List<TransferItem> emptyFileItems(List<UploadRecord> uploadItems) {
        // Records with no matching upload info are skipped. Status is chosen in this order:
        // uploading now gives TRANSMITTING, a non-empty dentry id gives TRANSMIT_SUCCESS, anything
        // else gives TRANSMIT_FAIL. For example, a stopped upload with an empty dentry id is
        // TRANSMIT_FAIL.
        List<TransferItem> items = new ArrayList<>();
        for (UploadRecord record : uploadItems) {
            IUploadInfo uploadInfo = findUploadInfoByMd5(record.getMd5());
            if (uploadInfo != null) {
                TransferItem item = convertUploadInfo(record);
                if (item != null) {
                    if (uploadManager.isUploading(uploadInfo.getPath())) {
                        item.setStatus(TransmitStatus2.TRANSMITTING);
                    } else if (!TextUtils.isEmpty(uploadInfo.getDentryId())) {
                        item.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
                    } else {
                        item.setStatus(TransmitStatus2.TRANSMIT_FAIL);
                    }
                    item.setCurrentSize(uploadInfo.getTotal());
                    item.setTotalSize(uploadInfo.getNow());
                    // The task id becomes the dentry id, which DeleteOnSubscribe later sends as
                    // the file to delete.
                    item.setTaskId(uploadInfo.getDentryId());
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    protected void deleteUpload(TransferItem item) {
        // Upload records are removed by the item's URL, which holds the local file path.
        uploadManager.deleteUploadInfo(item.getUrl());
    }

    @Override
    protected void deleteDownload(TransferItem item) {
        // After the base class's download cleanup, any upload record for the same path is removed
        // as well.
        super.deleteDownload(item);
        uploadManager.deleteUploadInfo(item.getUrl());
    }

    @Override
    public void onItemClicked(String path) {
        // An active upload of the path is checked first, then an existing record for the path. An
        // upload starts only when neither applies.
        if (uploadManager.isUploading(path)) {
            String error = String.format(context.getString(R.string.im_chat_file_uploading_now), path);
            view.showErrorText(error);
        } else if (findUploadInfoByPath(path) != null) {
            String error = String.format(context.getString(R.string.im_chat_canot_upload_same_filename), path);
            view.showErrorText(error);
        } else {
            // The upload runs on the IO scheduler, and UploadSubscriber handles the result on the
            // Android main thread.
            Observable.create(new UploadOnSubscribe(this, path)).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new UploadSubscriber(this));
        }
    }

    /**
     * 通知业务模块，上传文件成功
     *
     * @param dentry 上传的云盘目录信息
     */
    void notifyUploadSuccess(Dentry dentry) {
        // Passes the uploaded file's dentry id, name and MD5 to IMComponent.
        IMComponent.onFileUploadSuccess(this.context, dentry.getDentryId().toString(), dentry.getName(), dentry.getINode().getMd5());
    }

    @Override
    public boolean openFile(Context context, TransferItem file) {
        if (null != file) {
            StringPair stringPair = null;
            try {
                // A failing lookup is only logged; the file still opens, with an empty key.
                stringPair = ChatFileListManager.getInstance().getFileDataSource().getStringPair(entityType, targetId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A file with no URL gets the local path derived from its name; this changes the item
            // that was passed in.
            if (TextUtils.isEmpty(file.getUrl())) {
                file.setUrl(FileInfoUtil.getPersonChatLocalPath(file.getFileName()));
            }
            if (null != stringPair) {
                // Both branches pass the same arguments except the key, which is stringPair.key,
                // or "" when the lookup failed or returned null.
                return IMComponent.onShareFileSelected(context, file.getUrl(), file.getFileName(), file.getLocalPath(), file.getTaskId(), conversationId, "" + targetId, stringPair.key, file.getCurrentSize());
            } else {
                return IMComponent.onShareFileSelected(context, file.getUrl(), file.getFileName(), file.getLocalPath(), file.getTaskId(), conversationId, "" + targetId, "", file.getCurrentSize());
            }
        }
        // Returns false for a null file.
        return false;
    }
}
