package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.MessageOpener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 数据转待办
 */
public class MenuItem2Todo implements IChatListLongClickMenu {
    public MenuItem2Todo() {
        super();
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_msg2todo);
    }

    /**
     * Returns the original picture's local file when its path is set and the file exists.
     * Otherwise it returns the ImageLoader disk cache entry keyed by the full URL built with
     * FileSizeLimits.LARGE_SIZE. The result may be null or a missing file, which onClick checks.
     */
    private File getFromPicMsg(Context context, IPictureMessage message) {
        IPictureFile oriPicture = message.getOriPicture();
        File tempFile = null;
        if (!TextUtils.isEmpty(oriPicture.getLocalPath())) {
            tempFile = new File(oriPicture.getLocalPath());
        }
        if (tempFile != null && tempFile.exists()) {
        } else {
            tempFile=ImageLoader.getInstance().getDiskCache().get(IMStringUtils.getFullImageUrl(oriPicture.getUrl(), FileSizeLimits.LARGE_SIZE));
        }
        return tempFile;
    }

    /**
     * Same two-step lookup for the audio file, but the fallback is CommonUtils.getDownloadFile for
     * the full URL built with size 0.
     */
    private File getFromAudioMsg(Context context, IAudioMessage message) {
        File tempFile = null;
        String localPath = message.getAudioFile().getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            tempFile = new File(localPath);
        }
        if (tempFile != null && tempFile.exists()) {
        } else {
            tempFile = CommonUtils.getDownloadFile(context, IMStringUtils.getFullImageUrl(message.getAudioFile().getUrl(),0));
        }
        return tempFile;
    }

    /**
     * Same two-step lookup for the attached file, falling back to CommonUtils.getDownloadFile for
     * the full URL built with size 0.
     */
    private File getFromFileMsg(Context context, IFileMessage message) {
        File tempFile = null;
        String localPath = message.getFile().getLocalPath();
        if (!TextUtils.isEmpty(localPath)) {
            tempFile = new File(localPath);
        }
        if (tempFile != null && tempFile.exists()) {
        } else {
            tempFile = CommonUtils.getDownloadFile(context, IMStringUtils.getFullImageUrl(message.getFile().getUrl(),0));
        }
        return tempFile;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        File tempFile=null;
        // Marks message types whose content must exist locally. Any other type skips the file
        // check below.
        boolean isDownLoadMsg = false;
        if (message instanceof IPictureMessage) {
            isDownLoadMsg = true;
            tempFile= getFromPicMsg(context, (IPictureMessage) message);
        } else if (message instanceof IAudioMessage) {
            isDownLoadMsg = true;
            tempFile=getFromAudioMsg(context, (IAudioMessage) message);
        } else if (message instanceof IFileMessage) {
            isDownLoadMsg = true;
            tempFile=getFromFileMsg(context, (IFileMessage) message);
        }
        // Example: a text message leaves isDownLoadMsg false and opens at once. A picture with no
        // local path and no cache entry gives null and shows the toast.
        if (!isDownLoadMsg || (tempFile != null && tempFile.exists())) {
            MessageOpener.INSTANCE.open(context, message);
        } else {
            ToastUtils.display(context, R.string.im_chat_download_file_first);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_todo;
    }
}
