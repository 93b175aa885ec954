/*
 * Caches REST API responses in the shared SQLite database so they can be read back without a
 * network call. Detail responses become one row each in cp_detail_cache. List responses are split
 * three ways: a header row in cp_list_request_mstr for each request, page and last sequence, one
 * row per item in a table created on demand for each api, and cp_list_requestd_det rows that link
 * header to items and keep their order. Public methods take mSyncLock around their SQL, and most
 * scope rows by the instance's entity id and the current member id. Item columns are created from
 * the first row's value types. On read, encrypted columns and serialized list or map values are
 * turned back into objects.
 */
package com.nd.smartcan.datalayer.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.Base64;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.db.DbConfManager;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.tools.DbUtil;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * 数据层代理缓存数据库
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
final public class CacheProxyDb {
	// Key under which updateListCache stores, in the caller's globalVar, the sort-field value of
	// the last row written.
	public final static String kNdGlobalFieldTotal = "_total";
	public final static String kNdGlobalFieldLastSeq = "_last_seq";
	// Marker prepended to the JSON text of a List value before it is stored, so querySqlToList can
	// recognise it and parse it back into a list.
	private static final String CACHE_LIST_TRANLATED_SUFFIX = "©©©";//list的序列化附加字段
	// Marker prepended to the JSON text of a Map value; querySqlToList strips it and parses the
	// rest as a map.
	private static final String CACHE_MAP_TRANLATED_SUFFIX = "™™™™";//map序列化附加字段

	// Column names that callers pass as the field argument of detailCacheField and listCacheField;
	// that argument is pasted into the select as a column name.
	public static String kNdCacheFieldData = "data";
	public static String kNdCacheFieldTick = "tick";
	public static String kNdCacheFieldGlobalVar = "global";
	public static String kNdCacheFieldExpire = "expire";
	
	// Per-instance lock held by most public reads and writes. Instances for different entity ids
	// each have their own lock, but all of them write to the same database returned by DbManager.
	final Lock mSyncLock = new ReentrantLock();
	// Written into entity_id and _entity_id on insert and used to filter many deletes, so
	// instances for different entities keep separate rows.
	private int mEntityId = 0;
	// Instance for entity 0, created by instance().
	private static CacheProxyDb mInstance = null;
	// Per-entity instances registered by callers. It is created lazily by whichever static method
	// runs first, with no locking of its own.
	private static Map<Integer, CacheProxyDb> mInstanceMap;

	private CacheProxyDb(int entityid) {
		mEntityId = entityid;
		// Registers the schema of the fixed tables with DbConfManager before any query runs: list
		// request headers, link rows, detail cache, key-field dictionary, inform records and
		// several other tables that this class does not query.
		DbConfManager.shareInstance().updateTable("[\n {\"table_name\":\"cp_list_request_mstr\",\n   \"version\":20141216,\n   \"columns\":[\n\t[\"req\",\"AUTOINCREMENT\",\"0\"],\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"request\",\"varchar\",\"''\"],\n\t[\"page\",\"int\",\"0\"],\n\t[\"last_seq\",\"varchar\",\"0\"],\n\t[\"global\",\"varchar\",\"0\"],\n\t[\"expire\",\"int\",\"0\"],\n\t[\"tick\",\"int\",\"0\"],\n\t[\"_member_id\",\"int\",\"0\"]\n\t],\n   \"index\":[\n        {\"name\":\"list_request_cache\",\n        \"version\":20140610,\n        \"columns\":\"entity_id,api_ns,api_name\"\n        },\n        {\"name\":\"list_request_expire\",\n        \"version\":20140610,\n        \"columns\":\"expire\"\n        },\n        {\"name\":\"list_request_key\",\n        \"version\":20130523,\n        \"columns\":\"request\"\n        }\n        ]\n  },\n {\"table_name\":\"cp_list_requestd_det\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"request_seq\",\"int\",\"0\"],\n\t[\"cache_seq\",\"int\",\"0\"],\n\t[\"list_order\",\"int\",\"0\"],\n\t[\"primary key\",\"request_seq,cache_seq\",\"\"]\n\t]\n  },\n {\"table_name\":\"cp_detail_cache\",\n   \"version\":20140616,\n   \"columns\":[\n\t[\"request\",\"varchar\",\"''\"],\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"member_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"key\",\"int\",\"0\"],\n\t[\"data\",\"text\",\"''\"],\n\t[\"expire\",\"int\",\"0\"],\n\t[\"tick\",\"int\",\"0\"],\n\t[\"primary key\",\"request,member_id\",\"\"]\n\t],\n   \"index\":[\n        {\"name\":\"detail_cache_key\",\n        \"version\":20140523,\n        \"columns\":\"entity_id,api_ns,api_name,key\"\n        },\n        {\"name\":\"detail_cache_expire\",\n        \"version\":20140523,\n        \"columns\":\"expire\"\n        }\n        ]\n  },\n {\"table_name\":\"cp_req_dict\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"key_field\",\"varchar\",\"''\"],\n\t[\"primary key\",\"api_ns,api_name\",\"\"]\n\t]\n  },\n {\"table_name\":\"cp_inform\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"param\",\"varchar\",\"''\"],\n\t[\"primary key\",\"entity_id,api_ns,api_name\",\"\"]\n\t]\n  },\n {\"table_name\":\"addOns\",\n   \"version\":20170804,\n   \"columns\":[\n\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n\t[\"name\",\"varchar\",\"''\"],\n\t[\"local_version\",\"varchar\",\"''\"],\n\t[\"latest_version\",\"varchar\",\"''\"],\n\t[\"base_url\",\"varchar\",\"''\"],\n\t[\"stat\",\"int\",\"0\"],\n\t[\"autoinstall\",\"int\",\"0\"],\n\t[\"initialized\",\"int\",\"0\"],\n\t[\"addon_file\",\"varchar\",\"0\"],\n\t[\"added\",\"datetime\",\"(datetime('now', 'localtime'))\"]\n\t]\n  },\n {\"table_name\":\"keymap\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"plugin\",\"varchar\",\"''\"],\n\t[\"key\",\"varchar\",\"''\"],\n\t[\"value\",\"varchar\",\"''\"],\n\t[\"primary key\",\"entity_id,plugin,key\",\"\"]\n\t]\n  },\n {\"table_name\":\"pendingRequest_mstr\",\n   \"version\":20170804,\n   \"columns\":[\n\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"cp_api_ns\",\"varchar\",\"''\"],\n\t[\"cp_api_name\",\"varchar\",\"''\"],\n\t[\"needLogin\",\"int\",\"0\"],\n\t[\"member_id\",\"int\",\"0\"]\n\t],\n   \"index\":[\n        {\"name\":\"pendingRequest_index\",\n        \"version\":20170804,\n        \"columns\":\"entity_id,api_ns,api_name\"\n        }\n        ]\n\n  },\n {\"table_name\":\"pendingRequest_det\",\n   \"version\":20170804,\n   \"columns\":[\n\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n\t[\"pendingType\",\"int\",\"''\"],\n\t[\"key\",\"varchar\",\"'0'\"],\n\t[\"ref\",\"varchar\",\"''\"],\n\t[\"url\",\"varchar\",\"''\"],\n\t[\"fields\",\"text\",\"''\"],\n\t[\"method\",\"varchar\",\"''\"],\n\t[\"deleted\",\"int\",\"0\"],\n\t[\"options\",\"text\",\"''\"],\n\t[\"added\",\"datetime\",\"(datetime('now', 'localtime'))\"]\n\t]\n  }\n]\n\n");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	// Double-checked creation under the class monitor, so the entity-0 instance is built once and
	// the schema registration above also runs once for it.
	public static CacheProxyDb instance() {
		if(mInstance==null) {
			synchronized (CacheProxyDb.class) {
				if(mInstance==null) {
					mInstance = new CacheProxyDb(0);
				}
			}			
		}
		return mInstance;
	}

	// Returns null for an entity id that was never registered; it never creates an instance.
	public static CacheProxyDb getCacheDbFromMap(int entityId) {
		if (mInstanceMap == null){
			mInstanceMap = new HashMap<Integer, CacheProxyDb>();
		}
		return mInstanceMap.get(entityId);
	}

	// A second call with the same id replaces the earlier instance in the map.
	public static void addCacheDbToMap(int entityId, CacheProxyDb instance) {
		if (mInstanceMap == null){
			mInstanceMap = new HashMap<Integer, CacheProxyDb>();
		}
		mInstanceMap.put(entityId, instance);
	}

	private ISQLiteDb getDb() {
		return DbManager.instance().getDb();
	}
	/**
	 *  是否短命cache
	 * @param expire
	 * @return
	 */
	public int chkTemporaryYn(long expire) {
		// Classifies an expire duration in seconds: 300 gives 1 (short-lived) and 600 or more
		// gives 0.
		return expire<600 ? 1 : 0;
	}
	/**
	 *  计算过期时间秒，expire:秒
	 *  
	 * @param expire
	 * @return
	 */
	public  long expireTime(long expire) {
		// Turns a relative duration in seconds into an absolute epoch time in seconds. With now at
		// 1,000,000 and expire 3600 it returns 1,003,600. With expire 0 it returns now, which
		// isDateExpire already counts as expired.
		long current;
		current = System.currentTimeMillis()/1000;
		return current + expire;
	}
	/**
	 * 更新detail数据缓存
	 * @param request
	 * @param api
	 * @param key
	 * @param data
	 * @param expire
	 * @param tick
	 */
	public void updateDetailCache(String request, Api api, String key, String data, long expire, long tick) {
		// The lock is taken before the try so that the finally block only unlocks a lock this
		// thread actually holds.
		mSyncLock.lock();
		long expireTime = expireTime(expire);
		try{
			// cp_detail_cache has primary key (request, member_id), so replace overwrites any
			// earlier row for the same request and member. SQL errors are logged and swallowed.
			String sql = "replace into cp_detail_cache (request,entity_id,member_id,api_ns,api_name,key,data,expire,tick) values(?,?,?,?,?,?,?,?,?)";
			Object[] args = new Object[]{request, mEntityId, memberId(), api.ns, api.name, key, data, expireTime, tick};
			getDb().execSQL(sql, args);
		}catch(Exception e){
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}

	/**
	 * 异步更新Detail数据缓存
	 * @param request
	 * @param api
	 * @param key
	 * @param data
	 * @param expire
	 * @param tick
     */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void updateDetailCacheAsync(final String request, final Api api, final String key, final String data, final long expire, final long tick) {
		// Fire-and-forget: the write runs on an AsyncTask worker thread, the caller gets no
		// result, and failures are only logged.
		new AsyncTask<Void, Void, Void>(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				try{
					updateDetailCache(request, api, key, data, expire, tick);
				}catch (Exception e){
					LogHandler.w(getClass().getSimpleName(), "getDb().updateDetailCache() error 不影响使用" + e.getMessage());
				}
				return null;
			}
		}.execute();
	}

	/**
	 * 更新LIST数据缓存
	 * @param request request查询key
	 * @param api API
	 * @param data 数据
	 * @param globalVar 额外返回参数
	 * @param reqInfo 请求参数
	 */
	public void updateListCache(String request, Api api, List<Object> data,
			Map<String, Object> globalVar, Map<String, Object> reqInfo) {
		String lastSeq;
		// reqInfo carries the paging and caching options. incrementMode must be present as a
		// Boolean, because unboxing a missing value throws before the lock is taken.
		long expire = MapHelper.getLongValueByKey(reqInfo, "expire", 0L);
		long tick = MapHelper.getLongValueByKey(reqInfo, "tick", 0L);
		int page = MapHelper.getIntValueByKey(reqInfo, "page", 0);
		String reqLastSeq = MapHelper.getStringValueByKey(reqInfo, "lastSeq", "");
		boolean incrementMode = (Boolean)reqInfo.get("incrementMode");

		// In increment mode every batch goes into the single header row with empty lastSeq and
		// page 0, so batches add to one list instead of forming pages.
		if(incrementMode){
			reqLastSeq = "";
			page = 0;
		}
		String keyField = MapHelper.getStringValueByKey(reqInfo, "keyField", "");
		String sortField = MapHelper.getStringValueByKey(reqInfo, "sortField", "");
		
		// lastSeq is taken from the sort field of the last row. With sortField "id" and a last row
		// whose id is 57 it becomes "57"; with no sort field or no rows it stays empty.
		lastSeq = "";
		if(!StringUtils.isEmpty(sortField)&&data.size()!=0) {
			Map<String, Object> lastRecord = (Map<String, Object>)data.get(data.size()-1);
			lastSeq = MapHelper.getStringValueByKey(lastRecord, sortField, "0");
		}
		// This changes the caller's globalVar map, which must be non-null. The map is saved as
		// JSON in the header's global column and read back by globalVarForListRequest.
		globalVar.put(kNdGlobalFieldLastSeq, lastSeq);
		JSONObject json = new JSONObject(globalVar);
		String globalString = json.toString();
		mSyncLock.lock();
		expire = expireTime(expire);
		try{
			// A full refresh of page 0 first removes every header and link row for this request
			// and member, so pages 1 and later from an older fetch are dropped as well.
			if(!incrementMode && page==0) {
				deleteListCacheWithRequest(request);
			}
			// Looks for an existing header row for this request, lastSeq, page and member; its req
			// value becomes requestSeq, which the link rows point to.
			String sql = "select req from cp_list_request_mstr where request=? and last_seq=? " +
					"and page=" + page + " and _member_id=" + memberId();
			Cursor res = getDb().rawQuery(sql, new String[]{request, reqLastSeq});
			int requestSeq = 0;//该次请求的ID值
			if (res != null){
				if(res.moveToFirst()) {
					requestSeq = res.getInt(res.getColumnIndex("req"));
					// For a normal write, the header fields are updated and the old link rows
					// removed so that the new data replaces the old list order. In increment mode
					// the header and existing links are left as they are, and the rows below are
					// added.
					if(!incrementMode) {
						  sql = "update cp_list_request_mstr set api_ns=?,api_name=?,expire=?,tick=?,global=? " +
								"where request=? and last_seq=? and page=? ";
						Object[] args = new Object[] {
								api.ns, api.name, expire, tick, globalString, request, reqLastSeq, page
						};
						getDb().execSQL(sql, args);
						sql = "delete from cp_list_requestd_det where request_seq="+requestSeq;
						getDb().execSQL(sql);
					}
				}else{
					// A header created in increment mode gets tick 0. The same variable is also
					// passed to every item row written below, so those rows get tick 0 too.
					if (incrementMode)
						tick = 0;
					
					sql = "insert into cp_list_request_mstr (request,last_seq,page,entity_id,api_ns,api_name" +
							",expire,tick,global,_member_id) values(?,?,?,?,?,?,?,?,?,?)";
					Object[] args = new Object[] {
						request, reqLastSeq, page, mEntityId, api.ns, api.name
					  , expire, tick, globalString, memberId()
					};
					getDb().execSQL(sql, args);
					// Reads the header back to get its autoincrement req. If this fails,
					// requestSeq stays 0.
					sql = "select req from cp_list_request_mstr where request=? and last_seq=? " +
							"and page=" + page + " and _member_id=" + memberId();
					Cursor rs = getDb().rawQuery(sql, new String[]{request, reqLastSeq});
					if (rs!=null) {
						if(rs.moveToFirst()) {
							requestSeq = rs.getInt(rs.getColumnIndex("req"));
						}
						rs.close();
					}
				}
				res.close();
			}
			if (data!=null) {
				int order = 0;
				List<String> encrypt = (List<String>)MapHelper.getObjectByKey(reqInfo, "encrypt");
				String[] columnNames = null;
				// Item rows and their links are written in one transaction. The header writes
				// above happen before it starts and are not rolled back with it.
				getDb().beginTransaction();
				for(int i=0; i<data.size(); i++) {
					Map<String, Object> row = (Map<String, Object>)data.get(i);
					// Every row gets an _encrypt entry. updateListCacheTable replaces its value
					// with the encryption bitmask for the row.
					row.put("_encrypt", 0);
					// The first row decides the schema: it creates the table or adds columns, sets
					// up the unique key index, and takes the column-name snapshot used for the
					// encryption bitmask. Later rows with new fields are handled by the retry in
					// updateListCacheRow.
					if(i == 0){
						checkTableFieldForApi(api, row, keyField, encrypt);
						checkKeyField(api, keyField);
						columnNames = getColumnNames(tableNameForApi(api));
					}
					
					// A link row is added only if none exists yet for this header and item. order
					// increases for every row whose count query succeeds, and it starts again at 0
					// on each call.
					int cacheSeq = updateListCacheRow(row, api, keyField, tick, encrypt, columnNames);
					sql = String.format("select count(*) from cp_list_requestd_det where request_seq=%1$d and " +
							"cache_seq=%2$d", requestSeq, cacheSeq);
					Cursor rs = getDb().rawQuery(sql, null);
					if (rs!=null) {
						rs.moveToNext();
						if(rs.getInt(0)==0) {
							sql = "insert into cp_list_requestd_det (request_seq,cache_seq,list_order) values(?,?,?)";
							Object[] args = new Object[] {
									 requestSeq, cacheSeq, order
							};
							getDb().execSQL(sql, args);
						}
						rs.close();
						order++;
					}
				}
				// Reached only when the loop finishes; any exception skips it, so endTransaction
				// in the finally block rolls back the item and link writes.
				getDb().setTransactionSuccessful();
			}
		}catch(Exception e){
			Logger.w(getClass(), "updateListCache：" + e.getMessage());
		} finally {
			// endTransaction is attempted whenever data is non-null, matching the beginTransaction
			// above; any error it throws is logged and ignored.
			if(data!=null) {
				try {
					getDb().endTransaction();
				}catch (Exception e){
					LogHandler.w(getClass().getSimpleName(), "getDb().endTransaction() error 不影响使用" + e.getMessage());
				}
			}
			mSyncLock.unlock();
		}
	}

	/**
	 * 异步更新LIST数据缓存
	 * @param request request查询key
	 * @param api API
	 * @param data 数据
	 * @param globalVar 额外返回参数
	 * @param reqInfo 请求参数
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void updateListCacheAsync(final String request, final Api api, final List<Object> data,
								final Map<String, Object> globalVar, final Map<String, Object> reqInfo) {

		// Background variant of updateListCache; the caller's data, globalVar and reqInfo are read
		// and changed later, on the worker thread.
		new AsyncTask<Void, Void, Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				try{
					updateListCache(request,api,data,globalVar,reqInfo);
				}catch (Exception e){
					LogHandler.w(getClass().getSimpleName(), "getDb().updateListCache() error 不影响使用" + e.getMessage());
				}
				return null;
			}
		}.execute();

	}

	/**
	 * 插入一行数据
	 * @param row
	 * @param api
	 * @param keyField
	 * @param tick
	 * @param encrypt
	 * @param columnNames
	 */
	private int updateListCacheRow(Map<String, Object> row, Api api, String keyField, long tick, List<String> encrypt, String[] columnNames) {
		// If a SQLiteException occurs (for example a column that the first row did not have),
		// missing columns are added and the write is tried once more. If the retry also fails, the
		// trace is printed and 0 is returned, and the caller still links that 0.
		int seq = 0;
		String tableName = tableNameForApi(api);

		try{
			seq = updateListCacheTable(row, tick, tableName, keyField,encrypt, columnNames);
		}catch(SQLiteException e) {
			checkTableFieldForApi(api, row, keyField, encrypt);
			try{
				seq = updateListCacheTable(row, tick, tableName, keyField,encrypt, columnNames);
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
		return seq;
	}

	/**
	 * 更新list 表操作
	 */
	private int updateListCacheTable(Map<String, Object> row, long tick, String tableName,
									 String keyField, List<String> encrypt, String[] columnNames) throws SQLiteException {
		// Changes the row in place: Map and List values are replaced by marker plus JSON text. If
		// serialization fails, toString is stored without a marker and read back as a plain
		// string.
		int seq = 0;
		// fields is the row's live key set. Putting new values under existing keys does not change
		// it, and the update and insert loops below walk it in the same order as they fill the
		// argument array.
		Set<String> fields = row.keySet();
		for(String field :fields) {
			Object val = row.get(field);
			if(val instanceof Map<?,?>) {
				try {
					String rawValue = JsonUtils.map2jsonStr((Map<String,Object>)val);
					rawValue = CACHE_MAP_TRANLATED_SUFFIX+rawValue;
					row.put(field, rawValue);
				}catch(Exception e) {//如果序列化失败，按原始字符串录入
					row.put(field, val.toString());
					Logger.w(getClass(), "" + e.getMessage());
				}
			}else if(val instanceof List<?>) {
				try {
					String rawValue = JsonUtils.obj2json(val);
					rawValue = CACHE_LIST_TRANLATED_SUFFIX+rawValue;
					row.put(field, rawValue);
				}catch(Exception e) {//如果序列化失败，按原始字符串录入
					row.put(field, val.toString());
					Logger.w(getClass(), "" + e.getMessage());
				}
			}
		}
		try{
			String keyValue = "";
			// With a key field set, the row is looked up by entity, key value and member. A row
			// without that field makes toString throw; the exception is logged below and 0 is
			// returned.
			if(!StringUtils.isEmpty(keyField)) {
				keyValue = row.get(keyField).toString();
				String sql = String.format("select _cache_seq from %1$s where _entity_id=%2$d and %3$s=? "
						, tableName, mEntityId, keyField) +
						"and _member_id=?";
				Cursor res = getDb().rawQuery(sql, new String[]{keyValue, memberId()});
				if (res!=null) {
					if(res.moveToFirst()) {
						seq = res.getInt(0);
						StringBuffer upd = new StringBuffer();
						upd.append(String.format("update %1$s set _member_id=?,_key=?,", tableName));
						// Argument layout: slot 0 is the member id, slot 1 the key value, then one
						// value per field in key-set order, so the size is row.size() plus 2.
						Object[] o = new Object[row.size() + 2];
						o[0] = memberId();
						o[1] = keyValue;
						int i = 2;
						for(String field :fields) {
							upd.append(toDbField(field) + "=?,");
							//如果是加密字段，做Base64处理
							if(encrypt!=null && encrypt.contains(field)) {
								byte[] bytes = DbUtil.toEncrypt(row.get(field));
								o[i] = Base64.encode(bytes);
							//加密标记列，写入加密位标识
							}else if("_encrypt".equals(field)) {
								// The _encrypt column stores an integer that DbUtil builds from
								// the column-name snapshot and the encrypt list; querySqlToList
								// turns it back into one flag per column.
								o[i] = DbUtil.generateEncryptInt(columnNames, encrypt);
							}else{
								o[i] = row.get(field);
							}
							i++;
						}
						upd.append(String.format("_tick='%1$d' where _cache_seq=%2$d " +
								"and _member_id='%3$s'", tick, seq, memberId()));
						getDb().execSQL(upd.toString(), o);
						res.close();
						return seq;
					}
					res.close();
				}
			}
			// Insert path, used when there is no key field or no existing row. Without a key
			// field, keyValue stays empty, so every such row gets an empty _key.
			StringBuffer ins = new StringBuffer();
			ins.append(String.format("insert into %1$s (_entity_id,_member_id,_key,", tableName));
			StringBuffer values = new StringBuffer();
			values.append(String.format(" values (%1$d,?,?,", mEntityId));
			Object[] o = new Object[row.size() + 2];
			o[0] = memberId();
			o[1] = keyValue;
			int i = 2;
			for(String field :fields) {
				ins.append(toDbField(field) + ",");
				values.append("?,");
				if(encrypt!=null && encrypt.contains(field)) {
					byte[] bytes = DbUtil.toEncrypt(row.get(field));
					o[i] = Base64.encode(bytes);
				}else if("_encrypt".equals(field)){
					o[i] = DbUtil.generateEncryptInt(columnNames, encrypt);
				}else{
					o[i] = row.get(field);
				}
				i++;
			}
			ins.append("_tick)");
			// The tick is written into the SQL as a literal rather than bound, so the argument
			// array holds exactly row.size() plus 2 values.
			values.append(tick+")");
			ins.append(values);
			Logger.d(getClass(), ins.toString());
			getDb().execSQL(ins.toString(), o);
			//用类似oracle的 rowid 取出最新
			Cursor cursor = getDb().rawQuery("select last_insert_rowid() from "+tableName, null);
			if (cursor!=null) {
				if(cursor.moveToFirst()) {
					seq = cursor.getInt(0);
					cursor.close();
				}else{
					cursor.close();
					Logger.e(getClass(), "no rowid found");
				}
			}
					
		}catch(SQLiteException e) {
			throw e;
		}catch(Exception e){
			Logger.w(getClass(), "" + e.getMessage());
		}
		return seq;
	}

	/**
	 * 建表
	 * @param api
	 * @param row
	 * @param keyField
	 * @return 表名
	 */
	private String cacheTableForApi(Api api, Map<String, Object> row, String keyField) {
		// Creates the per-api table with bookkeeping columns (_cache_seq, _entity_id, _member_id,
		// _key, _last_update, _tick) and one nullable column per row field, typed by guessDict. A
		// field "user.name" becomes column user__name.
		String tableName = tableNameForApi(api);
		if(!DbManager.instance().existTable(tableName)) {
			Map<String, String> dict = guessDict(row);
			StringBuffer sql = new StringBuffer();
			sql.append(String.format("create table %1$s (_cache_seq INTEGER PRIMARY KEY AUTOINCREMENT " +
					",_entity_id int not null default 0,_member_id int not null default 0,_key varchar not null " +
					"default 0,_last_update timestamp not null default (datetime('now', 'localtime'))," +
					"_tick int not null default 0,", tableName));
			Set<String> fields = dict.keySet();
			for(String field :fields) {
				String type = dict.get(field);
				sql.append(String.format(" %1$s %2$s default null,", field, type));
			}

			// Drops the trailing comma left by the column loop before closing the column list.
			String create = sql.substring(0, sql.length()-1) + ")";
			Logger.d(getClass(), create);
			getDb().execSQL(create);
			// Index used by the _key lookups in dataForListRequest and deleteListCache.
			String index = "create index if not exists "+tableName+"_key on "+tableName+
					"(_entity_id,_key, _member_id)";
			Logger.d(getClass(), index);
			getDb().execSQL(index);			
		}
		return tableName;
	}

	/**
	 * @param api
	 * @param row
	 * @param keyField
	 * @return 表名
	 */
	private String checkTableFieldForApi(Api api, Map<String, Object> row, String keyField) {
		return checkTableFieldForApi(api, row, keyField, null);
	}
	/**
	 * 获取返回的数据与SQLITE字段检查
	 * @param api
	 * @param row 需要检查的数据
	 * @param keyField KEY
	 * @param encrypt 需要加密的字段
	 * @return 表名
	 */
	private String checkTableFieldForApi(Api api, Map<String, Object> row, String keyField, List<String> encrypt) {
		// If the table is missing, it is created from this row. Otherwise each field of the row
		// that has no column yet is added with the guessed type, or varchar if the field is in the
		// encrypt list.
		String tableName = tableNameForApi(api);
		if(!DbManager.instance().existTable(tableName)) {
			tableName = cacheTableForApi(api, row, keyField);
		}else{
			Map<String, String> dict = guessDict(row);
			Set<String> keys = dict.keySet();
			Map<String, String> encryptMap = list2Map(encrypt);

			for(String field :keys) {
				if(!DbManager.existColumn(getDb(), tableName, field)) {
					String type = (encryptMap != null && encryptMap.containsKey(field)) ? "varchar" : (String) dict.get(field);
					StringBuffer sql = new StringBuffer();
					sql.append("alter table " + tableName + " add ").append(field+" ")
							.append(type+" default null");
					Logger.i(getClass(), sql.toString());
					getDb().execSQL( sql.toString());

					alterEncryptColumn(tableName, field, encryptMap,
							type);
				}
			}
		}
		return tableName;
	}

	/**
	 * 新加需要验证的字段
	 * @param api
	 * @param keyField
     */
	private void checkKeyField(Api api, String keyField){
		// Keeps a unique index on (_entity_id, keyField, _member_id), named tableName_i_keyField.
		// This index is why updateListCacheTable updates an existing row instead of inserting a
		// duplicate.
		if(!StringUtils.isEmpty(keyField)) {
			String tableName = tableNameForApi(api);
			String indexName = tableName+"_i_"+keyField;
			String indexSql = getIndexSql(indexName, tableName);
			// An existing index whose SQL ends with ", _member_id)" already has the current form,
			// so nothing more is done. The comparison is case-insensitive because the stored SQL
			// is lower-cased first.
			if ( !TextUtils.isEmpty(indexSql) &&
					indexSql.toLowerCase().endsWith(", _member_id)")) {

				return;
			}

			// When a different key was recorded before, its index is dropped, all rows of this
			// entity are deleted because they were keyed on the old field, and the new key is
			// saved in cp_req_dict. When no key was recorded yet, nothing is written to
			// cp_req_dict.
			String oldKey = getKeyField(api);
			if(!StringUtils.isEmpty(oldKey)){
				String sql = "drop index if exists "+tableName+"_i_"+oldKey;
				getDb().execSQL(sql);
				if(!keyField.equalsIgnoreCase(oldKey)) {
					sql = String.format("delete from %1$s where _entity_id=%2$d ",
							tableName, mEntityId);
					getDb().execSQL(sql);
					sql = "replace into cp_req_dict(api_ns,api_name,key_field) values(?,?,?) ";
					Object[] args = new Object[]{ api.ns, api.name, keyField};
					getDb().execSQL(sql, args);
				}
			}
			String sql = "create unique index if not exists "+indexName+
					" on "+tableName+"(_entity_id,"+keyField+", _member_id)";
			getDb().execSQL(sql);
		}
	}

	// Returns the key field recorded for the api in cp_req_dict, or an empty string when none is
	// recorded.
	private String getKeyField(Api api){
		String sql = String.format("select key_field from cp_req_dict where api_ns='%1$s' and api_name='%2$s'",
				api.ns, api.name);
		Cursor res = getDb().rawQuery(sql, null);
		if(res!=null) {
			if(res.moveToNext()) {
				String string = res.getString(0);
				res.close();
				return string;
			}
			res.close();
		}
		return "";
	}

	/**
	 * 获取索引的建表语句，用于判断是否有变更索引
	 * @param indexName
	 * @param tableName
     * @return
     */
	private String getIndexSql(String indexName, String tableName){
		// Reads the CREATE INDEX text from sqlite_master; returns an empty string if the index
		// does not exist on that table.
		String result = "";
		String sql = "SELECT sql FROM sqlite_master WHERE type = 'index' and name = ? and tbl_name = ?";
		Cursor cursor = getDb().rawQuery(sql, new String[]{indexName, tableName});
		if (cursor != null){
			try{
				if (cursor.moveToFirst()){
					result = cursor.getString(0);
				}
			}finally{
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 更新list cache版本
	 * @param tick
	 * @param request
	 */
	public void updateTickforListRequest(long tick, String request) {
		mSyncLock.lock();
		try {
			// Sets the tick on every page and lastSeq header row of this request for the current
			// member.
			String sql = "update cp_list_request_mstr set tick="+tick + " where request='" + request + "' and _member_id=" + memberId();
			getDb().execSQL(sql);
		}catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}
	/**
	 * 更新list cache 过期时间
	 * @param expire
	 * @param api
	 */
	public void updateExpireforList(long expire, Api api) {
		updateExpire("cp_list_request_mstr", expire, api);
	}
	/**
	 * 更新detail cache 过期时间
	 * @param expire
	 * @param api
	 */
	public void updateExpireforDetail(long expire, Api api) {
		updateExpire("cp_detail_cache", expire, api);
	}
	/**
	 * 更新指定list request cache 过期时间
	 * @param expire
	 * @param request
	 */
	public void updateExpireforListRequest(long expire, String request) {
		updateExpire("cp_list_request_mstr", expire, request);
	}
	/**
	 * 更新指定detail request cache 过期时间
	 * @param expire
	 * @param request
	 */
	public void updateExpireforDetailRequest(long expire, String request) {
		updateExpire("cp_detail_cache", expire, request);
	}
	/**
	 * 更新table根据request
	 * @param table
	 * @param expire
	 * @param request
	 */
	private void updateExpire(String table, long expire, String request) {
		// The duration is converted with expireTime and applied to all rows for the request in the
		// given table, whatever their member.
		mSyncLock.lock();
		long expireTime = expireTime(expire);
		try {
			String sql = "update " + table +" set expire=" + expireTime+" where request='"+request+"'";
			getDb().execSQL(sql);
		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}
	// Applies to every entity and member whose rows belong to this api.
	private void updateExpire(String table, long expire, Api api) {
		mSyncLock.lock();
		long expireTime = expireTime(expire);
		try {
			String sql = "update " + table +" set expire=" + expireTime+"  " +
					"where api_ns='" + api.ns + "' and api_name='" + api.name + "'";
			getDb().execSQL(sql);
		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}

	/**
	 * 是否有detail cache
	 * @param request
	 * @return
	 */
	public boolean existDetailRequest(String request) {
		// Returns true only if the current member has a detail row for the request; any error
		// gives false.
		boolean flag = false;
		mSyncLock.lock();
		try {
			String sql = "select count(*) from cp_detail_cache where request='" + request + "' and member_id='" + memberId() + "'";
			Cursor cursor = getDb().rawQuery(sql, null);
			if(cursor!=null) {
				if(cursor.moveToFirst()) {
					if (cursor.getInt(0)>0) {
						flag = true;
					}
				}
				cursor.close();
			}
		}catch(Exception e){
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
		
		return flag;
	}
	
	// Takes an absolute epoch time in seconds; a value equal to now counts as expired, so 0 is
	// always expired.
	public boolean isDateExpire(long expire) {
		long now = System.currentTimeMillis()/1000;
		return expire <= now;
	}
	
	public boolean detailRequestExpired(String request) {
		// Defaults to expired. A missing row gives an empty string, Long.valueOf throws, the
		// exception is ignored, and true is returned.
		boolean expired = true;
		String expire = detailCacheField(CacheProxyDb.kNdCacheFieldExpire, request, null, "0");
		if(expire!=null) {
			try {
				expired = isDateExpire(Long.valueOf(expire));
			}catch(Exception e) {
			}
		}
		return expired;
	}
	/**
	 * 获取指定detail request的tick值.
	 * @param request
	 * @return
	 */
	public String tickForDetailRequest(String request) {
		return detailCacheField(CacheProxyDb.kNdCacheFieldTick, request, null, "0");
	}
	/**
	 * 从缓存中获取request key的数据.
	 * @param client restful请求key
	 * @return
	 */
	public String detailCacheForRequest(String client) {
		return detailCacheField(CacheProxyDb.kNdCacheFieldData, client);
	}
	
	/**
	 * 根据api/key查询detail cache
	 * @param key
	 * @return
	 */
	public String detailCache(String key, Api api) {
		return detailCacheField(CacheProxyDb.kNdCacheFieldData,api,key);
	}	
	/**
	 * 从缓存中获取request key的字段内容.
	 * @param field 字段名
	 * @param client restful请求
	 * @return
	 */
	public String detailCacheField(String field, String client) {
		// The key "0" is never used, because a non-null request selects the request-based query.
		return detailCacheField(field, client, null, "0");
	}
	/**
	 * 从缓存中获取request key的字段内容.
	 * @param field 字段名
	 * @param api
	 * @param key
	 * @return
	 */
	public String detailCacheField(String field, Api api, String key) {
		// A null request selects the api/key query, so api must be non-null.
		return detailCacheField(field, null, api, key);
	}
	/**
	 * 从缓存中获取request key的字段内容.
	 * @param field
	 * @param request
	 * @param api
	 * @param key
	 * @return
	 */
	public String detailCacheField(String field, String request, Api api, String key) {
		// field is inserted as a column name. The result is an empty string when there is no row
		// or on error, and can be null when the column holds NULL.
		mSyncLock.lock();
		String result = "";
	
		try {
			String sql;
			String[] args;
			if(request!=null) {
				sql = "select "+field+" from "
						+ "cp_detail_cache where request=? and member_id=?";
				args = new String[]{request, memberId()};
			}else{
				sql = "select "+field+" from "
						+ "cp_detail_cache where api_ns=? and api_name=? and key=? and member_id=?";
				args = new String[]{api.ns, api.name, key, memberId()};
			}
			Cursor res = getDb().rawQuery(sql, args);
			if(res!=null) {
				if(res.moveToFirst()) {
					result = res.getString(res.getColumnIndex(field));
				}
				res.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}

		return result;
	}
	/**
	 * 根据给定的列表查询相关record
	 * @param field 字段
	 * @param api
	 * @param keys 多key列表
	 * @return
	 */
	public List<String> detailCacheFieldList(String field, Api api, List<String> keys) {
		List<String> result = new ArrayList<String>();
		if(keys==null || keys.isEmpty()){
			return result;
		}else {
			// Arrays.toString turns ["a","b"] into "[a, b]". The brackets are stripped and "a, b"
			// is placed unquoted inside IN(...), so keys must already be SQL literals. A result of
			// "[]" or shorter ends the method early.
			String keyStr = Arrays.toString(keys.toArray());
			if(keyStr==null || keyStr.length()<=2) {
				return result;
			}
			keyStr = keyStr.substring(1, keyStr.length()-1);
			mSyncLock.lock();
		
			try {
				// Matches only by api and key, across all entities and members.
				String sql = "select "+field+" from cp_detail_cache where api_ns='"+api.ns
						+"' and api_name='"+api.name
						+"' and key in (" + keyStr+ ")";
				Cursor res = getDb().rawQuery(sql, null);
				if(res!=null) {
					while (res.moveToNext()) {
						result.add(res.getString(0));
					}
					res.close();
				}
			} catch (Exception e) {
				Logger.w(getClass(), "detailCacheFieldList:" + e.getMessage());
			}finally {
				mSyncLock.unlock();
			}

			return result;
		}
	}
	/**
	 * 根据给定的列表查询相关record
	 * @param api
	 * @param keys 多key列表
	 * @return
	 */
	public List<String> detailCacheList(Api api, List<String> keys) {
		
		return detailCacheFieldList(CacheProxyDb.kNdCacheFieldData,api,keys);
	}
	/**
	 * 检查请求是否PAGE缓存是否存在.
	 * 检查条件request + last_seq + page 一致性
	 * @param request request key
	 * @param lastSeq
	 * @param page
	 * @return
	 */
	public boolean existListRequest(String request, String lastSeq, int page) {
		boolean flag = false;
		mSyncLock.lock();
		try {
			// Checks the exact header for request, lastSeq, page and current member.
			String sql = "select count(*) from cp_list_request_mstr where request='" + request + "' and "
					+"last_seq='"+lastSeq+"' and page="+page+" and _member_id='" + memberId() + "'";
			Cursor res = getDb().rawQuery(sql, null);
			if(res!=null) {
				if(res.moveToFirst()) {
					if (res.getInt(0)>0) {
						flag = true;
					}
				}
				res.close();
			}
		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
		
		return flag;
	}
	
	public boolean listRequestExpired(String request) {
		boolean expired = true;
		// Checks only the first-page header (empty lastSeq, page 0); an empty or unparsable expire
		// counts as expired.
		String expire = listCacheField(CacheProxyDb.kNdCacheFieldExpire, request,"", 0);		
		if(!StringUtils.isEmpty(expire)) {
			try {
				expired = isDateExpire(Long.valueOf(expire));
			}catch(Exception e) {
			}
		}		
		return expired;
	}
	/**
	 * 根据request字符串读出对应的tick（lastSeq为空，page为0）.
	 * @param request
	 */
	public String tickForListRequest(String request) {
		return listCacheField(CacheProxyDb.kNdCacheFieldTick, request, "", 0);		
	}
	/**
	 * 根据request字符串，lastSeq page读出对应的tick.
	 * @param request
	 * @param lastSeq
	 * @param page
	 */
	public String tickForListRequest(String request, String lastSeq, int page) {		
		return listCacheField(CacheProxyDb.kNdCacheFieldTick, request, lastSeq, page);		
	}
	/**
	 * 根据request字符串，lastSeq, page读出对应的global额外信息.
	 * @param request
	 * @param lastSeq
	 * @param page
	 * @return hashStrMap 请求返回的其它字段值，如total
	 */
	public Map<String, Object> globalVarForListRequest(String request, String lastSeq, int page) {		
		// Parses the JSON saved by updateListCache, which includes _last_seq; returns null when
		// the header is missing or global is empty.
		String global = listCacheField(CacheProxyDb.kNdCacheFieldGlobalVar, request, lastSeq, page);
		Map<String, Object> resultMap = null;
		if(!StringUtils.isEmpty(global)) {
			Json2Std json = new Json2Std(global);
			resultMap = json.getResultMap();
		}
		return resultMap;
	}
	

	/**
	 * 从缓存中获取request key的字段内容.
	 * @param field
	 * @param request
	 * @param lastSeq
	 * @param page
	 * @return
	 */
	public String listCacheField(String field, String request, String lastSeq, int page) {
		mSyncLock.lock();
		String result = "";
	
		try {
			String sql = String.format("select %1$s from cp_list_request_mstr where request='%2$s' and last_seq='%3$s' and page=%4$d " +
					"and _member_id='%5$s'", field, request, lastSeq, page, memberId());
			Logger.d(getClass(), sql);
			Cursor res = getDb().rawQuery(sql, null);
			if(res!=null) {
				if(res.moveToFirst()) {
					result = res.getString(res.getColumnIndex(field));
				}
				res.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}

		return result;
	}
	
	/**
	 * 得到request对应的list
	 * @param request
	 * @param api
	 * @param lastSeq
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public List<Map<String, Object>> arrayOfListRequest(String request, Api api, String lastSeq, int page, int pageSize) {
		
		// requestSeq becomes -1 when no header matches, so the join below finds no rows. It stays
		// 0 only if the cursor itself is null.
		mSyncLock.lock();
		List<Map<String, Object>> result = new ArrayList<Map<String,Object>>();
		try {
			String sql = String.format("select req from cp_list_request_mstr where request='%1$s' and last_seq='%2$s' " +
					"and page=%3$d and _member_id='%4$s'", request, lastSeq, page, memberId());
			Cursor res = getDb().rawQuery(sql, null);
			int requestSeq = 0;
			if(res!=null) {
				if(res.moveToFirst()) {
					requestSeq = res.getInt(res.getColumnIndex("req"));
				}else{
					requestSeq = -1;
				}
				res.close();
			}
			String tableName = tableNameForApi(api);
			if(existCacheTable(tableName)) {
				String sql1;
				if(pageSize!=0) {
					// Page numbers start at 0: page 2 with pageSize 20 gives limit 20 offset 40,
					// in list_order.
					sql1 = String.format("select %1$s.* from %2$s,cp_list_requestd_det where cache_seq=%3$s._cache_seq" +
						" and request_seq=%4$d order by list_order limit %5$d offset %6$d"
						, tableName, tableName, tableName, requestSeq, pageSize, page * pageSize);
				}else{//取得所有,此时page应该为0
					// pageSize 0 returns every linked row of the header.
					sql1 = String.format("select %1$s.* from %2$s,cp_list_requestd_det where cache_seq=%3$s._cache_seq" +
							" and request_seq=%4$d order by list_order "
							, tableName, tableName, tableName, requestSeq);
				}
				querySqlToList(result, sql1);
			}
		}catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
		return result;
	}

	/**
	 * 执行sql语句并返回结果
	 * @param result 输出列表
	 * @param sql
     * @throws IOException
     */
	private void querySqlToList(List<Map<String, Object>> result, String sql) throws IOException {
		// Builds one map per result row, leaving out _encrypt. Columns flagged in the row's
		// _encrypt value are Base64-decoded and then decrypted. Values starting with a list or map
		// marker are parsed back into objects. Column names with "__" are turned back into dotted
		// names. An exception partway keeps the rows already added and drops the rest.
		Logger.d(getClass(), sql);
		Cursor rs = getDb().rawQuery(sql, null);
		if(rs!=null) {
			try {
				Map<String, Object> row = null;
				String[] fields = rs.getColumnNames();
				String encryptBinaryStr = null;
				while(rs.moveToNext()) {
					row = new HashMap<String, Object>();

					int index = rs.getColumnIndex("_encrypt");
					if(index > -1){
						int encryptInt = rs.getInt(index);
						// Flag i refers to column i of this result, so it lines up with the
						// write-time snapshot only when the query returns the table's columns in
						// table order, as select * and table.* do.
						encryptBinaryStr = DbUtil.getEncryptBinaryStr(fields.length, encryptInt);
					}
					//记录数据正常下的字段
					for(int i=0; i<fields.length; i++) {
						String name = fields[i];
						if(!"_encrypt".equals(name)){
							String rawValue = null;
							if(encryptBinaryStr != null && '1' == encryptBinaryStr.charAt(i)){//此字段加密
								String encodeStr = rs.getString(rs.getColumnIndex(name));
								if(encodeStr != null){
									byte[] bytes = Base64.decode(encodeStr);
									rawValue = DbUtil.toDecrypt(bytes);
								}
							}else{
								rawValue = rs.getString(rs.getColumnIndex(name));
							}
							Object o = null;
							//前缀已确定list或map，解析成list/map对象
							if(rawValue!=null && rawValue.startsWith(CACHE_LIST_TRANLATED_SUFFIX)) {//array
								o = JsonUtils.json2list(rawValue.substring(CACHE_LIST_TRANLATED_SUFFIX.length()));
							}else if(rawValue!=null && rawValue.startsWith(CACHE_MAP_TRANLATED_SUFFIX)) {//map
								o = (Map<String,Object>)JsonUtils.json2map(rawValue.substring(CACHE_MAP_TRANLATED_SUFFIX.length()));
							}else{
								o = rawValue;
							}
							row.put(formDbField(name), o);
						}
					}
					result.add(row);
				}
			} catch (Exception e) {
				Logger.w(getClass(), "catch Exception : " + e.getMessage());
			} finally {
				rs.close();
			}
		}
	}

	/**
	 * 根据key得到对应表数据
	 * @param key
	 * @param api
	 * @return
	 */
	public Map<String, Object> dataForListRequest(String key, Api api) {
		mSyncLock.lock();
		Map<String, Object> result = null;
		try {
			String tableName = tableNameForApi(api);
			if(existCacheTable(tableName)) {
				// Matches on _key only, with no entity or member filter, and returns the first row
				// found or null.
				String sql = String.format("select * from %1$s where _key='%2$s'", tableName, key);
				List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
				//返回一条记录
				querySqlToList(mapList , sql);
				if (!mapList.isEmpty()) {
					result = mapList.get(0);
				}
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
		
		return result;
	}

	
	/**
	 * 对应api的全部数据过期，包括底层的三个cache表.
	 * @param api
	 */
	public void dictExpire(Api api) {
		//cp_detail_cache
		deleteDetailCache(api);
		//cp_list_request_mstr,cp_list_requestd_det
		deleteListCache(api);
	}
	
	/**
	 * 删除指定key数组的list cache，同时删除聚合
	 * @param request
	 * @param api
	 * @param keys
	 */
	public void deleteListCache(String keys, String request, Api api) {
		mSyncLock.lock();
		try {
			String tableName = tableNameForApi(api);
			if(existCacheTable(tableName)) {				
				// keys is placed raw inside IN(...) and must already be quoted SQL literals. Links
				// are removed first, because they are found through the item rows that the next
				// statement deletes; item rows are removed for every member.
				String sql = String.format("delete from cp_list_requestd_det where " +
						"request_seq=(select req from cp_list_request_mstr where request='%1$s') " +
						"and cache_seq in ( select _cache_seq from %2$s where _entity_id=%3$d and _key in (%4$s) )"
								, request, tableName, mEntityId, keys);
				getDb().execSQL(sql);
				sql = String.format("delete from %1$s where _entity_id=%2$d and _key in (%3$s) "
								, tableName, mEntityId, keys);
				getDb().execSQL(sql);
			}
		}catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}
		finally {
			mSyncLock.unlock();
		}

	}

	/**
	 * 删除状态需要更新的缓存.
	 * 通常情况下，在刷新正式数据时调用.
	 * @param request
	 */
	public void deleteListCacheWithRequest(String request) {
		// Takes no lock itself; updateListCache calls it while holding mSyncLock. Link rows are
		// deleted first because their subquery needs the header rows that the second statement
		// removes.
		String sql = String.format("delete from cp_list_requestd_det where " +
				"request_seq in (select req from cp_list_request_mstr where request=? and _member_id=%1$s)",
				memberId());
		Logger.d(getClass(), "delete expire list cache : " + sql);
		getDb().execSQL(sql, new Object[]{request});

		sql = String.format("delete from cp_list_request_mstr where request=? and _member_id=%1$s",
				memberId());
		Logger.d(getClass(), "delete expire list cache : "+sql);
		getDb().execSQL(sql, new Object[]{request});
	}

	/**
	 * 删除指定api的list缓存，从各个基表清理
	 * @param api
	 */
	public void deleteListCache(Api api) {
		deleteListCache(api, true);
	}
	/**
	 * 删除指定api的list缓存，从各个基表清理
	 * @param api
	 * @param dropTableIfEmpty
	 */
	private void deleteListCache(Api api, boolean dropTableIfEmpty) {
		mSyncLock.lock();
		try {
			// Order matters: links are found through the headers, so they go before the headers;
			// then this entity's item rows are deleted, and the table is dropped if no entity has
			// rows left in it.
			String sql = String.format("delete from cp_list_requestd_det where " +
					"request_seq in (select req from cp_list_request_mstr where entity_id=%1$d " +
					"and api_ns='%2$s' and api_name='%3$s'" +")"
									, mEntityId, api.ns, api.name);
			getDb().execSQL(sql);
			sql = String.format("delete from cp_list_request_mstr where entity_id=%1$d " +
					"and api_ns='%2$s' and api_name='%3$s'"
									, mEntityId, api.ns, api.name);
			getDb().execSQL(sql);
			String tableName = tableNameForApi(api);
			if(existCacheTable(tableName)) {				
				sql = String.format("delete from %1$s where _entity_id=%2$d "
								, tableName,mEntityId);
				getDb().execSQL(sql);
				if (dropTableIfEmpty) {				
					sql = String.format("select count(*) from %1$s ",tableName);
					Cursor res = getDb().rawQuery(sql, null);
					if(res!=null) {
						res.moveToFirst();
						//删除没有数据的表
						if (res.getInt(0)==0) {
							sql = String.format("drop table if exists %1$s ",tableName);
							getDb().execSQL(sql);
						}
						res.close();
					}
				}
			}
		}catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}

	}
	
	public void deleteDetailCache(Api api) {
		mSyncLock.lock();
		try {
			// Deletes only this instance's entity rows for the api, for every member.
			String sql = String.format("delete from cp_detail_cache where " +
					"entity_id=%1$d and api_ns='%2$s' and api_name='%3$s'"
										, mEntityId, api.ns, api.name);
			getDb().execSQL(sql);
		}catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}

	}
	
	/**
	 * 删除失效的list中数据
	 * @param api
	 * @param entityId
	 */
	private void deleteUnUsedListCache(Api api, int entityId) {
		// Removes item rows of the entity that no link row of that entity and api still
		// references. Runs under the lock held by deleteExpiredTempCache.
		String tableName = tableNameForApi(api);
		if(existCacheTable(tableName)) {		
			String sql = String.format("delete from %1$s where _entity_id=%2$d " +
					"and _cache_seq " +
					"not in (select cache_seq from cp_list_requestd_det,cp_list_request_mstr " +
					"where entity_id=%3$d and request_seq=cp_list_request_mstr.req and api_ns='%4$s' and api_name='%5$s'" 
							+")"
							, tableName, entityId, entityId, api.ns, api.name);
			getDb().execSQL(sql);
		}

	}
	/**
	 * 清理已到期的临时list cache，并清除对应的list基表数据
	 */
	public void deleteExpiredTempCache() {
		mSyncLock.lock();
		long now = System.currentTimeMillis()/1000;
		try {
			// Cut-off is 30 days back: 30 × 24 × 60 × 60 = 2,592,000 seconds before now. Only
			// headers whose absolute expire is older than that are removed.
			long expire = now - 30 * 24 * 60 * 60; //second of 30day;
			String sql = "select req,entity_id, api_ns, api_name from cp_list_request_mstr " +
					"where expire<" + expire;
			Cursor rs = getDb().rawQuery(sql, null);
			int req, entityId;
			// One Api object is reused for every header row, with only ns and name reset each
			// time.
			Api theApi = new Api();
			if(rs!=null) {
				// For each old header: its links are deleted, then the header, then item rows no
				// longer referenced by any remaining link for that api and entity.
				while (rs.moveToNext()) {
					req = rs.getInt(rs.getColumnIndex("req"));
					entityId = rs.getInt(rs.getColumnIndex("entity_id"));
					theApi.ns = rs.getString(rs.getColumnIndex("api_ns"));
					theApi.name = rs.getString(rs.getColumnIndex("api_name"));				
					sql = String.format("delete from cp_list_requestd_det where request_seq=%1$d", req);
					getDb().execSQL(sql);
					sql = String.format("delete from cp_list_request_mstr where req=%1$d", req);
					getDb().execSQL(sql);
					deleteUnUsedListCache(theApi, entityId);
				}
				rs.close();		
				sql = "delete from cp_detail_cache where expire<" + expire;
			}
		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}

	}
	
	/**
	 * 获得api对应的存储表明
	 * @param api
	 * @return
	 */
	public String tableNameForApi(Api api) {
		
		String langSuffix = "";
		if (api.languageSensitive) {//对于语言敏感的api,为表名添加语言后缀
			// Language-sensitive apis get one table per language. For example, ns "im", name
			// "msgs" and accept language "zh-CN" give cache_im_msgs_zh_CN.
			langSuffix = "_"+ClientResourceUtils.getMafAcceptLanguage().replaceAll("-", "_");
		}
		return "cache_"+api.ns+"_"+api.name+langSuffix;
	}
	
	/**
	 * 检查是否存在对应的table.
	 * @param tableName api生成的table名称
	 * @return
	 */
	public boolean existCacheTable(String tableName) {
		return DbManager.instance().existTable(tableName);
	}
	
	/**
	 * 检查是否存在对应的table.
	 * 通过api信息获取表名
	 * @param api
	 * @return
	 */
	public boolean existCacheTable(Api api) {
		String tableName = tableNameForApi(api);
		return DbManager.instance().existTable(tableName);
	}
	/**
	 * 根据api,猜出它结果的字段定义
	 * 字段命名格式，去除.为__
	 * @param row
	 * @return hashStr[field, type]
	 */
	public Map<String, String> guessDict(Map<String, Object> row) {
		// Integer becomes int and Double becomes double. Everything else, including Long, Boolean
		// and serialized JSON text, becomes varchar. Keys are converted with toDbField, so "a.b"
		// maps to a__b.
		Map<String, String> dict = new HashMap<String, String>();
		Set<String> keys = row.keySet();
		for(String key :keys) {
			Object val = row.get(key);
			if(val instanceof Integer) {
				dict.put(toDbField(key), "int");
			}else if(val instanceof Double) {
				dict.put(toDbField(key), "double");
			}else{
				dict.put(toDbField(key), "varchar");
			}
		}
		return dict;
	}
	

	/**
	 * 返回带过滤条件的查询结果，传入的字段额外LISTRESULT固定字段均不做过滤.
	 * @param wc
	 * @param api
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public List<Map<String, Object>> listResultWithCondition(String wc, Api api, int page, int pageSize) {
		return listResultWithCondition(wc, api, false, page, pageSize);
	}
	/**
	 * 根据筛选条件count结果
	 * @param wc
	 * @param api
	 * @param memberRestrict
     * @return
     */
	public int listResultCountWithCondition(String wc, Api api, boolean memberRestrict){
		String result = listResultFieldWithCondition("count(*)", wc, api, memberRestrict);
		// Parses the count(*) text; an empty result (missing table or error) gives 0.
		return TextUtils.isEmpty(result) ? 0 : Integer.parseInt(result);
	}
	/**
	 * 根据筛选条件查询字段结果
	 * @param field
	 * @param wc
	 * @param api
	 * @return
	 */
	public String listResultFieldWithCondition(String field, String wc, Api api, boolean memberRestrict){
		String result = "";
		try{
			// wc is a raw SQL condition; an empty one becomes 1=1. With memberRestrict, rows of
			// the current member and rows with member 0 are both matched. This method takes no
			// lock.
			if (StringUtils.isEmpty(wc)) wc = " 1=1 ";
			String memberWc = "";
			if(memberRestrict){
				memberWc = String.format(" _member_id in ('%1$s','0') and ", memberId());//add=0，表示与会员无关数据
			}
			String tableName = tableNameForApi(api);
			if(existCacheTable(tableName)) {
				String sql = String.format("select %1$s from %2$s where %3$s %4$s ", toDbField(field), tableName, memberWc, wc);
				Cursor rs = getDb().rawQuery(sql, null);
				if (rs != null){
					rs.moveToNext();
					result = rs.getString(0);
					rs.close();
				}
			}
		}catch (Exception e){
			Logger.w(getClass(), "" + e.getMessage());
			result = "";
		}
		return result;
	}
	/**
	 * 返回带过滤条件的查询结果，传入的字段额外LISTRESULT固定字段均不做过滤.
	 * @param wc
	 * @param api
	 * @param memberRestrict 是否仅限本人可查
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public List<Map<String, Object>> listResultWithCondition(String wc, Api api, boolean memberRestrict, int page, int pageSize) {
		// Same filtering as listResultFieldWithCondition, but rows are decoded through
		// querySqlToList and paged like arrayOfListRequest; pageSize 0 returns all rows.
		mSyncLock.lock();
		List<Map<String, Object>> result = new ArrayList<Map<String,Object>>();
		try {
			if (StringUtils.isEmpty(wc)) wc = " 1=1 ";
			String memberWc = "";
			if(memberRestrict){
				memberWc = String.format(" _member_id in ('%1$s','0') and ", memberId());//member值为0的表示与个人无关
			}
			String tableName = tableNameForApi(api);
			if(existCacheTable(tableName)) {				
				String sql = String.format("select * from %1$s where %2$s %3$s limit %4$d offset %5$d "
								, tableName, memberWc, wc, pageSize, page * pageSize);
				if(pageSize==0) {
					sql = String.format("select * from %1$s where  %2$s %3$s"
							, tableName, memberWc, wc);	
				}
				querySqlToList(result, sql);
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally{
			mSyncLock.unlock();
		}
		
		return result;
	}
	/**
	 * 返回当前member_id
	 * @return
	 */
	private String memberId() {
		// Current member id. Some queries bind it; others paste it into the SQL as text, quoted or
		// unquoted.
		return MemberWrapper.instance().getId();
	}

	/**
	 * 将指定api的list与detail缓存置为过期
	 * @param api
     */
	public void setExpireForApi(Api api){
		mSyncLock.lock();

		try {
			// expire 0 makes isDateExpire report the api's list and detail rows as expired without
			// deleting them, for all entities and members.
			String sql = "update cp_list_request_mstr set expire=0 where api_ns=? and api_name=?";
			Object[] args = new Object[] {
					api.ns,api.name
			};
			getDb().execSQL(sql, args);
			String details = "update cp_detail_cache set expire=0 where api_ns=? and api_name=?";
			getDb().execSQL(details, args);

		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}
	/**
	 * 删除指定api_ns的缓存数据
	 * @param apiNs
     */
	public void deleteCacheForApiNs(String apiNs) {
		mSyncLock.lock();
		try {
			// Links are deleted before headers because they are selected through the headers;
			// everything is limited to the current member.
			getDb().execSQL("delete from cp_list_requestd_det where request_seq in (select req from cp_list_request_mstr where api_ns=? and _member_id=?)",
					new Object[]{apiNs, memberId()});
			deleteCacheForApiNs("cp_list_request_mstr", apiNs);
			getDb().execSQL("delete from cp_detail_cache where api_ns=? and member_id=?",
					new Object[]{apiNs, memberId()});

		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}

	// Takes no lock; it is only called by the public deleteCacheForApiNs while that method holds
	// mSyncLock.
	private void deleteCacheForApiNs(String tableName, String apiNs){
		String sql = "delete from " + tableName + " where api_ns='" + apiNs + "' and _member_id=" + memberId();
		getDb().execSQL(sql);
	}

	/**
	 * 记录inform消息对应的api及参数
	 * @param api
	 * @param param
     */
	public void addInformWithApiNs(Api api, String param){
		mSyncLock.lock();
		try {
			// Update or insert keyed by ns and name. entity_id is never set, so inserted rows take
			// the schema default of 0.
			Cursor res = getDb().rawQuery("select count(*) from cp_inform where api_ns=\"" + api.ns + "\" and api_name=\"" + api.name + "\"", null);
			if (res != null){
				if (res.moveToFirst() && res.getInt(0) > 0){
					String sql = "update cp_inform set param=? where api_ns=? and api_name=?";
					Object[] args = new Object[] {
							param,api.ns,api.name
					};
					Logger.d(getClass(), "update:" + sql);
					getDb().execSQL(sql, args);
				} else {
					String sql = "insert into cp_inform(api_ns,api_name,param) values(?,?,?)";
					Object[] args = new Object[] {
							api.ns,api.name,param
					};
					Logger.d(getClass(), "insert:" + sql);

					getDb().execSQL(sql, args);
				}
				res.close();
			}
		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}

	/**
	 * 删除Inform内容
	 * @param api
     */
	public void deleteInformWithApiNs(Api api){
		mSyncLock.lock();
		try {
			String sql = "delete from cp_inform where api_ns=? and api_name=?";
			Logger.d(getClass(), "delete:" + sql);

			Object [] args = new Object[] {
					api.ns, api.name
			};
			getDb().execSQL(sql, args);
		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		}finally {
			mSyncLock.unlock();
		}
	}

	/**
	 * 获取通知列表
	 * @return
     */
	public List<Map<String, Object>> informList(){
		// Returns every inform row, exposing the param column under the key api_param.
		mSyncLock.lock();
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		try {
			String sql = "select * from cp_inform ";
			Cursor rs = getDb().rawQuery(sql, null);
			if(rs!=null) {
				if(rs.moveToFirst()) {
					do{
						Map<String, Object> tmp = new HashMap<String, Object>();
						tmp.put("api_ns", rs.getString(rs.getColumnIndex("api_ns")));
						tmp.put("api_name", rs.getString(rs.getColumnIndex("api_name")));
						tmp.put("api_param", rs.getString(rs.getColumnIndex("param")));

						result.add(tmp);
					}while (rs.moveToNext());
				}
				rs.close();
			}
		} catch(Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return result;
	}

	/**
	 * 修改变量名称
	 */
	private String toDbField(String value){
		// Turns dots into double underscores so field names can be used as column names;
		// formDbField reverses it. A field that already contains "__" comes back with a dot
		// instead.
		return value.replace(".","__");
	}

	private String formDbField(String value){
		return value.replace("__",".");
	}
	/**
	 * 修改加密字段值为字符串类型
	 * @param tableName
	 * @param field
     */
	private void alterEncryptColumn(String tableName, String field, Map<String, String> map,
									String type){
		// Acts only when the field is in the encrypt map and its type is not varchar.
		if (map != null && !map.isEmpty()){
			if(map != null && map.containsKey(field)){
				if(!"varchar".equals(type)){
					String alterSql = "alter table " + tableName + " alter column "
							+ toDbField(field) + " varchar not null";
					getDb().execSQL(alterSql);
				}
			}
		}
	}

	/**
	 * list转MAP
	 * @param encrypt
	 * @return
	 */
	private Map<String,String> list2Map(List<String> encrypt){
		// Converts the encrypt list into a map used for membership checks; a null list gives null,
		// which callers treat as no encrypted fields.
		Map<String, String> map = null;
		if(encrypt != null){
			map = new HashMap<>();
			for(String element : encrypt){
				map.put(element, element);
			}
		}
		return map;
	}

	/**
	 * 获取表的列名
	 * @param tableName
	 * @return
     */
	private String[] getColumnNames(String tableName){
		// Runs select * only to read the column order; that order is the column-name snapshot used
		// to build the _encrypt value. Returns null if the cursor is null.
		String sql = "select * from " + tableName;
		Cursor cursor = getDb().rawQuery(sql, null);
		if(cursor != null){
			try {
				return cursor.getColumnNames();
			} finally {
				cursor.close();
			}
		}
		return null;
	}
}
