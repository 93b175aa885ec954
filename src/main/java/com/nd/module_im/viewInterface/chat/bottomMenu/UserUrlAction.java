/*
 * Final step of the one-to-one conference flow: it fills the URL's placeholders with both users'
 * ids and names and the conversation id, then opens the result.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.ConversationTextFormatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action1;

class UserUrlAction implements Action1<List<CharSequence>> {
    final String selfUri;
    final String chatterUri;
    final String url;
    final IConversation conversation;
    final Context context;
    final UserConferenceHandler handler;
    UserUrlAction(final UserConferenceHandler handler, final String selfUri, final String chatterUri, final String url, final IConversation conversation, final Context context) {
        this.selfUri = selfUri;
        this.chatterUri = chatterUri;
        this.url = url;
        this.conversation = conversation;
        this.context = context;
        this.handler = handler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public void call(List<CharSequence> userNames){
        onUserNamesReady(userNames);
    }
    /**
     * Expects the current user's name at index 0 and the partner's at index 1, as the ordered
     * concat produces them. A null list or one with fewer than two entries opens nothing.
     */
    public void onUserNamesReady(List<CharSequence> userNames){
        if((userNames != null) && (userNames.size() >= 2)){
            String selfName;
            String chatterName;
            // Each name falls back to its URI when the cached name is null or empty. With names
            // ["Me", ""], the URL gets "Me" and chatterUri.
            selfName = selfUri;
            if (!TextUtils.isEmpty(userNames.get(0))) {
                selfName =  userNames.get(0).toString();
            }
            chatterName = chatterUri;
            if (!TextUtils.isEmpty(userNames.get(1))) {
                chatterName =  userNames.get(1).toString();
            }
            // This is the one-to-one counterpart of the group formatter used by
            // MeetingPermissionAction, taking the same arguments in the same order.
            String targetUrl = ConversationTextFormatter.formatSingleChatPlaceholders(url, selfUri, selfName, chatterUri, chatterName, conversation.getConversationId());
            CommonUtils.handleUrlEventCMPAndHttp(context, targetUrl);
        }
    }
}
