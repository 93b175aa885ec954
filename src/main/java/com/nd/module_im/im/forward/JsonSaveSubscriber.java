/*
 * Receives the sender's display name from an Rx lookup, writes it as title into the JSON record
 * prepared by ChatCollectionJsonManager, and saves the record through
 * IMComponent.saveMessageToCollection2.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Subscriber;

class JsonSaveSubscriber extends Subscriber {
    final ChatCollectionJsonManager owner;
    final ISDPMessage message;
    final JSONObject json;
    final Context context;

    JsonSaveSubscriber(ChatCollectionJsonManager owner, ISDPMessage message, JSONObject json, Context context) {
        this.owner = owner;
        this.message = message;
        this.json = json;
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object obj) {
        // The emitted value must be a CharSequence; onError and onCompleted do nothing, so a
        // failed lookup saves nothing.
        final CharSequence aliasTitle = (CharSequence) obj;
        saveWithTitle(aliasTitle);
    }

    public void saveWithTitle(CharSequence aliasTitle) {
        final String senderURI = message.getSender();
        // An empty or null display name falls back to the sender URI; errors while saving are
        // printed, not rethrown.
        String title = TextUtils.isEmpty(aliasTitle) ? senderURI : aliasTitle.toString();
        try {
            json.put("title", title);
            IMComponent.saveMessageToCollection2(context, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
