/*
 * Shared base for notification previews: buildItem combines the avatar, the subclass title, the
 * chat intent and the vibrate and sound settings into one map through PreviewMapBuilder.
 * Subclasses supply the title and the chat screen class, and may override the intent.
 */
package com.nd.module_im.preview.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.singleton.SettingsProvider;
import com.nd.module_im.notification.ConversationPreviewSource;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public abstract class BaseConversationPreview implements ConversationPreviewSource {
    protected ISDPMessage message;

    public BaseConversationPreview(ISDPMessage message) {
        this.message = message;
    }

    /**
     * combineLatest emits only after all five sources have emitted, then again whenever any of
     * them emits, so a changed setting yields a fresh map.
     */
    public Observable<ArrayMap<String, Object>> buildItem(Context context) {
        return Observable.combineLatest(
                loadAvatar(context), getTitle(context), createIntent(context),
                SettingsProvider.getInstance().isVibrateEnabled(), SettingsProvider.getInstance().isSoundEnabled(),
                new PreviewMapBuilder(this, context));
    }

    protected Observable<Intent> createIntent(Context context) {
        return Observable.create(new ChatIntentOnSubscribe(this, context));
    }

    /**
     * Expects a conversation to exist for the message's id; its group type and chatter URI select
     * the avatar.
     */
    private Observable<? extends Bitmap> loadAvatar(Context context) {
        EntityGroupType entityGroupType;
        String uri;
        final String conversationId = message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        entityGroupType = EntityGroupType.getType(conversation.getEntityGroupTypeValue());
        uri = conversation.getChatterURI();
        return AvatarManger.instance.getAvatarBitmapObservable(entityGroupType, context, uri);
    }

    /**
     * Screen class the default chat intent targets.
     */
    protected abstract Class<?> getChatClass2();

    protected abstract Observable<CharSequence> getTitle(Context context);
}
