package com.nd.im.contactscache;

import android.util.Pair;

import java.util.List;

import rx.Observable;

/**
 * Names and contacts of every kind, each kind served by the memory cache registered for it.
 */
public interface IContactCache {

    <T> IContactMemoryCache<T> getCache(ContactCacheType type);

    /** The loaded name only; the key that stands in for it is not emitted. */
    Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String id);

    /** The key while the name loads, then the name. */
    Observable<CharSequence> getDisplayName(ContactCacheType type, String id);

    /** The name, then every later change of it. */
    Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String id);

    /**
     * Names for several ids as id/name pairs; keys standing in for unloaded names are left out.
     */
    Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType type, String[] ids);

    /**
     * Like getDisplayName, but keeps the flag that tells a loaded name from its key.
     */
    Observable<NameValue> getDisplayNameValue(ContactCacheType type, String id);

    /**
     * Id/name pairs for several ids, each with that flag.
     */
    Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String[] ids);

    <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType type, String[] ids);
}
