/*
 * Runs cache operations over an ordered list of ICache tiers as Observables. Writes, removes and
 * clears go to every tier in list order. Reads take the first non-null value and copy it back into
 * the tiers before it. The Observables do no thread switching of their own. SyncAlwaysCache makes
 * each call blocking, and sync() picks a blocking view by tier count.
 */
package com.nd.hy.android.commons.cache.rx;

import com.nd.hy.android.commons.cache.ICache;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

class MultiCache<K, V> extends BaseMultiCache<K, V> implements IObsCache<K, V> {

    /**
     * Blocking views are created on first request and then reused; mSyncSmart may end up as the
     * same object as mSync.
     */
    private ICache<K, V> mSync;
    private ICache<K, V> mSyncSmart;

    public MultiCache(List<ICache<K, V>> iCaches) {
        super(iCaches);
    }

    @Override
    public Observable<V> put(final K key, final V value) {
        // Every tier receives the put; last() emits only the final tier's return value, and it
        // signals an error when the list is empty.
        return Observable.from(mCacheList)
                .map(new Func1<ICache<K, V>, V>() {
                    @Override
                    public V call(ICache<K, V> kvICache) {
                        return kvICache.put(key, value);
                    }
                })
                .last();
    }


    @Override
    public Observable<V> get(final K key) {
        return Observable.create(new Observable.OnSubscribe<V>() {
            @Override
            public void call(Subscriber<? super V> subscriber) {
                //1 从缓存中获取数据

                int[] index = new int[1];

                // value is null on a full miss and is still emitted as the single item.
                V value = findValue(key, index);

                // 返回发现的缓存数据
                subscriber.onNext(value);

                // Tier 0 needs no repair. Example: a hit at index 2 makes limit(2) put the value
                // into tiers 0 and 1 before completion.
                if (value != null && index[0] > 0) {
                    // 重建高级缓存
                    Observable.from(mCacheList)
                            .limit(index[0])
                            .subscribe(new Action1<ICache<K, V>>() {
                                @Override
                                public void call(ICache<K, V> kvICache) {
                                    kvICache.put(key, value);
                                }
                            });
                }

                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<V> get(final K key, final V defValue) {
        return Observable.create(new Observable.OnSubscribe<V>() {
            @Override
            public void call(Subscriber<? super V> subscriber) {
                //1 从缓存中获取数据
                int[] index = new int[1];
                // defValue is emitted only when no tier holds a non-null value, and it is never
                // written into any tier.
                V value = defValue;

                V value2 = findValue(key, index);

                if (value2 != null) {
                    // 重建高级缓存
                    if (index[0] > 0) {
                        Observable.from(mCacheList)
                                .limit(index[0])
                                .subscribe(new Action1<ICache<K, V>>() {
                                    @Override
                                    public void call(ICache<K, V> kvICache) {
                                        kvICache.put(key, value2);
                                    }
                                });
                    }

                    value = value2;
                }

                subscriber.onNext(value);
                subscriber.onCompleted();
            }
        });
    }


    @Override
    public Observable<V> remove(final K key) {
        // Removes the key from all tiers; as with put, only the final tier's return value is
        // emitted.
        return Observable.from(mCacheList)
                .map(new Func1<ICache<K, V>, V>() {
                    @Override
                    public V call(ICache<K, V> kvICache) {
                        return kvICache.remove(key);
                    }
                })
                .last();
    }

    @Override
    public Observable clear() {
        // Clears each tier in order and emits the last tier object.
        return Observable.from(mCacheList)
                .doOnNext(new Action1<ICache<K, V>>() {
                    @Override
                    public void call(ICache<K, V> kvICache) {
                        kvICache.clear();
                    }
                })
                .last();
    }

    @Override
    public ICache<K, V> syncAlways() {
        if (mSync == null) {
            mSync = new SyncAlwaysCache();
        }
        return mSync;
    }

    @Override
    public ICache<K, V> sync() {
        if (mSyncSmart != null) {
            return mSyncSmart;
        }

        // With more than one tier, a SyncSmartCache over the same list is used; otherwise the
        // syncAlways() view is shared.
        if (mCacheList.size() > 1) {
            mSyncSmart = new SyncSmartCache<>(mCacheList);
        }

        if (mSyncSmart == null) {
            mSyncSmart = syncAlways();
        }

        return mSyncSmart;
    }

    /**
     * Each method subscribes to the matching MultiCache Observable on the caller's thread and
     * waits for its last item.
     */
    private class SyncAlwaysCache implements ICache<K, V> {

        private SyncAlwaysCache() {
        }

        @Override
        public V put(K key, V value) {
            return MultiCache.this.put(key, value)
                    .toBlocking()
                    .last();
        }

        @Override
        public V get(K key) {
            return MultiCache.this.get(key)
                    .toBlocking()
                    .last();
        }

        @Override
        public V get(K key, V defValue) {
            return MultiCache.this.get(key, defValue)
                    .toBlocking()
                    .last();
        }

        @Override
        public V remove(K key) {
            return MultiCache.this.remove(key)
                    .toBlocking()
                    .last();
        }

        @Override
        public void clear() {
            // The source is synchronous, so subscribe() finishes clearing before it returns.
            MultiCache.this.clear()
                    .subscribe();
        }

        @Override
        public boolean isOutOfDate(K key, long expire) {
            // Expiry is not tracked here, so every key is reported as current.
            return false;
        }
    }
}
