/*
 * Handles a tap on a one-to-one conference menu entry. It looks up the display names of the
 * current user and the chat partner, in that order, and passes the two-name list to UserUrlAction,
 * which fills and opens the URL. Unlike the group flow there is no permission check and no thread
 * switch, so UserUrlAction runs on whichever thread the name lookups emit on.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

public class UserConferenceHandler implements DynamicMenuItem.ItemClickHandler{
    public UserConferenceHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Context context, String url, IConversation conversation){
        String selfUid = IMGlobalVariable.getCurrentUri();
        String id = conversation.getChatterURI();
        Observable.concat(
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                        ContactCacheType.USER, selfUid
                ),
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(
                        ContactCacheType.USER, id
                )
        )
        .toList()
        .subscribe(new UserUrlAction(this, selfUid, id, url, conversation, context));
    }
}
