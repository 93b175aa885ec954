/*
 * Opens the merged-forward message screen from two URI parameters: a URI-encoded message body and
 * a source id. The decoded body is built into an associate message, whose title is shown on the
 * screen. Both parameters are required, and any failure while building the message or starting the
 * screen is swallowed.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 合并转发消息界面
 */

public class CompPage_MultiForwardMsg extends CompPage_Base{

    public static final String PAGE_MULTI_FORWARD_MSG = "multiforwardmsg";
    public static final String KEY_PARAM_CONTENT = "content";
    public static final String KEY_PARAM_COLLECT_SOURCE_ID = "sourceId";

    @Override
    public String getPageName() {
        return PAGE_MULTI_FORWARD_MSG;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        String content = params.get(KEY_PARAM_CONTENT);
        String sourceId = params.get(KEY_PARAM_COLLECT_SOURCE_ID);
        // Both values must be non-empty. Either one missing logs the raw values and stops.
        if(TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(content)){
            Logger.e("CompPage_MultiForwardMsg", "param error " + sourceId + "\n" + content);
            return;
        }
        try {
            // Uri.decode reverses the percent-encoding that the content carries in the URI before
            // it is parsed into a message.
            ISDPMessage msg = MessageFactory.createAssociateMessage(Uri.decode(content)).create();
            // If the created message is not an IAssociateMessage, the casts throw, and the catch
            // below swallows the exception.
            MultiForwardMsgActivity.startForward(context, ((IAssociateMessage) msg).getTitle(),
                    (IAssociateMessage) msg, sourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
