/*
 * Query for the first page of orders: it asks the orders service for a DAO covering offset 0 and
 * 10 items, narrowed by the fragment's current filter and the signed-in user's id, and hands it
 * the framework's listener.
 */
package com.nd.android.store.view.fragment;

import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

class OrderListRetrieveCommand extends RetrieveDataCommand {

	OrderListRetrieveCommand(CacheLoadRunnable cacheLoadRunnable) {
		super();
		runnable = cacheLoadRunnable;
	}

	@Override
	public void retrieveData(Object dataRetrieveListener,
			Map paramsMap, boolean isNeedCache) {
		// The framework passes the listener untyped; it is cast here and the cache flag is
		// forwarded unchanged.
		retrieveOrderList((IDataRetrieveListener) dataRetrieveListener,
				paramsMap, isNeedCache);
	}

	public void retrieveOrderList(IDataRetrieveListener IDataRetrieveListener,
			Map<String, Object> parcelable, boolean b) {
		ServiceFactory.INSTANCE.getOrdersService()
				.getOrderListDao(0L, 10, runnable.fragment.mFilter,
						String.valueOf(StoreUiUtils.getCurrentUid()))
				.get(IDataRetrieveListener, parcelable, b);
	}

	final CacheLoadRunnable runnable;
}
