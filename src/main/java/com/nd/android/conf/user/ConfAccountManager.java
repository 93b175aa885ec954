/*
 * Resolves a user id plus platform to a user number, reading a local cache first and falling back
 * to an HTTP lookup whose result is written back to the cache. The id sent over the network is the
 * user id with a one-digit platform suffix. The cached record is built from the reply's user_num
 * field and that id with the suffix stripped. baseUrl is shared static state: setEvnBaseUrl
 * rewrites it and every later lookup reads it. A static rule object does the reverse lookup, from
 * a number to a cached user id.
 */
package com.nd.android.conf.user;

import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.android.video.sdk.event.INduidRule;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户号码管理类
 *
 */
public class ConfAccountManager extends BaseDao<ConfTelephoneCache>{

	private static final String TAG = "ConfAccountManager";
	
	// pc后缀 0 android后缀 1 ios后缀 2
	public static final String DEVICE_PC = "pc";
	public static final String DEVICE_ANDROID = "android";
	public static final String DEVICE_IOS = "ios";
	/**
	 * getNDCallID appends these digits and getMembersTelNo strips exactly one trailing character,
	 * so each suffix must stay one character long.
	 */
	public static final String DEVICE_PC_APPEND = "0";
	public static final String DEVICE_ANDROID_APPEND = "1";
	public static final String DEVICE_IOS_APPEND = "2";

	/**
	 * setEvnBaseUrl replaces this with a path ending in /api/usernums/, and the suffixed id is
	 * appended to it on each lookup.
	 */
	public static String baseUrl = "http://meeting.example/api/";

	public ConfAccountManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * callback
	 */
	public interface IGetTelNoListener {
		
		/**
		 * Receives the cached or fetched record, or null when the request failed or returned no
		 * record.
		 */
		void callback(ConfTelephoneCache telNoCache);
	}
		
	/**
	 * 通过网络请求对方号码
	 * @param ndTelNo 带平台后缀的用户id
	 */
	private void getMembersTelNo(final String ndTelNo, final ConfHttpListener confHttpListener) {

		// The action builds the response and ConfHttpUtils passes it to confHttpListener.
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfTelephoneCache>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public ConfHttpResponse<ConfTelephoneCache> doAction() {
				ConfHttpResponse<ConfTelephoneCache> response = null;
				try {
					// Reads the reply body as a String from baseUrl followed by the suffixed id.
					String confUserNum = ConfAccountManager.this.get(baseUrl + ndTelNo, null, String.class); 
					JSONObject json = new JSONObject(confUserNum);
					// Drops the one-character platform suffix, so "123451" gives back "12345";
					// ndTelNo must be non-empty here or substring throws.
					String user_id = ndTelNo.substring(0, ndTelNo.length() - 1);
					// optString gives an empty number when user_num is absent; the reply still
					// counts as OK, and getUserTelNo treats such a cached record as a miss next
					// time.
					ConfTelephoneCache confTelephoneCache = new ConfTelephoneCache(user_id, json.optString("user_num"), ndTelNo);					
					response = new ConfHttpResponse<ConfTelephoneCache>(ConfHttpResponse.RESULT.OK, null, confTelephoneCache);
				} catch (DaoException e) {
					DebugUtils.loges(TAG, "getMembersTelNo", e);
					// Request and parse failures both become an ERROR response carrying the
					// exception message and no data.
					response = new ConfHttpResponse<ConfTelephoneCache>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				} catch (JSONException e) {
					DebugUtils.loges(TAG, "getMembersTelNo", e);
					response = new ConfHttpResponse<ConfTelephoneCache>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
				return response;
			}
		}, confHttpListener);
	}

	/**
	 * 获取人员号码，先查本地缓存，没有再从网络获取
	 * @param ndUid
	 * @param plat
	 * @param iGetTelNoListener
	 */
	public static void getUserTelNo(String ndUid, String plat,
			IGetTelNoListener iGetTelNoListener) {

		// Created only to reach the inherited HTTP helper for the network fallback.
		ConfAccountManager confAccountManager = new ConfAccountManager();
		// A null or empty id is only logged; the lookup still goes on with it.
		if (ndUid == null || ndUid.length() == 0) {
			DebugUtils.loges(TAG, "ndUid is null");
		}

		DebugUtils.logd(TAG, "@getUserTelNo begin getUserTelNo ndUid = " + ndUid
				+ ", plat = " + plat);
		ConfTelephoneCache myConfTelephoneCache = ConfTelephoneCacheDao.queryItemByCallID(ndUid,
				plat);
		// A missing record, or one whose number is null or empty, counts as a cache miss.
		if (myConfTelephoneCache == null || myConfTelephoneCache.getUserNum() == null
				|| myConfTelephoneCache.getUserNum().length() == 0) {

			// 内存没有，网络获取ConfTelNoCache
			DebugUtils.loges(TAG, "@getUserTelNo 内存没有，网络获取ConfTelNoCache");
			// On a miss the request uses the suffixed id, so ndUid "12345" with plat "ios" is sent
			// as "123452".
			confAccountManager.getMembersTelNo(getNDCallID(ndUid, plat),
					new ConfHttpListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onResponse(ConfHttpResponse response) {
							ConfTelephoneCache data = null;
							// On OK the listener is called even when the payload is missing, so it
							// may receive null. On ERROR it is called with null.
							if (response.getCode() == ConfHttpResponse.RESULT.OK) {
								Object obj = response.getResp();
								if (obj != null && obj instanceof ConfTelephoneCache) {
									data = ((ConfTelephoneCache) obj);
									// Saving the record lets the next call for the same id and
									// platform be answered from the cache.
									ConfTelephoneCacheDao.createOrUpdate(data);
									DebugUtils.logd(TAG, "@getUserTelNo 网络获取ConfTelNoCache成功" + " num=" + ((ConfTelephoneCache)obj).getUserNum());
								} else {
									DebugUtils.loges(TAG, "@getUserTelNo 网络获取ConfTelNoCache成功 但是对象为空");
								}
								// 获取电话号码成功
								if (iGetTelNoListener != null) {
									iGetTelNoListener.callback(data);
								}
							} else {
								DebugUtils.loges(TAG, "网络获取ConfTelNoCache失败");
								if (iGetTelNoListener != null) {
									iGetTelNoListener.callback(null);
								}
							}
						}
					});
		} else {
			if (iGetTelNoListener != null) {
				iGetTelNoListener.callback(myConfTelephoneCache);
			}
		}

	}

	/**
	 * 设置环境的baseurl
	 * @param url
	 */
	public static void setEvnBaseUrl(String url) {
		// The path is appended to whatever is passed, so the given url should not end with a
		// slash.
		baseUrl = url + "/api/usernums/";
	}

	/**
	 * 
	 * @param ndUid  用户id
	 * @param plat  平台，值为pc、android或ios
	 * @return 带平台后缀的id
	 */
	public static String getNDCallID(String ndUid, String plat) {
		// An unknown or null plat returns the id unchanged, so plat "web" gives back ndUid as
		// passed; a null ndUid with a known plat becomes "null" followed by the digit.
		if (DEVICE_PC.equals(plat)) {
			ndUid = ndUid + DEVICE_PC_APPEND;
		} else if (DEVICE_ANDROID.equals(plat)) {
			ndUid = ndUid + DEVICE_ANDROID_APPEND;
		} else if (DEVICE_IOS.equals(plat)) {
			ndUid = ndUid + DEVICE_IOS_APPEND;
		}
		return ndUid;
	}

	/**
	 * 通过号码从缓存中查询用户id
	 */
	public static INduidRule iNduidRule = new INduidRule() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public String getNduid(String telno) {
			// Looks only in the local cache; an unknown number yields an empty string, not null.
			ConfTelephoneCache confTelephoneCache = ConfTelephoneCacheDao.queryItemByTelNo(telno);
			return confTelephoneCache != null ? confTelephoneCache.getUserId() : "";
		}

	};
}
