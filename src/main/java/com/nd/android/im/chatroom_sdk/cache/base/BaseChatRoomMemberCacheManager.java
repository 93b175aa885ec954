/*
 * Lazily creates and keeps one member cache per room id, with subclasses choosing the cache type
 * through createNewCache.
 */
package com.nd.android.im.chatroom_sdk.cache.base;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.cache.AbstractCache;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseChatRoomMemberCacheManager extends AbstractCache<String,BaseChatRoomMemberCache> {

    public BaseChatRoomMemberCacheManager() {
        // never runs, only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public BaseChatRoomMemberCache getCache(String roomId) {
        BaseChatRoomMemberCache cache = get(roomId);
        if (cache == null) {
            if (roomId == null) {
                // A null room id builds its cache with the empty id instead. That gives the cache
                // a non-null key, so addCache stores it rather than logging and dropping it.
                cache = createNewCache("");
            } else {
                cache = createNewCache(roomId);
            }
            addCache(cache);
        }
        return cache;
    }

    @NonNull
    protected abstract BaseChatRoomMemberCache createNewCache(String roomId);
}
