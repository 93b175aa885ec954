/*
 * Long-press item that saves a file or picture to the cloud disk. onClick goes straight to
 * saveToNetDisk, which takes the file out of the message and sends its md5 and a file name as the
 * event_save_to_netdisk event through AppFactory.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天长按页－转存云盘界面
 */
public class MenuItemForwardNetDisk implements IChatListLongClickMenu {
    public MenuItemForwardNetDisk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_save_netdisk);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        saveToNetDisk(context, message);
    }

    @Override
    public int getIConResId()  {
        return R.drawable.chat_popup_longpress_button_clouddisk;
    }

    /**
     * 保存到网盘
     */
    private void saveToNetDisk(Context context, ISDPMessage message) {

        // Reported before any checks, so it is sent even when nothing gets saved.
        EventAspect.triggerEvent("IM_talk_news", "转存云盘");

        ISDPFile file = null;
        // Only FILE and PICTURE messages yield a file; any other type leaves file null and the
        // click does nothing further.
        final ContentType contentType = ContentType.getTypeByString(message.getContentType());
        if (contentType == ContentType.FILE) {
            file = ((IFileMessage) message).getFile();
        }

        if(contentType == ContentType.PICTURE){
            IPictureMessage imgMsg = (IPictureMessage) message;
            // Pictures contribute their original picture file.
            file = imgMsg.getOriPicture();
        }

        if (file != null) {
            String md5 = file.getMd5();
            // An empty md5 stops the save with a literal "md5 is null" toast.
            if (TextUtils.isEmpty(md5)) {
                ToastUtils.display(context, "md5 is null");
            } else {
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("md5", md5);
                String filename = file.getName();
                if (TextUtils.isEmpty(filename)) {//文件名
                    // e.g. md5 "a1b2" and mime type "png" give "a1b2.png".
                    filename = md5 + "." + file.getMimeType();//没名字 用md5代替
                }
                mapScriptable.put("filename", filename);
                // The map holding md5 and filename is the whole payload of the event.
                AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", mapScriptable);
            }
        }
    }
}
