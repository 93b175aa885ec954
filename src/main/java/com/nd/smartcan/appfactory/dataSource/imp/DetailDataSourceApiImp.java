/*
 * Turns a JSON detail descriptor into a single-resource data source backed by a CacheDao,
 * delivering each fetched string to the caller as an IDataItem. The constructor validates the
 * descriptor and throws IllegalStateException on the first rule it breaks. It then builds an
 * anonymous CacheDao that captures the api URL and apiId to produce its resource URI and detail
 * definition. getDetail reads a force flag and calls CacheDao.get with an adapter listener that
 * parses each result and relays it to the caller's listener.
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
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailDataSourceApiImp implements IDetailDataSource {
	/**
	 * Created once in the constructor; getDetail depends on it being set.
	 */
	private CacheDao<String> mCacheDao;
	/**
	 * Key looked up in getDetail's optionMap to decide whether the fetch is forced.
	 */
	private static final String FORCE = "force";
	private Map<String, String> mAliasMap = new HashMap<String, String>();
	private List<String> mKeys = new ArrayList<String>();
	private Context context;
	
	/**
	 * Missing keys come back from optString as empty strings, so each check below fails on them;
	 * mode and type match without case, so "DETAIL" and "Api" are accepted.
	 */
	public DetailDataSourceApiImp(@NonNull Context context, @NonNull JSONObject detailData) throws JSONException {
		
		if (context == null || detailData == null) {
			throw new IllegalStateException("参数非法，其中一个参数不能为空");
		}
		String mode = detailData.optString("mode");
		String type = detailData.optString("type");
		final String url = detailData.optString("api");
		final JSONObject apiId = detailData.optJSONObject("apiId");
		
		if (!"detail".equalsIgnoreCase(mode)) {
			throw new IllegalStateException("参数非法，其中mode类型不对，不是detail");
		}
		
		if (!"api".equalsIgnoreCase(type)) {
			throw new IllegalStateException("参数非法，其中type类型不对，不是api");
		}
		if (url == null || TextUtils.isEmpty(url)) {
			throw new IllegalStateException("参数非法，url为空");
		}
		
		if (apiId == null || apiId.length() == 0) {
			throw new IllegalStateException("参数非法，apiId为空");
		}

		// Both ns and name must be non-empty; languageSensitive is optional and defaults to false
		// when the Api is built.
		if (TextUtils.isEmpty(apiId.optString("ns")) || TextUtils.isEmpty(apiId.optString("name"))) {
			throw new IllegalStateException("参数非法，apiId不含ns或name");
		}
		
		// The overrides read the final url and apiId captured here, so the values checked above
		// are the ones the DAO uses.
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
			protected DataSourceDefine newDetailDefine() {
			   DataSourceDefine ds = super.newDetailDefine();
			   // The definition starts from the parent's defaults and gets the api URL added.
			   ds = ds.withApi(url);
			    
			   if (apiId.length() > 0) {
				   String ns = apiId.optString("ns");
				   String name = apiId.optString("name");
				   boolean languageSensitive = apiId.optBoolean("languageSensitive", false);
				   Api api = new Api(ns, name, languageSensitive);
				   ds = ds.withApiId(api);
			   }
			   return ds;
			}
		};
		// Detail responses are decoded as UTF-8.
		Map<String, Object> map = new HashMap<String, Object>(); 
		map.put("default_decode_charset", "UTF-8");
		mCacheDao.setDetailOptions(map);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void getDetail(final IDataRetrieveListener<IDataItem> listener, 
							Map<String, Object> mapQueryOption, HashMap<String, Object> optionMap) {
		// Only a value whose text is "true", ignoring case, forces the fetch; Boolean.TRUE or
		// "TRUE" give true, while "yes", 1 or a missing key give false.
		boolean force = false;
		if (optionMap != null) {
			Object isForce = optionMap.get(FORCE);
			if (isForce != null) {
				force = Boolean.valueOf(isForce.toString());
			}
		}
		// The adapter converts each string result with DataSourceUtils.getDataItem before handing
		// it on.
		mCacheDao.get(new IDataRetrieveListener<String>(){
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onCacheDataRetrieve(String result, boolean isFinal) {
							Log.i(DetailDataSourceApiImp.class.getSimpleName(), "onCacheDataRetrieve");
							// A result that fails to parse goes to onException instead of
							// onCacheDataRetrieve, so for that result the listener sees either
							// data or an error, not both.
							try {
								IDataItem dataItem = DataSourceUtils.getDataItem(result);
								listener.onCacheDataRetrieve(dataItem, isFinal);
							} catch (JSONException e) {
								Log.w(DetailDataSourceStaticImp.class.getSimpleName(), 
										"catch JSONException : " + e.getMessage());
								listener.onException(e);
							}
						}
	
						@Override
						public void onServerDataRetrieve(String result) {
							Log.i(DetailDataSourceApiImp.class.getSimpleName(), "onServerDataRetrieve");
							try {
								IDataItem dataItem = DataSourceUtils.getDataItem(result);
								listener.onServerDataRetrieve(dataItem);
							} catch (JSONException e) {
								Log.w(DetailDataSourceStaticImp.class.getSimpleName(), 
										"catch JSONException : " + e.getMessage());
								listener.onException(e);
							}
						}
	
						@Override
						public void done() {
							Log.i(DetailDataSourceApiImp.class.getSimpleName(), "done");
							listener.done();
						}
	
						@Override
						public void onException(Exception e) {
							Log.i(DetailDataSourceApiImp.class.getSimpleName(), 
									"onException, e = " + e.getMessage());
							listener.onException(e);
	
						}
	
						// The caller's listener chooses the handler, so it decides which thread
						// receives the callbacks.
						@Override
						public Handler getCallBackLooperHandler() {
							return listener.getCallBackLooperHandler();
						}
	
		}, mapQueryOption, force);
	}
}
