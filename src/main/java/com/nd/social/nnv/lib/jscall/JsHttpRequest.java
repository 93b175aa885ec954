/*
 * Exposes a JavaScript bridge that lets page script in a WebView read the current user's profile,
 * resolve display names for user ids, build image download URLs, check guest status and run GET,
 * POST or DELETE requests through HttpRequestDao. Slow operations run on a new worker thread per
 * call and report back by naming a JavaScript function: callback posts to the Handler bound to the
 * constructing thread, which invokes that function in the WebView. Errors reach the page as a JSON
 * object with a code and a msg, built by buildErrMsg. Simple queries such as getCurrentUid and
 * isGuest return their value directly to the calling script.
 */
package com.nd.social.nnv.lib.jscall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.dao.GuestUserDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.nnv.lib.dao.HttpRequestDao;
import com.nd.social.nnv.lib.jscall.inter.IJsHttpRequest;
import com.nd.social.nnv.lib.util.AuthUtil;
import com.nd.social.nnv.lib.util.PropertySp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsHttpRequest implements IJsHttpRequest{

	/**
	 * Target of every callback; callback dereferences it without a null check, so results can only
	 * be delivered when this is set.
	 */
	public WebView view;
	
	/**
	 * Created in the constructor, so it is bound to that thread's Looper, and callbacks run there
	 * rather than on the worker threads.
	 */
	private Handler handler;
	
	/**
	 * Application context taken from the view; stays null when the view is null, which makes every
	 * execute call report a network error and leaves getGuestUserInfoUrl without a context.
	 */
	private Context context;
	
	/**
	 * Optional receiver for getNewsDetailSuccess; null means those calls are ignored.
	 */
	private OnJsHttpRequestListener mListener;
	
	public JsHttpRequest(WebView v) {
		this.view = v;
		// A no-argument Handler needs a Looper on the current thread, so this object must be built
		// on a looper thread, normally the UI thread.
		this.handler = new Handler();
		if(this.view != null) {
			this.context =v.getContext().getApplicationContext();
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	@JavascriptInterface
	public synchronized void getCurrentUser(final String success, final String error) {
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void run() {
				try {
					CurrentUser cu = UCManager.getInstance().getCurrentUser();
					if(cu == null) {
						callback(error, buildErrMsg("CurrentUser Is Null!"));
					} else {
						User user = cu.getUser();
						if(user == null) {
							// No User on the current user, so the profile is fetched through
							// getUserInfo instead.
							user = UCManager.getInstance().getCurrentUser().getUserInfo();
						} else {
							// A cached user with no user name, no nick name and no non-empty
							// real_name extra property is treated as incomplete and replaced by
							// the getUserInfo result.
							if(TextUtils.isEmpty(user.getUserName()) && TextUtils.isEmpty(user.getNickName())) {
								Map<String,Object> additionalProp = user.getAdditionalProperties();
								Object realNameObj = additionalProp.get("real_name");
								if(realNameObj == null || TextUtils.isEmpty(realNameObj.toString())) {
									user = UCManager.getInstance().getCurrentUser().getUserInfo();
								}
							} 
						}
						Organization org = user.getOrganization();
						OrgNode node = user.getOrgNode();					
						JSONObject obj = new JSONObject();
						obj.put("user_id", user.getUid());
						obj.put("user_name", user.getUserName());
						obj.put("nick_name", user.getNickName());
						obj.put("org_id",org.getOrgId());
						obj.put("org_name",org.getOrgName());
						obj.put("node_id", node.getNodeId());
						obj.put("node_name", node.getNodeName());
						
						// Roles default to an empty string; any other value is stringified with
						// String.valueOf, so a list arrives at the page as its toString text.
						String rolesValue = "";
						Map<String,Object> additionalProperties = user.getAdditionalProperties();
						if (additionalProperties != null) {
							Object rolesObj = user.getAdditionalProperties().get("roles");
							if(rolesObj != null) {
								rolesValue = String.valueOf(rolesObj);
							}
						}
						obj.put("roles", rolesValue);
						
						JSONObject orgexObj = new JSONObject();
						Map<String, Object> orgExtInfo = user.getOrgExInfo();
						if(orgExtInfo != null && orgExtInfo.size()>0) {
							Iterator<String> keys = orgExtInfo.keySet().iterator();
							while(keys.hasNext()) {
								String key = keys.next();
								Object value = orgExtInfo.get(key);
								// Null extra-info values become empty strings, so every org_exinfo
								// entry is a string.
								String valueStr= "";
								if(value != null) {
									valueStr = value.toString();
								}
								orgexObj.put(key, valueStr);
							}
						}
						obj.put("org_exinfo", orgexObj);
						
						
						callback(success, obj.toString());
					}
				} catch (DaoException e) {
					callBackDaoErr(e, error);
					e.printStackTrace();
				} catch (Exception e) {
					callback(error, buildErrMsg(e.getMessage()));
				}
			}
		}).start();
	}
	
	
	@JavascriptInterface
	public synchronized void getUsersName(final String json, final String success, final String error) {
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void run() {
				if(TextUtils.isEmpty(json)) {
					callback(error, buildErrMsg("Param Error!"));
				} else {					
					try {
						JSONObject paramObj = new JSONObject(json);
						JSONArray uidsArray =paramObj.optJSONArray("uids");
						if(uidsArray != null && uidsArray.length() > 0) {
							List<Long> uids = new ArrayList<Long>();
							for(int i=0; i<uidsArray.length(); i++) {
								// optLong turns a non-numeric entry into 0 instead of failing, and
								// repeated uids collapse into one map entry below.
								uids.add(uidsArray.optLong(i));
							}
							
							String realm = "xxx";
							Map<Long, String> uidUserNameMap = null;
							if(isGuest()) {
								uidUserNameMap = new GuestUserDao(realm).getUsersName(uids);
							} else {
								uidUserNameMap = new HashMap<Long,String>();
								for(Long uid:uids) {
									String userName = "";
									// A lookup failure for one uid is logged and that uid keeps an
									// empty name, so the other ids are still answered.
									try{
										User user = UCManager.getInstance().getUserById(uid, realm);
										userName = UserHelper.getUserDisplayName(user);
									} catch (DaoException e) {
										e.printStackTrace();
									}
									uidUserNameMap.put(uid, userName);
								}
							}
							
							// An empty or null map, for example from the guest lookup, is reported
							// as an error rather than as an empty items list.
							if(uidUserNameMap != null && !uidUserNameMap.isEmpty() ) {
								JSONObject resObj = new JSONObject();
								JSONArray itemsArray = new JSONArray();
								Iterator<Long> uidIterrator = uidUserNameMap.keySet().iterator();
								while(uidIterrator.hasNext()){
									long uid = uidIterrator.next();
									String mapName = uidUserNameMap.get(uid);
									JSONObject uidNameObj = new JSONObject();
									uidNameObj.put("uid", uid);
									uidNameObj.put("name", mapName);
									itemsArray.put(uidNameObj);
								}
								resObj.put("items", itemsArray);
								callback(success, resObj.toString());
							} else {
								callback(error, buildErrMsg("Unkown Err!"));
							}
						} else {
							callback(error, buildErrMsg("Uid Is Null!"));
						}
					} catch (DaoException e) {
						e.printStackTrace();
						callBackDaoErr(e, error);
					} catch (Exception e) {
						e.printStackTrace();
						callback(error, buildErrMsg(e.getMessage()));
					} 
				}
			}
		}).start();
	}
	
	@Override
	@JavascriptInterface
	public long getCurrentUid() {
		// Returned synchronously to the calling script, with no worker thread or callback.
		return AuthUtil.getCurrentUid();
	}
	
	@Override
	@JavascriptInterface
	public synchronized void execute(final String param, final String success, final String error) {
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void run() {
				try{
					// Connectivity is checked first; with no active network the error code is the
					// string "timeout", which buildErrMsg keeps as text because it is not numeric.
					if(!JudgeNetWorkStatus(context)) {
						callback(error, buildErrMsg("timeout","Network Error!"));
					} else {
						JSONArray paramAs = new JSONArray(param);
						if(paramAs.length() != 3){
							callback(error, buildErrMsg("Incorrect Parameter!"));
						} else{
							// A missing or non-object first element yields a NullPointerException
							// here, which the RuntimeException handler reports through the error
							// callback.
							String url = paramAs.optJSONObject(0).optString("url");
							Map<String, Object> paramsMap = new HashMap<String, Object>();
							Object paramObj = paramAs.get(1);
							// Only an object in the second slot fills paramsMap, and each value is
							// converted with optString, so the number 1 becomes "1".
							if(paramObj != null && paramObj instanceof JSONObject) {
								JSONObject paramsObj = paramAs.optJSONObject(1);
								if(paramsObj != null) {
									Iterator<String> keysIt = paramsObj.keys();
									while(keysIt.hasNext()) {
										String key = keysIt.next();
										paramsMap.put(key, paramsObj.optString(key));								
									}
								}
							}
							
							String method = paramAs.optJSONObject(2).optString("method");
							if(method == null) {
								callback(error, buildErrMsg("Method Is Null!"));
							} else {
								if(method.equalsIgnoreCase("GET")) {
									// For the example above the URI becomes /a?p=${p}, and the map
									// {p:"1"} is passed alongside it.
									String uri = bulidUrl(url, paramsMap);
									String resultData = new HttpRequestDao().getData(uri, paramsMap);
									callback(success, resultData);
								} else if(method.equalsIgnoreCase("POST")) {
									// POST sends the raw second element as its JSON text body,
									// even when it is not an object and so left paramsMap empty.
									String resultData = new HttpRequestDao().postData(url, paramObj == null ? "" : paramObj.toString(), paramsMap) ;
									callback(success, resultData);
								} else if(method.equalsIgnoreCase("DELETE")) {
									String resultData = new HttpRequestDao().delData(url, paramsMap);
									callback(success, resultData);
								}  else{
									callback(error, buildErrMsg("No Surport '" + method + "' Method!"));
								}
							}
						}
						
					}
				} catch(JSONException e) {
					callback(error, buildErrMsg(e.getMessage()));
					e.printStackTrace();
				} catch (DaoException e) {
					callBackDaoErr(e, error);
					e.printStackTrace();
				} catch (RuntimeException e){
					callback(error, buildErrMsg(e.getMessage()));
					e.printStackTrace();
				}
				
			}
		}
		).start();
		
	}
	
	@Override
	@JavascriptInterface
	public synchronized String getImgUrl(String dentryId, int size){
		// toCsSize maps the page's size code to a CsManager size; 0 passes null.
		return CsManager.getDownCsUrlByRangeDen(dentryId, toCsSize(size));
	}
	
	@Override
	@JavascriptInterface
	public synchronized String getImgUrls(String json) {
		String imgUrlsStr = null;
		if(!TextUtils.isEmpty(json)) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				JSONArray resArray = new JSONArray();
				for(int i=0; i<jsonArray.length(); i++) {
					try {
						JSONObject obj = jsonArray.optJSONObject(i);
						String dentryId = obj.optString("dentryId");
						int size = obj.optInt("size");
						
						// getImgUrl is synchronized on the same object, and re-entering the lock
						// already held here is allowed.
						String url = getImgUrl(dentryId, size);
						JSONObject resObj = new JSONObject();
						resObj.put("url", url);
						resObj.put("dentryId", dentryId);
						resArray.put(resObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				imgUrlsStr = resArray.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return imgUrlsStr;
	}

	@Override
	@JavascriptInterface
	public boolean isGuest() {
		return UCManager.getInstance().isGuest();
	}

	@Override
	@JavascriptInterface
	public String getGuestUserInfoUrl() {
		// Reads a stored setting, with an empty string when nothing is saved.
		return PropertySp.getInstance(context).getString(Common.GUEST_USER_URL, "");
	}
	
	@JavascriptInterface
	public void getNewsDetailSuccess(String json) {
		if(mListener != null) {
			mListener.onCallbackFinish(json);
		}
	}
	
	public void setOnJsHttpRequestListener(OnJsHttpRequestListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * Appends key=${key} placeholders rather than the values themselves, using & when the URL
	 * already holds a query; e.g. /a?x=1 with key p becomes /a?x=1&p=${p}.
	 */
	public String bulidUrl(String url, Map<String, Object> paramsMap) {
		if(url == null) {
			return null;
		} else {
			if(paramsMap == null || paramsMap.size() <= 0) {
				return url;
			} else {
				String paramNode = "";
				Iterator<String> it = paramsMap.keySet().iterator();
				while(it.hasNext()) {
					String key = it.next();
					paramNode += ("&" + key + "=${" + key+"}");
				}
				// Removes the leading & added before the first key.
				if(paramNode.length() > 1) {
					paramNode = paramNode.substring(1);
				}
				
				if(url.indexOf("?") > -1) {
					url += ("&" + paramNode);
				} 
				else {
					url += ("?" + paramNode);
				}
				
				return url;
			}
		}
	}
	
	
	/**
	 * Numeric codes are stored as numbers, others as text: ("404","Not Found") gives
	 * {"code":404,"msg":"Not Found"}, ("timeout",m) keeps "timeout" as a string.
	 */
	public String buildErrMsg(String code, String msg)  {
		String resMsg = "";
		try {
			JSONObject resObj = new JSONObject();
			if(isCanToInt(code)) {
				resObj.put("code", Integer.valueOf(code));
			} else {
				resObj.put("code", code);
			}
			resObj.put("msg", msg);
			resMsg = resObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			resMsg = "";
		}
		return resMsg;
	}
	
	
	/**
	 * Prefers the server code from the extra error info and falls back to the exception's own code
	 * when that is missing or empty.
	 */
	private void callBackDaoErr(DaoException e, String error) {
		String code = "";
		ExtraErrorInfo info = e.getExtraErrorInfo();
		if(info != null) {
			code = info.getCode();
		}
		if(code == null || code.equals("")) {
			code = e.getCode()+"";
		}
		callback(error,buildErrMsg(code, e.getMessage()));
	}
	
	/**
	 * Any string Integer.valueOf rejects, including null, out-of-range numbers or "12a", gives
	 * false.
	 */
	public boolean isCanToInt(String str){
		boolean result = false;
		try{
			Integer.valueOf(str);
			result = true;
		}catch(NumberFormatException ex){
		}
		return result;
	}
	
	public String buildErrMsg(String msg) {
		return buildErrMsg(Common.HTTP_INTER_ERR, msg);
	}
	
	/**
	 * method is the name of a page-side JavaScript function; data is passed as its single
	 * argument.
	 */
	public void callback(final String method, final String data) {
		handler.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void run() {
				// The quoted string is parsed as JSON when it is valid and passed through as plain
				// text otherwise; null data passes a JavaScript null.
				String tData = data == null ? "null" : "(function(d){try{return JSON.parse(d);}catch(e){return d;}})("
						+ JSONObject.quote(data).replace("%", "\\u0025").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + ")";
				view.loadUrl("javascript:"+method+"("+tData+");");
			}
		});
	}
	
	/**
	 * A null context or no active network both count as offline.
	 */
	public boolean JudgeNetWorkStatus(Context context) {
		boolean bisConnFlag = false;
		if(context == null){
	        return bisConnFlag;
	    }
	        
	    ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
	    if(activeNetwork != null)
	    {
	        bisConnFlag = activeNetwork.isAvailable();
	    }
		
	    return bisConnFlag;
	}
	
	/**
	 * A size matching none of the listed constants falls back to SIZE_80 instead of the original
	 * size.
	 */
	public CsManager.CS_FILE_SIZE toCsSize(int tsize ) {
		CsManager.CS_FILE_SIZE size = null;
		switch(tsize) {
			// 0 means the original size
			case 0:
				break;
			case Common.IMG_SIZE_80:
				size = CsManager.CS_FILE_SIZE.SIZE_80;
				break;
			case Common.IMG_SIZE_120:
				size = CsManager.CS_FILE_SIZE.SIZE_120;
				break;
			case Common.IMG_SIZE_160:
				size = CsManager.CS_FILE_SIZE.SIZE_160;
				break;
			case Common.IMG_SIZE_240:
				size = CsManager.CS_FILE_SIZE.SIZE_240;
				break;
			case Common.IMG_SIZE_320:
				size = CsManager.CS_FILE_SIZE.SIZE_320;
				break;
			case Common.IMG_SIZE_480:
				size = CsManager.CS_FILE_SIZE.SIZE_480;
				break;
			case Common.IMG_SIZE_640:
				size = CsManager.CS_FILE_SIZE.SIZE_640;
				break;
			case Common.IMG_SIZE_960:
				size = CsManager.CS_FILE_SIZE.SIZE_960;
				break;
			default:
				size = CsManager.CS_FILE_SIZE.SIZE_80;
				break;
				
		}
		return size;
	}

	/**
	 * Receives JSON that the page sends back through getNewsDetailSuccess.
	 */
	public interface OnJsHttpRequestListener {
		void onCallbackFinish(String varExt);
	}
}
