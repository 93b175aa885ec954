/*
 * Receives the events of audio downloads started by AttachAudioView and updates that view. Events
 * whose file path equals the view's tracked temporary path drive its loading indicator. Progress
 * updates the indicator, and success renames the temporary file to the final one and ends loading
 * with the command that starts playback. Failure shows an error state, or resets the view for a
 * duplicate task. Events for other paths come from downloads the view no longer tracks; on success
 * their files are still renamed by cutting the ".tmp" suffix.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.view.View;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;

class AudioDownloadListener implements IDataProcessListener {
    final AttachAudioView audioView;

    AudioDownloadListener(AttachAudioView audioView) {
        this.audioView = audioView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNotifyProgress(String taskId, String filePath, boolean flag, long current, long total) {
        // The null check is needed because mTmpFilePath is null until a download starts and again
        // after rebinding.
        if (audioView.mTmpFilePath != null && filePath.equals(audioView.mTmpFilePath)) {
            audioView.mNdLoading.updateProgress(current, total);
        }
    }

    @Override
    public void onNotifyBeginExecute(String taskId, String filePath, boolean flag) {

    }

    @Override
    public void onNotifyPostExecute(String taskId, String filePath, boolean flag, Object result) {
        if (audioView.mTmpFilePath != null && filePath.equals(audioView.mTmpFilePath)) {
            boolean res = new File(audioView.mTmpFilePath).renameTo(audioView.mLocalAudioFile);
            // If the rename fails, playback falls back to the temporary path.
            audioView.mToPlayAudioUri = res ? audioView.mLocalAudioFile.getAbsolutePath() : audioView.mTmpFilePath;
            audioView.mIsDownLoading = false;
            audioView.mNdLoading.finishLoading(true, audioView.mCommand);
        } else {
            // Everything from the first ".tmp" onward is cut, so /a/b.mp3.tmp becomes /a/b.mp3.
            int index = filePath.indexOf(".tmp");
            if (index != -1) {
                String nTargetPath = filePath.substring(0, index);
                new File(filePath).renameTo(new File(nTargetPath));
            }
        }
    }

    @Override
    public void onNotifyPostFail(String taskId, String filePath, boolean flag, Exception e) {
        if (audioView.mTmpFilePath != null && filePath.equals(audioView.mTmpFilePath)) {
            // A duplicate task means the same download is already running, so the view returns to
            // its initial state instead of showing a failure.
            if (e instanceof DuplicateTaskException) {
                ToastUtils.showToast(audioView.getContext(), R.string.collections_audio_is_downloading);
                audioView.dealWithHistory();
            } else {
                ToastUtils.showToast(audioView.getContext(), R.string.collections_audio_down_err);
                audioView.mNdLoading.finishLoading(false, null);
                audioView.mIsDownLoading = false;
                audioView.mIvContent.setVisibility(View.VISIBLE);
                audioView.mIvContent.setImageResource(R.drawable.collections_icon_loading_fail);
                audioView.setBackgroundResource(R.color.collections_attach_audio_color_4);
            }
        }
        // The file at the reported path is deleted on every failure except a duplicate task, tracked or not.
        if (!(e instanceof DuplicateTaskException)) {
            new File(filePath).delete();
        }
    }
}
