/*
 * Turns a JSON list descriptor into a paged data source backed by a CacheDao and reports whether
 * each page is the last. The constructor validates mode, type, api URL and apiId, reads the merge
 * option, and builds a CacheDao whose list definition adds the apiId and optional key and sort
 * fields. list fetches the first page, taking its page size from the __count query option.
 * nextPage fetches the following page, optionally merged with earlier data. Both go through
 * getDefaultListener, which parses results into IDataItem lists and adds an isLastPage flag to
 * pageInfo using isLastPage. isLastPage reads and updates pageSize and currentSize, which are
 * shared across calls.
 */
package com.nd.smartcan.appfactory.dataSource.imp;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDataSourceApiImp implements IListDataSource {
	private static final int MODE_LIST = 0;
	private static final int MODE_NEXT_PAGE = 1;
	private Context context;
	/**
	 * Set from the constructor options with a default of false; nextPage can replace it, and
	 * isLastPage reads it in next-page mode.
	 */
	private boolean merge_per_data = false;
	
	private CacheDao<String> mCacheDao;
	private static final String FORCE = "force";
	
	/**
	 * Holds the adapter most recently built by getDefaultListener; each list or nextPage call
	 * replaces it.
	 */
	private IListDataRetrieveListener<String> mListener;
	private IListDataRetrieveListener<String> mNextPageListener;
	/**
	 * Defaults to 50 and only list changes it, so nextPage keeps the last page size that list set.
	 */
	private int pageSize = 50;
	/**
	 * Running count of items received so far; isLastPage updates it, and each adapter resets it
	 * before each update.
	 */
	private int currentSize = 0;
	private boolean is_end = false;
	private List<String> keys = new ArrayList<String>();
	
	public ListDataSourceApiImp(@NonNull Context context, @NonNull JSONObject listData, HashMap<String, Object> options) throws JSONException {
		if (context == null || listData == null) {
			throw new IllegalStateException("参数非法，其中一个参数不能为空");
		}
		String mode = listData.optString("mode");
		String type = listData.optString("type");
		final String url = listData.optString("api");
		final JSONObject apiId = listData.optJSONObject("apiId");
		final JSONObject responseField = listData.optJSONObject("response_field");
		final JSONObject alias = listData.optJSONObject("alias");
		
		if (!"list".equalsIgnoreCase(mode)) {
			throw new IllegalStateException("参数非法，其中mode类型不对，不是list");
		}
		
		if (!"api".equalsIgnoreCase(type)) {
			throw new IllegalStateException("参数非法，其中type类型不对，不是api");
		}
		// The URL is trimmed first, so a whitespace-only api value is rejected too.
		if (url == null || TextUtils.isEmpty(url.trim())) {
			throw new IllegalStateException("参数非法，url为空");
		}
		
		if (apiId == null || apiId.length() == 0) {
			throw new IllegalStateException("参数非法，apiId为空");
		}

		if (TextUtils.isEmpty(apiId.optString("ns")) || TextUtils.isEmpty(apiId.optString("name"))) {
			throw new IllegalStateException("参数非法，apiId不含ns或name");
		}
		this.context = context;
		merge_per_data = DataSourceUtils.getMergeOption(options, false);
		
		mCacheDao = new CacheDao<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override   
			protected String getResourceUri() {
			    return url;
			}
			 
			@Override
			protected DataSourceDefine newListDefine() {
			   DataSourceDefine ds = super.newListDefine();
			   if (apiId.length() > 0) {
				   String ns = apiId.optString("ns");
				   String name = apiId.optString("name");
				   boolean languageSensitive = apiId.optBoolean("languageSensitive", false);
				   Api api = new Api(ns, name, languageSensitive);
				   ds = ds.withApiId(api);
			   }
			   
			   // response_field is optional; key_field and sort_field are each applied only when
			   // non-empty.
			   if (responseField != null && responseField.length() > 0) {
				   String keyField = responseField.optString("key_field");
				   if (!TextUtils.isEmpty(keyField)) {
					   ds = ds.withKeyField(keyField);
				   }
				   
				   String sortField = responseField.optString("sort_field");
				   if (!TextUtils.isEmpty(sortField)) {
					   ds = ds.withSortField(sortField);
				   }
			   }
			   return ds;
			}
		};
		Map<String, Object> map = new HashMap<String, Object>(); 
		// List responses are decoded as UTF-8.
		map.put("default_decode_charset", "UTF-8");
		mCacheDao.setListOptions(map);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void list(final IListDataRetrieveListener<IDataItem> listener, 
							Map<String, Object> mapQueryOption, HashMap<String, Object> optionMap) {
		
		// A __count value that fails to parse, including a null value, is logged and leaves
		// pageSize unchanged.
		if (mapQueryOption != null && mapQueryOption.containsKey("__count")) {
			try {
				pageSize = Integer.parseInt(mapQueryOption.get("__count").toString());
			} catch (Exception e) {
				Log.w(ListDataSourceApiImp.class.getSimpleName(), "catch Exception : " + e.getMessage());
			}
		}
		
		// Only a value whose text is "true", ignoring case, forces the fetch.
		boolean force = false;
		if (optionMap != null) {
			Object isForce = optionMap.get(FORCE);
			if (isForce != null) {
				force = Boolean.valueOf(isForce.toString());
			}
		}
		mCacheDao.list(getDefaultListener(listener, MODE_LIST), mapQueryOption, force);
	}
	
	@Override
	public void nextPage(final IListDataRetrieveListener<IDataItem> listener, HashMap<String, Object> optionsMap) {
		// The merge option given to nextPage overrides the stored one; when it is absent, the
		// stored value is passed as the default.
		merge_per_data = DataSourceUtils.getMergeOption(optionsMap, merge_per_data);
		Map<String, Object> map = new HashMap<String, Object>(); 
		map.put("_maf_merge_previous_data", merge_per_data);
		mCacheDao.setListOptions(map);
		
		mCacheDao.nextPage(getDefaultListener(listener, MODE_NEXT_PAGE));
	}
	
	private IListDataRetrieveListener<String> getDefaultListener(final IListDataRetrieveListener<IDataItem> listener, final int mode) {
		mListener = new IListDataRetrieveListener<String>() {
			// Snapshot of currentSize taken when the adapter is created, before this request's
			// results arrive.
			private final int startSize = currentSize;

			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onCacheDataRetrieve(List<String> result,  Map<String, Object> pageInfo,
					boolean isFinal) {
				Log.i(ListDataSourceApiImp.class.getSimpleName(), "onCacheDataRetrieve");
				try {
					// Resetting to the snapshot lets the cache callback and the later server
					// callback for the same request each count from the same base. After list
					// returns 50, nextPage's adapter starts at 50; an unmerged cache page of 30
					// sets 80, and a server page of 30 resets to 50 and sets 80 again, not 110.
					currentSize = startSize;
					boolean isLastPage = isLastPage(result == null ? 0 : result.size(),  mode);
					// pageInfo is created when absent so the isLastPage flag always reaches the
					// listener.
					if (pageInfo == null) {
						pageInfo = new HashMap<String, Object>();
					}
					pageInfo.put("isLastPage", isLastPage);
					List<IDataItem> dataItemList = DataSourceUtils.getDataItemList(result);
					listener.onCacheDataRetrieve(dataItemList, pageInfo, isFinal);
				} catch (JSONException e) {
					Log.w(ListDataSourceApiImp.class.getSimpleName(), "catch JSONException : " + e.getMessage());
					listener.onException(e);
				}
			}

			@Override
			public void onServerDataRetrieve(List<String> result,  Map<String, Object> pageInfo) {
				Log.i(ListDataSourceApiImp.class.getSimpleName(), "onServerDataRetrieve");
				try {
					currentSize = startSize;
					boolean isLastPage = isLastPage(result == null ? 0 : result.size(), mode);
					if (pageInfo == null) {
						pageInfo = new HashMap<String, Object>();
					}
					pageInfo.put("isLastPage", isLastPage);
					List<IDataItem> dataItemList = DataSourceUtils.getDataItemList(result);
					listener.onServerDataRetrieve(dataItemList, pageInfo);
				} catch (JSONException e) {
					Log.w(ListDataSourceApiImp.class.getSimpleName(), "catch JSONException : " + e.getMessage());
					listener.onException(e);
				}
			}

			@Override
			public void done() {
				listener.done();
				Log.i(ListDataSourceApiImp.class.getSimpleName(), "done");
			}

			@Override
			public void onException(Exception e) {
				listener.onException(e);
				Log.i(ListDataSourceApiImp.class.getSimpleName(), "onException, e = " + e.getMessage());
			}

			@Override
			public Handler getCallBackLooperHandler() {
				return listener.getCallBackLooperHandler();
			}
			
		};
		
		return mListener;
	}
	
	/**
	 * In list mode the page is last when it has fewer than pageSize items: with pageSize 20, 20
	 * items are not last and 19 are. With merging, listSize is the whole accumulated list: after
	 * 20, a merged 35 gives 20+20=40>35, so it is last, and currentSize becomes 35. Without
	 * merging, a page of 15 is last because 20>15, and currentSize grows to 35. Any other mode
	 * returns false and leaves currentSize alone.
	 */
	private boolean isLastPage(int listSize, int mode) {
		boolean isLastPage = false;
		
		if (mode == MODE_LIST) {  // list
			if (pageSize > listSize) {
				isLastPage = true;
			} else {
				isLastPage = false;
			}
			currentSize = listSize;
		} else if (mode == MODE_NEXT_PAGE) { // next page
			if (merge_per_data) {
				if ((currentSize + pageSize) > listSize) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				currentSize = listSize;
			} else {
				if (pageSize > listSize) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				currentSize += listSize;
			}
		}
	
		return isLastPage;
	}
	
}
