/*
 * A ConcurrentHashMap that calls a DataSetObserver's onChanged after each overridden mutation:
 * put, putAll, clear, both remove overloads and both replace overloads. The observer is called
 * even when the call leaves the map unchanged.
 */
package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * if you what to observer the change of hashmap, use this class to replace HashMap.
 * WARM: do not change from inner may change observer got. sample as isFirstConnect,getSession();
 *
 * @param <K>
 * @param <V>
 */
public class ObservableHashMap<K, V> extends ConcurrentHashMap<K, V> {

    private final DataSetObserver observer;

    public ObservableHashMap(DataSetObserver observer) {

        // The observer must be non-null, because every overridden mutation calls it.
        this.observer = observer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public V put(K key, V value) {
        V pre = super.put(key, value);
        // onChanged runs on the calling thread after the super call has returned, so notifications
        // from concurrent writers can arrive in any order.
        observer.onChanged();
        return pre;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        super.putAll(map);
        observer.onChanged();
    }

    @Override
    public void clear() {
        super.clear();
        observer.onChanged();
    }

    @Override
    public boolean remove(Object key, Object value) {
        // A conditional remove or replace that returns false still notifies the observer.
        boolean removed = super.remove(key, value);
        observer.onChanged();
        return removed;
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        boolean replaced = super.replace(key, oldValue, newValue);
        observer.onChanged();
        return replaced;
    }

    @Override
    public V replace(K key, V value) {
        V replaced = super.replace(key, value);
        observer.onChanged();
        return replaced;
    }

    @Override
    public V remove(Object key) {
        V removed = super.remove(key);
        observer.onChanged();
        return removed;
    }

    /**
     * These only delegate to ConcurrentHashMap, so the observer plays no part in equality or
     * hashing.
     */
    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
