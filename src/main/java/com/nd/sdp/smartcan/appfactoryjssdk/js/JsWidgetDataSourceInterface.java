/*
 * Exposes a JavaScript module, registered under MODULE_NAME, that lets a widget script read data
 * in two ways. The first is list and detail data sources resolved from the construct parameters.
 * The second is three extension paths that read a local key-value provider, a local list provider
 * or a remote detail API. The host calls setConstructParam first, which stores the widget
 * identifiers and resolves a data source; until then list, nextPage and detail fail because no
 * source is set. Results reach the script asynchronously through INativeContext: data batches via
 * notify, completion via success, and problems via fail with a JsSdkError message. The extension
 * paths share a field map that renames source keys into the keys the script receives.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.appfactory.dataSource.DataSourceUtils;
import com.nd.smartcan.appfactory.js.IDataItem;
import com.nd.smartcan.appfactory.js.IDataSource;
import com.nd.smartcan.appfactory.js.IDetailDataSource;
import com.nd.smartcan.appfactory.js.IListDataSource;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取dataSource数据的类
 */
public class JsWidgetDataSourceInterface implements IJsNewInstance, IJsModule {

	public static final String TAG = JsWidgetDataSourceInterface.class
			.getSimpleName();
	/**
	 * Returned by getEntryName and also passed as the module name in every error message built by
	 * sendErrorMessage.
	 */
	public static final String MODULE_NAME = "sdp.widgetDataSource";
	public static final String ERROR_CONTENT_PARA = "context or param is null";

	private static final String EMPTY_STR = "";

	/**
	 * initDateSource sets at most one of these two fields, depending on the runtime type of the
	 * resolved source; both stay null if resolution fails.
	 */
	private IListDataSource mListDataSource;
	private IDetailDataSource mDetailDataSource;

	/** 这个Widget主dataSource id(主id) */
	private String _widgetId;
	/** 这个dataSource 属于哪一组 */
	private String _groupName;
	/** 这个dataSource 在这个group中属于dataSource */
	private String _propertyName;
	/** 在这个dataSource中所处的index */
	private int _index = 0;

	/**
	 * 后台接口api 常量们
	 */
	private static final String MODEL_EXTEND = "model_extend";
	/**
	 * Keys read from the model_extend object that getExtendData receives.
	 */
	private static final String TYPE = "type";
	private static final String NAME = "name";
	private static final String FIELD = "field";
	private static final String CONDITION = "condition";
	private static final String API = "api";
	private static final String PARAMS = "params";
	private static final String ITEMS = "items";

	/**
	 * 扩展Provider类型
	 */
	private static final String PROVIDER_LOCAL_KV = "provider_local_kv";
	private static final String PROVIDER_LOCAL_LIST = "provider_local_list";
	private static final String PROVIDER_DETAIL = "provider_detail";

	/**
	 * Page index and page size used only when a local list query has a non-empty condition map.
	 */
	private static final int DEFAULT_PAGE = 0;
	private static final int DEFAULT_SIZE = 100;

	@Override
	public String getEntryName() {
		return MODULE_NAME;
	}

	/**
	 * Resolves the data source once per instance, using the application context from AppFactory
	 * rather than any per-call context.
	 */
	@Override
	public void setConstructParam(JSONObject param) {
		if(param == null){
			Logger.w(TAG, "setConstructParam() param is null");
			return;
		}
		Context context = AppFactory.instance().getApplicationContext();
		parseParam(context, param);
	}

	/**
	 * 获取列表数据, 参数中的 bind 与 options 会传给列表dataSource
	 */
	@JsMethod(sync = false)
	public void list(final INativeContext context, final JSONObject param) {

		// A null context still reaches sendErrorMessage, which then does nothing, so only the log
		// records the problem.
		if (context == null || param == null) {
			Logger.w(TAG, ERROR_CONTENT_PARA);
			sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
			return;
		}

		// Both maps are empty, not null, when the param has no such key or the value is not a JSON
		// object, because param is already known to be non-null here.
		HashMap<String, Object> bindMap = prepareKeyParams(param, "bind");

		HashMap<String, Object> optionsMap = prepareKeyParams(param, "options");

		// A fresh listener is made per call, so each request's notify and success go back to the
		// context that issued it.
		if(mListDataSource != null){
			mListDataSource.list(new ListDataListener(context, mListDataSource.getKeys()), bindMap, optionsMap);
		} else {
			Logger.w(TAG, "list() mListDataSource is null");
			sendErrorMessage(context, -3, "list() mListDataSource is null");
		}
	}

	/**
	 * Sends only options, so any bind values given to the earlier list call are left to the list
	 * data source to keep.
	 */
	@JsMethod(sync = false)
	public void nextPage(INativeContext context, JSONObject param) {
		if (context == null || param == null) {
			Logger.w(TAG, ERROR_CONTENT_PARA);
			sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
			return;
		}

		HashMap<String, Object> optionsMap = prepareKeyParams(param, "options");

		if(mListDataSource != null){
			mListDataSource.nextPage(new ListDataListener(context, mListDataSource.getKeys()), optionsMap);
		} else {
			Logger.w(TAG,  "mListDataSource is null");
			sendErrorMessage(context, -3, "nextPage() mListDataSource is null");
		}

	}

	/**
	 * 获取详情数据, 参数中的 bind 与 options 会传给详情dataSource
	 */
	@JsMethod(sync = false)
	public void detail(final INativeContext context, final JSONObject param) {
		// A null context or param here only logs; no fail callback is sent.
		if (context == null || param == null) {
			Logger.w(TAG, ERROR_CONTENT_PARA);
			return;
		}

		HashMap<String, Object> bindMap = prepareKeyParams(param, "bind");
		HashMap<String, Object> optionsMap = prepareKeyParams(param, "options");

		if(mDetailDataSource != null){
			mDetailDataSource.getDetail(new DetailDataListener(context, mDetailDataSource.getKeys()), bindMap, optionsMap);

		} else {
			Logger.w(TAG, "detail() mDetailDataSource is null");
			sendErrorMessage(context, -3, "detail() mDetailDataSource is null");
		}
	}


	@JsMethod(sync = false)
	public void getExtendData(final INativeContext context, final JSONObject param) {
		// After this check passes, model_extend is a non-null object, its type is non-empty and
		// its field map has at least one entry, so the lines below can dereference them directly.
		if(!isParamValid(context, param)){
			return;
		}
		JSONObject modelExtend = param.optJSONObject(MODEL_EXTEND);
		String type = modelExtend.optString(TYPE);
		Map<String, String> field = Json2Map(modelExtend.optJSONObject(FIELD));

		JSONObject returnValue;

		// For the two local providers the handler builds the whole result synchronously; a null
		// return means it has already sent a fail, so only a non-null result is notified and
		// followed by success("").
		if(PROVIDER_LOCAL_KV.equals(type)){//local kv
			returnValue = handleProviderLocalKv(context, modelExtend, field);
			if(returnValue != null){
				context.notify(returnValue);
				context.success("");
			}
		} else if(PROVIDER_LOCAL_LIST.equals(type)){//local list
			returnValue = handleProviderLocalList(context, modelExtend, field, param);
			if(returnValue != null){
				context.notify(returnValue);
				context.success("");
			}
		} else if(PROVIDER_DETAIL.equals(type)){//detail
			// The detail path answers asynchronously through ExtendDetailDataListener, so nothing
			// is notified here.
			handleProviderDetail(context, modelExtend, field, param);
		}
	}

	/**
	 * 读取 widgetId, groupName, propertyName, index 并初始化dataSource
	 */
	private void parseParam(Context context, JSONObject param) {
		if(param == null){
			Logger.w(TAG, "parseParam() param is null");
			return;
		}

		// optString yields an empty string for missing keys, so an absent widgetId or propertyName
		// reaches DataSourceUtils as "" rather than null.
		_widgetId = param.optString("widgetId");
		_groupName = param.optString("groupName");
		_propertyName = param.optString("propertyName");
		// A missing or non-numeric index falls back to 0.
		_index = param.optInt("index",0);

		initDateSource(context);
	}

	/**
	 * 根据传入的dataSolurecId, 获得相应的配置, 得到需要的dateSource
	 */
	private void initDateSource(Context context){

		// The source is looked up by widget id and property name only.
		IDataSource dataSource =  DataSourceUtils.getDataSource(context, _widgetId, _propertyName);
		if(dataSource == null){
			Logger.w(TAG, "initDateSource() dataSource is null");
		} else if (dataSource instanceof IListDataSource) {
			mListDataSource = (IListDataSource) dataSource;
		} else if (dataSource instanceof IDetailDataSource) {
			mDetailDataSource = (IDetailDataSource) dataSource;
		}
	}

	/**
	 * 为 bind 与 options 准备参数
	 * @return   JSON转过来后的map
	 */
	public static HashMap<String, Object> prepareKeyParams(JSONObject param, String key){
		HashMap<String, Object> paramMap;

		// Returns null, not an empty map, when param is null or key is empty; callers in this
		// class always pass a non-empty key.
		if(param == null || TextUtils.isEmpty(key)){
			Logger.w(TAG, "prepareKeyParams() param or key is null");
			return null;
		} else {
			paramMap = new HashMap<String, Object>();
			JSONObject bindJson = param.optJSONObject(key);
			// Values are copied as returned by opt, so nested objects stay JSONObject or
			// JSONArray; for example {"bind":{"id":5}} gives {id=5} with an Integer value.
			if(bindJson != null){
				Iterator<String> it = bindJson.keys();
				while(it.hasNext()){
					String keyName =  it.next();
					Object object = bindJson.opt(keyName);
					paramMap.put(keyName, object);
				}
			}
		}

		return paramMap;
	}

	/**
	 * Adapts a single-item retrieval to the script: each cache or server result becomes one
	 * notify, and done sends the success message.
	 */
	private class DetailDataListener implements IDataRetrieveListener<IDataItem>{
		private INativeContext mContext;
		private List<String> mkeys;

		public DetailDataListener(INativeContext context, List<String> keys){
			this.mContext = context;
			this.mkeys = keys;
		}

		@Override
		public void done() {
			this.mContext.success(ProtocolUtils.getSuccessMessage(true));
		}

		@Override
		public void onException(Exception e) {
			sendErrorMessage(this.mContext, -1, e.getMessage());
		}

		@Override
		public void onCacheDataRetrieve(IDataItem dataItem, boolean isExpired) {
			// Cache results carry an expire flag alongside data; server results carry data only.
			JSONObject json = new JSONObject();
			try {
				json.put("data", turnDetailToJSON(dataItem));
				json.put("expire", isExpired);
			} catch (JSONException e) {
				sendErrorMessage(this.mContext, -18, e.getMessage());
			}
			this.mContext.notify(json);
		}

		@Override
		public void onServerDataRetrieve(IDataItem dataItem) {
			JSONObject json = new JSONObject();
			try {
				json.put("data", turnDetailToJSON(dataItem));
			} catch (JSONException e) {
				sendErrorMessage(this.mContext, -18, e.getMessage());
			}
			this.mContext.notify(json);
		}

		@Override
		public Handler getCallBackLooperHandler() {
			return null;
		}
	}

	/**
	 * Same shape as DetailDataListener but for pages of items, adding the source's global map
	 * under "global".
	 */
	private class ListDataListener implements  IListDataRetrieveListener<IDataItem>{
		private INativeContext mContext;
		private List<String> mKeys;

		public ListDataListener(INativeContext context, List<String> keys){
			this.mContext = context;
			this.mKeys = keys;
		}

		@Override
		public void done() {
			this.mContext.success(ProtocolUtils.getSuccessMessage(true));
		}

		@Override
		public void onException(Exception e) {
			sendErrorMessage(this.mContext, -1, e.getMessage());
		}

		/**
		 * Sends {"data":[...],"global":{...},"expire":bool}; a null list gives an empty data array
		 * and a null global map gives an empty object.
		 */
		@Override
		public void onCacheDataRetrieve(List<IDataItem> list, Map<String, Object> global, boolean isExpired) {
			JSONObject json = new JSONObject();

			try {
				json.put("data", turnListToJSON(list));
				json.put("global", turnObjMapToString(global));
				json.put("expire", isExpired);
			} catch (JSONException e) {
				sendErrorMessage(this.mContext, -18, e.getMessage());
			}
			this.mContext.notify(json);
		}

		@Override
		public void onServerDataRetrieve(List<IDataItem> list, Map<String, Object> global) {
			JSONObject json = new JSONObject();

			try {
				json.put("data", turnListToJSON(list));
				json.put("global", turnObjMapToString(global));
			} catch (JSONException e) {
				sendErrorMessage(this.mContext, -18, e.getMessage());
			}
			this.mContext.notify(json);
		}

		@Override
		public Handler getCallBackLooperHandler() {
			return null;
		}
	}

	//列表数据转为Json
	private JSONArray turnListToJSON(List<IDataItem> list) throws JSONException {
		JSONArray result = new JSONArray();
		// Items are converted in list order, so the JSON array keeps the source's ordering.
		if(list != null && !list.isEmpty()){
			final int size = list.size();
			for(int i = 0 ; i < size ; i++){
				JSONObject temp = turnDetailToJSON(list.get(i));
				result.put(temp);
			}
		}
		return result;
	}
	//详情数据转为Json
	private JSONObject turnDetailToJSON(IDataItem dataItem) throws JSONException {
		JSONObject temp = new JSONObject();
		// A null item becomes an empty JSON object; otherwise the item's own getData() object is
		// used as is.
		if(dataItem != null){
			temp = dataItem.getData();
		}
		return temp;
	}

	private void sendErrorMessage(INativeContext context,int jsSDKErrorCode,String errorMessage){
		// Does nothing when context is null. The local code is passed through JsSdkError's code
		// lookup before building the standard message.
		if(context != null){
			context.fail(JsSdkError.getStdErrMsg(JsSdkError.getInstance().getCode(jsSDKErrorCode), errorMessage, MODULE_NAME));
		}
	}

	public static JSONObject turnObjMapToString(Map<String, Object> mapObj) throws JSONException{
		JSONObject jsonRet = new JSONObject();
		// Returns a JSONObject despite the name; a null or empty map gives {}.
		if(mapObj != null && !mapObj.isEmpty()){
			for(String strKey : mapObj.keySet()){
				jsonRet.put(strKey, mapObj.get(strKey));
			}
		}
		return jsonRet;
	}

	/**
	 * json数据转Map
	 */
	private static Map<String,String> Json2Map(final JSONObject jsonObject){
		// Returns null rather than an empty map for a null or empty object, which is why callers
		// test for null.
		if(jsonObject != null && jsonObject.length()>0){
			final Map<String,String> map = new HashMap<String, String>();
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()){
				String key = it.next();
				// optString turns every value into text, for example {"size":10} becomes
				// size="10".
				String value = jsonObject.optString(key);
				map.put(key,value);
			}
			return map;
		}else{
			return null;
		}
	}

	/**
	 * 用dst中的值替换src中已有key的值
	 */
	private static void replaceValueInMap(Map<String,String> src,Map<String,String> dst){
		// Only overwrites keys that src already has; extra keys in dst are ignored. Example: src
		// {city=a, page=1}, dst {city=b, q=z} leaves src {city=b, page=1}.
		if(src != null && !src.isEmpty()
				&& dst != null && !dst.isEmpty()){
			for(Map.Entry<String ,String> entry : dst.entrySet()){
				String key = entry.getKey();
				if(src.containsKey(key)){
					src.put(key, entry.getValue());
				}
			}
		}
	}

	/**
	 * API返回数据对应成JS数据
	 */
	private JSONObject mapping(final String model,final Map<String,String> field) throws JSONException{
		// Throws JSONException when model is not a JSON object string; the listener turns that
		// into a fail.
		final JSONObject result = new JSONObject(model);
		final JSONObject returnValue = new JSONObject();
		for(Map.Entry<String,String> entry : field.entrySet()){
			String key = entry.getKey();
			String value = entry.getValue();
			// Each field entry maps script key to source key, and source keys missing from the
			// model are skipped. Example: field {title=name}, model {"name":"A","id":3} gives
			// {"title":"A"}.
			if(result.has(value)){
				returnValue.put(key, result.opt(value));
			}
		}
		return returnValue;
	}

	/**
	 * 判断传入参数是否有效
	 */
	private boolean isParamValid(INativeContext context,JSONObject param){
		// Each rejection sends a fail through sendErrorMessage and returns false, so getExtendData
		// just returns with no further callback.
		if(context == null || param == null){
			Logger.w(TAG, ERROR_CONTENT_PARA);
			sendErrorMessage(context, -3, ERROR_CONTENT_PARA);
			return false;
		}

		JSONObject modelExtend = param.optJSONObject(MODEL_EXTEND);
		if(modelExtend == null){
			Logger.w(TAG, "getExtendData() model_extend is null");
			sendErrorMessage(context, -3, "getExtendData() model_extend is null");
			return false;
		}

		String type = modelExtend.optString(TYPE);
		if(ProtocolUtils.isEmpty(type)){
			Logger.w(TAG, "getExtendData() type is null");
			sendErrorMessage(context, -3, "getExtendData() type is null");
			return false;
		}

		// The field map is parsed again in getExtendData after this check passes.
		Map<String, String> field = Json2Map(modelExtend.optJSONObject(FIELD));
		if(field == null || field.isEmpty()){
			Logger.w(TAG, "getExtendData() field is null");
			sendErrorMessage(context, -3, "getExtendData() field is null");
			return false;
		}
		return true;
	}


	/**
	 * 处理local_kv
	 */
	private JSONObject handleProviderLocalKv(INativeContext context,JSONObject modelExtend,Map<String, String> field){
		JSONObject returnValue;
		// The name selects which key-value provider the data center returns.
		String name = modelExtend.optString(NAME);
		if(ProtocolUtils.isEmpty(name)){
			Logger.w(TAG, "getExtendData() name is null");
			sendErrorMessage(context, -3, "getExtendData() name is null");
			returnValue = null;
		} else {
			IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(name);
			if(provider != null){
				returnValue = new JSONObject();
				// Each field value is a provider key. Example: field {user=login_name} reads
				// provider key login_name and stores it under user.
				for (Map.Entry<String, String> entry : field.entrySet()) {
					String key = entry.getKey();
					String value = provider.getString(entry.getValue());
					// Empty values are left out, so the script sees no key rather than an empty
					// string.
					if(!ProtocolUtils.isEmpty(value)){
						try {
							returnValue.put(key, value);
						} catch (JSONException e) {
							Logger.w(TAG,"catch JSONException : " + e.getMessage());
							sendErrorMessage(context, -4, e.getMessage());
							return null;
						}
					}
				}
			} else {
				Logger.w(TAG, "getExtendData() IKvDataProvider is null");
				sendErrorMessage(context, -4, "getExtendData() IKvDataProvider is null");
				returnValue = null;
			}
		}
		return returnValue;
	}

	/**
	 * 处理 local list
	 */
	private JSONObject handleProviderLocalList(INativeContext context,JSONObject modelExtend,Map<String,String> field,JSONObject param){
		String name = modelExtend.optString(NAME);
		JSONObject returnValue;
		if(ProtocolUtils.isEmpty(name)){
			Logger.w(TAG, "getExtendData() name is null");
			sendErrorMessage(context, -3, "getExtendData() name is null");
			returnValue = null;
		} else {
			IListDataProvider provider = AppFactory.instance().getDataCenter().getListProvider(name);
			if(provider != null){
				ICursor cursor = null;
				// The condition map comes from model_extend, and the call's own params can replace
				// its values but cannot add new condition keys.
				Map<String,String> conditionMap = Json2Map(modelExtend.optJSONObject(CONDITION));
				Map<String,String> paramsMap = Json2Map(param.optJSONObject(PARAMS));
				replaceValueInMap(conditionMap, paramsMap);
				// With no usable condition the provider's plain query() runs; otherwise the query
				// returns page 0 with up to 100 rows.
				if(conditionMap == null || conditionMap.isEmpty()){
					cursor = provider.query();
				} else {
					cursor = provider.query(conditionMap, DEFAULT_PAGE,DEFAULT_SIZE);
				}
				returnValue = new JSONObject();
				final JSONArray items = new JSONArray();
				// Each cursor row becomes one item built with the same field mapping as the
				// key-value path, skipping empty column values.
				while(cursor.moveToNext()){
					JSONObject item = new JSONObject();
					for (Map.Entry<String, String> entry : field.entrySet()) {
						String key = entry.getKey();
						String value = cursor.getString(entry.getValue());
						if(!ProtocolUtils.isEmpty(value)){
							try {
								item.put(key, value);
							} catch (JSONException e) {
								Logger.w(TAG,"catch JSONException : " + e.getMessage());
								sendErrorMessage(context, -4, e.getMessage());
								return null;
							}
						}
					}
					items.put(item);
				}
				// The cursor is closed once all rows have been read.
				cursor.close();
				try {
					// Result shape is {"items":[{...},{...}]}; an empty cursor gives {"items":[]}.
					returnValue.put(ITEMS, items);
				} catch (JSONException e) {
					Logger.w(TAG,"catch JSONException : " + e.getMessage());
					sendErrorMessage(context, -4, e.getMessage());
					return null;
				}
			} else {
				Logger.w(TAG, "getExtendData() IListDataProvider is null");
				sendErrorMessage(context, -4, "getExtendData() IListDataProvider is null");
				returnValue = null;
			}
		}

		return returnValue;
	}

	/**
	 * 处理 detail
	 */
	private void handleProviderDetail(final INativeContext context,final JSONObject modelExtend,final Map<String,String> field,final JSONObject param){
		// An empty api is rejected before any request is built.
		String api = modelExtend.optString(API);
		if(ProtocolUtils.isEmpty(api)){
			Logger.w(TAG, "getExtendData() api is null");
			sendErrorMessage(context, -3, "getExtendData() api is null");
			return;
		}

		final String resourceUrl;
		// Only an api string starting with "{" goes through DataSourceUtils.replaceHostInApi; any
		// other string is used verbatim as the URL.
		if(api.startsWith("{")){
			resourceUrl = DataSourceUtils.replaceHostInApi(api);
		}else{
			resourceUrl = api;
		}

		// The anonymous CacheDao points both its detail definition and its resource URI at the
		// resolved URL, so caching and fetching use the same address.
		final CacheDao<String> cacheDao = new CacheDao<String>(){

			@Override
			protected DataSourceDefine newDetailDefine() {
				return super.newDetailDefine().withApi(resourceUrl);
			}

			@Override
			protected String getResourceUri() {
				return resourceUrl;
			}
		};

		// The call's params object is passed as request parameters; the map is empty if params is
		// absent.
		HashMap<String,Object> paramsMap = prepareKeyParams(param, PARAMS);
		cacheDao.get(new ExtendDetailDataListener(context, field), paramsMap,false);
	}

	/**
	 * Turns each cached or server response string into a renamed JSON object via mapping, then
	 * notifies it. The field map it holds is shared with getExtendData's check.
	 */
	private class ExtendDetailDataListener implements IDataRetrieveListener<String>{
		private INativeContext mContext;
		private Map<String, String> mField;

		public ExtendDetailDataListener(INativeContext context, Map<String, String> field){
			this.mContext = context;
			this.mField = field;
		}

		@Override
		public void done() {
			// Ends the call with an empty-string success, matching the local provider paths rather
			// than the standard success message of the list and detail listeners.
			this.mContext.success(EMPTY_STR);
		}

		@Override
		public void onException(Exception e) {
			Logger.w(TAG, e.getMessage());
			sendErrorMessage(this.mContext, -1, e.getMessage());
		}

		/**
		 * The expire flag is not forwarded here, so the script cannot tell cached from fresh data
		 * on this path.
		 */
		@Override
		public void onCacheDataRetrieve(String model, boolean isExpired) {
			try{
				final JSONObject returnValue = mapping(model, mField);
				this.mContext.notify(returnValue);
			}catch (JSONException e){
				Logger.w(TAG,"catch JSONException : " + e.getMessage());
				sendErrorMessage(this.mContext, -4, e.getMessage());
			}
		}

		@Override
		public void onServerDataRetrieve(String model) {
			try{
				final JSONObject returnValue = mapping(model, mField);
				this.mContext.notify(returnValue);
			}catch (JSONException e){
				Logger.w(TAG,"catch JSONException : " + e.getMessage());
				sendErrorMessage(this.mContext, -4, e.getMessage());
			}
		}

		@Override
		public Handler getCallBackLooperHandler() {
			return null;
		}
	}
}
