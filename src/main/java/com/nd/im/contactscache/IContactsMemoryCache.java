package com.nd.im.contactscache;

import android.support.annotation.NonNull;

import java.util.List;

import rx.Observable;

/**
 * A memory cache that loads the contacts it misses in one batch.
 */
public interface IContactsMemoryCache<T> {
    /**
     * Ids already in memory are served directly; the rest load in one batch.
     */
    @NonNull
    Observable<List<CacheValue<T>>> get(@NonNull String[] ids);
}
