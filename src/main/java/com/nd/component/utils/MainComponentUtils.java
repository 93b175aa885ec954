/*
 * Static helpers for a main tab component that read app-factory configuration and turn it into
 * page strings, persist values in shared preferences, and check settings such as colours, keyboard
 * modes, the signing key, the trial period and tab access. The page path runs from
 * getAllItemConfig through dealWithWebTab, getUrlFromWebTab and isContainPage, and then merges
 * each item's params with parseMap2UriStr. The storage helpers all trim the key and go through a
 * fresh SharedPreferencesUtil on the application context. The only mutable state shared between
 * calls is the static start-time field; the class cannot be instantiated.
 */
package com.nd.component.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.ICertificate;
import com.nd.component.MainComManager;
import com.nd.component.TabItemInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class MainComponentUtils {
	private static final String TAG = "MainComponentUtils";
	public static final int NOT_EXISTS = -1;

	/**
	 * 防止本类被实例化
	 */
	private MainComponentUtils() {
		// Boolean.FALSE unboxes to false, so this print never runs.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 结束所有正在运行的Activity
	 */
	public static final String FINISH_ALL_ACTIVITY = "finish all activity";

	/**
	 * 判断是否联网
	 */
	private static boolean isNetworkConnected(Context context) {
		// Reports true only when an active network exists and reports itself available; with no
		// active network it returns false.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

    /**
     * 读取某个page底下的所有config xml中的内容（根据参数）
     * 输出到string
     */
    public static String getAllItemConfig(Context context, String pageId, String groupProName) {
        // Each missing or blank argument returns null before any config lookup, so callers must
        // treat null as "nothing built" rather than as an empty list.
        if (context == null) {
            return null;
        }

        if (pageId == null || TextUtils.isEmpty(pageId.trim())) {
            LogHandler.w(TAG, "使用新的page方式生成Page pageId 是空 返回 null");
            return null;
        }

        if (groupProName == null || TextUtils.isEmpty(groupProName.trim())) {
            LogHandler.w(TAG, "使用新的page方式生成Page groupProName 是空 返回 null");
            return null;
        }

        LogHandler.i(TAG, "使用新的page方式生成Page pageId=" + pageId + " groupProName=" + groupProName);


        IConfigBean iConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(pageId);
        StringBuilder sb = new StringBuilder();

        boolean isNeedInitX5 = false;

        if (iConfigBean != null) {
            // Each group item yields one "page:<uri>" line, so the result has at most count lines,
            // in item order.
            int count = iConfigBean.getGroupItemCount(groupProName);
            for (int i = 0; i < count ; i++) {
                try {
                    // The web-tab form takes priority: a page whose pageid parameter names a known
                    // page is replaced by that page's URL, and only when that yields nothing is
                    // the raw page property used.
                    String page = dealWithWebTab(iConfigBean, groupProName, i);

                    if (TextUtils.isEmpty(page)) {
                        page = iConfigBean.getProperty(groupProName, i, "page");
                    }

                    if (!TextUtils.isEmpty(page)) {
                        // Only the final page string of each item is tested, so one http, local or
                        // online entry anywhere in the group is enough to fire the init event once
                        // after the loop.
                        if (page.startsWith("http") || page.startsWith("local") || page.startsWith("online")) {
                            isNeedInitX5 = true;
                        }
                    }

                    Map<String, Object> param= iConfigBean.getPropertyMap(groupProName, i, "param");
                    String finalPageString = parseMap2UriStr(param, page);
                    sb.append("page:").append(finalPageString).append("\n");
                } catch (Exception e) {
                    LogHandler.w(TAG, "解析问题出现错误" + " "
                            + " configId " + pageId + " groupProName=" + groupProName + " 第 " + i + "个属性");
                }
            }
        } else {
            LogHandler.w(TAG, "没有找到当前页面数据，要查询的页面id是 " + pageId + " groupProName=" + groupProName);
        }

        Logger.i(TAG, sb.toString());

        // The event fires after the string is built and before it is returned, using the caller's
        // context.
        if (isNeedInitX5) {
            // 发送事件，通知初始化x5
            String eventName = "@http@event_init_x5";
            Logger.i(TAG, "发送事件名为: " + eventName + "的事件, 用于apf接收然后启动x5的初始化");
            AppFactory.instance().getIApfEvent().triggerEvent(context, eventName, null);
        }


        return sb.toString();
    }

    public static String parseMap2UriStr(Map<String, Object> map, String page) {
        // 合并参数到page中
        if (map != null && !map.isEmpty() && !TextUtils.isEmpty(page)) {
            StringBuilder builder = new StringBuilder();
            // 添加？或者&
            if (!page.contains("?")) {
                builder.append("?");
            } else {
                builder.append("&");
            }

            Set<String> keys = map.keySet();

            // 合并page和map
            for (String key : keys) {
                // Keys are appended in the map's own iteration order, and values are not
                // URL-encoded.
                Object ob = map.get(key);

                if (ob != null && ob instanceof String) {
                    builder.append(key).append("=").append(ob).append("&");
                }

            }

            // Removes the trailing "&". When no String value was added the builder holds only "?"
            // or "&"; the "&" is deleted, but a lone "?" stays and is appended to the page.
            int index = builder.lastIndexOf("&");
            if (index != -1) {
                builder.deleteCharAt(index);
            }

            page = page + builder.toString();
        }

        return page;
    }


	/**
	 *	写入文件
	 */
	public static boolean wirteStringToStorage(Context context, String saveData, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return false;
		}

		// Keys are trimmed before use, so " a " and "a" refer to the same stored entry, and a key
		// of only spaces is rejected.
		key = key.trim();
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		SharedPreferencesUtil sharedPreference = new SharedPreferencesUtil(context.getApplicationContext());
		boolean ret = sharedPreference.putString(key, saveData);

		return ret;
	}

    public static void applyWriteStringToStorage(Context context, String saveData, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return ;
        }

        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferencesUtil sharedPreference = new SharedPreferencesUtil(context.getApplicationContext());
        // Unlike wirteStringToStorage, no success flag is reported back to the caller.
        sharedPreference.applyPutString(key, saveData);
    }

	/**
	 *	加载文件
	 */
	public static String getStringFromStorage(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}

		key = key.trim();
		if (TextUtils.isEmpty(key)) {
			return null;
		}

		SharedPreferencesUtil sharedPreference = new SharedPreferencesUtil(context.getApplicationContext());
		// Returns null both for invalid arguments and for a key that was never written.
		String ret = sharedPreference.getString(key, null);

		return ret;
	}

	public static boolean writeIntToStorage(Context context, String key, int value) {
		if (context == null || TextUtils.isEmpty(key)) {
			return false;
		}

		key = key.trim();
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		SharedPreferencesUtil sharedPreference = new SharedPreferencesUtil(context.getApplicationContext());
		boolean ret = sharedPreference.putInt(key, value);

		return ret;
	}

	/**
	 *	加载文件
	 */
	public static int getIntFromStorage(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key)) {
			return -1;
		}

		key = key.trim();
		if (TextUtils.isEmpty(key)) {
			return -1;
		}

		SharedPreferencesUtil sharedPreference = new SharedPreferencesUtil(context.getApplicationContext());
		// -1 means an invalid argument or a missing key, so a stored value of -1 cannot be told
		// apart from either.
		int ret = sharedPreference.getInt(key, -1);

		return ret;
	}


	public static Map<String, String> parseParam(JSONObject jsonObject, String key) {
		// Null comes back only for a null object or empty key; a missing or non-object entry
		// yields an empty map.
		if (jsonObject == null || TextUtils.isEmpty(key)) {
			return null;
		}

		Map<String, String> result = new HashMap<String, String>();

		try {
			JSONObject param = jsonObject.optJSONObject(key);
			if (param != null) {
				Iterator<String> iter = param.keys();
				while (iter.hasNext()) {
					key = iter.next();
					// optString turns non-string values into their string form, so every value in
					// the result is a String.
					String value = param.optString(key);
					result.put(key, value);
				}
			}
		} catch (Exception e) {
			Logger.w(TAG, "解析tab.json中的参数错误" + e.getMessage());
		}

		return result;
	}

	public static int getColorFromHex(String hex) throws Exception {
		LogHandler.i(TAG, "读取RGBA颜色值 " + hex);

		// The format is RRGGBB or RRGGBBAA. Example: "FF000080" gives red 255, green 0, blue 0 and
		// alpha 128, so Color.argb(128, 255, 0, 0). The first six characters are parsed before the
		// length check, so shorter input fails in substring instead of reaching the format
		// exception.
		int red = Integer.valueOf(hex.substring(0, 2), 16);
		int green = Integer.valueOf(hex.substring(2, 4), 16);
		int blue = Integer.valueOf(hex.substring(4, 6), 16);

		int colorResult = -1;
		if (hex.length() == 6) {
			colorResult = Color.rgb(red, green, blue);
		} else if (hex.length() == 8) {
			int blend = Integer.valueOf(hex.substring(6, 8), 16);
			colorResult = Color.argb(blend, red, green, blue);
		} else {
			LogHandler.e(TAG, "颜色值 " + hex + " 输入格式有误");
			throw new Exception("颜色值 " + hex + " 输入格式有误");
		}
		return colorResult;
	}

	/**
	 * Compares the modulus of the RSA key in the APK's first signing certificate with the hex
	 * modulus supplied by the configured ICertificate, and returns true only when they are equal.
	 */
	public static boolean isAPKNotBeChange(Context context) {
		long beginTime = System.currentTimeMillis();
		boolean checkResult = false;
		X509Certificate apkCert = getSingInfo(context);
		ICertificate iSignture = MainComManager.instance().getICertificate();
		
		Log.d(TAG, "config publicKey Modulus:"+ iSignture.getPublicKey());
		if (apkCert != null && apkCert.getPublicKey() != null && apkCert.getPublicKey() instanceof RSAPublicKey) {
			RSAPublicKey apkRsaPublicKey = (RSAPublicKey) apkCert.getPublicKey();
			try {
				// The configured key is read as base-16; any parse failure lands in the catch and
				// leaves the result false.
				BigInteger mode = new BigInteger(iSignture.getPublicKey(), 16);
				Log.d(TAG, "config publicKey Modulus BigInteger:"+mode);
				Log.d(TAG, "apk publicKey:"+apkRsaPublicKey.toString());
				if (mode.compareTo(apkRsaPublicKey.getModulus()) == 0) {
					checkResult = true;
				} else {
					checkResult = false;
				}
			} catch (Exception e) {
				Logger.e(TAG, "key格式不正确：" + iSignture.getPublicKey());
			}
		}
		// The elapsed time is reported whether or not the check passed.
		DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeend_check_store",
				(System.currentTimeMillis() - beginTime) + "");
		return checkResult;
	}

	/**
	 * 取得SingInfo,取出Certificates
	 * 在SignatureInfo中，Certificate用Signature（签名）所代替，
	 * @return X509Certificate 这个是安卓包里面的publicKey
	 */
	public static X509Certificate getSingInfo(Context context) {
		PackageInfo info = null;
		X509Certificate x509Certificate = null;
		if (context != null) {
			try {
				info = context.getPackageManager().getPackageInfo(context.getPackageName(),
						PackageManager.GET_SIGNATURES);
				// Only the first signature is used; any exception while reading package info or
				// parsing gives null.
				Signature[] signs = info.signatures;
				if (signs.length >= 1) {
					Log.d(TAG, "config publicKey signatures:"+signs[0].toCharsString());
					x509Certificate = parseSignature(signs[0].toByteArray()) ;
				}


			} catch (Exception e) {
				LogHandler.e("", "获取失败" + e.getMessage());
			}
		}
		return x509Certificate;
	}

	public static X509Certificate parseSignature(byte[] signature) {
		CertificateFactory certFactory;
		X509Certificate x509Cert = null;
		try {
			// Decodes the signature bytes as an X.509 certificate; a CertificateException is
			// logged and null is returned.
			certFactory = CertificateFactory.getInstance("X.509");
			x509Cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
		} catch (CertificateException e) {
			LogHandler.e("", "获取失败ct" + e.getMessage());
		}
		return x509Cert;
	}

	/**
	 * 在appfactory中埋点，用于界面展现的相关操作采集的通用方法
	 */
	public static void sentDataAnalyticsEvent(Context ctx, String operateName, Object param) {
		try {
			// The event carries the operation name and parameter under fixed keys; any failure is
			// only logged, so analytics never breaks the caller.
			MapScriptable msb = new MapScriptable<>();
			msb.put("operate_name", operateName);
			msb.put("operate_param", param);
			AppFactory.instance().triggerEvent(ctx,"appfactory_data_analytics_event",msb);
		} catch (Exception e) {
			Logger.w(TAG,e.getMessage());
		}
	}
	/**
	 * Holds the start time given by setBeginTimeMills; stays 0 until that is called.
	 */
	private static long mAppStartTimeMills = 0;
	public static void setBeginTimeMills(long time) {
		mAppStartTimeMills = time;
	}

	public static long getBeginTimeMills() {
		return mAppStartTimeMills;
	}

	/**
	 * 检测是否超过试用期
	 * @param context
	 * @return true超过试用期，false没有超过试用期
	 */
	public static boolean isBeyondTrialPeriod(Context context, String trialPreKey, String firstTimeKey) {
		boolean result = false;

		// No trial setting in the environment means no trial limit, so the result is false.
		String trialStr = AppFactory.instance().getEnvironment(trialPreKey);

		if (TextUtils.isEmpty(trialStr)) {
			return result;
		}

		SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context.getApplicationContext());

		// The first call only records the current time under firstTimeKey and returns false, so
		// the trial period counts from that call.
		if(!sharedPreferencesUtil.contains(firstTimeKey)){
			sharedPreferencesUtil.putLong(firstTimeKey, System.currentTimeMillis());
			return result;
		}

		long firstMilTime = sharedPreferencesUtil.getLong(firstTimeKey, 0);
		// A stored time of zero or less is reset to now, which restarts the trial.
		if (firstMilTime <= 0) {
			sharedPreferencesUtil.putLong(firstTimeKey, System.currentTimeMillis());
			return result;
		}

		int trialInt = 0;
		try {
			trialInt = Integer.valueOf(trialStr);
		} catch (NumberFormatException e) {
			Logger.w(TAG, "读取并转化config.json中trial_period字段错误，它不是个int类型，正确格式是int" + e.getMessage());
		}

		// A non-numeric or non-positive trial setting disables the check.
		if (trialInt <= 0) {
			return result;
		}

		long currentMilTime = System.currentTimeMillis();

		// The setting counts days. Example: 30 gives 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms,
		// so true once more than that has passed since the first recorded time.
		if (currentMilTime - firstMilTime > (trialInt * 24  * 60 * 60 * 1000L)) {
			result = true;
		}
		return result;
	}

	/**
	 * 在主线程中显示Toast提示
	 */
	public static void showMessage(final Context context, final int resInt, final int showTime) {
		// The Handler binds to the main Looper, so this shows on the main thread from any calling
		// thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// The text is looked up from resInt when the runnable runs; showTime is passed
				// straight on as the Toast duration.
				Toast.makeText(context, context.getString(resInt), showTime).show();
			}
		});
	}

	/**
	 * 返回是否检测crash是否注册
	 */
	public static boolean isCrashReportRegiester() {
		// True only when a component is registered under the crash-report id.
		ComponentBase crashComponent =  AppFactory.instance().getComponent("com.nd.sdp.component.crashreport");
		return crashComponent != null;
	}

	public static String getOptimizePageId(String oldPageId) {

		IConfigManager configManager = AppFactory.instance().getConfigManager();
		String endPageId;
		if (configManager != null) {
			// Candidate ids are the pages registered for the main component with the "main" type;
			// with no config manager the fallback is "tab".
			List<String> list = configManager.getPageIds("com.nd.smartcan.appfactory.main_component", "main");
			endPageId = getOptimizePageId(oldPageId , list);
		} else {
			endPageId = "tab";
		}
		return endPageId;
	}

	/**
	 * 根据参数进行最优pageId的选择
	 *
	 * @param list 存放符合条件的pageId
	 */
	public static String getOptimizePageId(String oldPageId, List<String> list) {

		// An empty candidate list keeps the caller's id, or "tab" when that is empty too.
		if (list == null || list.size() == 0) {
			Logger.w(TAG, "getOptimizePageId 符合条件的页面id是空，"
					+ "只有使用原来传入的值，如果是空就使用默认值"
					+ "tab"
					+ ",传入的值是 "
					+ oldPageId);

			if (TextUtils.isEmpty(oldPageId)) {
				return "tab";
			} else {
				return oldPageId;
			}
		}

		// A requested id that is among the candidates is kept as is.
		if (!TextUtils.isEmpty(oldPageId) && list.contains(oldPageId)) {
			Logger.w(TAG, "getOptimizePageId 传入的pageId "
					+ "是存在 "
					+ "值是 " + oldPageId);
			return oldPageId;
		}

		String endPageId = "tab";

		// Otherwise the first non-empty candidate is chosen. Example: ["", "home"] with "x" gives
		// "home"; all-empty candidates give "tab".
		Iterator<String> iterator = list.iterator();
		while (iterator.hasNext()) {
			String temp = iterator.next();
			if (!TextUtils.isEmpty(temp)) {
				endPageId = temp;
				break;
			}
		}

		Logger.w(TAG, "getOptimizePageId 没有找到对应值，默认使用符合条件的页面id "
				+ endPageId);

		return endPageId;
	}

	public static int getWindowSoftInputMode(String softInputModeStr) {
		int result = -1;
		// -1 means no mode was configured; any non-empty input returns a flag value of 0 or more.
		if (softInputModeStr == null || softInputModeStr.trim().equals("")) {
			Logger.i(TAG, "XML中没有配置windowSoftInputMode，或者该属性为空");
			return result;
		}

		// Tokens are split on "|" and ORed together. Example: "stateHidden|adjustResize" gives
		// SOFT_INPUT_STATE_HIDDEN (2) | SOFT_INPUT_ADJUST_RESIZE (16) = 18. Unknown tokens
		// contribute 0.
		String[] temp = softInputModeStr.split("\\|");

		int[] temp2 = new int[temp.length];

		for (int i = 0; i < temp.length; i++) {
			String temp3 = temp[i].trim();

			switch(temp3) {
				case "stateUnspecified":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
					break;
				case "stateUnchanged":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
					break;
				case "stateHidden":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
					break;
				case "stateAlwaysHidden":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
					break;
				case "stateVisible":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
					break;
				case "stateAlwaysVisible":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
					break;
				case "adjustUnspecified":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
					break;
				case "adjustResize":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
					break;
				case "adjustPan":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
					break;
				case "adjustNothing":
					temp2[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
					break;
				default:
					temp2[i] = 0;
					break;
			}
		}

		result = 0;
		for (int i = 0; i < temp2.length; i++) {
			result = result | temp2[i];
		}

		return result;
	}

	/**
	 * 处理web标签，转化成对应的tab标签
	 */
	public static String dealWithWebTab(IConfigBean iConfigBean, String groupProName, int index) {

		// 处理web.json的情况
		String page = iConfigBean.getProperty(groupProName, index, "page");

		// Returns null when the page is not a web-tab reference, which tells getAllItemConfig to
		// fall back to the raw page property.
		String temp = getUrlFromWebTab(page);

		return temp;
	}


	public static String getUrlFromWebTab(String page) {

		PageUri pageUri = null;
		if (!TextUtils.isEmpty(page)) {
			pageUri = new PageUri(page);
		} else {
			return null;
		}

		// 探测参数列表
		Map<String, String> paramMap = pageUri.getParam();
		// Only a pageid parameter that names an existing page counts; otherwise null is returned.
		if (paramMap != null) {
			String pageid = paramMap.get("pageid");

			if (isContainPage(pageid)) {
				IConfigBean iConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(pageid);

				// Each value comes from the decoded URI parameter first and falls back to the
				// referenced page's own config property.
				String url = ProtocolUtils.UriDecode(paramMap.get("url"));
				if (TextUtils.isEmpty(url)) {
					url = iConfigBean.getProperty("url", null);
				}

				String mafShowProgressBarStr = ProtocolUtils.UriDecode(paramMap.get("_maf_show_progress_bar"));
				if (TextUtils.isEmpty(mafShowProgressBarStr)) {
					mafShowProgressBarStr  = iConfigBean.getProperty("_maf_show_progress_bar", null);
				}

				String _mafDownStartEventName = ProtocolUtils.UriDecode(paramMap.get("_maf_down_start_event_name"));
				if (TextUtils.isEmpty(_mafDownStartEventName)) {
					_mafDownStartEventName = iConfigBean.getProperty("_maf_down_start_event_name", null);
				}

				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(mafShowProgressBarStr)) {
					sb.append("_maf_show_progress_bar").append("=").append(mafShowProgressBarStr).append("&");
				}

				if (!TextUtils.isEmpty(_mafDownStartEventName)) {
					sb.append("_maf_down_start_event_name").append("=").append(_mafDownStartEventName).append("&");
				}

				if (sb.length() > 0) {
					// 去掉末尾的&后拼接
					int lastAndIndx = sb.lastIndexOf("&");
					if (lastAndIndx != -1) {
						sb.deleteCharAt(lastAndIndx);
					}

					if (!url.contains("_maf_menu_ids") && !url.contains("_maf_btn_ids")
							&& !url.contains("_maf_webview_title") && !url.contains("_maf_left_button")) {
						if (url.contains("?")) {
							return url + "&" + sb.toString();
						} else {
							return (url + "?") + sb.toString();
						}
					} else {
						return (url + "&") + sb.toString();
					}
				} else {
					return url;
				}
			}
		}
		return null;
	}

	/**
	 * 是否存在pageid
	 */
	private static boolean isContainPage(String pageid) {
		boolean result = false;
		// Linear scan over all page ids; TextUtils.equals matches a null pageid only against a
		// null entry.
		List<String> temp = AppFactory.instance().getConfigManager().getAllPageIds();
		Iterator<String> iterator = temp.iterator();
		while(iterator.hasNext()) {
			String temp2 = iterator.next();
			if (TextUtils.equals(pageid, temp2)) {
				return true;
			}
		}

		return result;
	}

	/**
	 * 重构url
	 * @param pageUri
	 * @return 返回已经处理后的新url
     */
	public static String resetUrlParam(PageUri pageUri) {

		if (pageUri == null) {
			return null;
		}

		// Without parameters the URL is returned as getPageUrl() gives it.
		Map<String, String> oldUrlParams = pageUri.getParam();

		if (oldUrlParams == null || oldUrlParams.size() == 0) {
			return pageUri.getPageUrl();
		}

		StringBuilder wantUrl = new StringBuilder(pageUri.getPageUrl());

		// getPageUrl() is parsed again to see whether it still carries parameters, which decides
		// between starting a query with "?" and extending it with "&".
		PageUri newPageUri = new PageUri(wantUrl.toString().trim());
		Map<String, String> newUrlParams = newPageUri.getParam();

		Set<String> paramSet = oldUrlParams.keySet();

		if (newUrlParams == null || newUrlParams.size() == 0) {
			wantUrl.append("?");
			for (String key : paramSet) {
				// Old parameters are appended unencoded. Example: old {a:1} on a page URL with no
				// parameters gives "<url>?a=1".
				wantUrl.append(key +"=" + oldUrlParams.get(key) + "&");
			}

			if (wantUrl.toString().endsWith("&")) {
				int lastIndex = wantUrl.length();
				wantUrl.deleteCharAt(lastIndex - 1);
			}

		} else {
			Set<String> newParamSet = newUrlParams.keySet();
			for (String key : paramSet) {

				// Parameters already present in the page URL win, so old values never override
				// them.
				if (!newParamSet.contains(key)) {
					wantUrl.append("&").append(key + "=" + oldUrlParams.get(key));
				} else {
					// 已经存在，不需要替换
					Logger.i(TAG, "key " + key + "已经存在url中，" + "将不会被参数的值所替换");
				}
			}
		}
		String newUrl = wantUrl.toString().trim();
		Logger.i(TAG, "加上参数的url= " + newUrl);
		return newUrl;
	}

	/**
	 * 获得允许匿名用户登陆进入的tab项
	 * 即检查tab加载的外部资源是否需要登陆，如果需要就认为该tabIndex的tab需要登陆限制。
	 *
	 * @param selectTabIndex 当前选中的tab下标
	 * @return 允许匿名用户进入的tab下标，没有则返回-1
     */
	public static int getAllowGuestTabIndex(int selectTabIndex, List<TabItemInfo> tabItemInfos) {
		// An empty or null list returns the selection unchanged, without any auth check.
		if (tabItemInfos == null || tabItemInfos.isEmpty()) {
			return selectTabIndex;
		}

		int endIndex = selectTabIndex;
		int size = tabItemInfos.size();

		// A selection past the end falls back to the first tab.
		if (selectTabIndex >= size) {
			endIndex = 0;
		}

		TabItemInfo tabItemInfo = tabItemInfos.get(endIndex);
		boolean isNeedAuthCheck = ProtocolUtils.needAuthCheck(tabItemInfo.getCurrentUrl());

		if (!isNeedAuthCheck) {
			return endIndex;
		} else {
			// Scans from the start for the first other tab whose URL needs no auth check. Example:
			// tabs [auth, open, open] with selection 0 gives 1; when every tab needs auth the
			// result is -1.
			for (int i = 0; i < size; i++) {
				if (i != endIndex) {
					if (!ProtocolUtils.needAuthCheck(tabItemInfos.get(i).getCurrentUrl())) {
						return i;
					}
				}
			}
		}

		return -1;
	}
}
