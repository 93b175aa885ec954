/*
 * Receives the sender's display name from an Rx lookup, puts it as title into the MapScriptable
 * record prepared by ChatCollectionMessageManager, and saves it through
 * IMComponent.saveMessageToCollection.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;

class ScriptableSaveSubscriber extends Subscriber {
    final ChatCollectionMessageManager owner;
    final ISDPMessage message;
    final MapScriptable scriptable;
    final Context context;

    ScriptableSaveSubscriber(ChatCollectionMessageManager owner, ISDPMessage message, MapScriptable scriptable, Context context) {
        this.owner = owner;
        this.message = message;
        this.scriptable = scriptable;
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
        // Each emitted value is cast to CharSequence; with empty onError and onCompleted, a lookup
        // that fails before emitting leaves the record unsaved.
        final CharSequence aliasTitle = (CharSequence) obj;
        saveWithTitle(aliasTitle);
    }

    public void saveWithTitle(CharSequence aliasTitle) {
        final String senderURI = message.getSender();
        // A null or empty display name is replaced by the sender URI; any exception from the save
        // is printed and not passed on.
        String title = TextUtils.isEmpty(aliasTitle) ? senderURI : aliasTitle.toString();
        try {
            scriptable.put("title", title);
            IMComponent.saveMessageToCollection(context, scriptable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
