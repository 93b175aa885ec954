/*
 * A serializable map from int keys to values, backed by a TreeMap, so keys stay in ascending
 * order. It offers SparseArray-style methods. Index-based access walks the keys in order.
 * Serialization succeeds only when the stored values are serializable themselves.
 */
package com.nd.hy.android.commons.util.language;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * 可序列化的 int 键稀疏数组，键按升序排列，接口同 android.util.SparseArray。
 */
public class SerialSparseArray<E> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TreeMap<Integer, E> mMap = new TreeMap<>();

    public E get(int key) {
        return mMap.get(key);
    }

    public E get(int key, E valueIfKeyNotFound) {
        E value = mMap.get(key);
        // A key mapped to null also returns the fallback.
        return value == null ? valueIfKeyNotFound : value;
    }

    public void put(int key, E value) {
        mMap.put(key, value);
    }

    public void remove(int key) {
        mMap.remove(key);
    }

    public void delete(int key) {
        mMap.remove(key);
    }

    public int size() {
        return mMap.size();
    }

    /**
     * Walks the sorted keys, so this is linear in size. Example: keys {3, 7, 9} give keyAt(1) = 7.
     * An index outside the range throws ArrayIndexOutOfBoundsException.
     */
    public int keyAt(int index) {
        int i = 0;
        for (Integer key : mMap.keySet()) {
            if (i++ == index) {
                return key;
            }
        }
        throw new ArrayIndexOutOfBoundsException(index);
    }

    public E valueAt(int index) {
        return mMap.get(keyAt(index));
    }

    public int indexOfKey(int key) {
        int i = 0;
        for (Integer k : mMap.keySet()) {
            // The Integer is unboxed, so keys are compared by value. Example: indexOfKey(9) on {3,
            // 7, 9} is 2. An absent key gives -1.
            if (k == key) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void clear() {
        mMap.clear();
    }
}
