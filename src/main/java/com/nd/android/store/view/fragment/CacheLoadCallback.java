/*
 * Receives the result of the first-page order query started by CacheLoadRunnable and pushes it
 * into the owning OrdersFragment. Cached and server results both replace the list, but only server
 * results go on to fetch comment and gift-receiver details. Each UI step is skipped once the
 * activity is gone or finishing, and done() clears the fragment's loading flag that the runnable
 * set.
 */
package com.nd.android.store.view.fragment;

import android.content.Context;
import android.os.Handler;

import com.nd.android.store.R;
import com.nd.android.store.communication.callback.CommandErrorListener;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.order.OrderSummaryList;

class CacheLoadCallback extends CommandErrorListener {

	CacheLoadCallback(CacheLoadRunnable cacheLoadRunnable,
			Context context) {
		super(context);
		runnable = cacheLoadRunnable;
	}

	@Override
	public void onCacheDataRetrieve(Object data, boolean isSuccess) {
		// Cached data passes getComments=false, so comment and user lookups run only when fresh
		// server data arrives.
		applyCachedOrders((OrderSummaryList) data, isSuccess);
	}

	@Override
	public void onServerDataRetrieve(Object data) {
		applyServerOrders((OrderSummaryList) data);
	}

	public void applyCachedOrders(OrderSummaryList data, boolean isSuccess) {
		if (runnable.fragment.getActivity() != null
				&& !runnable.fragment.getActivity().isFinishing()) {
			runnable.fragment.updateOrderList(data, true, false);
			runnable.fragment.updateIsEnd(data);
		}
	}

	public void applyServerOrders(OrderSummaryList data) {
		if (runnable.fragment.getActivity() != null
				&& !runnable.fragment.getActivity().isFinishing()) {
			runnable.fragment.updateOrderList(data, true, true);
			runnable.fragment.updateIsEnd(data);
		}
	}

	@Override
	public void done() {
		// Clears the flag set in CacheLoadRunnable.run so loadMoreData can start again; passing
		// false only drops the footer and leaves the swipe spinner alone.
		runnable.fragment.mbGettingMore = false;
		runnable.fragment.finishLoading(false);
	}

	@Override
	public Handler getCallBackLooperHandler() {
		// Callbacks are delivered through the fragment's Handler, on the thread whose looper it
		// was built on.
		return runnable.fragment.mHandler;
	}

	@Override
	public void handleError(Exception e) {
		if (runnable.fragment.getActivity() != null
				&& !runnable.fragment.getActivity().isFinishing()) {
			ToastUtils.showError(e, R.string.store_network_unavailable);
			runnable.fragment.finishLoading(false);
		}
	}

	final CacheLoadRunnable runnable;
}
