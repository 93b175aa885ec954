/*
 * Routes every avatar call by the runtime type of its key. EntityGroupType keys go to the group
 * provider, MessageEntity keys to the message provider, and any other key, null included, goes to
 * the unknown provider. The display overloads all funnel into the six-argument displayAvatar,
 * filling in null for the size and the options. The person overloads build a MessageEntity.PERSON
 * key and pass the id as the uri. The three providers are created once with the enum constant, so
 * managers registered on them serve every later call.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.avatar.AvatarProvider;
import com.nd.module_im.common.singleton.avatar.GroupAvatarProvider;
import com.nd.module_im.common.singleton.avatar.MessageAvatarProvider;
import com.nd.module_im.common.singleton.avatar.UnknownAvatarProvider;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;

/**
 * The avatar facade of the IM screens. A key is an {@link EntityGroupType} (a conversation's
 * avatar) or a {@link MessageEntity} (a sender's avatar); each kind has its provider, which hands
 * the work to the avatar manager registered for the key.
 */
public enum AvatarManger {
    instance;

    private final GroupAvatarProvider groupProvider = new GroupAvatarProvider();
    private final MessageAvatarProvider messageProvider = new MessageAvatarProvider();
    private final UnknownAvatarProvider unknownProvider = new UnknownAvatarProvider();

    AvatarManger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null key fails both instanceof checks and falls through to the unknown provider.
     */
    @SuppressWarnings("unchecked")
    private AvatarProvider<Object> providerOf(Object key) {
        if (key instanceof EntityGroupType) {
            // The raw cast is needed because each provider is typed on its own key kind; the
            // caller's key is passed on as Object.
            return (AvatarProvider) groupProvider;
        }
        if (key instanceof MessageEntity) {
            return (AvatarProvider) messageProvider;
        }
        return unknownProvider;
    }

    /** adds a manager for a key that has none yet */
    public void registerAvatarManager(Object key, IAvatarManager manager) {
        providerOf(key).registerManager(key, manager);
    }

    /** a person's avatar */
    public void displayAvatar(String uid, ImageView imageView, boolean circle) {
        displayAvatar(MessageEntity.PERSON, uid, imageView, circle);
    }

    /**
     * The numeric id becomes the uri as text, for example 12345 becomes "12345", and then follows
     * the string path.
     */
    public void displayAvatar(long uid, ImageView imageView, boolean circle) {
        displayAvatar(MessageEntity.PERSON, String.valueOf(uid), imageView, circle);
    }

    public void displayAvatar(Object key, String uri, ImageView imageView, boolean circle) {
        displayAvatar(key, uri, imageView, circle, null, null);
    }

    public void displayAvatar(Object key, String uri, ImageView imageView, boolean circle, DisplayImageOptions options) {
        displayAvatar(key, uri, imageView, circle, null, options);
    }

    public void displayAvatar(Object key, String uri, ImageView imageView, boolean circle,
                              CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        // A null ImageView ends the call here, so no provider ever gets one to display into.
        if (imageView == null) {
            return;
        }
        providerOf(key).displayAvatar(key, uri, imageView, circle, size, options);
    }

    public void clickAvatar(Object key, String uri, Context context) {
        // A null context is dropped before the provider's click handling.
        if (context == null) {
            return;
        }
        providerOf(key).onAvatarClick(key, uri, context);
    }

    public Bitmap getAvatarBitmap(Object key, Context context, String uri) {
        return providerOf(key).getAvatarBitmap(key, context, uri);
    }

    public Observable<? extends Bitmap> getAvatarBitmapObservable(Object key, Context context, String uri) {
        return providerOf(key).getAvatarBitmapObservable(key, context, uri);
    }

    public String getDisplayUri(Object key, String uri) {
        return providerOf(key).getDisplayUri(key, uri);
    }

    /**
     * The sized form calls the provider's getSizedDisplayUri, while the two-argument form above
     * calls getDisplayUri.
     */
    public String getDisplayUri(Object key, String uri, CsManager.CS_FILE_SIZE size) {
        return providerOf(key).getSizedDisplayUri(key, uri, size);
    }

    public void removeCache(Object key, String uri) {
        providerOf(key).removeCache(key, uri);
    }
}
