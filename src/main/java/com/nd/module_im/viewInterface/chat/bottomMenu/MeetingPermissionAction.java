/*
 * Final step of the group meeting flow. It receives the names list and permission flag built by
 * MeetingUrlMapper, then either shows a no-permission toast or fills the URL's placeholders with
 * ids, names and the conversation id and opens it. All fields are fixed at construction from
 * GroupMeetingHandler.handle.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ConversationTextFormatter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Action1;

class MeetingPermissionAction implements Action1<Pair<List<CharSequence>, Boolean>> {

    final Context context;
    final String selfUri;
    final String chatterUri;
    final String url;
    final GroupMeetingHandler handler;
    final IConversation conversation;
    MeetingPermissionAction(final GroupMeetingHandler handler, final Context context, final String selfUri, final String chatterUri, final String url, final IConversation conversation) {
        this.handler = handler;
        this.context = context;
        this.selfUri = selfUri;
        this.chatterUri = chatterUri;
        this.url = url;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void call(Pair<List<CharSequence>, Boolean> permissionNames) {
        onMeetingUrlReady(permissionNames);
    }

    /**
     * The list must hold the user's name first and the group's second, as the ordered concat
     * produces them. If the permission flag is true but fewer than two names arrive, nothing
     * happens.
     */
    public void onMeetingUrlReady(Pair<List<CharSequence>, Boolean> permissionNames) {

        if(!permissionNames.second){
            ToastUtils.display(context, R.string.im_chat_group_donot_have_vedio_conferrence_permission);
        }
        else if((permissionNames.first != null) && (permissionNames.first.size() >= 2)){

            String selfName;
            String chatterName;
            // Each name falls back to its URI when the cached name is null or empty. With names
            // ["", "Team"], selfName becomes selfUri and chatterName becomes "Team".
            selfName = selfUri;
            if (!TextUtils.isEmpty(permissionNames.first.get(0))) {
                selfName =  permissionNames.first.get(0).toString();
            }
            chatterName = chatterUri;
            if (!TextUtils.isEmpty(permissionNames.first.get(1))) {
                chatterName =  permissionNames.first.get(1).toString();
            }

            // The raw URIs are passed alongside the resolved names, so the formatter receives both
            // forms of each party.
            String targetUrl = ConversationTextFormatter.formatGroupPlaceholders(url, selfUri, selfName, chatterUri, chatterName, conversation.getConversationId());
            CommonUtils.handleUrlEventCMPAndHttp(context, targetUrl);
        }
    }

}
