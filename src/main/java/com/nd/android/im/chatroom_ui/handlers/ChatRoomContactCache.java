/*
 * Resolves chat-room user ids to display names and user objects for the contacts cache. It checks
 * the SDK cache of the anonymous chat-room manager first and falls back to a remote user-info
 * query. Both Observable lookups follow the same steps. An empty id yields an empty Observable,
 * and a cache hit yields one immediate value. A miss builds a one-element id list, runs the query
 * on the io scheduler and delivers the result on the Android main thread. getCachedUser and
 * getFromCache are synchronous and cache-only, returning null on a miss.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 一个可以从ChatRoomSDK中获取用户信息的ContactCache实现
 */

public class ChatRoomContactCache implements IContactMemoryCache {
    /**
     * Issues the remote user-info queries for ids that are not in the SDK cache; set once in the
     * constructor.
     */
    private IChatRoomUserOperator userOperator;

    /**
     * SDK-side store probed first by every lookup; a non-null hit skips the remote query entirely.
     */
    private IChatRoomCache cache;

    public ChatRoomContactCache(){
        // Always binds to the ANONYMOUS room type, so both the cache and the queries belong to
        // that manager only.
        IChatRoomManager chatRoomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        userOperator = chatRoomManager.getChatRoomUserOperator();
        cache = chatRoomManager.getCache();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull String s) {
        if (TextUtils.isEmpty(s)) {
            return Observable.empty();
        }
        // The cache is probed with the raw id while the remote query sends the URI-decoded form,
        // so an id such as a%40b is looked up as-is here but queried as a@b.
        IChatUser cachedChatUser = cache.getChatUserFromCache(s);
        if (cachedChatUser != null) {
            return Observable.just(NameValue.fromValue(cachedChatUser.getName()));
        }
        List<String> ids = new ArrayList<>();
        ids.add(Uri.decode(s));
        // UserNameMapper uses only the first returned user, and an empty or null result completes
        // without emitting. subscribeOn moves the query to io, and observeOn hands the name back
        // on the main thread.
        return userOperator.getUserInfo(ids)
                .flatMap(new UserNameMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @Override
    public Observable<CacheValue<IChatUser>> get(@NonNull String s) {
        if (TextUtils.isEmpty(s)) {
            return Observable.empty();
        }
        IChatUser cachedUser = cache.getChatUserFromCache(s);
        if (cachedUser != null) {
            // fromCache marks the value as a cache hit for the consumer.
            return Observable.just(CacheValue.fromCache(cachedUser));
        }
        List<String> ids = new ArrayList<>();
        ids.add(Uri.decode(s));
        return userOperator.getUserInfo(ids)
                .flatMap(new ChatUserCacheMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void remove(String uri) {

    }

    @Override
    public void clear() {

    }

    /**
     * Never triggers a query; returns null when the user has not been loaded into the SDK cache.
     */
    @Nullable
    public IChatUser getCachedUser(@NonNull String s) {
        return cache.getChatUserFromCache(s);
    }

    @Nullable
    @Override
    public Object getFromCache(@NonNull String s) {
        return getCachedUser(s);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType contactCacheType, String s) {
        return null;
    }
}
