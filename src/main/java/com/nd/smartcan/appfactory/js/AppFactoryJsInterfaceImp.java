/*
 * Exposes native app operations to script running in pages, under the two module names in
 * MODULE_NAME that getEntryName reports. Methods marked sync return a string straight to the
 * caller; async ones answer through context.success or context.fail. goPageForResult and
 * setPageResult work as a pair: the opened page calls setPageResult, which stores code and
 * maf_result as string extras on its result intent, and the opener's activity-result callback
 * turns those extras back into JSON with getBundleData. Menu registration passes a MenuBean first
 * to JsBridgeManager and then to the hosting activity. The config getters all fall back to "{}"
 * when any lookup step comes back empty.
 */
package com.nd.smartcan.appfactory.js;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.INavigationBarInterface;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS接口实现类
 * 
 */
public final class AppFactoryJsInterfaceImp implements IJsModule {

	public AppFactoryJsInterfaceImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Both names are joined with a comma in MODULE_NAME; SDP_APPFACTORY is also the module name
	 * placed in reportException's standard errors.
	 */
	private static final String APPFACTORY = "AppFactory";
	private static final String SDP_APPFACTORY = "sdp.appfactory";
	/**
	 * Default reply for the config getters and getNavigationBarMenus, and the payload
	 * goPageForResult sends when a returned intent carries no usable extras.
	 */
	private static final String EMPTY_RETURN = "{}";
	/**
	 * A page that passes this value as "code" to setPageResult makes the opener's goPageForResult
	 * callback call fail instead of success.
	 */
	public static final int RESULT_FAILURE = -1000;
	public static final String MODULE_NAME = "AppFactory,sdp.appfactory";
	public static final String ERROR_CONTENT_PARA = "context or param is null";
	private static final String SUCCESS = "success";
	private static final String FAILURE = "failure";
	/**
	 * IN and OUT are the only location values that analyzeLocationArr and analyzeRegisterType ever
	 * put in their sets.
	 */
	public static final String IN = "in";
	public static final String OUT = "out";
	/**
	 * Keys read from the param object by setNavigationBarAppearance and reused as keys of the JSON
	 * handed to the activity.
	 */
	public static final String BACKGROUND_COLOR = "background_color";
	public static final String TEXT_COLOR = "text_color";
	public static final String DIVIDER_COLOR = "divider_color";
	public static final String STATUSBAR_TEXT_COLOR = "statusbar_text_color";

	public static final String TAG = "AppFactoryJsInterfaceImp";

	/**
	 * 跳页方式 入口文件主要是到主页
	 * 
	 * @param context
	 * @param param
	 * @return
	 */
	@JsMethod(sync = true)
	public String goPage(final INativeContext context, JSONObject param) {
		// Success is reported once the page string is non-empty, before navigation runs, so a
		// failed navigation is not reflected in the result.
		String result;
		if (null == param) {
			Logger.w(TAG, "param is null");
			result = ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			final String page = param.optString("page");
			if (TextUtils.isEmpty(page)) {
				result = ProtocolUtils.getErrorMessage(false,
						"page param  is null");
			} else {
				// 是否需要去ui线程
				boolean isRunInUi = param.optBoolean("runInUI");
				Logger.i(TAG, "isRunInUi = " + isRunInUi);
				// runInUI is honoured only when the host context is an Activity; in every other
				// case goPage runs on the calling thread.
				if (isRunInUi && context.getContext() instanceof Activity) {
					Logger.i(TAG, "从ui线程goPage");
					((Activity) context.getContext()).runOnUiThread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void run() {
							AppFactory.instance().goPage(context.getContext(), page);
						}
					});
				}else {
					AppFactory.instance().goPage(context.getContext(), page);
				}
				result = ProtocolUtils.getSuccessMessage(true);
			}
		}
		return result;
	}

    /**
     * 跳页需要返回结果
     *
     * @param context
     * @param param page:跳转到某页面
     */
    @JsMethod(sync = false)
    public void goPageForResult(final INativeContext context, JSONObject param) {
        //先判断参数是否为空
        if (null == param) {
            Logger.w(TAG, "param is null");
            context.fail("failure");
            return;
        }

        // optString returns "" for a missing key, so an absent page and an empty page both fail
        // here.
        final String page = param.optString("page");
        if (TextUtils.isEmpty(page)) {
            Logger.w(TAG, "page param is null");
            context.fail("failure");
            return;
        }

        PageUri pageUri = new PageUri(page);
        // Pages that do not use the cmp protocol are only logged and still opened.
        if (!"cmp".equals(pageUri.getProtocol())) {
            Logger.w(TAG, "page 原先只支持cmp协议,即原生组件页面，现在也支持其他页面 " + page);
        }

        // The request code is drawn from 0 to 59999 and shared by the result callback and the
        // listener below, so the callback reacts only to the result of this navigation.
        final int code = new Random().nextInt(60000);
        // The callback is installed before navigation starts so the result cannot arrive before
        // anything is listening for it.
        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results that carry another request code are ignored and produce no callback.
                if (code == requestCode) {
                    String defaultValue = EMPTY_RETURN;
                    // Example: the opened page calls setPageResult with code -1000 and maf_result
                    // {"a":1}; the extras become code "-1000" and maf_result "{\"a\":1}", and this
                    // branch calls fail with {"code":"-1000","maf_result":"{\"a\":1}"}.
                    if (RESULT_FAILURE == resultCode) {
                        // 如果resultCode==-1000,则将此数据对象包装在失败后的回调中。
                        if (null != data) {
                            Bundle bundle = data.getExtras();
                            JSONObject jsonObject = getBundleData(bundle);
                            if (null != jsonObject) {
                                Logger.w(TAG, "returns result with exception");
                                context.fail(jsonObject);
                            } else {
                                context.fail(defaultValue);
                            }
                        } else {
                            context.fail(defaultValue);
                        }
                    } else {
                        // 正常的返回值
                        if (null != data) {
                            Bundle bundle = data.getExtras();
                            JSONObject jsonObject = getBundleData(bundle);
                            if (null != jsonObject) {
                                Logger.i(TAG, "returns result success");
                                Logger.i(TAG, jsonObject.toString());
                                context.success(jsonObject);
                            } else {
                                context.success(defaultValue);
                            }
                        } else {
                            context.success(defaultValue);
                        }
                    }
                }
            }
        });

        Logger.i(TAG, "通过js接口调用应用工厂goPageForResult, uri = " + page +
                ", 如果页面跳转失败或者接口无响应，建议检查该uri是否合法、指向的组件页面是否存在.");
        // The listener supplies the same request code and the activity used to launch the page.
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return code;
            }

            @Override
            public Activity getActivityContext() {
                // The cast assumes the native context is an Activity; when that activity sits
                // inside a parent implementing IContainInterface, the parent is returned so the
                // launch happens from the container.
                Activity webViewActivity = (Activity) context.getContext();
                if (webViewActivity != null && webViewActivity.getParent() instanceof IContainInterface) {
                    webViewActivity = webViewActivity.getParent();
                }
                return webViewActivity;
            }
        });
    }

	/**
	 * 当返回值为{@link #RESULT_FAILURE}时包装在失败回调中的数据对象
	 *
	 * @param bundle 返回的数据
	 */
	public JSONObject getBundleData(Bundle bundle) {
		JSONObject result = null;
		// A null or empty bundle yields null, which callers replace with "{}".
		if(null != bundle && bundle.size() > 0) {
			Set<String> keys = bundle.keySet();
			JSONObject jsonObject = new JSONObject();
			try {
				for(String key : keys) {
					// Values are copied as stored; those written by setPageResult are always
					// strings, so JSON such as maf_result arrives as text, not as a nested object.
					jsonObject.put(key, bundle.get(key));
				}
				result = jsonObject;
			} catch(JSONException e) {
				Logger.w(TAG, "JSONException : " + e.getMessage());
				//后面外层代码还有判断，这里返回空就可以。
			}
		}
		return result;
	}

	/**
	 * 设置返回结果及数据方法，适合外部插件使用。
	 *
	 * @param context
	 * @param param
	 */
	@JsMethod(sync = false)
	public void setPageResult(final INativeContext context, JSONObject param) {
		// With no context there is nowhere to report, so the call only logs.
		if (null == context) {
			Logger.w(TAG, "context is null");
		} else if (null == param) {
			Logger.w(TAG, "param is null");
			context.fail(JsSdkError.getStdErrMsg(-3, MODULE_NAME));
		} else if (false == (param.has("code") && param.has("maf_result"))) {
			Logger.w(TAG, "param has not code or maf_result");
			context.fail(JsSdkError.getStdErrMsg(-3, MODULE_NAME));
		} else {
			final int code = param.optInt("code");
			final JSONObject resJson = param.optJSONObject("maf_result");
			// Example: code 0 with maf_result {} passes; code 0 with maf_result missing or not an
			// object is rejected; any non-zero code passes even without an object. optInt gives 0
			// for a non-numeric code.
			if ((0 != code) || (null != resJson)) {
				Map<String, Object> dataMap = new HashMap<>();
				dataMap.put("code", code);
				if(resJson != null){
					dataMap.put("maf_result", resJson.toString());
				}

				Context contextCtx = context.getContext();
				if (null != contextCtx && contextCtx instanceof Activity) {
					Activity activity = (Activity) contextCtx;
					// The activity's launching intent is reused, so its existing extras go back to
					// the caller as well; code and maf_result replace any extras of the same name.
					Intent intent = activity.getIntent();

					// 设置调用方(AppFactory)需要的数据信息
					intent = (intent == null) ? (new Intent()) : intent;

					if(null != dataMap && !dataMap.isEmpty()) {
						Bundle bundle = new Bundle();
						for(Map.Entry<String, Object> map : dataMap.entrySet()) {
							// Every value is stored as a string, e.g. code 5 becomes "5".
							bundle.putString(map.getKey(), String.valueOf(map.getValue()));
						}
						intent.putExtras(bundle);
					}

					((Activity) contextCtx).setResult(code, intent);
					context.success("");
				} else {
					Logger.w(TAG, "context is not a activity");
					context.fail(JsSdkError.getStdErrMsg(-4, MODULE_NAME));
				}
			} else {
				Logger.w(TAG, "code is 0 but maf_result json is null");
				context.fail(JsSdkError.getStdErrMsg(-3, MODULE_NAME));
			}
		}
	}

	/**
	 * 判断组件是否存在
	 *
	 * @param context
	 * @param param
	 *            comId:组件id
	 * @return 调用是否成功
	 */
	@JsMethod(sync = true)
	public String existComponent(INativeContext context, JSONObject param) {
		String result;
		if (null == param) {
			Logger.w(TAG, "param is null");
			result = ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			String comId = param.optString("comId");
			if (TextUtils.isEmpty(comId)) {
				result = ProtocolUtils.getErrorMessage(false,
						"comId param  is null");
			} else {
				// A missing component is still a successful call; only the "exist" flag is false.
				boolean exist = AppFactory.instance().componentExist(comId);
				result = ProtocolUtils.getSuccessMessage(true, "exist", exist);
			}
		}
		return result;
	}

	/**
	 * 关闭当前页面
	 *
	 * @param context
	 * @param param
	 */
    @JsMethod(sync = true)
	public void finishCurrentPage(INativeContext context, JSONObject param) {
		// Any exception while finishing is caught and logged, so the script gets no error.
		try {
			if (null != context && null != context.getActivity()) {
				context.getActivity().finish();
			}
		} catch (Exception e) {
			Logger.e(TAG, "js 关闭当前页面失败-----------------------");
		}
	}

	/**
	 * 通知
	 *
	 * @param context
	 * @param param
	 *            title:标题，message：消息内容
	 * @return 调用是否成功
	 */
	@SuppressWarnings("deprecation")
	@JsMethod(sync = true)
	public String showNotification(INativeContext context, JSONObject param) {
		String result;
		if (null == param) {
			Logger.w(TAG, "param is null");
			result = ProtocolUtils.getErrorMessage(false, "param is null");
		} else {
			String title = param.optString("title");
			String message = param.optString("message");
			if (TextUtils.isEmpty(title)) {
				result = ProtocolUtils.getErrorMessage(false,
						"title param  is null");
			} else if (TextUtils.isEmpty(message)) {
				result = ProtocolUtils.getErrorMessage(false,
						"message param  is null");
			} else {
				Notification notify;
				Intent intent = new Intent(context.getContext(),
						AppFactoryJsNotificationBroadcastReceiver.class);
				intent.setAction("appfactory_js_notification");
				// Request code 0 together with FLAG_CANCEL_CURRENT cancels the pending intent of
				// any earlier notification from this method.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context.getContext(), 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				// The icon depends only on whether the "notice" environment value is set, not on
				// its content.
				String noticIcon = AppFactory.instance().getEnvironment(
						"notice");
				int icon = R.drawable.ic_launcher;
				if (!TextUtils.isEmpty(noticIcon)) {
					icon = R.drawable.android_notice;
				}

				notify = new Notification.Builder(context.getContext())
						.setSmallIcon(icon).setTicker(title)
						.setContentTitle(title).setContentText(message)
						.setContentIntent(pendingIntent).getNotification();

				// Direct assignment replaces any flags the builder had set.
				notify.flags = 0x10;// Notification.FLAG_AUTO_CANCEL;
				notify.icon = icon;
				NotificationManager notificationManager = (NotificationManager) context
						.getContext().getSystemService(
								Context.NOTIFICATION_SERVICE);
				// The notification id is always 1, so each call replaces the previous one instead
				// of adding another.
				notificationManager.notify(1, notify);
				result = ProtocolUtils.getSuccessMessage(true);
			}
		}
		return result;
	}

	/**
	 * 获取组件配置信息
	 *
	 * @param context
	 * @param param
	 * @return 返回组件配置信息
	 */
	@JsMethod(sync = true)
	public String getComponentConfig(INativeContext context, JSONObject param) {
		String configString = EMPTY_RETURN;
		if (null == context) {
			Logger.w(TAG, "param  context is null");
		} else {
			// The component id comes from the native context's "component_id" value; param is not
			// read.
			String componenId = context.getValue("component_id") + "";
			if (null == componenId || componenId.trim().length() == 0) {
				Logger.w(TAG, "组件id 是 null");
			} else {
				IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
				if (null == iConfigManager) {
					Logger.w(TAG, "iConfigManager is null");
				} else {
					IConfigBean iConfigBean = iConfigManager
							.getComponentConfigBean(componenId);
					if (null == iConfigBean) {
						Logger.w(TAG, "iConfigBean is null");
					} else {
						configString = iConfigBean.toJsString();
					}
				}
			}
		}
		return configString;
	}

	@JsMethod(sync = true)
	public String getServiceConfig(INativeContext context, JSONObject param) {
		String configString = EMPTY_RETURN;
		if (null == context) {
			Logger.w(TAG, "param  context is null");
		} else {
			String componentId = null;
			// An explicit componentId in param takes precedence; the context's "component_id"
			// value is used only when that is missing or blank.
			if (param != null) {
				componentId = param.optString("componentId").trim();
			}
			if (TextUtils.isEmpty(componentId)) {
				Object obj = context.getValue("component_id");
				if (obj != null) {
					componentId = obj.toString();
				}
			}
			if (componentId == null || componentId.trim().length() == 0) {
				Logger.w(TAG, "组件id 是 null");
			} else {
				IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
				if (null == iConfigManager) {
					Logger.w(TAG, "iConfigManager is null");
				} else {
					IConfigBean iConfigBean = iConfigManager
							.getServiceBean(componentId);
					if (null == iConfigBean) {
						Logger.w(TAG, "iConfigBean is null");
					} else {
						configString = iConfigBean.toJsString();
					}
				}
			}
		}
		return configString;
	}

	/**
	 * 获取页面配置信息
	 *
	 * @param context
	 * @param param
	 * @return 返回页面配置信息
	 */
	@JsMethod(sync = true)
	public String getPageConfig(INativeContext context, JSONObject param) {
		// The page id is read from param under "pageId" and looked up as a page config.
		return getConfigJsStr(context, param, "pageId", false);
	}

	/**
	 * Shared lookup for configs keyed by a param field; isComponent chooses between the component
	 * and page config beans, and every failing step leaves "{}".
	 */
	private String getConfigJsStr(INativeContext context, JSONObject param,
			String paramKey, boolean isComponent) {
		String configString = EMPTY_RETURN;
		if (null == context) {
			Logger.w(TAG, "param  context is null");
		} else if (null == param) {
			Logger.w(TAG, "param JSONObject is null");
		} else {
			String configId = param.optString(paramKey);
			if (TextUtils.isEmpty(configId)) {
				Logger.w(TAG, "param " + paramKey + " is null");
			} else {
				IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
				if (null == iConfigManager) {
					Logger.w(TAG, "iConfigManager is null");
				} else {
					IConfigBean iConfigBean;
					if (isComponent) {
						iConfigBean = iConfigManager
								.getComponentConfigBean(configId);
					} else {
						iConfigBean = iConfigManager
								.getPageConfigBean(configId);
					}
					if (null == iConfigBean) {
						Logger.w(TAG, "iConfigBean is null");
					} else {
						configString = iConfigBean.toJsString();
					}
				}
			}
		}
		return configString;
	}

	/**
	 * 设置导航栏是否显示
	 * 
	 * @param context
	 * @param param
	 * 
	 */
	@JsMethod(sync = true)
	public void navigationBar(INativeContext context, JSONObject param) {

		if (null == context) {
			Logger.w(TAG, "param context is null");
		} else if (null == param) {
			Logger.w(TAG, "param JSONObject is null");
		} else {
			// optBoolean gives false for a missing "display", so omitting it hides the bar.
			boolean visible = param.optBoolean("display");
			// Hosts that do not implement INavigationBarInterface are silently ignored.
			if (context.getContext() instanceof INavigationBarInterface) {
				INavigationBarInterface imp = (INavigationBarInterface) (context
						.getContext());
				imp.setNavigationBar(visible);
			}
		}
	}

	/**
	 * 设置导航栏右侧 Menu 按钮是否显示
	 * 
	 * @param context
	 * @param param
	 * 
	 */
	@JsMethod(sync = true)
	public void setMenuVisible(INativeContext context, JSONObject param) {

		if (null == context) {
			Logger.w(TAG, "param context is null");
		} else if (null == param) {
			Logger.w(TAG, "param JSONObject is null");
		} else if (context.getContext() instanceof INavigationBarInterface) {
			INavigationBarInterface imp = (INavigationBarInterface) (context
					.getContext());
			// The whole param object is forwarded; its fields are read by the host.
			imp.setMenuVisible(param);
		}
	}

	/** 获取导航条按钮项
	 * @param context
	 * @param param
	 * @return
	 */
	@JsMethod(sync = true)
	public String getNavigationBarMenus(INativeContext context, JSONObject param) {
		String defaultValue = EMPTY_RETURN;
		if (null == context) {
			Logger.w(TAG, "param context is null");
		} else if (null == param) {
			Logger.w(TAG, "param JSONObject is null");
		} else if (context.getContext() instanceof INavigationBarInterface) {
			INavigationBarInterface imp = (INavigationBarInterface) (context.getContext());
			// Returns the host's menu string, or "{}" when the host cannot provide one.
			defaultValue = imp.getNavigationBarMenus();
		}

		return defaultValue;
	}

	/**
	 * 设置应用皮肤
	 * 
	 * @param context
	 * @param param
	 */
	@JsMethod(sync = false)
	public void setApplicationSkin(final INativeContext context,
			JSONObject param) {
		try {
			// getString throws when "path" is missing; the catch below only logs, so the script
			// receives no callback at all.
			final String relativePath = param.getString("path");// data目录下的相对路径
			String data_path = (String) context.getValue("data_path");
			final String path = data_path + File.separator + relativePath;
			// An empty path skips the check because it means restore the default skin; any other
			// path must resolve inside data_path.
			if (!TextUtils.isEmpty(relativePath)
					&& !isInsideDir(data_path + File.separator, path)) {
				Logger.w(TAG, "skin path is outside data_path: " + relativePath);
				context.fail("");
				return;
			}
			final INativeContext c = context;
			// The skin change or restore is posted to the main looper, and its result reaches the
			// script through the loader listener.
			Handler mainHandler = new Handler(context.getContext()
					.getMainLooper());
			mainHandler.post(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					ILoaderListener loaderListener = new ILoaderListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onSuccess() {
							c.success(new JSONObject());
						}

						@Override
						public void onFailed() {
							c.fail("");
						}
					};
					// An empty path restores the default skin; otherwise the skin is loaded from
					// the resolved path.
					if (TextUtils.isEmpty(relativePath)) {
						Skin.restore(c.getContext(), loaderListener);
					} else {
						Skin.changeSkin(c.getContext(), path, loaderListener);
					}
				}
			});

		} catch (JSONException e) {
			Logger.e(AppFactoryJsInterfaceImp.class,
					"setApplicationSkin param error, param: " + param.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Canonical paths resolve "." and ".." segments before comparing. Example: base "/d", path
	 * "/d/../x" becomes "/x", which does not start with "/d/", so false. Appending the separator
	 * keeps "/d2" from matching base "/d". Any IOException gives false.
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	@JsMethod(sync = true)
	public String getClipboardValue(INativeContext context, JSONObject param) {
		// Returns null when there is no clip or its first item has no text; only item 0 is read.
		String rVal = null;
		if (null == context) {
			Logger.w(TAG, "param context is null");
		} else if (null == param) {
			Logger.w(TAG, "param JSONObject is null");
		} else {
			ClipboardManager clipboardManager = (ClipboardManager) context
					.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData getData = clipboardManager.getPrimaryClip();
			if (null != getData) {
				ClipData.Item item = getData.getItemAt(0);
				if (null != item) {
					CharSequence str = item.getText();
					if (!TextUtils.isEmpty(str)) {
						rVal = str.toString();
					}
				}
			}
		}
		return rVal;
	}

	@JsMethod(sync = true)
	public String getLanguageType(INativeContext context, JSONObject param) {
		String rVal = null;
		if (null == context) {
			Logger.w(TAG, "param context is null");
		} else {
			// The app's language type is mapped to a name by ConfigUtils; the only condition is a
			// non-null context.
			rVal = ConfigUtils.getEnableLanguageName(AppFactory.instance()
					.getAppLanguageType());
		}
		return rVal;
	}

	/**
	 * 描述：webview右方menu注册.
	 * 
	 * @param param
	 *            JSONObject，包含
	 *            id：String，用于唯一标识menu的id，用来在js端识别具体哪个menu被点击了，
	 *            title：String，string类型，menu按钮的文本，
	 *            icon_name：String，参数为icon的名称，
	 *            click_event_name：String，参数为点击该menu触发的js代码中的事件名，
	 *            extend_message，String，扩展参数（可以为空）
	 * 
	 * */
	@JsMethod(sync = false)
	public void registerWebviewMenu(INativeContext context, JSONObject param) {

		// initMenuBean returns null when a required field is missing or blank or the icon drawable
		// cannot be found.
		MenuBean menuBean = initMenuBean(context.getContext(), param);
		if (null == menuBean) {
			Logger.e(TAG, "MenuBean 为空");
			context.fail(FAILURE);
		} else {
			// "[top,out]"
			Set<String> locationValue = new HashSet<String>();
			// location is read first; a missing key leaves the set empty instead of failing the
			// call.
			try {
				String location = param.get("location").toString();
				locationValue = analyzeLocationArr(location);
			} catch (JSONException e) {
				Logger.w(TAG, "前端没有传location :" + e.getMessage());
			}

			// register_button is consulted only when location produced no values; if both are
			// absent the set stays empty and is still passed on.
			if (locationValue.isEmpty()) {
				String register_type;
				try {
					// "true"
					register_type = param.get("register_button").toString();
					locationValue = analyzeRegisterType(register_type);
				} catch (JSONException e) {
					Logger.w(TAG, "前端没有传 register_button 值:" + e.getMessage());
				}
			}

			// An id already known to JsBridgeManager is rejected before anything is registered.
			IWebViewMenuItem item = JsBridgeManager.getInstance()
					.getExtendMenu(menuBean.getMenuId());
			if (null != item) {
				Logger.e(TAG, "菜单列表中存在相同id的菜单项！");
				context.fail(FAILURE);
			} else {
				// The menu is registered with JsBridgeManager first and then with the activity; an
				// activity failure does not undo the first registration.
				if (!JsBridgeManager.getInstance().regiesterMenu(menuBean)) {
					Logger.e(TAG, "往JsBridgeManager中注册menu失败！");
					context.fail(FAILURE);
				} else {
					Map<String, String> menuInfo = new HashMap<String, String>();
					menuInfo.put("key_menu_id",
							menuBean.getMenuId());
					// The set is sent in its toString form, e.g. "[in, out]", with order set by
					// the HashSet.
					menuInfo.put("location", locationValue.toString());

					if (context.getActivity().registerMenu(menuInfo)) {
						context.success(SUCCESS);
					} else {
						Logger.e(TAG, "注册菜单项失败，传入的菜单信息为空！");
						context.fail(FAILURE);
					}
				}

			}
		}
	}

	/**
	 * 解析 register_type
	 * @param register_type
	 * @return
	 */
	public Set<String> analyzeRegisterType(String register_type) {
		Set<String> list = new HashSet<>();
		// The text "true" gives both in and out; any other text gives only in.
		switch (register_type) {
			case "true" :
				list.add(IN);
				list.add(OUT);
				break;
			default :
				list.add(IN);
		}
		return list;
	}

	/**
	 * 解析location的值数组  "[\"top\",\"out\"]"
	 * @param value
	 * @return
	 */
	public static Set<String> analyzeLocationArr(String value) {
		Set<String> set = new HashSet<>();
		// Empty input gives an empty set, which makes registerWebviewMenu fall back to
		// register_button.
		if (ProtocolUtils.isEmpty(value)) {
			return set;
		}

		String str;
		try {
			// The first and last characters are taken to be brackets and dropped; for a
			// one-character value substring throws and the empty set is returned.
			str = value.substring(1, value.length() - 1);
		} catch (IndexOutOfBoundsException e) {
			Logger.e(TAG, "转换location数组，越界！");
			return set;
		}
		String[] strings = str.split(",");
		// Example: "[\"in\", \"out\"]" gives {in, out}. Entries with or without quotes are
		// accepted; anything else, such as "top", is ignored.
		for (String temp : strings) {
			switch (temp.trim()) {
				case "\"" + IN + "\"":
					set.add(IN);
					break;
				case IN:
					set.add(IN);
					break;
				case "\"" + OUT + "\"":
					set.add(OUT);
					break;
				case OUT:
					set.add(OUT);
					break;
			}
		}
		return set;
	}

	public MenuBean initMenuBean(Context context, JSONObject param) {

		MenuBean menuBean = null;
		String id;
		String title;
		String icon_name;
		String click_event_name;
		String extend_message = null;

		try {
			// get throws when a key is missing, so all four fields are required; extend_message
			// alone is optional and stays null.
			id = param.get("id").toString();
			title = param.get("title").toString();
			icon_name = param.get("icon_name").toString();
			click_event_name = param.get("click_event_name").toString();
		} catch (JSONException e) {
			Logger.e(TAG, "获取不到js传来的json值" + e.getMessage());
			return menuBean;
		}

		try {
			extend_message = param.get("extend_message").toString();

		} catch (JSONException e) {
			Logger.w(TAG, "前端没有传 extend_message 值");
		}

		if (isEmpty(id) || isEmpty(title) || isEmpty(icon_name)
				|| isEmpty(click_event_name)) {

			Logger.e(TAG, "id / title / icon_name / click_event_name 不能为空！");

		} else {
			Drawable drawable = null;
			// getIdentifier returns 0 for an unknown name, and getDrawable then throws
			// NotFoundException, so the method returns null.
			int resId = context.getResources().getIdentifier(icon_name,
					"drawable", context.getPackageName());
			try {
				drawable = context.getResources().getDrawable(resId);
			} catch (Resources.NotFoundException e) {
				Logger.e(TAG, "自定义菜单的 icon_name （图片）没有找到！" + e.getMessage());
				return menuBean;
			}
			// Menus created from script always get the BASIC type.
			WebViewConst.MenuType menuType = WebViewConst.MenuType.BASIC;
			menuBean = new MenuBean();

			menuBean.setMenuId(id);
			menuBean.setMenuName(title);

			menuBean.setMenuIcon(drawable);

			menuBean.setOnClickEventName(click_event_name);
			menuBean.setExtendMsg(extend_message);
			menuBean.setMenuIconResName(icon_name);

			menuBean.setType(menuType);
		}

		return menuBean;
	}

	/**
	 * Whitespace-only strings count as empty.
	 */
	public boolean isEmpty(String str) {
		return null == str || str.trim().length() == 0;
	}

	/**
	 * 取消某个菜单注册
	 * 
	 * @param param
	 *            JSONObject，包含id：String，用于唯一标识menu的id。
	 * */
	@JsMethod(sync = false)
	public void unRegisterWebviewMenu(INativeContext context, JSONObject param) {

		String id = null;
		try {
			// A missing id is reported as failure, but execution goes on with a null id into the
			// lookup below.
			id = param.get("id").toString();
		} catch (JSONException e) {
			Logger.e(TAG, "获取不到js传来的json值" + e.getMessage());
			context.fail(FAILURE);
		}
		IWebViewMenuItem item = JsBridgeManager.getInstance()
				.getExtendMenu(id);
		if (null == item) {
			Logger.e(TAG, "菜单列表不存在该id的菜单项！");
			context.fail(FAILURE);
		} else {
			// A failed activity unregistration is still delivered through success, with the text
			// "failure" as payload.
			if (context.getActivity().unRegisterMenu(id)) {
				context.success(SUCCESS);
			} else {
				context.success(FAILURE);
			}
		}
	}

	/**
	 * 设置导航栏样式
	 * 
	 * @param context
	 * @param param
	 * 
	 */
	@JsMethod(sync = false)
	public void setNavigationBarAppearance(final INativeContext context,
			JSONObject param) {
		if (null == context || null == param) {
			Logger.w(TAG, ERROR_CONTENT_PARA);
			context.fail(FAILURE);
			return;
		}
		try {
			int textColor = 0;
			int backgroundColor = 0;
			int dividerColor = 0;
			// Missing colours stay 0; a given colour is parsed by Color.parseColor, e.g. "#FF0000"
			// becomes 0xFFFF0000.
			String rgbStrText_color = param.optString(TEXT_COLOR);
			if (!TextUtils.isEmpty(rgbStrText_color)) {
				textColor = Color.parseColor(rgbStrText_color);
			}
			String rgbStrBackground_color = param.optString(BACKGROUND_COLOR);
			if (!TextUtils.isEmpty(rgbStrBackground_color)) {
				backgroundColor = Color.parseColor(rgbStrBackground_color);
			}
			String rgbStrDivider_color = param.optString(DIVIDER_COLOR);
			if (!TextUtils.isEmpty(rgbStrDivider_color)) {
				dividerColor = Color.parseColor(rgbStrDivider_color);
			}
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put(TEXT_COLOR, textColor);
			jsonObject.put(BACKGROUND_COLOR, backgroundColor);
			jsonObject.put(DIVIDER_COLOR, dividerColor);

			Context realContext = context.getContext();
			// Only a WebViewActivity host applies the appearance, on its UI thread; success is
			// reported in every case once parsing succeeds.
			if (realContext instanceof WebViewActivity) {
				final WebViewActivity ac = (WebViewActivity) realContext;
				ac.runOnUiThread(new Runnable() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void run() {
						ac.setNavigationBarAppearance(jsonObject);

					}
				});

			}
			context.success(SUCCESS);
		} catch (IllegalArgumentException e) {
			Logger.w(TAG, e.getMessage());
			context.fail(FAILURE);
		} catch (JSONException e) {
			Logger.w(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 获取应用版本号
	 * 
	 * @param context
	 * @param param
	 * 
	 */
	@JsMethod(sync = true)
	public String getApplicationVersion(INativeContext context, JSONObject param) {
		String result = null;
		if (context == null || param == null) {
			Logger.w(TAG, "context or param is null");
			return result;
		}
		try {
			PackageInfo pinfo = context
					.getContext()
					.getPackageManager()
					.getPackageInfo(context.getContext().getPackageName(), 0);
			String name = pinfo.versionName;
			int code = pinfo.versionCode;

			// The JSON is built by string concatenation, e.g. {"code":12,"name":"1.2.0"}; null is
			// returned when the package lookup fails.
			result = "{\"code\":" + code + ",\"name\":\"" + name + "\"}";

		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, e.getMessage());
		}
		return result;
	}

	/**
	 * 描述 从 /pages/widgets.json 获取插件配置信息.
	 * 
	 * @param context
	 *            INativeContext
	 * @param param
	 *            JSONObject {"widgetId":插件id@String }.
	 * 
	 * */
	@JsMethod(sync = true)
	public String getBuildConfig(INativeContext context, JSONObject param) {
		String result = EMPTY_RETURN;
		if (null == context || null == param) {
			Logger.w(TAG, ERROR_CONTENT_PARA);
		} else {
			String id = param.optString(WIDGET_ID);
			if (TextUtils.isEmpty(id)) {
				Logger.w(TAG, ERROR_CONTENT_PARA);
			} else {
				// The widget config is looked up by id in the widgets.json file through
				// JsonFileUtils; an empty result keeps "{}".
				String root = "/pages/widgets.json";
				String config = JsonFileUtils.getWidgetConfigById(
						context.getContext(), root, id);
				if (!(TextUtils.isEmpty(config))) {
					result = config;
				}
			}
		}
		return result;
	}

	/**
	 * Param key holding the widget id for getBuildConfig and getWidgetConfig.
	 */
	public static final String WIDGET_ID = "widgetId";

	/**
	 * 描述 获取插件配置信息.
	 * 
	 * @param context
	 *            INativeContext
	 * @param param
	 *            JSONObject {"widgetId":插件id@String }.
	 * 
	 * */
	@JsMethod(sync = true)
	public String getWidgetConfig(INativeContext context, JSONObject param) {
		String result = EMPTY_RETURN;
		if (null == context || null == param) {
			Logger.w(TAG, ERROR_CONTENT_PARA);
		} else {
			String id = param.optString(WIDGET_ID);
			if (TextUtils.isEmpty(id)) {
				Logger.w(TAG, ERROR_CONTENT_PARA);
			} else {
				IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
				if (null == iConfigManager) {
					Logger.w(TAG, "iConfigManager is null");
				} else {
					// Unlike getBuildConfig, the widget bean comes from the config manager, not
					// from the widgets.json file.
					IConfigBean iConfigBean = iConfigManager.getWidgetBean(id);
					if (null == iConfigBean) {
						Logger.w(TAG, "iConfigBean is null");
					} else {
						result = iConfigBean.toJsString();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 上报错误日志接口。
	 *
	 * @param context
	 *            INativeContext
	 * @param param JSONObject
	 * @return 成功返回{}，错误时返回标准错误信息
	 */
    @JsMethod(sync = true)
    public String reportException(INativeContext context, JSONObject param) {
        String result = EMPTY_RETURN;
        if (null == context || null == param) {
            Logger.w(TAG, ERROR_CONTENT_PARA);
            // A missing context or param gives the standard error for code -3, converted to a
            // string.
            result = JsSdkError
                    .getStdErrMsg(
                            JsSdkError.getInstance().getCode(-3),
                            JsSdkError.getInstance().getMessage(-3), SDP_APPFACTORY)
                    .toString();
        } else {
            String logger = param.optString("logger");
            String errorCode = param.optString("errorCode");
            String message = param.optString("message");
            String level = param.optString("level");
            String errorStack = param.optString("errorStack");
            String traceId = param.optString("traceId");
            JSONObject extras = param.optJSONObject("extras");

            // logger不允许为空
            if (ProtocolUtils.isEmpty(logger)) {
                Logger.w(TAG, "logger is null");
                result = JsSdkError
                        .getStdErrMsg(
                                JsSdkError.getInstance().getCode(-3),
                                JsSdkError.getInstance().getMessage(-3), SDP_APPFACTORY)
                        .toString();

                return result;
            }

            // errorCode不允许为空
            if (ProtocolUtils.isEmpty(errorCode)) {
                Logger.w(TAG, "errorCode is null");
                result = JsSdkError
                        .getStdErrMsg(
                                JsSdkError.getInstance().getCode(-3),
                                JsSdkError.getInstance().getMessage(-3), SDP_APPFACTORY)
                        .toString();

                return result;
            }

            // message不允许为空
            if (ProtocolUtils.isEmpty(message)) {
                Logger.w(TAG, "message is null");
                result = JsSdkError
                        .getStdErrMsg(
                                JsSdkError.getInstance().getCode(-3),
                                JsSdkError.getInstance().getMessage(-3), SDP_APPFACTORY)
                        .toString();

                return result;
            }

            // 构造BusinessException
            BusinessException excep = new BusinessException(logger, errorCode,
                    message);

            // 设置错误级别
            if (!ProtocolUtils.isEmpty(level)) {
                // Only the exact names of WARN, ERROR and FATAL are recognised; any other level
                // text leaves the exception's own default.
                if (ExcLevel.WARN.toString().equals(level)) {
                    excep.setLevel(ExcLevel.WARN);
                } else if (ExcLevel.ERROR.toString().equals(level)) {
                    excep.setLevel(ExcLevel.ERROR);
                } else if (ExcLevel.FATAL.toString().equals(level)) {
                    excep.setLevel(ExcLevel.FATAL);
                }
            }

            // 获取错误堆栈信息
            if (!ProtocolUtils.isEmpty(errorStack)) {
                // The script's stack text becomes the message of a new Throwable; no native frames
                // are parsed from it.
                excep.setErrorStack(new Throwable(errorStack));
            }

            // 设置traceId
            if (!ProtocolUtils.isEmpty(traceId)) {
                excep.setTraceId(traceId);
            }

            // extras信息
            if (null != extras && extras.length() > 0) {
                Map<String, Object> exps;
                try {
                    // A conversion failure drops only the extras; the report still goes ahead.
                    exps = JsonUtils.json2map(extras.toString());
                    excep.setExtras(exps);
                } catch (IOException e) {
                    Logger.w(TAG, "catch IOException : " + e.getMessage());
                }
            }

            // A false return from ExceptionReporter is turned into the standard error for code -1;
            // success returns "{}".
            boolean ret = ExceptionReporter.reportException(excep);
            if (ret) {
                result = EMPTY_RETURN;
            } else {
                Logger.w(TAG, "存储异常失败");
                result = JsSdkError
                        .getStdErrMsg(
                                JsSdkError.getInstance().getCode(-1),
                                JsSdkError.getInstance().getMessage(-1), SDP_APPFACTORY)
                        .toString();
            }
        }

        return result;
    }

    @Override
    public String getEntryName() {
        // Returns both names separated by a comma, under which scripts can reach this module.
        return MODULE_NAME;
    }
}
