package com.nd.android.mycontact.inter;

import java.util.List;

/**
 * Generic lookup over nodes of type T, finding items, ids, parents and children by node or by id.
 */
public interface NodeCheckStateDataIter<T> {
	T getItem(long id);
	long getId(T node);
	T getParent(long id);
	T getParent(T node);
	List<T> getSons(T node);
	List<T> getSonsByPid(long id);
}
