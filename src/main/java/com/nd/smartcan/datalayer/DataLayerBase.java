/*
 * Builds a set of named data sources from a JSON or programmatic definition and lets callers fetch
 * and read them as one unit. A definition is read from a stream or string, or assembled with
 * DataLayerDefine and DataSourceDefine. It then passes through makeDataLayer into addDataSource,
 * where makeDataSource picks a concrete IDataSource by its "type" key and applies the shared
 * settings. Data is then fetched in one of three ways: synchronously, on a thread with a VoidBlock
 * fired when every triggered source completes, or through listeners told allDone after the last
 * source finishes. Field readers, cursor moves, resets and parameter binding all work on the
 * shared name-to-source map, which stays null until the first source is added.
 */
package com.nd.smartcan.datalayer;

import android.util.Log;
import android.view.View;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.cache.CacheProxy;
import com.nd.smartcan.datalayer.cache.CacheProxyDataSource;
import com.nd.smartcan.datalayer.cache.CacheProxyFactory;
import com.nd.smartcan.datalayer.cache.CacheProxyIncrementDataSource;
import com.nd.smartcan.datalayer.cache.CacheProxySearchResultDataSource;
import com.nd.smartcan.datalayer.db.DbDataSource;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.pending.PendingRequestDataSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * 数据层基类
 * 
 */

public class DataLayerBase implements IDataLayer {

	static final String TAG = DataLayerBase.class.getSimpleName();

	/**
	 * Sources started by retrieveData(IDataSource) whose completion has not yet arrived; dataReady
	 * removes each one and fires mDataReadyBlock once the list is empty.
	 */
	protected List<Object> mTriggeredDataSources = new ArrayList<Object>();
	/**
	 * Name-to-source map, null until the first addDataSource call, which is why most readers check
	 * for null and then report false, null or an empty value.
	 */
	protected Map<String, IDataSource> mDataSourceMap;
	/**
	 * Held only by syncRetrieve while its exec block runs.
	 */
	protected Lock mSynclock = new ReentrantLock();
	/**
	 * Block fired by dataReady when the last triggered source completes; each retrieveData(list,
	 * block) call and setDataReadyBlock replace it.
	 */
	protected VoidBlock mDataReadyBlock;

	protected static Map<String, Object> mGlobalBindArgument = new HashMap<String, Object>();

	public DataLayerBase()
	{
	}

	/**
	 * 返回一个数据层
	 * 
	 * @param in
	 *            json定义文件流数据
	 */
	public static DataLayerBase buildDataLayer(InputStream in) {

		// Returns null when makeDataLayer fails (a definition of 2048 bytes or more, invalid JSON
		// or an IOException), so callers must check the result.
		DataLayerBase dl = new DataLayerBase();
		if (!dl.makeDataLayer(in)) {
			dl = null;
		}
		return dl;
	}
	
	public static DataLayerBase buildDataLayer(DataLayerDefine define){
		
		// makeDataLayer(Map) returns true on every path that does not throw, so this overload does
		// not return null.
		DataLayerBase dl = new DataLayerBase();	
		if (!dl.makeDataLayer(define.getDefine())) {
			dl = null;
		}
		return dl;
	}
	
	/**
	 * Builder keyed by source name; getDefine hands out the live map, which makeDataLayer(Map)
	 * unwraps entry by entry.
	 */
	public static class DataLayerDefine {
		
		private Map<String, Object> mDefine = new HashMap<String, Object>();
		
		public DataSourceDefine addDataSource(String name){
			// A second addDataSource with the same name replaces the earlier define.
			DataSourceDefine ds = new DataSourceDefine();
			mDefine.put(name, ds);
			return ds;
		}
		
		public DataSourceDefine getDataSource(String name){
			// Returns null for a name that was never added.
			return (DataSourceDefine)mDefine.get(name);
		}
		
		public Map<String, Object> getDefine(){
			return mDefine;
		}
	}

	/**
	 * Wraps one source's description map; the setters write the keys that makeDataSource reads and
	 * return this so calls can be chained.
	 */
	public static class DataSourceDefine {
		
		private Map<String, Object> mDefine;
		
		public static DataSourceDefine loadFromJson(InputStream in){
			
			DataSourceDefine define = null;
			BufferedInputStream bis = new BufferedInputStream(in);
			byte[] data = new byte[2048];
			
			try {
				// Same read rule as makeDataLayer(InputStream). A full 2048-byte read
				// returns null instead of a define, and so do invalid JSON and an IOException.
				int count = readDefine(bis, data);
				if (count == 2048) {
					Logger.e(DataLayerBase.class, "the allocate byte too small to read config");					
				} else {
					String json = new String(data, 0, count, "UTF-8");
					Json2Std json2Std = new Json2Std(json);

					if (!json2Std.isValidJson()) {
						Logger.e(DataSourceDefine.class, "Invalid DataSource Json :" + json);
					} else {

						Map<String, Object> defineMap = json2Std.getResultMap();
						define = new DataSourceDefine(defineMap);
					}
				}

			} catch (IOException e) {

				Logger.e(DataLayerBase.class, "IOException: " + e.getMessage());
			}					
			
			return define;
		}
		
		private DataSourceDefine(Map<String, Object> define){
			mDefine = define;
		}
		
		public DataSourceDefine(){
			
			mDefine = new HashMap<String, Object>();
		}
		
		public DataSourceDefine setType(String type){
			
			mDefine.put("type", type);
			return this;
		}
		
		public DataSourceDefine setPageSize(int size){
			
			mDefine.put("pagesize", size);
			return this;
		}
		
		public DataSourceDefine setAlias(Map<String, String> alias){
			
			mDefine.put("alias", alias);
			return this;
		}
		
		public DataSourceDefine setActions(Map<String, String> actions){
			
			mDefine.put("action_field", actions);
			return this;
		}
		
		public DataSourceDefine setJsConvertor(String jsfile){
			
			mDefine.put("js_convertor", jsfile);
			return this;
		}
		
		/**
		 * Writes any key as is, for example setDsParam("expire", 60), which
		 * makeCacheProxyDataSource later reads as the cache expiry.
		 */
		public DataSourceDefine setDsParam(String param, Object value){
			
			mDefine.put(param, value);
			return this;
		}		

		public Map<String, Object> getDefine(){
			
			return mDefine;
		}
	}

	/**
	 * 获得命名数据源
	 * 
	 * @param dataSourceName
	 *            数据源名称
	 * @return 数据源返回结果，IDataSource
	 */
	@Override
	public IDataSource dataSourceForName(String dataSourceName) {

		// Null both when no source has been added yet (logged) and when the name is simply absent
		// (not logged).
		IDataSource ds = null;

		if (mDataSourceMap == null) {

			Logger.e(DataLayerBase.class, dataSourceName + ": this source didn't exist");

		} else {

			ds = (IDataSource) mDataSourceMap.get(dataSourceName);
		}

		return ds;

	}
	
	/**
	 * An unknown type makes makeDataSource return null, and that null is still stored under the
	 * name; reusing a name replaces the earlier source.
	 */
	@Override
	public void addDataSource(String name, Map<String, Object> ds){
		
		if (mDataSourceMap == null) {
			
			mDataSourceMap = new HashMap<String, IDataSource>();
		}
		IDataSource datasource = makeDataSource(ds);
        mDataSourceMap.put(name, datasource);			
	}

	@Override
	public void addDataSource(Map<String, Map<String, Object>> dsList){
		
		// Sources are built in the key set's iteration order, which matters for "combine" sources
		// that resolve other names at build time.
		Set<String> keys = dsList.keySet();
		for(String key : keys){
			
			addDataSource(key, dsList.get(key));
		}
	}
	
	/**
	 * Stores a ready-made source as given, so none of the define-driven settings from
	 * makeDataSource are applied to it.
	 */
	@Override
	public void addDataSource(String name, IDataSource ds){
		
		if (mDataSourceMap == null) {
			
			mDataSourceMap = new HashMap<String, IDataSource>();
		}
        mDataSourceMap.put(name, ds);		
	}
	
	/**
	 * 生成每个数据源的方法
	 * 
	 * @param ds
	 *            某个数据源的描述字典
	 * @return 命名数据源
	 */
	protected IDataSource makeDataSource(Map<String, Object> ds) {

		// The "type" match ignores case; a missing or unrecognised type leaves this null, skips
		// every shared setting below and returns null.
		IDataSource dataSource = null;

		String type = (String) ds.get("type");
		
		Log.d(TAG, "[makeDataSource] type=" + type);

		if ("db".equalsIgnoreCase(type)) {

			String sql = (String) ds.get("sql");
			dataSource = new DbDataSource(sql);

		} else if ("cacheProxy".equalsIgnoreCase(type)) {

			dataSource = makeCacheProxyDataSource(ds);

		} else if ("cacheSearch".equalsIgnoreCase(type)) {

			dataSource = makeCacheProxySearchDataSource(ds);
		} else if ("PenddingRequest".equalsIgnoreCase(type)) {
			
			// Unlike the cache types, this reads api_ns and api_name as flat strings rather than
			// from a nested apiId map.
			Api api = new Api((String) ds.get("api_ns"), (String) ds.get("api_name"));
			dataSource = new PendingRequestDataSource(api, (String) ds.get("ref_type"));
		} else if ("listMap".equalsIgnoreCase(type)) {
			// 直接使用ListMap作为数据源
			List<HashMap<String, String>> sourceData = (List<HashMap<String, String>>) ds.get("data");
			dataSource = new ListMapDataSource(sourceData, true);
		} else if ("combine".equalsIgnoreCase(type))
		{
			// Names of sources this one combines; they are resolved against mDataSourceMap
			// immediately, see makeCombineDataSource.
			List<String> list = (List<String>)ds.get("list");

			dataSource = makeCombineDataSource(list);			

		}  else if ("incrementCache".equalsIgnoreCase(type)){
			
			dataSource = makeIncrementDataSource(ds);
		}
		

		// pagesize is read as a string and parsed with Integer.valueOf, so a non-numeric value
		// throws NumberFormatException out of this method.
		String ps = MapHelper.getStringValueByKey(ds, "pagesize", null);
		if (dataSource != null) {

			if (ps != null) {

				int pageSize = Integer.valueOf(ps);
				dataSource.setPageSize(pageSize);
			}
			
			// Defaults to 1 when the define has no lastPageCondition key.
			int lastPageCondition = MapHelper.getIntValueByKey(ds, "lastPageCondition", 1);
			dataSource.setLastPageCondition(lastPageCondition);			

			Map<String, String> alias = (Map<String, String>) ds.get("alias");
			if (alias != null) {

				dataSource.setAlias(alias);
			}

			Map<String, String> actions = (Map<String, String>) ds
					.get("action_field");
			if (actions != null) {

				dataSource.setActionField(actions);
			}

			// The whole description map goes to the source, including keys this method does not
			// interpret.
			dataSource.setRawDefine(ds);

			// A js convertor is set only for a non-empty js_convertor value.
			String js = MapHelper.getStringValueByKey(ds, "js_convertor", "");
			if (!StringUtils.isEmpty(js)) {

				dataSource.setJsConvertorFile(js);
			}

		}

		return dataSource;
	}

	/**
	 * 生成cacheProxyDataSource
	 * @param ds 某个数据源的描述字典
	 * @return 命名数据源
	 */
	protected IDataSource makeCacheProxyDataSource(Map<String, Object> ds) {

		String classId = MapHelper.getStringValueByKey(ds, "classId", ""); 
		// A define without an apiId map fails here with a NullPointerException, because apiId.get
		// is called without a check.
		Map<String, Object> apiId = (Map<String, Object>) ds.get("apiId");

		Api api = new Api((String) apiId.get("ns"), (String) apiId.get("name"), (Boolean) apiId.get("languageSensitive"));
		
		//classId 为空时使用 js_parser 的值
		String jsparser = MapHelper.getStringValueByKey(ds, "js_parser", "");
		// js_parser is used only when classId is empty; classId "" with js_parser "news" gives
		// "news", while a non-empty classId always wins.
		if(!StringUtils.isEmpty(jsparser) && StringUtils.isEmpty(classId)){
			classId = jsparser;
		}
		
		Object uri = ds.get("api");
		HttpWrapper client = null;
		String url ;
		String postBody = null;
		Map<String, Object> params = null;
		
		// "api" is either a plain URL string or a map holding "url" and an optional "param".
		if (uri instanceof String) {

			url = (String) uri;
			
		} else {
			
			Map<String, Object> uriDef = (Map<String, Object>) uri;
			url = (String)uriDef.get("url");

			Object paramBody = uriDef.get("param");
			// A string param becomes the raw post body; any other value is cast to a map, which is
			// null when param is absent and leaves the request without a body.
			if (paramBody instanceof String) {
				
				postBody = (String)paramBody;
			} else {
				
				params = (Map<String, Object>)paramBody;
			}				
		}
		// Config placeholders are resolved before the HttpWrapper is created, so the client only
		// ever sees the expanded URL.
		url = formatUrl(url);
		client = new HttpWrapper(url);
		// A string body takes precedence over a param map; JSON errors are only logged and the
		// proxy is still built without that body.
		if (postBody != null) {
			
			try {
				
				client.setPostString(postBody);
			} catch (JSONException e) {
				
				Logger.w(getClass(), "" + e.getMessage());
			}
		} else if (params != null) {
			
			try {
				
				client.addPostDictionary(params);
			} catch (JSONException e) {
				
				Logger.w(getClass(), "" + e.getMessage());
			}
		}

		Map<String, String> header = (Map<String, String>) ds.get("header");
		if (header != null) {
			client.addHeader(header);
		}

		// "list" (the default, in any case) builds a list request; every other mode value builds a
		// detail request.
		String mode = MapHelper.getStringValueByKey(ds, "mode", "list");
		CacheProxy proxy = null;
		if (mode.equalsIgnoreCase("list")) {

			proxy = CacheProxyFactory.initListRequestWithHttpWrapper(client, api, classId);

		} else {

			proxy = CacheProxyFactory.initDetailRequestWithHttpWrapper(client, api, classId);
		}
		
		long expire = MapHelper.getLongValueByKey(ds, "expire", 0);
		proxy.setExpire(expire);
		
		// Any increment above 0 turns incremental mode on; 0 or a missing key turns it off.
		int increment = MapHelper.getIntValueByKey(ds, "increment", 0);
		proxy.setIncrementMode(increment > 0);

		Map<String, Object> requestField = (Map<String, Object>) ds
				.get("request_field");
		// request_field renames the query parameters the proxy sends for last_seq, page, page_size
		// and start; an empty or missing entry leaves that name untouched.
		if (requestField != null) {

			String lastSeqField = MapHelper.getStringValueByKey(requestField, "last_seq", "");
			String page = MapHelper.getStringValueByKey(requestField, "page", "");
			String pageSize = MapHelper.getStringValueByKey(requestField, "page_size", "");
			String start = MapHelper.getStringValueByKey(requestField, "start", "");

			if (!StringUtils.isEmpty(lastSeqField)) {

				proxy.setApiParamNameForLastSeq(lastSeqField);
			}

			if (!StringUtils.isEmpty(page)) {

				proxy.setApiParamNameForPage(page);
			}

			if (!StringUtils.isEmpty(pageSize)) {

				proxy.setApiParamNameForPageSize(pageSize);
			}

			if (!StringUtils.isEmpty(start)) {

				proxy.setApiParamNameForStart(start);
			}
		}

		Map<String, Object> responseField = (Map<String, Object>) ds
				.get("response_field");
		// response_field sets the key and sort fields, again only for non-empty values.
		if (responseField != null) {

			String keyField = MapHelper.getStringValueByKey(responseField, "key_field", "");
			String sortField = MapHelper.getStringValueByKey(responseField, "sort_field", "");

			if (!StringUtils.isEmpty(keyField)) {

				proxy.setKeyField(keyField);
			}

			if (!StringUtils.isEmpty(sortField)) {

				proxy.setSortField(sortField);
			}
		}
		
		// Also set on the proxy itself, defaulting to 1, in addition to the copy makeDataSource
		// sets on the wrapping source.
		int lastPageCondition = MapHelper.getIntValueByKey(ds, "lastPageCondition", 1);
		proxy.setLastPageCondition(lastPageCondition);		
		
		@SuppressWarnings("unchecked")
		List<String> encrypt = (List<String>)MapHelper.getObjectByKey(ds, "Encrypt");
		proxy.setEncrypt(encrypt);				

		CacheProxyDataSource dataSource = new CacheProxyDataSource(proxy);
		return (IDataSource) dataSource;
	}
	
	/**
	 * 生成可增量cacheProxyDataSource
	 * @param ds 某个数据源的描述字典
	 * @return 命名数据源
	 */
	protected IDataSource makeIncrementDataSource(Map<String, Object> ds) {
		
		// Writes into the caller's map: increment=1 and mode=list force a list proxy in
		// incremental mode, whatever the define said, and this changed map is what setRawDefine
		// later stores.
		ds.put("increment", 1);
		ds.put("mode", "list");
		
		Map<String, Object> apiId = (Map<String, Object>) ds.get("apiId");

		// Built from the same apiId fields as the Api inside makeCacheProxyDataSource; the
		// increment wrapper gets its own instance.
		Api api = new Api((String) apiId.get("ns"), (String) apiId.get("name"), (Boolean) apiId.get("languageSensitive"));
		
		IDataSource datasource = makeCacheProxyDataSource(ds);	
		// Needs makeCacheProxyDataSource to return a CacheProxyDataSource, which it does on every
		// path.
		CacheProxyIncrementDataSource increDS = new CacheProxyIncrementDataSource((CacheProxyDataSource)datasource, api);
		
		return increDS;
	}	

	/**
	 * 生成cacheProxySearchDataSource
	 * @param ds 某个数据源的描述字典
	 * @return 命名数据源
	 */
	protected IDataSource makeCacheProxySearchDataSource(Map<String, Object> ds){

		// Search sources read only apiId, wc and member_private; member_private above 0 becomes
		// true, and no URL, header or request field is used.
		Map<String, Object> apiId = (Map<String, Object>) ds.get("apiId");

		Api api = new Api((String) apiId.get("ns"), (String) apiId.get("name"), (Boolean) apiId.get("languageSensitive"));
		String wc = MapHelper.getStringValueByKey(ds, "wc", "");
		int memberPrivate = MapHelper.getIntValueByKey(ds, "member_private", 0);

		return new CacheProxySearchResultDataSource(api, wc, memberPrivate > 0);
	}

	/**
	 * 生成组合数据源
	 * @param list 数据源名称列表
	 * @return 组合数据源
	 */
	private IDataSource makeCombineDataSource(List<String> list)
	{
		// Names are resolved now, in list order; a name not yet added puts null into the list, so
		// referenced sources must be added first.
		List<IDataSource> theDsList = new ArrayList<IDataSource>();
		for (String key : list)
		{
			IDataSource theDs = dataSourceForName(key);
			theDsList.add(theDs);
		}
		
		IDataSource dataSource = new CombineDataSource(theDsList);
		return dataSource;
	}
	
	protected void setDataReadyBlock(VoidBlock block)
	{
		mDataReadyBlock = block;
	}

	/**
     * 获取所有的datasource
     */
	@Override
    public synchronized void retrieveDataAsync(final VoidBlock readyBlock){
    	// Copies the values before the thread starts, so later addDataSource calls do not change
    	// the list the thread walks.
    	final List<IDataSource> dslist = new ArrayList<IDataSource>(mDataSourceMap.values());
		new Thread(){
			public void run(){

				retrieveData(dslist, readyBlock);
			}
		}.start();
    }
    @Override
    public synchronized void retrieveData(){
    	// Runs on the calling thread with a null ready block, so nothing is notified on
    	// completion.
    	List<IDataSource> dslist = new ArrayList<IDataSource>(mDataSourceMap.values());
    	retrieveData(dslist, null);
    }    
	
    @Override
    public synchronized void  retrieveDataAsync(final List<IDataSource> datasourceList, final VoidBlock readyBlock)
    {
		// The given list is used as passed, without a copy.
		new Thread(){
			public void run(){

				retrieveData(datasourceList, readyBlock);
			}
		}.start();
    }

    protected synchronized void retrieveData(List<IDataSource> datasourceList, final VoidBlock readyBlock){

    	  	
		// Global arguments are bound before any source starts; setting mDataReadyBlock here drops
		// any block still waiting from an earlier call.
		DataSourceGlobalArgument.bindGlobalArgument(this);    	
    	mDataReadyBlock = readyBlock;

		Iterator<IDataSource> iterator = datasourceList.iterator();
		while( iterator.hasNext() ){   
			retrieveData(iterator.next());
		}   
    }
    	
	/**
	 * 
	 * 获取数据源数据
	 * @param datasource 数据源
	 * 
	 */
	private void retrieveData(IDataSource datasource) {

		// Recorded before the request starts so that dataReady can find and remove it.
		mTriggeredDataSources.add(datasource);
    	   	
		datasource.nextPageWithCompletion(new IDataSource.IDataSourceComplete() {
			
			public void completion(final IDataSource ds)
			{
				// run() is called rather than start(), so dataReady executes on whatever thread
				// invoked completion.
				new Thread()
				{
					public void run()
					{
						dataReady( ds );
					}
				}.run();
			}
		});
			
	}
	
	/**
	 * Shares the object monitor with retrieveData, so removing a source and checking for an empty
	 * list happen as one step.
	 */
	private synchronized void dataReady(IDataSource ds)
	{
		mTriggeredDataSources.remove(ds);
		if (mTriggeredDataSources.size() == 0)
		{
			if (mDataReadyBlock != null)
			{
				mDataReadyBlock.triggerBlock();
			}
		}
	}
	
	
	public boolean isDataReady(){
		return false;
	};

	public void cancel(){};

	/**
	 * Installs the ready block and empties the triggered list before running execBlock while
	 * mSynclock is held.
	 */
	protected void syncRetrieve(VoidBlock execBlock, VoidBlock readyBlock) {
		
		setDataReadyBlock(readyBlock);
		if (mTriggeredDataSources == null) {
			
			mTriggeredDataSources = new ArrayList<Object>();
		} else {
			
			mTriggeredDataSources.clear();
		}
		
		mSynclock.lock();
		execBlock.triggerBlock();
		mSynclock.unlock();
	}

	protected void asyncRetrieve(VoidBlock execBlock, VoidBlock readyBlock) {

	}

	/**
	 * Returns "" when the source or its result is missing and reads through i18nStringForField
	 * with "" as the fallback; mDataSourceMap must already exist.
	 */
	public String valueForField(String field, String datasoucre) {

		String value = "";
		IDataSource ds = (IDataSource) mDataSourceMap.get(datasoucre);
		if (ds != null) {

			IDataResult dl = ds.result();

			if (dl == null) {

				Logger.e(DataLayerBase.class, datasoucre + ":" + field + " has no value");

			} else {

				dl.fixPointer();
				value = dl.i18nStringForField(field, "");
			}
		}

		return value;
	}

	/**
	 * Unlike the two-argument form, this uses stringForField, and once a result exists the
	 * caller's default is replaced by stringForField(field, ""); the default survives only when
	 * the source or result is missing.
	 */
	public String valueForField(String field, String datasource, String defaultValue) {

		IDataSource ds = (IDataSource) mDataSourceMap.get(datasource);
		if (ds != null) {

			IDataResult dl = ds.result();

			if (dl == null) {

				Logger.e(DataLayerBase.class, datasource + ":" + field + " has no value");

			} else {

				dl.fixPointer();
				defaultValue = dl.stringForField(field, "");
			}
		}

		return defaultValue;
	}

	/**
	 * Here the caller's default is passed on to intForField, so it also applies when the field is
	 * absent from the result.
	 */
	public int valueForFieldForInt(String field, String datasource, int defaultValue) {

		IDataSource ds = (IDataSource) mDataSourceMap.get(datasource);
		if (ds != null) {

			IDataResult dl = ds.result();

			if (dl == null) {

				Logger.e(DataLayerBase.class, datasource + ":" + field + " has no value");

			} else {

				dl.fixPointer();
				defaultValue = dl.intForField(field, defaultValue);
			}
		}

		return defaultValue;
	}

	public int valueForFieldForInt(String field, String datasource) {

		// 0 when the source or its result is missing, and also when the field is absent.
		int value = 0;
		IDataSource ds = (IDataSource) mDataSourceMap.get(datasource);
		if (ds != null) {

			IDataResult dl = ds.result();

			if (dl == null) {

				Logger.e(DataLayerBase.class, datasource + ":" + field + " has no value");

			} else {

				dl.fixPointer();
				value = dl.intForField(field, 0);
			}
		}

		return value;
	}

	public String nameForField(String field, String datasource) {

		// "" when the source or its result is missing.
		String value = "";
		IDataSource ds = (IDataSource) mDataSourceMap.get(datasource);
		if (ds != null) {

			IDataResult dl = ds.result();

			if (dl == null) {

				Logger.e(DataLayerBase.class, datasource + ":" + field + " has no value");

			} else {

				dl.fixPointer();
				value = dl.nameForField(field);
			}
		}

		return value;
	}

	public List<String> pathForField(String field, String datasource) {

		// Splits the field value on "|": "a|b|c" gives three entries, and an empty value gives one
		// empty entry, because splitting "" yields a single element.
		List<String> result = new ArrayList<String>();
		String path = valueForField(field, datasource);
		if (path != null) {

			String[] paths = path.split("\\|");
			int length = paths.length;
			if (length != 0) {

				for (int i = 0; i < length; i++) {

					result.add(paths[i]);
				}
			}
		}

		return result;
	}

	public View viewForField(String field, String datasource) {

		View view = null;

		return view;
	}

	public boolean moveToPosition(int position) {

		// Tries every source even after one fails; false when no map exists or any source could
		// not move.
		boolean allMoved = true;

		if (mDataSourceMap == null) {
			
			allMoved = false;
		} else {
			
			Iterator<Entry<String, IDataSource>> ite = mDataSourceMap.entrySet().iterator();
			while(ite.hasNext()){
				
				Entry<String, IDataSource> entry = ite.next();
				if (!moveToPosition(entry.getValue(), position)) {
					
					allMoved = false;
				}
			}
		}

		return allMoved;

	}

	public boolean moveToPosition(String datasource, int position) {

		if (mDataSourceMap == null) {
			
			return false;
		} else {
			
			return moveToPosition((IDataSource)mDataSourceMap.get(datasource), position);
		}

	}

	@Override
	public boolean next() {

		// Advances every source with no early exit, so one exhausted source makes the result false
		// while the others still move.
		boolean allNext = true;

		if (mDataSourceMap == null) {
			
			allNext = false;
		} else {
			
			Iterator<Entry<String, IDataSource>> ite = mDataSourceMap.entrySet().iterator();
			while(ite.hasNext()){
				
				Entry<String, IDataSource> entry = ite.next();
				if (!next(entry.getValue())) {
					
					allNext = false;
				}
			}
		}

		return allNext;
	}

	@Override
	public boolean next(String datasource) {

		if (mDataSourceMap == null) {
			
			return false;
		} else {
			return next((IDataSource)mDataSourceMap.get(datasource));
		}

	}

	@Override
	public boolean reset() {

		// True whenever the map exists, even when it is empty.
		boolean done = false;

		if (mDataSourceMap == null) {
			
			done = false;
		} else {
			
			Iterator<Entry<String, IDataSource>> ite = mDataSourceMap.entrySet().iterator();
			while(ite.hasNext()){
				
				Entry<String, IDataSource> entry = ite.next();
				entry.getValue().reset();
			}
			done = true;
		}

		return done;

	}

	@Override
	public boolean reset(String datasource) {

		boolean done = false;

		if (mDataSourceMap == null) {
			
			done = false;
		} else {
			
			// The named source is looked up without a null check.
			mDataSourceMap.get(datasource).reset();
			done = true;
		}

		return done;

	}

	private boolean moveToPosition(IDataSource ds, int position) {

		boolean moved = false;

		if (ds != null) {

			IDataResult allResult = ds.allResult();
			// position must lie in [0, total); with a total of 5, positions 0–4 move the cursor,
			// while 5 or -1 leave it where it is and return false.
			if (position >= 0 && position < allResult.total()) {

				allResult.moveTo(position);
				moved = true;
			}
		}

		return moved;
	}

	private boolean next(IDataSource ds) {

		boolean hasNext = false;

		if (ds == null) {
			
			hasNext = false;
		} else {

			IDataResult allResult = ds.allResult();
			hasNext = allResult.next();
		}

		return hasNext;

	}

	@Override
	public boolean isReady() {

		// True once at least one source is registered, whether or not any data has been fetched.
		return mDataSourceMap != null && mDataSourceMap.size() > 0;
	}

	@Override
	public void bindParam(String key, Object value) {
		
		// Wraps the single pair in a map so it goes through the same path as applyParam.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, value);
		
		applyParam(map);		
	}

	@Override
	public void applyParam(Map<String, Object> param) {
		
		// Each source receives the same map instance.
		if ((mDataSourceMap != null) && (mDataSourceMap.size() > 0)) {
			
			Iterator<Entry<String, IDataSource>> ite = mDataSourceMap.entrySet().iterator();
			while(ite.hasNext()){
				
				Entry<String, IDataSource> entry = ite.next();				
				entry.getValue().applyParam(param);
			}
		}		
	}

	@Override
	public void setOptions(Map<String, Object> options) {
		
		// Only the _maf_no_authorization entry is logged; the options, null included, are
		// forwarded to every source.
		if (options != null) {
			
			Log.d(TAG, "[setOptions] options[_maf_no_authorization]=" + options.get("_maf_no_authorization"));
		}
		
		if ((mDataSourceMap != null)) {
			
			Iterator<Entry<String, IDataSource>> ite = mDataSourceMap.entrySet().iterator();
			while(ite.hasNext()){
				
				Entry<String, IDataSource> entry = ite.next();
				Log.d(TAG, "entry[" + entry.getKey() + "] setOption");
				entry.getValue().setOptions(options);
			}
		}		
	}

	@Override
	public void bindData(String dataSource, Map<String, String> dataMap,
			String... params) {

	}

	@Override
	public IActionInterface actionForField(String field, String datasource,
			Object controller) {

		// Same lookup as valueForField; null when the source or its result is missing.
		IActionInterface iai = null;
		IDataSource ds = (IDataSource) mDataSourceMap.get(datasource);
		if (ds != null) {

			IDataResult dl = ds.result();

			if (dl == null) {

				Logger.e(DataLayerBase.class, datasource + ":" + field + " has no value");

			} else {

				dl.fixPointer();
				iai = dl.actionForField(field, controller);
			}
		}

		return iai;

	}

	/**
	 * 格式化url，取出其中的变量，并返回变量值
	 * 
	 * @param String
	 *            url 如${Config:com.dfg.launcher.plugin.AppCenterPlugin.mafServer}
	 *            /Service/UserService
	 * @return String 如http://server.example:8080/Service/UserService
	 */
	private String formatUrl(String url) {

		// Group 1 allows no dots and group 2 does: "${Config:abc.server.host}/Svc" gives plugin
		// "abc" and key "server.host".
		String regEx = "\\$\\{Config:([a-zA-Z0-9_]+)\\.([a-zA-Z0-9_\\.]+)\\}";

		Pattern p = Pattern.compile(regEx);
		Matcher matcher = p.matcher(url);
		// Only the first placeholder is replaced, and a missing config value becomes "", which
		// removes the placeholder from the URL.
		if (matcher.find()) {

			String replaceStr = matcher.group(0);
			String pluginName = matcher.group(1);
			String configKey = matcher.group(2);

			String value = SdkManager.sharedManager().getConfigReader()
					.getConfig(pluginName, configKey, "");

			url = url.replace(replaceStr, value);
		}

		return url;
	}

	@Override
	public boolean makeDataLayer(String strDataLayerDefine) {

		boolean made = false;
		Json2Std json2Std = new Json2Std(strDataLayerDefine);
		// Invalid JSON returns false without adding any source.
		if (!json2Std.isValidJson()) {
			
			made = false;
		} else {

			Map<String, Object> mapDefine = json2Std.getResultMap();
			made = makeDataLayer(mapDefine);
		}

		return made;
	}
	
	public boolean makeDataLayer(Map<String, Object> mapDefine){
				
		// Each value is either a DataSourceDefine or a plain map, and sources are added in this
		// map's iteration order.
		Iterator<Entry<String, Object>> ite = mapDefine.entrySet().iterator();
		while(ite.hasNext()){

			Entry<String, Object> entry = ite.next();
			String name = entry.getKey();
			Object define = entry.getValue();
			
			Map<String, Object> dataSourceDefine = null;
			if (define instanceof DataSourceDefine) {
				
				dataSourceDefine = ((DataSourceDefine)define).getDefine();
			} else {
				
				dataSourceDefine = (Map<String, Object>) define;
			}
			
			addDataSource(name, dataSourceDefine);
		}
		
		return true;
	}

	@Override
	public boolean makeDataLayer(InputStream inputStream) {

		boolean made = false;
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		byte[] data = new byte[2048];
		try {

			// The definition is read until end of stream into a 2048-byte buffer. A read that
			// fills the whole buffer is treated as "too large" and nothing is built, so a
			// definition must be fewer than 2048 bytes.
			int count = readDefine(bis, data);
			if (count == 2048) {

				Logger.e(DataLayerBase.class, "the allocate byte too small to read config");

			} else {

				String strDataLayerDefine = new String(data, 0, count, "UTF-8");
				made = makeDataLayer(strDataLayerDefine);
			}
		} catch (IOException e) {

			Logger.e(DataLayerBase.class, "IOException: " + e.getMessage());
		}
		
		return made;
	}

	private static int readDefine(InputStream in, byte[] data) throws IOException {
		int total = 0;
		int n;
		// read may return fewer bytes than asked, so this keeps reading until the buffer is full
		// or read returns 0 or -1; reads of 700 and 500 bytes followed by -1 give 1200.
		while (total < data.length && (n = in.read(data, total, data.length - total)) > 0) {
			total += n;
		}
		return total;
	}

	@Override
	public Map<String, IDataResult> retrieveData(boolean isForce) throws SdkException {
		
		// Fetches each source synchronously; an SdkException from any source propagates, so later
		// sources are not fetched and no map is returned.
		DataSourceGlobalArgument.bindGlobalArgument(this);
		
		// 构造出结果map
		Map<String, IDataResult> mResultMap = new HashMap<String, IDataResult>(mDataSourceMap.size());
		Iterator<Entry<String, IDataSource>> ite = mDataSourceMap.entrySet().iterator();
		while(ite.hasNext()){

			Entry<String, IDataSource> entry = ite.next();
			IDataResult result = entry.getValue().retrieveData(isForce);
			mResultMap.put(entry.getKey(), result);
		}
		return mResultMap;
	}

	@Override
	public IDataResult retrieveData(String dsName, boolean isForce) throws SdkException {
		
		DataSourceGlobalArgument.bindGlobalArgument(this);
		// An unknown name leads to a NullPointerException, because the lookup result is used
		// directly.
		IDataSource dataSource = mDataSourceMap.get(dsName);
		return dataSource.retrieveData(isForce); 
	}
	
	@Override
	public void retrieveDataAsync(IDataLayerRetrieveListener listener, boolean isForce){
		DataSourceGlobalArgument.bindGlobalArgument(this);
		
		// One shared listener is seeded with every source, so allDone follows the last done; with
		// an empty map no source starts and allDone is never called.
		BaseDataSourceRetrieveListener innerListener = new BaseDataSourceRetrieveListener( new ArrayList<IDataSource>(mDataSourceMap.values()), listener);
		
		Iterator<Entry<String, IDataSource>> ite = mDataSourceMap.entrySet().iterator();
		while(ite.hasNext()){
			
			Entry<String, IDataSource> entry = ite.next();
			retrieveDataAsync(entry.getValue(), innerListener, isForce);
		}		
	}
	
	@Override
	public void retrieveDataAsyncByDsName(String dsName, IDataLayerRetrieveListener listener, boolean isForce){
		// The listener waits only on the named source, the one started here.
		IDataSource iDataSource = mDataSourceMap.get(dsName);
		
		// An unknown name starts nothing, so the listener is never called.
		if( iDataSource != null )
		{
			retrieveDataAsync(iDataSource, listener, isForce);
		}
	}
	@Override
	public void retrieveDataAsync(IDataSource ds, IDataLayerRetrieveListener listener, boolean isForce){
		
		// The wrapper tracks only this one source, so allDone follows its own done.
		IDataSource.IDataSourceRetrieveListener innerListener = new BaseDataSourceRetrieveListener(ds, listener);
		retrieveDataAsync(ds, innerListener, isForce);
	}
	
	private void retrieveDataAsync(IDataSource ds, IDataSource.IDataSourceRetrieveListener innerListener, boolean isForce){
		
		ds.retrieveDataAsync(innerListener, isForce);				
	}

	
	/**
	 * Forwards each callback to the layer listener and keeps the sources still pending; every done
	 * removes one matching entry, and allDone fires when none remain.
	 */
	private class BaseDataSourceRetrieveListener implements IDataSource.IDataSourceRetrieveListener{
		
		private IDataLayerRetrieveListener mDataLayerRetrieveListener;
		private ArrayList<IDataSource> mLstDataSource = new ArrayList<IDataSource>();

		public BaseDataSourceRetrieveListener( IDataSource ds, IDataLayerRetrieveListener l ){
			mLstDataSource.add(ds);
			mDataLayerRetrieveListener = l;					
		}			

		public BaseDataSourceRetrieveListener( ArrayList<IDataSource> lstDataSource, IDataLayerRetrieveListener l ){
			mLstDataSource.addAll(lstDataSource);
			mDataLayerRetrieveListener = l;					
		}			
		
		@Override
		public void onServerDataRetrieve( IDataSource ds, IDataResult result, SdkException e ){
			mDataLayerRetrieveListener.onServerDataRetrieve(ds, result, e);				
		}

		@Override
		public void onCacheDataRetrieve(IDataSource ds, IDataResult result, boolean isExpire, SdkException e) {
			mDataLayerRetrieveListener.onCacheDataRetrieve(ds, result, isExpire, e);				
		}

		@Override
		public void done(IDataSource ds) {

			mDataLayerRetrieveListener.done( ds );
			
			mLstDataSource.remove(ds);				
			if( mLstDataSource.size() == 0 )
			{
				//所有的都完了，再发起allDone
				mDataLayerRetrieveListener.allDone();
			}
		}		
	}
}
