/*
 * Opens the chat-file picker for a conversation given by "conversationId", choosing the group or
 * personal variant based on the conversation type. It works only with an activity context, because
 * the picker is started for a result. Each failed precondition logs and stops: a null argument, a
 * non-activity context, an empty id, or an unknown conversation. An unknown conversation also
 * shows the no-permission toast.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelGroupFile;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_SelPsnFile;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Component PageName 选择聊天文件页面
 */

public class CompPage_SelChatFile extends CompPage_Base {

    private static final String PAGE_SEL_CHAT_FILE = "selChatFile";

    private static final String PARAM_KEY_CONV_ID = "conversationId";

    @Override
    public String getPageName() {
        return PAGE_SEL_CHAT_FILE;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context == null || pageUri == null) {
            Logger.e("CompPage_SelChatFile", "context or pageUri is null");
            return;
        }

        // contextWrapperToActivity unwraps context wrappers. A result that is not an Activity,
        // including null, is rejected, because startForResult below needs an activity.
        if(! (StyleUtils.contextWrapperToActivity(context) instanceof Activity)) {
            Logger.e("CompPage_SelChatFile", "context is not a activity");
            return;
        }
        String convId = null;
        Map<String, String> params = pageUri.getParam();
        // An absent key leaves convId null, and the isEmpty check below catches that case.
        if(params.containsKey(PARAM_KEY_CONV_ID)) {
            convId = params.get(PARAM_KEY_CONV_ID);
        }

        if(TextUtils.isEmpty(convId)) {
            Logger.e("CompPage_SelChatFile", "conversationId is empty");
            return;
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // When the activity is hosted inside a parent, the picker is started from the parent, so
        // the result is delivered there.
        if (activity.getParent() != null) {
            activity = activity.getParent ();
        }
        // A conversation the SDK cannot resolve is treated as missing permission.
        IConversation conversation = _IMManager.instance.getConversation(convId);
        if (conversation == null) {
            ToastUtils.display(context, R.string.im_chat_no_permission);
            Logger.e("CompPage_SelChatFile", "conversation is empty");
            return;
        }
        boolean isGroupChat = ConversationUtils.isGroupConversation(conversation);
        // The chatter URI must be numeric. A non-numeric value makes Long.valueOf throw, and
        // nothing in this method catches it.
        long chatterId = Long.valueOf(conversation.getChatterURI());
        // 1004: 选择文件的请求码
        if (isGroupChat) {
            ChatFileListActivity_SelGroupFile.startForResult(activity, chatterId, 1004);
        } else {
            ChatFileListActivity_SelPsnFile.startForResult(activity, chatterId, 1004);
        }
    }
}
