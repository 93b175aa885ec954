/*
 * Sends a picture message's smiley code to the emotion-mall collect event through AppFactory, so
 * another component can store it as a favourite. The message must be an IPictureMessage.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 添加表情
 */
public class MenuItemAddToSmiley implements IChatListLongClickMenu {
    public MenuItemAddToSmiley() {
        super();
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_add_to_smiley);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        String code=((IPictureMessage)message).getOriPicture().getUrl().replace("smiley://","");
        MapScriptable<String, String> para = new MapScriptable<>();
        para.put("code", code);
        // The event is fired with the context and a single "code" parameter. Any result is handled
        // by whatever listens for this event.
        AppFactory.instance().triggerEvent(context, "emotionmall_collect_event_async", para);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_addtosmiley;
    }
}
