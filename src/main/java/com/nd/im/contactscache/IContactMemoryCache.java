package com.nd.im.contactscache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;

/**
 * The memory cache of one kind of contact: names and contacts by id, loaded on a miss.
 */
public interface IContactMemoryCache<T> {

    /** The name, first the key while it loads, then the loaded name. */
    @NonNull
    Observable<NameValue> getDisplayName(@NonNull String id);

    /** Later changes of the name; null or empty when the kind of contact does not report changes. */
    Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String id);

    /**
     * The contact by id, loaded from its source on a miss.
     */
    @NonNull
    Observable<CacheValue<T>> get(@NonNull String id);

    /** The contact if it is in memory, without loading it. */
    @Nullable
    T getFromCache(@NonNull String id);

    /**
     * Forgets one id, so the next read loads it again.
     */
    void remove(String id);

    /**
     * Forgets every contact of this kind.
     */
    void clear();
}
