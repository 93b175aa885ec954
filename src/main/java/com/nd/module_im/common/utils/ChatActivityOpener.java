/*
 * A subscriber that waits for a conversation id and then opens the one-to-one chat with it,
 * passing along the peer name and the custom and system extras. An error still opens the chat,
 * with a null conversation id.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Opens the one-to-one chat with a person, in its conversation when there is one.
 */
final class ChatActivityOpener extends Subscriber<String> {
    final Context appContext;
    final String targetId;
    final String peerName;
    final String custom;
    final String[] system;

    ChatActivityOpener(Context appContext, String targetId, String peerName, String custom, String[] system) {
        this.appContext = appContext;
        this.targetId = targetId;
        this.peerName = peerName;
        this.custom = custom;
        this.system = system;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A failed lookup falls back to opening the chat with no conversation id.
        onNext(null);
    }

    @Override
    public void onNext(String conversationId) {
        Intent intent = ActivityUtil.getChatIntent(appContext, targetId, conversationId, peerName,
                ChatFragment_P2P.class, custom, system);
        // The activity is started from the stored context, not from any screen the caller may
        // hold.
        appContext.startActivity(intent);
    }
}
