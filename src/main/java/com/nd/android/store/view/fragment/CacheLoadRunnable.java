/*
 * Deferred job that starts the first order-list load for an OrdersFragment: it marks the fragment
 * busy and posts the query with its callback.
 */
package com.nd.android.store.view.fragment;

class CacheLoadRunnable implements Runnable {

	CacheLoadRunnable(OrdersFragment orderListFragment) {
		fragment = orderListFragment;
	}

	@Override
	public void run() {
		fragment.mbGettingMore = true;
		CacheLoadCallback callback = new CacheLoadCallback(this,
				fragment.getActivity());
		fragment.postCommand(new OrderListRetrieveCommand(this), callback, null,
				true);
	}

	final OrdersFragment fragment;
}
