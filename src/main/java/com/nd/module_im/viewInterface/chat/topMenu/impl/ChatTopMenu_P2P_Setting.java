/*
 * P2P top-menu entry that opens the friend detail screen for the chat partner. The click splits on
 * the chatter entity. The file assistant gets the screen at once, with a fixed name from resources
 * and the blacklist, add-friend and concern options turned off. Any other partner first has its
 * display name resolved from the user contact cache, and the screen then opens with entity PERSON.
 * Both paths send the conversation id and the chatter URI as FRIEND_ID.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

public class ChatTopMenu_P2P_Setting implements IChatTopMenu {
    public ChatTopMenu_P2P_Setting() {
        // 引用 Hack 类，实际不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_setting);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSortName() {
        return "setting";
    }

    @Override
    public void onClick(final Context context, final IConversation iConversation) {
        MessageEntity messageEntity = iConversation.getChatterEntity();
        // The file assistant needs no contact lookup, because its name comes from the
        // im_chat_file_assistant string resource.
        if (messageEntity == MessageEntity.FILE_ASSISTANT) {
            Intent intent = new Intent(context, FriendDetailActivity.class);
            // The three SHOW_ flags are set to false only on this path. The PERSON path leaves
            // them unset, so the activity decides those options itself.
            intent.putExtra("SHOW_ADD_BLACKLIST", false);
            intent.putExtra("SHOW_ADD_FRIEND", false);
            intent.putExtra("SHOW_CONCERN_SETTING", false);
            intent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
            intent.putExtra("CONVERSATION_NAME", context.getString(R.string.im_chat_file_assistant));
            intent.putExtra("CONVERSATION_ID", iConversation.getConversationId());
            // FRIEND_ID carries the chatter URI as a string, matching the PERSON path.
            intent.putExtra("FRIEND_ID", iConversation.getChatterURI());
            context.startActivity(intent);
        } else {
            ContactCacheType type = ContactCacheType.USER;
            final String uid = iConversation.getChatterURI();
            // The activity starts from onNext, so nothing opens if the cache emits no name or
            // reports an error, whose handler is empty.
            ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(type, uid).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CharSequence s) {
                    Intent intent = new Intent(context, FriendDetailActivity.class);
                    intent.putExtra("CONVERSATION_ID", iConversation.getConversationId());
                    intent.putExtra("FRIEND_ID", iConversation.getChatterURI());
                    // A null or empty cached name falls back to the uid, so "" becomes the chatter
                    // URI.
                    String name = TextUtils.isEmpty(s) ? uid : s.toString();
                    // MESSAGE_ENTITY is always PERSON here, whatever entity the conversation
                    // reports other than the file assistant.
                    intent.putExtra("MESSAGE_ENTITY", MessageEntity.PERSON);
                    intent.putExtra("CONVERSATION_NAME", name);
                    context.startActivity(intent);
                }
            });
        }
    }
}
