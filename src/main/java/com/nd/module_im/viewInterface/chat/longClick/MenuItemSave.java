/*
 * Long-press save item for video messages. onClick accepts only a video message whose file has a
 * URL, then finds a local copy and passes it to SaveClickItem. getLocalPath prefers the file's own
 * local path and falls back to a DownloadManager record for the file's full URL. isValid applies
 * the same checks plus the local-copy lookup, so callers can tell whether saving would find a
 * file.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 聊天长按页－保存界面
 */
public class MenuItemSave implements IChatListLongClickMenu {

    public MenuItemSave() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_save);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        if (context == null || message == null) return;
        if (isMessageValid(message)) {
            // The cast relies on isMessageValid having just confirmed an IVideoMessage.
            save(context, ((IVideoMessage) message).getVideoFile());
        } else {
            // Non-video messages and videos without a URL get the save-failed toast.
            Toast.makeText(context , R.string.photo_viewpager_save_failed , Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getIConResId()  {
        return R.drawable.chat_popup_longpress_button_save;
    }

    private boolean isMessageValid(ISDPMessage message) {
        // True only for a video message with a non-null file and a non-empty URL; a local copy is
        // not required here.
        if (message instanceof IVideoMessage) {
            ISDPFile file = ((IVideoMessage) message).getVideoFile();
            if (file != null && !TextUtils.isEmpty(file.getUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stricter than isMessageValid: getLocalPath must also find an existing local file.
     * Instantiation or access exceptions from the lookup are printed and give false.
     */
    public boolean isValid(Context context, ISDPMessage message) {
        if (isMessageValid(message)) {
            IVideoFile imgFile = ((IVideoMessage) message).getVideoFile();
            try {
                return !TextUtils.isEmpty(getLocalPath(context, imgFile));
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void save(Context context, ISDPFile file) {
        try {
            String path = getLocalPath(context, file);
            // With no local file, or an empty one, nothing is saved and no message is shown; the
            // video is not downloaded here.
            if (!TextUtils.isEmpty(path)) {
                File dest = new File(path);
                if (dest.exists() && dest.length() > 0) {
                    new SaveClickItem().onClick(context, "", dest, null);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private String getLocalPath(Context context, ISDPFile file) throws InstantiationException, IllegalAccessException {
        String path = file.getLocalPath();
        // A recorded local path that no longer exists on disk is treated the same as having no
        // path.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            File dest = null;
            // The DownloadManager record is looked up by the full URL built with size 0.
            String url = IMStringUtils.getFullImageUrl(file.getUrl(), 0);
            IDownloadInfo info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
            // The record is used only if it has a state, a non-empty file path, and that file
            // exists; otherwise the result is null.
            if (info != null && info.getState() != null && !TextUtils.isEmpty(info.getFilePath()) && new File(info.getFilePath()).exists()) {
                dest = new File(info.getFilePath());
                path = dest.getPath();
            } else {
                path = null;
            }
        }
        return path;
    }

    @Override
    public boolean equals(Object o) {
        // All MenuItemSave instances compare equal, consistent with the class-name hashCode.
        return o != null && o instanceof MenuItemSave ? true : super.equals(o);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
