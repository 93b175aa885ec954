/*
 * Key-value cache contract: put reporting success, lookup, removal, key listing and clearing.
 */
package com.nd.android.conf.vote.cache;

import java.util.Collection;

public interface MemoryCache<K, V> {

	public boolean put(K key, V value);

	public V get(K key);

	public V remove(K key);

	public Collection<K> keys();

	public void clear();
}
