/*
 * Presents the members of the chat rooms of one type as contacts for the contacts cache. Each
 * lookup first asks the chat room SDK's in-memory cache synchronously, and only on a miss asks the
 * server for that one user, off the main thread. A cache hit gives a value at once, a miss gives
 * at most one value, and an empty id gives none. The manager is looked up again for every call, so
 * this cache holds no state beyond the room type.
 */
package com.nd.android.im.chatroom_ui.plugin;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The members of the chat rooms of one type (anonymous or real name) as contacts: names and user
 * details come from the chat room SDK's cache, else from the chat room server.
 */
public class ChatRoomUserContactCache implements IContactMemoryCache<IChatUser> {

    /**
     * Picks the SDK manager (anonymous or real name) that every lookup goes through.
     */
    private final ChatRoomType roomType;

    public ChatRoomUserContactCache(@NonNull ChatRoomType roomType) {
        this.roomType = roomType;
    }

    /**
     * Looked up on each call rather than held, so whatever manager the factory returns for the
     * type at that moment is used.
     */
    private IChatRoomManager manager() {
        return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType);
    }

    /**
     * Fetches one user from the server: the id is URL-decoded first (for example "a%40b" becomes
     * "a@b"), the request runs on the io scheduler, and the result is delivered on the main
     * thread.
     */
    private Observable<IChatUser> load(String id) {
        List<String> ids = Collections.singletonList(Uri.decode(id));
        return manager().getChatRoomUserOperator().getUserInfo(ids)
                .flatMap(new Func1<List<IChatUser>, Observable<IChatUser>>() {
                    @Override
                    public Observable<IChatUser> call(List<IChatUser> users) {
                        // A null or empty reply, or a null first entry, ends the stream with no
                        // value, so subscribers see completion but no user; entries past the first
                        // are ignored.
                        if (users == null || users.isEmpty() || users.get(0) == null) {
                            return Observable.empty();
                        }
                        return Observable.just(users.get(0));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull String id) {
        // An empty or null id completes at once without a value or an error.
        if (TextUtils.isEmpty(id)) {
            return Observable.empty();
        }
        IChatUser cached = getFromCache(id);
        if (cached != null) {
            // A cache hit answers synchronously without touching the server.
            return Observable.just(NameValue.fromValue(cached.getName()));
        }
        return load(id).map(new Func1<IChatUser, NameValue>() {
            @Override
            public NameValue call(IChatUser user) {
                return NameValue.fromValue(user.getName());
            }
        });
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String id) {
        // The contact cache type is ignored: the name is the same as from getDisplayName.
        return getDisplayName(id);
    }

    @NonNull
    @Override
    public Observable<CacheValue<IChatUser>> get(@NonNull String id) {
        if (TextUtils.isEmpty(id)) {
            return Observable.empty();
        }
        IChatUser cached = getFromCache(id);
        if (cached != null) {
            // fromCache and fromIO mark where the user came from: the SDK cache here, the server
            // below.
            return Observable.just(CacheValue.fromCache(cached));
        }
        return load(id).map(new Func1<IChatUser, CacheValue<IChatUser>>() {
            @Override
            public CacheValue<IChatUser> call(IChatUser user) {
                return CacheValue.fromIO(user);
            }
        });
    }

    @Nullable
    @Override
    public IChatUser getFromCache(@NonNull String id) {
        // Synchronous lookup with the id as given, not decoded, so it may miss where load would
        // succeed; returns null on a miss.
        return manager().getCache().getChatUserFromCache(id);
    }

    @Override
    public void remove(String id) {
        // The users are kept by the chat room SDK's cache, which follows the rooms' member lists.
    }

    @Override
    public void clear() {
        // See remove.
    }
}
