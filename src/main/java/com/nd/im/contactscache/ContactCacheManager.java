/*
 * Routes contact and display-name requests to the memory cache registered for each
 * ContactCacheType. Single names come straight from that cache; lists are built from one lookup
 * per id unless the cache is a batch cache, and the ExceptKey variants keep only names whose flag
 * is TRUE. The caches live in one shared map held by the single instance, so a module registers
 * its kind before anyone asks for it, or getCache throws.
 */
package com.nd.im.contactscache;

import android.util.Pair;

import com.nd.im.contactscache.impl.UserCacheImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * Keeps one memory cache per kind of contact and answers name and contact lookups through them. Users are
 * cached from the start; the other kinds are registered by the modules that know them.
 */
public final class ContactCacheManager implements IContactCache {

    /**
     * Built eagerly when the class loads; the constructor is private, so other classes use this
     * instance.
     */
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();

    /**
     * A concurrent map, so registration and lookups may come from different threads; it takes no
     * null keys or values, hence the checks.
     */
    private final Map<ContactCacheType, IContactMemoryCache<?>> caches = new ConcurrentHashMap<>();

    private ContactCacheManager() {
        caches.put(ContactCacheType.USER, new UserCacheImpl());
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    /** Serves the kind with the given cache from now on, in place of any cache registered before. */
    public void registerContactCache(ContactCacheType type, IContactMemoryCache<?> cache) {
        if (type == null || cache == null) {
            throw new IllegalArgumentException("Type and cache can not be null");
        }
        caches.put(type, cache);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> IContactMemoryCache<T> getCache(ContactCacheType type) {
        // A null type is treated as unregistered, since ConcurrentHashMap.get(null) would throw
        // NullPointerException.
        IContactMemoryCache<?> cache = type == null ? null : caches.get(type);
        if (cache == null) {
            throw new IllegalStateException("No contact cache registered for " + type);
        }
        // The cast is unchecked: a caller asking for the wrong T fails only later, with
        // ClassCastException where a contact is used.
        return (IContactMemoryCache<T>) cache;
    }

    @Override
    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String id) {
        return getCache(type).getDisplayName(id);
    }

    @Override
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String id) {
        return getDisplayNameValue(type, id).map(NameValue.toCharSequence());
    }

    @Override
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String id) {
        // Every NameValue whose first is not TRUE is dropped, so the result may emit nothing.
        return getDisplayNameValue(type, id).filter(IS_VALUE).map(NameValue.toCharSequence());
    }

    @Override
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String id) {
        IContactMemoryCache<?> cache = getCache(type);
        Observable<NameValue> names = cache.getDisplayName(id);
        Observable<NameValue> changes = cache.getKeepActionDisplayName(type, id);
        // Without a change stream only the current name is given; with one, the changes are
        // emitted after the current name completes.
        if (changes != null) {
            names = names.concatWith(changes);
        }
        return names.map(NameValue.toCharSequence());
    }

    @Override
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, final String[] ids) {
        if (ids == null || ids.length == 0) {
            // No ids give one empty list without touching any cache, so even an unregistered type
            // succeeds here.
            return Observable.just((List<Pair<String, NameValue>>) new ArrayList<Pair<String, NameValue>>());
        }
        IContactMemoryCache<?> cache = getCache(type);
        List<Observable<NameValue>> lookups = new ArrayList<>();
        for (String id : ids) {
            // the last name each lookup gives, the loaded one when it loads
            lookups.add(cache.getDisplayName(id).lastOrDefault(NameValue.fromKey(id)));
        }
        // Each lookup emits exactly one NameValue, so zip emits one list with the names in the
        // order of ids; an error in any lookup fails the whole result.
        return Observable.zip(lookups, new FuncN<List<Pair<String, NameValue>>>() {
            @Override
            public List<Pair<String, NameValue>> call(Object... names) {
                List<Pair<String, NameValue>> result = new ArrayList<>();
                for (int i = 0; i < names.length; i++) {
                    result.add(Pair.create(ids[i], (NameValue) names[i]));
                }
                return result;
            }
        });
    }

    @Override
    public Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType type, String[] ids) {
        return getDisplayNames(type, ids).map(new Func1<List<Pair<String, NameValue>>, List<Pair<String, CharSequence>>>() {
            @Override
            public List<Pair<String, CharSequence>> call(List<Pair<String, NameValue>> names) {
                List<Pair<String, CharSequence>> result = new ArrayList<>();
                for (Pair<String, NameValue> name : names) {
                    // Only names whose first is TRUE are kept: for ids a and b where only a's is
                    // TRUE, the result is [(a, name)].
                    if (name.second != null && Boolean.TRUE.equals(name.second.first)) {
                        result.add(Pair.create(name.first, name.second.second));
                    }
                }
                return result;
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType type, String[] ids) {
        IContactMemoryCache<T> cache = getCache(type);
        if (cache instanceof IContactsMemoryCache) {
            // A batch cache gets the ids as given, null or empty included.
            return ((IContactsMemoryCache<T>) cache).get(ids);
        }
        if (ids == null || ids.length == 0) {
            return Observable.just((List<CacheValue<T>>) new ArrayList<CacheValue<T>>());
        }
        List<Observable<CacheValue<T>>> lookups = new ArrayList<>();
        for (String id : ids) {
            // a contact that can't be loaded is left out
            lookups.add(cache.get(id).onErrorResumeNext(Observable.<CacheValue<T>>empty()));
        }
        // Merge emits as lookups finish, so the list need not follow the order of ids and is
        // shorter by each failed id.
        return Observable.merge(lookups).toList();
    }

    /** Empties every registered cache. */
    public void clear() {
        // Each registered cache empties itself; the registrations stay.
        for (IContactMemoryCache<?> cache : caches.values()) {
            cache.clear();
        }
    }

    /**
     * Shared filter for getDisplayNameExceptKey; null counts as not a value.
     */
    private static final Func1<NameValue, Boolean> IS_VALUE = new Func1<NameValue, Boolean>() {
        @Override
        public Boolean call(NameValue nameValue) {
            return nameValue != null && Boolean.TRUE.equals(nameValue.first);
        }
    };
}
