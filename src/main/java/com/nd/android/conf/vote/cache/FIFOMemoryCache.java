package com.nd.android.conf.vote.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Memory cache of at most maxSize entries; when full, the entry put first is dropped. Putting an
 * existing key replaces its value and keeps its place.
 */
public class FIFOMemoryCache<K, V> implements MemoryCache<K, V> {

	private final int maxSize;
	private final LinkedHashMap<K, V> map;

	public FIFOMemoryCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;
		this.map = new LinkedHashMap<K, V>(maxSize, 0.75f, false) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				return size() > FIFOMemoryCache.this.maxSize;
			}
		};
	}

	@Override
	public synchronized boolean put(K key, V value) {
		if (key == null || value == null) {
			return false;
		}
		map.put(key, value);
		return true;
	}

	@Override
	public synchronized V get(K key) {
		return key == null ? null : map.get(key);
	}

	@Override
	public synchronized V remove(K key) {
		return key == null ? null : map.remove(key);
	}

	@Override
	public synchronized Collection<K> keys() {
		return new ArrayList<K>(map.keySet());
	}

	@Override
	public synchronized void clear() {
		map.clear();
	}
}
