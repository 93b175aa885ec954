/*
 * Opens AudioToTextActivity for an audio message once a local copy of its audio exists. Non-audio
 * messages are ignored.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音转文字
 */

public class MenuItemAudioToText implements IChatListLongClickMenu {

    public MenuItemAudioToText() {
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_audio_convert_to_text);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        if (message instanceof IAudioMessage) {
            IAudioFile file = ((IAudioMessage) message).getAudioFile();
            String path = null;
            if (file != null) {
                try {

                    // First choice is the transmit file, used only if it still exists on disk.
                    File transmitFile = file.getTransmitFile();
                    if (transmitFile != null && new File(transmitFile.getAbsolutePath()).exists()) {
                        path = transmitFile.getAbsolutePath();
                    } else if (!TextUtils.isEmpty(file.getUrl())) {
                        // Otherwise the full URL built with size 0 is used as the key into
                        // DownloadManager's records, and a found record supplies its file path.
                        String url = IMStringUtils.getFullImageUrl(file.getUrl(), 0);

                        IDownloadInfo downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context,BaseDownloadInfo.class, url);
                        if( downloadInfo != null ){
                            path = downloadInfo.getFilePath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The path must be non-empty and point to an existing file. Otherwise the
                // not-downloaded toast shows, the same as when the message has no audio file.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    AudioToTextActivity.start(context, path, file.getMd5());
                } else {
                    ToastUtils.display(context, R.string.im_chat_un_download);
                }
            } else {
                ToastUtils.display(context, R.string.im_chat_un_download);
            }
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_totext;
    }
}
