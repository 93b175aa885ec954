/*
 * Bridges JavaScript in a WebView to native account, user-name, image-URL and HTTP services,
 * reporting results back by calling named JS functions. Most bridge methods take the names of a
 * success and an error JS function, do their work on a new thread, and end in callback, which
 * posts a Message to JsHttpRequestHandler. That handler runs on the Looper of the thread that
 * built this object and calls loadUrl with a javascript: URL. Errors are sent as a JSON object
 * with code and msg built by buildErrMsg. getNewsDetailSuccess goes to an optional listener
 * instead of a JS callback.
 */
package com.nd.social.nnv.library.jscall;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.nnv.library.dao.HttpRequestDao;
import com.nd.social.nnv.library.jscall.inter.IJsHttpRequest;
import com.nd.social.nnv.library.util.AuthUtil;
import com.nd.social.nnv.library.util.PropertySp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsHttpRequest implements IJsHttpRequest {

	private OnJsHttpRequestListener mListener;
	public WebView view;
	/**
	 * Created by the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * running this constructor; that thread must have a Looper or construction fails.
	 */
	private Handler mHandler;
	/**
	 * Application context, not the Activity, so this bridge keeps no Activity alive; stays null
	 * when the WebView is null, and then JudgeNetWorkStatus reports no network.
	 */
	private Context mContext;

	public JsHttpRequest(WebView view) {
		this.view = view;
		mHandler = new JsHttpRequestHandler(this.view);
		if (view != null) {
			mContext = view.getContext().getApplicationContext();
		}
		// Boolean.FALSE unboxes to false, so this println never runs; the same guard repeats in
		// every anonymous Runnable below.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

	}

	/**
	 * @Title: getCurrentUser
	 * @Description: 获取当前登录用户信息
	 *
	 */
	@Override
	@JavascriptInterface
	public synchronized void getCurrentUser(final String success, final String error) {
		// The synchronized lock covers only starting this thread, so several lookups can run at
		// once.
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
					 if (cu == null) {
						 callback(error, buildErrMsg("CurrentUser Is Null!"));
					 } else {
						User user = cu.getUser();
						// Falls back to getUserInfo when the cached user is missing, or when it
						// has neither user name nor nick name and no non-empty real_name property.
						if(user == null){
							user = UCManager.getInstance().getCurrentUser()
								.getUserInfo();
						}else if(TextUtils.isEmpty(user.getUserName()) && TextUtils.isEmpty(user.getNickName()) ){
							Map<String, Object> additPro = user.getAdditionalProperties();
							 Object realName = additPro.get("real_name");
							 if(realName != null && !TextUtils.isEmpty(realName.toString())){

							 }else{
								 user = UCManager.getInstance().getCurrentUser()
										 .getUserInfo();
							 }
						}
						Organization org = user.getOrganization();
						OrgNode orgNode = user.getOrgNode();
						JSONObject obj = new JSONObject();
						obj.put("user_id", user.getUid());
						obj.put("user_name", user.getUserName());
						obj.put("nick_name", user.getNickName());
						obj.put("org_id", org.getOrgId());
						obj.put("org_name", org.getOrgName());
						obj.put("node_id", orgNode.getNodeId());
						obj.put("node_name", orgNode.getNodeName());
						Map<String, Object> map = user
								.getAdditionalProperties();
						String roles = "";
						// roles is always present in the output, as an empty string when the
						// property map or the entry is missing.
						if (map != null) {
							Object objRole = user.getAdditionalProperties()
									.get("roles");
							if (objRole != null) {
								roles = objRole.toString();
							}
						}
						obj.put("roles", roles);
						JSONObject orgExObj = new JSONObject();
						Map<String, Object> orgExInfo = user.getOrgExInfo();
						// Every org extra value is written as its toString, with null values
						// becoming an empty string.
						if(orgExInfo != null && orgExInfo.size() > 0){
							Set<String> keys = orgExInfo.keySet();
							for(String key: keys){
								Object value = orgExInfo.get(key);
								String valueStr = "";
								if(value != null){
									valueStr = value.toString();
								}
								orgExObj.put(key, valueStr);
							}
						}
						obj.put("org_exinfo", orgExObj);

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

	/**
	 * 根据uid获取用户名称
	 *
	 * @Title: getUsersName
	 */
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

				// Expects input like {"uids":[1,2]}; optLong turns an entry that is not a number
				// into 0.
				if (TextUtils.isEmpty(json)) {
					callback(error, buildErrMsg("Param Error!"));
				} else {
					try {
						JSONObject obj = new JSONObject(json);
						JSONArray uidArray = obj.optJSONArray("uids");
						if (uidArray != null && uidArray.length() > 0) {
							List<Long> list = new ArrayList<Long>();
							for (int i = 0; i < uidArray.length(); i++) {
								list.add(uidArray.optLong(i));
							}
							String realm = "xxx";
							Map<Long, String> map;
							if (isGuest()) {
								GuestUserDao dao = new GuestUserDao(realm);
								map = dao.getUsersName(list);
							} else {
								map = new HashMap<Long, String>();
								// A DaoException for one uid only leaves that uid's name empty, so
								// the other lookups still run.
								for (long uid : list) {
									String name = "";
									try {
										name = UserHelper
												.getUserDisplayName(UCManager
														.getInstance()
														.getUserById(uid, realm));
									} catch (DaoException e) {
										e.printStackTrace();
									}
									map.put(uid, name);
								}

							}
							// Items follow the map's key order, not the input order, and duplicate
							// uids collapse into one item.
							if (map != null && !map.isEmpty()) {
								JSONObject jsonObj = new JSONObject();
								JSONArray jsonArray = new JSONArray();
								Set<Long> uids = map.keySet();
								for (long key : uids) {
									String name = map.get(key);
									JSONObject objItem = new JSONObject();
									objItem.put("uid", key);
									objItem.put("name", name);
									jsonArray.put(objItem);
								}
								jsonObj.put("items", jsonArray);

								callback(success, jsonObj.toString());
							} else {
								callback(error, buildErrMsg("Unkown Err!"));
							}
						} else {
							callback(error, "Uid Is Null!");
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

	/**
	 *
	 * @Title: getCurrentUid
	 * @Description: 获取当前登录用户的id
	 *
	 */
	@Override
	@JavascriptInterface
	public long getCurrentUid() {
		return AuthUtil.getCurrentUid();
	}

	/**
	 * 
	 * @Title: execute
	 * @Description: js的get、post、delete方法提供接口
	 * @param param
	 *            json字符串的参数
	 * @param success
	 *            成功的回调函数
	 * @param error
	 *            失败的回调函数
	 * @return void
	 */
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
				try {

					// 判断网络状态，无网络环境回调Erro
					if (!JudgeNetWorkStatus(mContext)) {

						callback(error, buildErrMsg("timeout", "Network Error!"));
					} else {
						String url;// 端口的url，去掉param后面的数据就是
						Map<String, Object> parameter = new HashMap<String, Object>();// 接口参数
						String method;
						JSONArray paramJson = new JSONArray(param);
						// param must be a three-element array: [{"url":...}, parameters as an
						// object or a JSON string, {"method":...}].
						if (paramJson.length() != 3) {
							callback(error, buildErrMsg("Incorrect Parameter!"));
						} else {
							// 给url赋值
							JSONObject result = paramJson.optJSONObject(0);
							url = result.optString("url");
							// 给parameter赋值
							Object json = paramJson.get(1);
							if (json != null) {
								JSONObject obj = null;

								// A string second element is parsed as JSON; if it does not parse,
								// or is neither form, the parameter map stays empty.
								if (json instanceof JSONObject) {
									obj = paramJson.optJSONObject(1);
								} else if (json instanceof String) {
									try {
										obj = new JSONObject((String) json);
									} catch (JSONException e) {
										obj = null;
									}
								} else {
									obj = null;
								}

								if (obj != null) {
									Iterator<String> keys = obj.keys();
									while (keys.hasNext()) {
										String key = keys.next();
										// optString turns every parameter value into a string, so
										// {"a":1} puts "1" into the map.
										String value = obj.optString(key);
										parameter.put(key, value);
									}
								}
							}

							// 给method赋值
							JSONObject object = paramJson.optJSONObject(2);

							method = object.optString("method");
							if (method == null) {
								callback(error, buildErrMsg("Method Is Null!"));
							} else {
								if (method.equalsIgnoreCase("GET")) {
									String buildUrl = bulidUrl(url, parameter);
									String jsonStr = new HttpRequestDao()
											.getData(buildUrl, parameter);
									callback(success, jsonStr);
								} else if (method.equalsIgnoreCase("POST")) {
									// POST sends the raw second element as the body, as text,
									// along with the parameter map.
									if (json == null) {
										json = "";
									}
									String jsonStr = new HttpRequestDao()
											.postData(url, json.toString(),
													parameter);
									callback(success, jsonStr);
								}
								else if (method.equalsIgnoreCase("DELETE")) {
									String buildUrl = bulidUrl(url, parameter);
									String jsonStr=new HttpRequestDao().delData(buildUrl, parameter);
									callback(success, jsonStr);
								}else {

									callback(error, buildErrMsg("No Surport '"
											+ method + "' Method!"));
								}
							}
						}
					}
				} catch (JSONException e) {
					callback(error, buildErrMsg(e.getMessage()));
					e.printStackTrace();

				} catch (DaoException e) {
					callBackDaoErr(e, error);
					e.printStackTrace();
				} catch (RuntimeException e) {
					callback(error, buildErrMsg(e.getMessage()));
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 
	 * @Title: getImgUrl
	 * @Description: 拼接图片的URL
	 * @param dentryId
	 * @param size
	 * @return String
	 */
	@Override
	@JavascriptInterface
	public synchronized String getImgUrl(String dentryId, int size) {

		// The size code goes through toCsSize, so an unknown size gives a SIZE_80 URL and 0 gives
		// a null size.
		return CsManager.getDownCsUrlByRangeDen(dentryId, toCsSize(size));
	}

	/**
	 * @Title: getImgUrls
	 * @Description: 拼接图片的URL
	 * @param json
	 * @return String
	 * */
	@Override
	@JavascriptInterface
	public synchronized String getImgUrls(String json) {

		// Input is an array of {"dentryId","size"} objects; output is an array of
		// {"url","dentryId"} objects. Empty or unparseable input returns null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		try {
			JSONArray array = new JSONArray(json);
			JSONArray arrray = new JSONArray();
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.optJSONObject(i);
					String dentryId = obj.optString("dentryId");
					int size = obj.optInt("size");
					String imgUrl = getImgUrl(dentryId, size);
					JSONObject object = new JSONObject();
					object.put("url", imgUrl);
					object.put("dentryId", dentryId);
					arrray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return arrray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * 是否是游客
	 * @return
	 */
	@Override
	@JavascriptInterface
	public boolean isGuest(){
		return UCManager.getInstance().isGuest();
	}

	/**
	 * 获取游客信息请求的url
	 * @return
     */
	@Override
	@JavascriptInterface
	public String getGuestUserInfoUrl(){
		// Empty string when no guest URL has been stored under Common.GUEST_USER_URL.
		return PropertySp.getInstance(mContext).getString(Common.GUEST_USER_URL, "");
	}

	/**
	 * js调用此方法告诉客户端资讯详情请求已经请求成功
	 * @param json
     */
	@JavascriptInterface
	public void getNewsDetailSuccess(String json) {
		// Unlike the other bridge methods, this goes straight to the native listener and never to
		// a JS callback. Nothing happens if no listener is set.
		if (mListener != null) {
			mListener.onCallbackFinish(json);
		}
	}

	public void setOnJsHttpRequestListener(OnJsHttpRequestListener l) {
		mListener = l;
	}

	/**
	 * 拼接url
	 */
	public String bulidUrl(String path, Map<String, Object> params) {
		if (path == null) {
			return null;
		} else {
			if (params != null && params.size() > 0) {
				String url = path;
				String getParam = "";
				Iterator<String> keys = params.keySet().iterator();

				while (keys.hasNext()) {
					String key = keys.next();
					getParam += "&" + key + "=${" + key + "}";
				}
				// Strips the leading "&" added by the loop above.
				if (getParam.length() > 1) {
					getParam = getParam.substring(1);
				}
				if (url.indexOf("?") > -1) {
					url += "&" + getParam;
				} else
					url += "?" + getParam;
				return url;
			} else {
				return path;
			}
		}
	}

	public String buildErrMsg(String code, String msg) {

		try {
			JSONObject obj = new JSONObject();
			// Numeric codes become JSON numbers: "404" gives {"code":404,...}, while "timeout" or
			// a value that overflows int stays a string. Returns "" if building the JSON fails.
			if (isCanToInt(code)) {
				obj.put("code", Integer.valueOf(code));
			} else {
				obj.put("code", code);
			}

			obj.put("msg", msg);
			return obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 回调DaoException中的错误信息
	 * 
	 * @param e
	 * @param error
	 */
	private void callBackDaoErr(DaoException e, String error) {
		String erroCode = "";
		// Prefers the server's extra error code. When that is missing or empty, it uses the
		// numeric DaoException code turned into a string.
		ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
		if (extraErrorInfo != null) {
			erroCode = extraErrorInfo.getCode();
		}
		if (erroCode == null || erroCode.equals("")) {
			erroCode = e.getCode() + "";
		}
		callback(error, buildErrMsg(erroCode, e.getMessage()));
	}

	/**
	 * 判断字符串是不是可以转成int
	 * 
	 * @param msg
	 * @return
	 */
	public boolean isCanToInt(String msg) {
		boolean flag = false;
		try {
			// Integer.valueOf throws NumberFormatException for null, empty, non-numeric and
			// out-of-range input, so all of these give false.
			Integer.valueOf(msg);
			flag = true;
		} catch (NumberFormatException e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 
	 * @Title: buildErrMsg
	 * @Description: 构建错误信息
	 * @param msg
	 * @return String
	 */
	public String buildErrMsg(String msg) {
		// Uses Common.HTTP_INTER_ERR as the code for every error that is not a DAO error.
		return buildErrMsg(Common.HTTP_INTER_ERR, msg);
	}

	/**
	 * 
	 * @Title: callback
	 * @Description: 回调的发送的handler
	 * @param method
	 * @param data
	 */
	public void callback(String method, String data) {

		// Packs the JS function name and payload into a Bundle, so that worker threads never touch
		// the WebView directly.
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("method", method);
		bundle.putString("data", data);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * 客户端调用js回调方法的handler
	 * 
	 */
	private static class JsHttpRequestHandler extends Handler {

		/**
		 * A weak reference, so queued callbacks do not keep a destroyed WebView alive. It is null
		 * when the handler was built with no WebView, and then every message is dropped.
		 */
		private WeakReference<WebView> webviewWk;

		public JsHttpRequestHandler(WebView webView) {
			if (webView != null) {
				webviewWk = new WeakReference<WebView>(webView);
			}
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				Bundle bundle = msg.getData();

				if (bundle != null && webviewWk != null
						&& webviewWk.get() != null) {
					String method = bundle.getString("method");
					String data = bundle.getString("data");
					Context context = webviewWk.get().getContext();
					// Callbacks that arrive after the hosting Activity has begun finishing are
					// dropped.
					if (context instanceof Activity) {
						if (((Activity) context).isFinishing()) {
							return;
						}
					}
					// The payload goes in as a quoted JS string literal, and the page tries
					// JSON.parse on it. Valid JSON arrives as an object, and anything else arrives
					// as the plain string. A null payload becomes a JS null.
					String arg = data == null ? "null"
							: "(function(d){try{return JSON.parse(d);}catch(e){return d;}})(" + toJsString(data) + ")";
					try {
						webviewWk.get().loadUrl(
								"javascript:" + method + "(" + arg + ");");
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}

		}

		private static String toJsString(String s) {
			// JSONObject.quote makes a JSON string literal. "%" is escaped because javascript:
			// URLs are percent-decoded, and U+2028/U+2029 are escaped because older JS engines
			// treat them as line terminators inside string literals.
			return JSONObject.quote(s).replace("%", "\\u0025")
					.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
		}

	}

	/**
	 * 检查网络状态
	 */
	public boolean JudgeNetWorkStatus(Context context) {
		// Counts as connected only when there is an active network that reports itself available.
		if (context == null) {
			return false;
		}
		boolean flag = false;
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			flag = networkInfo.isAvailable();
		}
		return flag;

	}

	/**
	 * @Title: toCsSize
	 * @Description: 把CsUtils的常量转成CS_FILE_SIZE，如果找不到，返回80的尺寸
	 * @return CS_FILE_SIZE 返回类型
	 */
	public CS_FILE_SIZE toCsSize(int size) {
		CS_FILE_SIZE csSize = null;
		switch (size) {
		case Common.IMG_SIZE_80:
			csSize = CS_FILE_SIZE.SIZE_80;
			break;
		case Common.IMG_SIZE_120:
			csSize = CS_FILE_SIZE.SIZE_120;
			break;
		case Common.IMG_SIZE_160:
			csSize = CS_FILE_SIZE.SIZE_160;
			break;
		case Common.IMG_SIZE_240:
			csSize = CS_FILE_SIZE.SIZE_240;
			break;
		case Common.IMG_SIZE_320:
			csSize = CS_FILE_SIZE.SIZE_320;
			break;
		case Common.IMG_SIZE_480:
			csSize = CS_FILE_SIZE.SIZE_480;
			break;
		case Common.IMG_SIZE_640:
			csSize = CS_FILE_SIZE.SIZE_640;
			break;
		case Common.IMG_SIZE_960:
			csSize = CS_FILE_SIZE.SIZE_960;
			break;
		// Size 0 leaves the result null instead of taking the SIZE_80 default that other unknown
		// codes get.
		case 0:
			break;
		default:
			csSize = CS_FILE_SIZE.SIZE_80;
			break;
		}
		return csSize;
	}

	public interface OnJsHttpRequestListener {
		void onCallbackFinish(String json);
	}
}
