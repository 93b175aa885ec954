/*
 * Downloads one netdisk file to a local path while a fixed-size, non-cancelable dialog shows
 * percent progress, then reports success or failure to an OnDownloadListener. show() rejects a
 * null file info; otherwise it displays the dialog, resets progress to 0 and requests a session
 * through GetNetdiskSession. A successful session is parsed into a UUID and passed via
 * downloadMethod to download(), which starts Dentry.download with a listener that feeds
 * updateProgress, downloadComplete or downloadFail. Those three return early once the dialog is no
 * longer showing, so nothing reaches the UI or the listener after the cancel button dismisses it.
 */
package com.nd.sdp.android.webstorm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.Session;
import com.nd.sdp.android.webstorm.R;
import com.nd.sdp.android.webstorm.model.NetdiskExtraInfo;
import com.nd.sdp.android.webstorm.net.cmd.GetNetdiskSession;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.UUID;

/**
 * web文件下载对话框
 */
public class DownloadFileDialog extends Dialog {

    private final String TAG = "DownloadFileDialog";

    private ProgressBar mProgressBar;
    private TextView mTvProgress;

    /**
     * Checked for null in show(). Also supplies the fallback total size for progress, the dentry
     * id and the local target path.
     */
    private NetdiskExtraInfo mFileInfo;
    private OnDownloadListener mDownloadListener;

    private ObjectMapper mMapper;

    /**
     * This constructor leaves the listener null, so results are dropped unless setDownloadListener
     * is called before the download ends.
     */
    public DownloadFileDialog(Context context, int theme, NetdiskExtraInfo fileInfo) {
        super(context, theme);
        init(fileInfo);
    }

    public DownloadFileDialog(Context context, NetdiskExtraInfo fileInfo, OnDownloadListener downloadListener) {
        super(context, R.style.DownloadDialog);
        init(fileInfo);
        setDownloadListener(downloadListener);
    }

    public DownloadFileDialog(Context context, NetdiskExtraInfo fileInfo) {
        this(context, fileInfo, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress views are looked up here, and show() touches them only after super.show(),
        // which triggers onCreate on first display.
        setContentView(R.layout.dialog_download);
        mTvProgress = (TextView) findViewById(R.id.tv_down_process);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_download_process);
        // Dismissing makes the isShowing guards discard any later progress, success or failure
        // callbacks.
        findViewById(R.id.ibtn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void init(NetdiskExtraInfo fileInfo){
        mFileInfo = fileInfo;
        // The window size is applied in the constructor, before the dialog is shown, from two
        // dimension resources converted to pixels.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_download_width);
        p.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_download_height);
        dialogWindow.setAttributes(p);
        // Back presses and outside touches do not close the dialog, so only the cancel button,
        // completion or failure can end it.
        setCancelable(false);
        mMapper = new ObjectMapper();
        mMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    @Override
    public void show() {
        // With no file info, only a toast appears: the dialog is not shown and no session request
        // is made.
        if(mFileInfo == null){
            Log.e(TAG, "download data can not be empty！！！");
            Toast.makeText(getContext(), R.string.str_hkc_empty_data, Toast.LENGTH_SHORT).show();
        }else {
            Log.e(TAG, "fileInfo size=" + mFileInfo.getFile_size());
            super.show();
            // A maximum of 100 lets the bar take the computed percent directly.
            mProgressBar.setMax(100);
            updateProgressText(0);
            getCsSession();
        }
    }

    // 获取cs session
    private void getCsSession(){
        new GetNetdiskSession().post(new CommandCallback<Session>(){
            @Override
            public void onSuccess(Session result) {
                Log.e(this + "", "onSuccess session=" + result);
                // The session string is converted to the UUID form that Dentry.download requires.
                UUID session = UUID.fromString(result.strUUID);
                downloadMethod(session);
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                // Session failures go through the same path as transfer failures, so the listener
                // sees a single onFail.
                downloadFail(e);
            }
        });
    }

    // 下载文件
    private void downloadMethod(UUID session){
        download(mFileInfo, session);
    }

    private void updateProgressText(int percent){
        String progressStr = getContext().getString(R.string.str_hkc_splice_download_progress, percent);
        mTvProgress.setText(Html.fromHtml(progressStr));
    }

    /**
     * Turns byte counts into a 0-100 percent. When the reported total is 0 or negative, the file
     * size from mFileInfo is used instead, and the update is skipped if that size is also unknown.
     */
    private void updateProgress(long progress, long total){
        if(!isShowing()){
            return;
        }
        if(total <= 0){
            long fileSize = mFileInfo.getFile_size();
            if(fileSize <= 0){
                return;
            }
            total = fileSize;
        }
        // The product is computed in long before dividing, so large files do not overflow. For
        // example, progress 512 with a fallback size of 2048 gives 51200 / 2048 = 25.
        final int percent = (int) (progress * 100 / total);
        updateProgressText(percent);
        mProgressBar.setProgress(percent);
    }

    /**
     * Fills the bar, notifies the listener with the same file info and closes the dialog. The
     * guard stops a success report after the user has dismissed the dialog.
     */
    private void downloadComplete(){
        if(!isShowing()){
            return;
        }
        mProgressBar.setProgress(mProgressBar.getMax());
        if(mDownloadListener != null){
            mDownloadListener.onSuccess(mFileInfo);
        }
        dismiss();
    }

    /**
     * The guard means a failure that arrives after dismissal is neither reported nor acted on.
     */
    private void downloadFail(Exception e){
        if(!isShowing()){
            return;
        }
        if(mDownloadListener != null) {
            mDownloadListener.onFail(e);
        }
        dismiss();
    }

    private void download(final NetdiskExtraInfo fileInfo, UUID session){
        Log.d(this + "", "download !!!");
        // The transfer layer calls this listener for begin, progress, completion and failure. Only
        // the last three change the dialog's state.
        final IDataProcessListener listener = new IDataProcessListener() {
            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                Log.e(this + "", "onNotifyBeginExecute ");
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                Log.e(this + "", "onNotifyPostExecute remoteUrl=" + remoteUrl);
                downloadComplete();
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                Log.e(this + "", "onNotifyPostFail", e);
                downloadFail(e);
            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long now_progress, long total_progress) {
                Log.e(this + "", "onNotifyProgress progress=" + now_progress + ", total=" + total_progress);
                updateProgress(now_progress, total_progress);
            }
        };

        // Only the dentry id is set on the request, parsed as a UUID from the file info.
        Dentry dentry = new Dentry.DentryBuilder().setDentryId(UUID.fromString(fileInfo.getDentry_id())).build();
        try {
            // Writes to the local file path from the file info, using the session obtained in
            // getCsSession.
            Dentry.download(fileInfo.getLocalFile(), dentry, 0, false, session, listener);
        } catch (DaoException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of these two callbacks is delivered per shown dialog, because both paths dismiss
     * the dialog and check isShowing first.
     */
    public interface OnDownloadListener{
        void onSuccess(NetdiskExtraInfo fileInfo);
        void onFail(Exception e);
    }

    public OnDownloadListener getDownloadListener() {
        return mDownloadListener;
    }

    public void setDownloadListener(OnDownloadListener mDownloadListener) {
        this.mDownloadListener = mDownloadListener;
    }

}
