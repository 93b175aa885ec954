/*
 * Uploads a list of files one at a time to a content service while a non-cancelable dialog shows
 * overall progress, then reports the collected results, or the failing file's index, to an
 * OnUploadListener. show() rejects an empty list; startUpload then fetches a session with the
 * CSConfig url and service name, and uploadFileQueue takes the file at mCurrentTaskIndex, running
 * UploadPicPredealCmd first for images. upload() starts the transfer and returns its task id. Each
 * finished transfer parses the server reply and stores an UploadResultInfo, then either advances
 * the index and loops back into uploadFileQueue or calls uploadComplete after the last file. The
 * session UUID, index, task id and result list are shared across these asynchronous steps.
 */
package com.nd.sdp.android.webstorm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.webstorm.R;
import com.nd.sdp.android.webstorm.model.CSConfig;
import com.nd.sdp.android.webstorm.model.DentrySerializable;
import com.nd.sdp.android.webstorm.model.FileInfo;
import com.nd.sdp.android.webstorm.model.SessionInfo;
import com.nd.sdp.android.webstorm.model.UploadFileList;
import com.nd.sdp.android.webstorm.model.UploadResultInfo;
import com.nd.sdp.android.webstorm.net.cmd.CsSessionCmd;
import com.nd.sdp.android.webstorm.net.cmd.UploadPicPredealCmd;
import com.nd.sdp.android.webstorm.utils.FileUtils;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 清单文件上传对话框
 */
public class UploadFileDialog extends Dialog {

    private final String TAG = "UploadFileDialog";

    private ProgressBar mProgressBar;
    private TextView mTvProgress;

    /**
     * Supplies the url and service name for the session request, and the service name as the
     * remote path of each upload.
     */
    private CSConfig mCSConfig;
    private UploadFileList mUploadList;
    private OnUploadListener mUploadListener;

    private ObjectMapper mMapper;

    /**
     * Stays null until the session request succeeds; uploadFileQueue does nothing while it is
     * null.
     */
    private UUID mCsSessionUuid;
    /**
     * Holds the transfer id of the file in flight so the cancel button can stop it. It is empty
     * before the first upload and null if starting an upload failed.
     */
    private String mCurrentTaskId = "";
    /**
     * Zero-based position of the file being uploaded. It also serves as the count of finished
     * files when the percent is computed, and as the index passed to onFail.
     */
    private int mCurrentTaskIndex = 0;
    /**
     * Filled in upload order and handed to onSuccess as a whole once the last file finishes.
     */
    private List<UploadResultInfo> mUploadResults = new ArrayList<>();

    public UploadFileDialog(Context context, CSConfig cSConfig, int theme, UploadFileList uploadList) {
        super(context, theme);
        // mCSConfig is assigned here rather than in init(), so both constructors set it before
        // anything reads it.
        mCSConfig = cSConfig;
        init(uploadList);
    }

    public UploadFileDialog(Context context, CSConfig cSConfig, UploadFileList uploadList, OnUploadListener downloadListener) {
        super(context, R.style.DownloadDialog);
        mCSConfig = cSConfig;
        init(uploadList);
        setUploadListener(downloadListener);
    }

    public UploadFileDialog(Context context, CSConfig cSConfig, UploadFileList uploadList) {
        this(context, cSConfig, uploadList, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        mTvProgress = (TextView) findViewById(R.id.tv_down_process);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_download_process);
        // The current transfer is stopped before dismissing, and the isShowing guards then drop
        // later callbacks from the stopped or pending steps.
        findViewById(R.id.ibtn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAllTask();
                dismiss();
            }
        });
    }

    private void init(UploadFileList uploadList){
        mUploadList = uploadList;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_download_width);
        p.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_download_height);
        dialogWindow.setAttributes(p);
        // Back presses and outside touches are ignored, so the dialog closes only by cancel,
        // completion or failure.
        setCancelable(false);
        mMapper = new ObjectMapper();
        mMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    @Override
    public void show() {
        // An empty or missing list produces a toast only: no dialog and no session request.
        if(getUploadFileCount() == 0){
            Log.e(TAG, "upload data can not be empty！！！");
            Toast.makeText(getContext(), R.string.str_hkc_empty_data, Toast.LENGTH_SHORT).show();
        }else {
            super.show();
            mProgressBar.setMax(100);
            mProgressBar.setProgress(0);
            updateProgressText(0);
            startUpload();
        }
    }

    /**
     * Returns 0 for a null list, null files or an empty list, and the size otherwise. This lets
     * show() and the percent math share one check.
     */
    private int getUploadFileCount() {
        return (mUploadList != null && mUploadList.getFiles() != null && !mUploadList.getFiles().isEmpty()) ? mUploadList.getFiles().size() : 0;
    }

    // 获取cs session
    private void startUpload(){
        // A session failure is rewrapped as a RuntimeException that keeps only the message, and is
        // reported with the current index, which is 0 at that point.
        CsSessionCmd.getCsSession(mCSConfig.url, mCSConfig.serviceName, new CommandCallback<SessionInfo>(){
            @Override
            public void onSuccess(SessionInfo result) {
                Log.e(TAG, "onSuccess session=" + result);
                mCsSessionUuid = result.getSession();
                uploadFileQueue();
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "onFail" + e.toString());
                uploadFail(new RuntimeException(e.getMessage()));
            }
        });
    }

    // 上传文件队列
    private void uploadFileQueue(){
        // Does nothing once the dialog is dismissed, before the session exists, or when the index
        // has passed the last file, which keeps the recursion bounded.
        if(isShowing() && mCsSessionUuid != null && mUploadList != null && !CollectionUtils.isEmpty(mUploadList.getFiles()) && mCurrentTaskIndex < mUploadList.getFiles().size()) {
            final FileInfo fileInfo = mUploadList.getFiles().get(mCurrentTaskIndex);
            if(fileInfo.getMediaType() == 0) { // 如果是图片需压缩
                new UploadPicPredealCmd(fileInfo.getPath()).post(new CommandCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(!isShowing()){
                            return;
                        }
                        // When preprocessing returns a different path, the upload uses that new
                        // file and marks it temporary so it is deleted after a successful upload.
                        if(!result.equals(fileInfo.getPath())){
                            fileInfo.setPath(result);
                            fileInfo.setIsTempFile(true);
                        }
                        // Stored so stopAllTask can stop this transfer if the user cancels.
                        mCurrentTaskId = upload(fileInfo, mCsSessionUuid);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed preprocessing step is printed and reported through uploadFail.
                        // No upload starts.
                        e.printStackTrace();
                        uploadFail(e);
                    }
                });
            }else {
                mCurrentTaskId = upload(fileInfo, mCsSessionUuid);
            }
        }
    }

    /**
     * Only the transfer recorded in mCurrentTaskId is stopped; an empty id means nothing has been
     * started.
     */
    private void stopAllTask(){
        Log.d(TAG, "stopAllTask");
        if(!TextUtils.isEmpty(mCurrentTaskId)){
            DataTransfer.getInstance().stop(mCurrentTaskId);
        }
    }

    private void updateProgressText(int percent){
        String progressStr = getContext().getString(R.string.str_hkc_splice_upload_progress, percent);
        mTvProgress.setText(Html.fromHtml(progressStr));
    }

    /**
     * Used only for single-file lists, where byte progress is meaningful; skipped while the total
     * is unknown.
     */
    private void updateProgress(long progress, long total){
        if(!isShowing()){
            return;
        }
        // total is unknown
        if(total <= 0){
            return;
        }
        // For example, 300 of 1200 bytes gives 30000 / 1200 = 25 percent. The long math avoids
        // overflow before the division.
        final int percent = (int) (progress * 100 / total);
        updateProgressText(percent);
        mProgressBar.setProgress(percent);
    }

    private void increaseProgress(){
        if(!isShowing()){
            return;
        }
        // The index is advanced here, so this must run before uploadFileQueue picks the next file.
        mCurrentTaskIndex += 1;
        // Integer division rounds down, so after 1 of 3 files the bar shows 33.
        int percent = mCurrentTaskIndex * 100 / getUploadFileCount();
        updateProgressText(percent);
        mProgressBar.setProgress(percent);
    }

    private void uploadComplete(){
        if(!isShowing()){
            return;
        }
        // The bar is filled here because the last file never passes through increaseProgress.
        mProgressBar.setProgress(mProgressBar.getMax());
        if(mUploadListener != null){
            mUploadListener.onSuccess(mUploadResults);
        }
        dismiss();
    }

    private void uploadFail(Exception e){
        if(!isShowing()){
            return;
        }
        if(mUploadListener != null) {
            // The index passed is the zero-based position of the file that failed, or 0 for a
            // session failure.
            mUploadListener.onFail(mCurrentTaskIndex, e);
        }
        dismiss();
    }

    private String upload(final FileInfo fileInfo, UUID session){
        // The path is captured after any preprocessing, so the result entry and the temp-file
        // deletion both refer to the file actually sent.
        final String filePath = fileInfo.getPath();
        final IDataProcessListener listener = new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                Log.e(TAG, "onNotifyBeginExecute ");
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                Log.e(TAG, "onNotifyPostExecute remoteUrl=" + remoteUrl + ", result=" + result);
                // A null or empty result only logs and does not advance the queue.
                if (result == null || result.toString().equals("")) {
                    Log.e(TAG, "上传任务停止成功 localFilePath=" + localFilePath);
                } else {
                    try {
                        // The JSON reply is read into DentrySerializable, with unknown fields
                        // ignored by the mapper setup. A parse error fails the whole batch.
                        DentrySerializable dentry = mMapper.readValue(result.toString(), DentrySerializable.class);
                        // The stored URL is the static download address derived from the uploaded
                        // dentry's remote path.
                        final UploadResultInfo resultInfo = new UploadResultInfo(fileInfo.getId(), filePath, CsManager.getDownCsUrlByStatic(dentry.getPath()));
                        mUploadResults.add(resultInfo);
                        // With 3 files, index 0 finishes and advances to 1, index 1 advances to 2,
                        // and index 2 equals count minus 1, so uploadComplete runs instead.
                        if (mCurrentTaskIndex < getUploadFileCount() - 1) {
                            increaseProgress();
                            uploadFileQueue();
                        } else {
                            uploadComplete();
                        }
                        // The temporary file from image preprocessing is deleted only after its
                        // upload succeeded and the next step has been started.
                        if (fileInfo.isTempFile()) {
                            FileUtils.deleteFile(filePath);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        uploadFail(e);
                    }
                }
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                Log.e(TAG, "onNotifyPostFail", e);
                uploadFail(e);
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long now_progress, long total_progress) {
                Log.e(TAG, "onNotifyProgress progress=" + now_progress + ", total=" + total_progress);
                // With several files, the bar moves once per finished file in increaseProgress
                // rather than per byte.
                if(getUploadFileCount() == 1) {
                    updateProgress(now_progress, total_progress);
                }
            }
        };

        // The local file name becomes the remote file name.
        final String fileName = FileUtils.getFileName(filePath);
        Log.d(TAG, "upload filePath=" + filePath + ", fileName=" + fileName);

        // The upload target is built from the service name as the remote path and the local file
        // name.
        Dentry request = new Dentry.DentryBuilder()
                .setScope(1)
                .setPath(mCSConfig.serviceName)
                .setName(fileName).build();

        ExtendUploadData extendUploadData = new ExtendUploadData();
        extendUploadData.setExpireDays(0);

        String id = null;
        try {
            // Returns the transfer id used by stopAllTask. On DaoException it returns null and the
            // failure is reported through uploadFail.
            id = request.upload(filePath, extendUploadData, getContext(), session, listener, true);
        } catch (DaoException e) {
            e.printStackTrace();
            uploadFail(e);
        }

        // A null return leaves stopAllTask without a transfer to stop, since the failure has
        // already been reported.
        return id;
    }

    /**
     * onSuccess receives the results in upload order; onFail receives the zero-based index of the
     * file that failed.
     */
    public interface OnUploadListener{
        void onSuccess(List<UploadResultInfo> resultInfos);
        void onFail(int fileIndex, Exception e);
    }

    public OnUploadListener getUploadListener() {
        return mUploadListener;
    }

    public void setUploadListener(OnUploadListener uploadListener) {
        this.mUploadListener = uploadListener;
    }

}
