/*
 * Stores HTTP requests that failed, or that must wait for login, in two SQLite tables and resends
 * them later from a worker thread. A master row ties one api (ns, name) to one member, with its
 * needLogin flag and the api whose cache expires after a successful send; detail rows hold each
 * request's key, ref, url, method, fields and JSON options, linked by pendingType = master seq.
 * sendRequest calls savePendingRequest on error or missing login, which upserts both rows and
 * calls notifyJob; the worker callback then runs sendPendingJob. setApi must run before any query,
 * since every statement reads mPendingApi.
 */
package com.nd.smartcan.datalayer.pending;

import android.database.Cursor;
import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.HttpClientInterfaceImpl;
import com.nd.smartcan.core.restful.IHttpClientInterface;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.ActionCallBack;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.datalayer.tools.WorkerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 说明：延时提交的请求
 */
public class PendingRequest{
	/**
	 * One master row per api and member; detail rows point to it through pendingType, which holds
	 * the master seq.
	 */
	private static final String kMasterTable="pendingRequest_mstr";
	private static final String kDetailTable="pendingRequest_det";
	/**
	 * Static, so it is registered with MemberWrapper once, by the first constructor call, and is
	 * shared by every instance.
	 */
	private static MemberWrapper.LoginListener sLoginListener;
	private static final int DEFAULT_RETRY=5;
	/**
	 * The same value is given to the worker as both its foreground and background interval.
	 */
	private static final int DEFAULT_TIME_INTERVAL=600;
	/**
	 * 用于完成请求的回调
	 */
	public static interface HttpComplete{
		public void completion(HttpWrapper client);
	}
	
	/**
	 * 用于判断提交延时记录的标识，优先级大于needlogin
	 */
	private String mReferenceType;
	private Api mPendingApi;//哪个接口作为等待的标识
	private Api mRelateCacheApi;//需要设置哪个接口使得其缓存过期
	private boolean mNeedLogin;//等待前是否需要登陆，如果是这样，那么只有登陆后才会发送请求
	static PendingRequest mDaemonInstance;
	/**
	 * Filled by getDb on first use and reused for the life of this instance.
	 */
	private ISQLiteDb mDb;
	
	public PendingRequest(){
		if(sLoginListener == null){
			sLoginListener = new MemberWrapper.LoginListener(){
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void doAction(){
					WorkerThread.appToForeground();
				}
			};
			MemberWrapper.instance().addLoginListener(sLoginListener);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取共享的守护实例
	 */
	public static PendingRequest daemonInstance(){
		// Double-checked locking, so concurrent first callers share one daemon instance.
		if(mDaemonInstance == null){
			synchronized (PendingRequest.class) {
				if(mDaemonInstance == null){
					mDaemonInstance = new PendingRequest();
				}
			}
		}
		return mDaemonInstance;
	}
	
	/**
	 * Starts with no reference type, no login requirement and no related cache api; call the
	 * setters afterwards to change them.
	 */
	public static PendingRequest initWithApi(Api api){
		PendingRequest obj = new PendingRequest();
		obj.setApi(api);
		obj.setReferenceType(null);
		obj.setNeedLogin(false);
		obj.setRelateCacheApi(null);
		return obj;
	}
	
	public static PendingRequest initWithApi(Api api, String referenceType)
	{
		PendingRequest obj = new PendingRequest();
		obj.setApi(api);
		obj.setReferenceType(referenceType);
		obj.setNeedLogin(false);
		obj.setRelateCacheApi(null);
		return obj;
	}
	
	private ISQLiteDb getDb(){
		if(mDb == null){
			mDb = DbManager.instance().getDb();
		}
		return mDb;
	}
	
	// 转义SQL字符串中的单引号，防止SQL注入
	private static String escapeSql(Object value){
		// Doubles each single quote so the value fits inside a '...' literal, e.g. it's becomes
		// it''s; a null value becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * 判断唯一键是否已经存在
	 * @param key 用于标识唯一的一条请求的key
	 * @return boolean
	 */
	public boolean existPendingRequestKey(String key){
		// tp is 0 when this api has no master row for the current member; then false is returned
		// without querying the detail table.
		int tp = this.getPendingType();
		if(tp>0){
			StringBuffer sql = new StringBuffer();
			sql.append("select count(*) from pendingRequest_det where pendingType = " + tp + " and key='" + escapeSql(key)+"'");
			try {
				Cursor cursor = getDb().rawQuery(sql.toString(), null);
				if(cursor!=null){
					if(cursor.moveToFirst()){
						// The cursor is closed before this early return, as it is on the normal
						// path below.
						if(cursor.getInt(0)>0){
							cursor.close();
							return true;
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				// A failed query is logged and treated as "key not found".
				Logger.w(getClass(), e.getMessage() +"");
			}
		}
		return false;
	}
	
	/**
	 * Looks up the master row by api and the current member, and takes the first match. Returns 0
	 * when there is no row or the query fails.
	 */
	private int getPendingType(){
		StringBuffer sql = new StringBuffer();
		// The member id goes in as a bind argument; the api ns and name are placed directly in the
		// SQL text.
		sql.append("select seq from pendingRequest_mstr where api_ns='" + mPendingApi.ns + "' and api_name='" + mPendingApi.name + "' and member_id=?");
		int tp= 0;
		try {
			Cursor cursor = getDb().rawQuery(sql.toString(), new String[]{MemberWrapper.instance().getId()});
			if(cursor!=null){
				if(cursor.moveToFirst()){
					// Only the first matching row is read; with no row tp stays 0.
					tp = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");
		}
		return tp;		 	
	}
	
	private int createPendingTypeIfNotExist(IHttpClientInterface client){
		int tp = 0;
		int needlogin = 0;
		// The flag is stored as the integer 1 or 0 in the needLogin column.
		if(isNeedLogin() ==true){
			needlogin = 1;
		}
		if(client!=null){
			client.getFinalUrl();
		}
		Api relateApi = this.getRelateCacheApi();
		// With no related api, a new Api is stored instead, so the cp_api columns are still
		// written.
		if(null==relateApi){
			relateApi = new Api();
		}
		String sql = "select seq from pendingRequest_mstr where api_ns='" + mPendingApi.ns + "' and api_name='" + mPendingApi.name + "' and member_id=" + MemberWrapper.instance().getId();
		try {
			Cursor cursor = getDb().rawQuery(sql, null);
			if(cursor!=null&&cursor.moveToFirst()){
				tp = cursor.getInt(0);
				cursor.close();
				// An existing master row is overwritten with this instance's current needLogin and
				// related api.
				sql = "update pendingRequest_mstr set needLogin="+needlogin+ ","
				+ "cp_api_ns='"+ relateApi.ns + "',"
				+ "cp_api_name='"+ relateApi.name + "' where seq="+tp;
				getDb().execSQL(sql);
			}else{
				sql = "insert into pendingRequest_mstr(api_ns,api_name,cp_api_ns,cp_api_name,needLogin,member_id)"
						+ " values ('"+mPendingApi.ns+"','"+mPendingApi.name+"','"+relateApi.ns+"','"+relateApi.name+"',"+needlogin+","+MemberWrapper.instance().getId()+")";
				getDb().execSQL(sql);
				// The new row's id is read back as the largest seq in the table.
				sql = "select max(seq) from pendingRequest_mstr";
				try {
					Cursor cursor2 = getDb().rawQuery(sql, null);
					if(cursor2!=null){
						if(cursor2.moveToFirst()){
							tp = cursor2.getInt(0);
						}
						cursor2.close();
					}
				} catch (Exception e) {
					Logger.w(getClass(), e.getMessage() +"");
				}
			}
		} catch (Exception e) {
			// On error tp keeps whatever was read so far, 0 if nothing.
			Logger.w(getClass(), e.getMessage() +"");
		}
		return tp;		
	}
	
	/**
	 * 发送请求
	 * @param client
	 * @return
	 */
	public String sendRequest(IHttpClientInterface client){
		return this.sendRequest(client, this.getReferenceType());
	}
	
	/**
	 * 发送请求
	 * @param client
	 * @param referenceType 用作区别提交时候的唯一标识
	 * @return
	 */
	public String sendRequest(IHttpClientInterface client,String referenceType){
		// Each call gets a fresh random key, so one request never matches another's key.
		String key = UUID.randomUUID().toString();
		// Example: needLogin true and no member logged in, so nothing is sent, the request is
		// stored and its key returned.
		if(this.isNeedLogin() == true && MemberWrapper.instance().isLogin()==false){
			//在没有登陆的情况下，一率需要等待
			savePendingRequest(client,key,referenceType);
			return key;
		}
		client.sendRequest();
		// On error the request is stored and its key returned; on success the related cache
		// expires and null is returned, so a non-null result means the request is pending.
		if(client.isError()){
			savePendingRequest(client,key,referenceType);
		}else{
			setCacheProxyExpire();
			key = null;
		}
		return key;
	}
	
	public void setCacheProxyExpire()
	{
		// When no related api was set, null is passed on to CacheProxyDb.
		setCacheProxyExpire(this.getRelateCacheApi());
	}
	
	/**
	 * 设置缓存过期，这是为了使得在本地缓存必然和网络数据同步
	 */
	public void setCacheProxyExpire(Api api)
	{
		CacheProxyDb.instance().setExpireForApi(api);
	}
	
	/**
	 * 保存请求
	 * @param client
	 * @param key 唯一一条码便
	 * @param referenceType 引用类型 默认可以为PendingRequest对象的referenctType属性
	 */
	public void savePendingRequest(IHttpClientInterface client,String key,String referenceType){

		// Must run before existPendingRequestKey, which finds the master row through
		// getPendingType and returns false when that row is missing.
		int tp = createPendingTypeIfNotExist(client);
		// True only when the caller passes a key already stored for this api; keys from
		// sendRequest are new UUIDs.
		boolean existPendingRequestKey = existPendingRequestKey(key);
		String method = client.getMethodString();
		String fields = client.getPostFields();
		String url = client.getFinalUrl();
		// Requires the client to be an HttpClientInterfaceImpl; any other implementation throws
		// ClassCastException here.
		Map<String,Object> optionsMap = ((HttpClientInterfaceImpl)client).getOptions();
		
		String optionsStr = "";
		try {
			// If conversion throws IOException, the options column is stored as an empty string.
			optionsStr = JsonUtils.map2jsonStr(optionsMap);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		
		String sql = "";
		// Updates the existing detail row for this key, or inserts a new one.
		if(existPendingRequestKey==true){
			sql = "update " + kDetailTable + " set fields='" + escapeSql(fields)  + "',ref='" + escapeSql(referenceType) + "',method='" + escapeSql(method)  + "',url='" + escapeSql(url) +"',options='" + escapeSql(optionsStr) + "' where pendingType=" + tp + " and key='"+escapeSql(key)+"'";
		}else{
			sql = "insert into " + kDetailTable + "(pendingType,key,ref,url,method,fields,options) values ("+tp+",'"+escapeSql(key)+"','" + escapeSql(referenceType) +"','"+escapeSql(url)+"','"+escapeSql(method)+"','"+escapeSql(fields)+"','"+escapeSql(optionsStr)+"')";
		}
		// Not wrapped in try, so a database error reaches the caller and notifyJob is skipped.
		getDb().execSQL(sql);
		notifyJob();
	}
	
	/**
	 * 根据内部的唯一标识删除请求
	 * @param ret
	 */
	public void deletePendingByInnerSeq(int ret){
		// seq is the detail row's own id, so this delete is not limited to this api or member.
		String sqlheader = "delete from " + kDetailTable + " where seq="+ret ; 
		getDb().execSQL(sqlheader);
	}
	
	/**
	 * 根据key删除
	 * @param key
	 */
	public void deletePendingByKey(String key){
		// With no master row tp is 0, so only detail rows with pendingType 0 would match.
		int tp = this.getPendingType();
		String sqlheader = "delete from " + kDetailTable + " where pendingType=" + tp + " and key='"+escapeSql(key)+"'";
		getDb().execSQL(sqlheader);
	}
	
	/**
	 * 根据引用删除，例如删除笔记的请求，引用标识可以是笔记的id值
	 * @param referenceType
	 */
	public void deletePendingByReference(String referenceType){

		int tp = this.getPendingType();
		String sqlheader = "delete from " + kDetailTable + " where pendingType=" + tp + " and ref='"+escapeSql(referenceType)+"'";
		getDb().execSQL(sqlheader);
	}
	
	public void deleteAllPendingJob(){
		int tp = this.getPendingType();
		// Detail rows go first, then their master row, so the master row stops being found by
		// getPendingType.
		String sqlheader = "delete from " + kDetailTable + " where pendingType=" + tp;
		getDb().execSQL(sqlheader);
		String header = "delete from " + kMasterTable + " where seq="+tp ; 
		getDb().execSQL(header);
	}
	
	/**
	 * 枚举所有等待的提交
	 */
	public List< Map<String,Object> > allPendingJob(){
		// Passes the stored reference type, so this call leaves that field unchanged.
		return this.listPendingJob(this.getReferenceType(),0,0);
	}
	
	/**
	 * 枚举所有等待的提交
	 * @param referenceType 引用类型
	 * @return
	 */
	public List< Map<String,Object> > allPendingJob(String referenceType){
		return this.listPendingJob(referenceType,0,0);
	}
	
	/**
	 * 枚举部分，按iD的DESC排序
	 * @param page 页码
	 * @param pageSize 每页条数
	 * @return
	 */
	public List< Map<String,Object> > listPendingJobPage(int page, int pageSize){
		// page counts from 0: page 0 gives offset 0, page 2 with pageSize 10 gives offset 20.
		return this.listPendingJob(this.getReferenceType(),page,pageSize);
	}
	
	/**
	 * 枚举部分，按iD的DESC排序
	 * @param referenceType 引用类型
	 * @param page 页码
	 * @param pageSize 每页条数
	 * @return
	 */
	private List< Map<String,Object> > listPendingJob(String referenceType,int page, int pageSize){
		// Side effect: a non-null argument becomes this instance's reference type, which later
		// total() and allPendingJob() use.
		if(referenceType!=null){
			this.setReferenceType(referenceType);
		}
		String limit = "";
		String wc = "";
		// A null or empty reference type adds no ref filter, so every request for the api is
		// listed.
		if(!StringUtils.isEmpty(referenceType)){
			wc = " and ref='" + escapeSql(referenceType) + "' ";
		}
		// Example: page 1, pageSize 20 gives " limit 20 offset  20"; pageSize 0 or less gives no
		// limit.
		if(pageSize >0 ){
			limit =" limit " + pageSize + " offset  " + (page * pageSize);
		}
		List< Map<String,Object> > alist = new ArrayList< Map<String,Object> >(); 
		// Joins each detail row with its master row and filters by api; the newest detail rows
		// come first.
		String sql = "select * from pendingRequest_mstr,pendingRequest_det where pendingType=pendingRequest_mstr.seq and api_ns='" + mPendingApi.ns + "' and api_name='" + mPendingApi.name + "' " +wc + " order by pendingRequest_det.seq desc " + limit ;
		try {
			Cursor cursor = getDb().rawQuery(sql, null);
			if(cursor!=null){
				if(cursor.moveToFirst()){
					do{
						// Only the fields column is returned, parsed from JSON into one map per
						// row.
						String fields = cursor.getString(cursor.getColumnIndex("fields"));
						Json2Std param = new Json2Std(fields);
						alist.add( param.getResultMap() );
						
					}while(cursor.moveToNext());
					
				}
				cursor.close();
			}
		} catch (Exception e) {
			// On error the rows gathered before the failure are returned, possibly none.
			Logger.w(getClass(), e.getMessage()+"");		
		}		
		return alist;
	}
	
	/**
	 * 统计等待的提交数量，根据referenceType
	 */
	public int total(){	
		String wc = "";
		int acc = 0;
		// Same filter rule as listPendingJob: ref is applied only when non-null and non-empty.
		if(null!=this.getReferenceType() && !this.getReferenceType().equals("") ){
			wc = " and ref='" + escapeSql(this.getReferenceType()) + "' ";
		}
		String sql = "select count(*) from pendingRequest_mstr,pendingRequest_det where pendingType=pendingRequest_mstr.seq and api_ns='" + mPendingApi.ns + "' and api_name='" + mPendingApi.name + "' " +wc ;
		try {
			Cursor cursor = getDb().rawQuery(sql, null);
			if(cursor!=null){
				if(cursor.moveToFirst()){
					acc = cursor.getInt(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");			
		}	
		return acc;
	}
	
	/**
	 * 启动工作线程，发送等待的任务
	 */
	public void notifyJob(){
		//需要通知线程
		//指定工作Worker
		Map<String,Object> param=new HashMap<String,Object>();
		// Gets the worker for this name and configures it before starting it.
		WorkerThread workThread=WorkerThread.workerWithName("sendPendingJob");
		//任务的回调
		ICallbackable cb = new ICallbackable(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object handleCallBack(Message callContext, Message callResult) {
				// The callback takes its parameter map from callResult.obj through an unchecked
				// cast.
				Map<String,Object> param=(Map<String, Object>)callResult.obj;
				//开始真正的发送静默任务
				sendPendingJob(param);
				return null;
			}
		};

		workThread.setJobEntry(new ActionCallBack(cb, null));
		// The worker is told to wait for network, quit when finished, and retry up to
		// DEFAULT_RETRY times.
		workThread.setNeedNetwork(true);//需要网络才能运行
		workThread.setQuitOnFinished(true);//结束后退出
		workThread.setTimeInterval(DEFAULT_TIME_INTERVAL);//前台的提交间隔
		workThread.setTimeIntervalBackground(DEFAULT_TIME_INTERVAL);//后台的提交间隔
		workThread.setRetry(DEFAULT_RETRY);//最多默认尝试提交5次
		workThread.setDefaultParam(param);
		workThread.startThread();
	}
	
	/**
	 * 如果成功，返回true
	 * 发送延时请求，回调删除标识
	 * @param callBackParam 回调参数
	 * @return boolean
	 */
	public boolean sendPendingJob(Map<String,Object> callBackParam){
		// Logged out: only masters with needLogin 0 are read; logged in: needLogin 0 and 1.
		String wc = "0";
		if(MemberWrapper.instance().isLogin()){
			wc = "0,1";//登陆了一起发送
		}
		Logger.i(getClass(),"b0");
		//先把不需要登陆的请求发送了开始
		String sql = "select * from " + kMasterTable + " where needLogin in (" + wc + ") and member_id="+MemberWrapper.instance().getId();
		try {
			Logger.i(getClass(),"bb0:"+sql);			
			Cursor cursor = getDb().rawQuery(sql, null);
			if(cursor!=null){
				// One Api object is reused; each master row overwrites its ns and name before its
				// requests are sent.
				Api theApi = new Api();
				if(cursor.moveToFirst()){
					do{
						cursor.getString(cursor.getColumnIndex("api_name"));
						int tp = cursor.getInt(cursor.getColumnIndex("seq"));
						theApi.ns = cursor.getString(cursor.getColumnIndex("cp_api_ns"));
						theApi.name = cursor.getString(cursor.getColumnIndex("cp_api_name"));
						//提交对应的数据开始
						String listSql = "select * from " + kDetailTable + " where pendingType=" + tp ;
						// The inner try means an error for one master row is logged and the loop
						// moves on to the next.
						try {
							Cursor cursor2 = getDb().rawQuery(listSql.toString(), null);
							if(cursor2!=null){
								if(cursor2.moveToFirst()){
									do{
										int subid = cursor2.getInt(cursor2.getColumnIndex("seq"));
										String post = cursor2.getString(cursor2.getColumnIndex("fields"));
										String method = cursor2.getString(cursor2.getColumnIndex("method"));
										String url = cursor2.getString(cursor2.getColumnIndex("url"));
										String optionsStr = cursor2.getString(cursor2.getColumnIndex("options"));
										// Options stored as JSON text are turned back into a map
										// for the new client.
										Map<String,Object> options = JsonUtils.json2map(optionsStr);	
										//发送开始
										HttpWrapper client = new HttpWrapper(url);
										client.setMethod(method);
										client.addPostJsonMap(post);
										client.setOptions(options);
										client.sendRequest();
										// A success only marks the row; failed rows stay unmarked
										// and are sent again on a later run.
										if(client.isError() == false){
											//OK表示成功了
											String updsql = "update " + kDetailTable + " set deleted=1 where seq="+subid;
											getDb().execSQL(updsql);
											setCacheProxyExpire(theApi);
										}
									}while(cursor2.moveToNext());
								}else{
									//删除母表（没有任何等待的提交）
									String delsql = "delete from "+ kMasterTable + " where seq=" + tp;
									getDb().execSQL(delsql);
								}
								cursor2.close();
							}
						} catch (Exception e) {
							Logger.w(getClass(), e.getMessage() + "");					
						}						
					}while(cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "");			
		}
		
		//删除完成的
		sql = "delete from " + kDetailTable + " where deleted=1";
		getDb().execSQL(sql);
		sql = "select count(*) from " + kDetailTable + " where deleted=1";
		try {
			Cursor cursor = getDb().rawQuery(sql, null);
			if(cursor!=null){
				// Returns true when no marked row remains after the delete; failed sends are
				// unmarked and do not count here.
				if(cursor.moveToFirst() && cursor.getInt(0)==0){
					cursor.close();
					return true;
				}
				cursor.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), e.getMessage() + "" );					
		}
		return false;
	}
	
	/**
	 * 获取接口
	 * @return com.nd.smartcan.datalayer.cache.Api PendingRequest#getApi
	 */
	public Api getApi() {
		return mPendingApi;
	}
	
	/**
	 * 设置接口
	 * @param api PendingRequest#setApi
	 */
	public void setApi(Api api) {
		
		this.mPendingApi = api;
	}
	
	/**
	 * 获取引用Key
	 * @return java.lang.String PendingRequest#getReferenceType
	 */
	public String getReferenceType() {
		return mReferenceType;
	}
	
	/**
	 * 设置引用Key
	 * @param referenceType PendingRequest#setReferenceType
	 */
	public void setReferenceType(String referenceType) {
		
		this.mReferenceType = referenceType;
	}
	
	/**
	 * 设置需要关联的Cache接口
	 * @param api PendingRequest#setRelateCacheApi
	 */
	public void setRelateCacheApi( Api api) {
		
		this.mRelateCacheApi = api;
	}
	
	/**
	 * 获取需要关联的Cache接口
	 * @return com.nd.smartcan.datalayer.cache.Api PendingRequest#getRelateCacheApi
	 */
	public Api getRelateCacheApi() {
		
		return this.mRelateCacheApi;
	}
	
	/**
	 * 获取是否需要登陆
	 * @return boolean PendingRequest#isNeedLogin
	 */
	public boolean isNeedLogin() {
		return mNeedLogin;
	}
	
	/**
	 * 设置是否需要登录
	 * @param needLogin PendingRequest#setNeedLogin
	 */
	public void setNeedLogin(boolean needLogin) {
		
		this.mNeedLogin = needLogin;
	}
	
	/**
	 * 获得某一条等待任务
	 * @param key
	 * @return Map<String, Object>
	 */
	public Map<String, Object> getPendingJob(String key){
		Map<String, Object> amap=null;
		int tp = this.getPendingType();
		String sql = "select *  from " + kDetailTable +" where pendingType=" + tp + " and key='"+escapeSql(key)+"'";
		Cursor cursor = null;
		try {
			// Reads through DbManager directly rather than getDb; the cursor is closed in finally
			// on every path.
			cursor = DbManager.instance().getDb().rawQuery(sql, null);
			// Returns null when no row matches or the query fails; otherwise only the parsed
			// fields map.
			if(cursor!=null&&cursor.moveToFirst()){
	            Json2Std param = new Json2Std(cursor.getString(cursor.getColumnIndex("fields")));
				amap = param.getResultMap();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "catch Exception: "+e.getMessage());
		}finally{
			if(cursor!=null){
				cursor.close();	
			}
		}
		return amap;
	}
	
}
