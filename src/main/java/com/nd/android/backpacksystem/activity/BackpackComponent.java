/*
 * Connects the backpack feature to the app-factory component framework. Lifecycle hooks load
 * emotion data, configure the shared image loader, set the server address and start the content
 * service. Event, page and login or logout callbacks route work into backpack activities and
 * tasks. Page requests arrive as a PageUri whose name is matched against the PAGE_ constants:
 * goPage starts activities or acts directly, getPage only describes the target activity in a
 * PageWrapper, and goPageForResult starts the gift page for a result. Logout clears caches, and
 * login starts a background organization check that may wipe local data.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.BackpackStorage;
import com.nd.android.backpacksystem.util.BackpackUtils;
import com.nd.android.backpacksystem.util.LotteryConfig;
import com.nd.android.backpacksystem.util.OpenGiftBagTask;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonSdCardUtils;
import utils.StackManager;

/**
 * 背包组件类
 * 
 */
public class BackpackComponent extends ComponentBase {

	// 背包主页
	public static final String PAGE_BACKPACK_MAIN = "backpackMain";
	// 打开礼包
	public static final String PAGE_OPEN_GIFT_BAG = "openGiftBag";
	// 复制礼品兑换码
	public static final String PAGE_COPY_GIFT_VOUCHER = "copyGiftCouponCode";
	// 赠送礼品
	public static final String PAGE_PRESENT_GIFT = "myPack";

	/**
	 * Property key looked up in this component's service config bean to get the backend base
	 * address; see getServerUrl.
	 */
	private static final String SERVER_URL_KEY = "backpack_url";
	/**
	 * receiveEvent ignores every event whose callback method name differs from this value.
	 */
	private static final String LAZY_HANDLE_METHOD_NAME = "backPackHandler";

	/**
	 * Event names handled by receiveEvent: a cache-info query, an app language change and an
	 * item-list refresh.
	 */
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
	private static final String EVENT_BACKPACK_REFRESH = "event_backpack_my_itemlist_refresh";

	public static final String SDK_VERSION = "v0.3";

	public BackpackComponent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Loads emotion data with the component context and hands this component's id to LotteryConfig
	 * as the package name.
	 */
	@Override
	public void onInit() {
		Logger.d("backpack", "backpageComponent onInit");
		EmotionManager.getInstance().initData(getContext());
		LotteryConfig.setPackageName(getId());
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		// ImageLoader is a process-wide singleton, so it is configured only when no one has
		// initialised it yet; an existing configuration from elsewhere is kept as is.
		if(!ImageLoader.getInstance().isInited()) {
			// Initialize ImageLoader with configuration
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			// Threads run two steps below normal priority, disc cache files are named by MD5, the
			// memory cache is a 4 MiB (4*1024*1024 bytes) LRU, and LIFO order loads the most
			// recently requested image first.
			ImageLoader.getInstance().init(config);
		}
	}

	@Override
	public void afterInit() {
		super.afterInit();

		// The address comes from getServerUrl with any trailing slash removed; when the property
		// is missing the environment is set to null.
		BackpackSdkConfig.setEnvironment(getServerUrl(SERVER_URL_KEY));

		ContentService.instance.initDentry(AppFactory.instance().getUiHandler(),
				AppFactory.instance().getApplicationContext());
	}

	/**
	 * 获取服务器地址
	 * 
	 * @param serverUrlKey
	 *            关键字
	 * @return 服务器地址
	 */
	private String getServerUrl(String serverUrlKey) {
		// An empty key returns null without reading any config.
		if (TextUtils.isEmpty(serverUrlKey)) {
			return null;
		}

		String serverUrl = null;

		// The result stays null when there is no config manager, no service bean for this
		// component id, or no such property.
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			IConfigBean config = configManager.getServiceBean(getId());
			if (config != null) {
				serverUrl = config.getProperty(serverUrlKey, null);
				// Removes only one trailing slash, e.g. "host/api/" becomes "host/api", while
				// "host/api//" becomes "host/api/".
				if (!TextUtils.isEmpty(serverUrl) && serverUrl.endsWith("/")) {
					serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
				}
			}
		}

		return serverUrl;
	}

	@Override
	protected MapScriptable receiveEvent(SmcContext context, String callbackMethodName, MapScriptable data) {
		// Stays null for every event except the cache-info query, which returns a map.
		MapScriptable result = null;
		if (!TextUtils.isEmpty(callbackMethodName) && LAZY_HANDLE_METHOD_NAME.equals(callbackMethodName)) {
			String eventName = context.getEventName();
			// Replies with a cache_info array of three entries, each a numeric type plus a list of
			// paths: type 4 is the backpack cache dir, type 2 the image loader's "chat" cache dir,
			// type 3 the internal and SD-card cache dirs.
			if (EVENT_GET_CACHE_INFO.equals(eventName)) {
				result = new MapScriptable<String, Object>();
				JSONArray cache_info = new JSONArray();
				try {
					JSONObject info = new JSONObject();
					info.put("type", 4);
					JSONArray paths = new JSONArray();
					paths.put(BackpackStorage.getCacheDir(context.getContext()).getAbsolutePath());
					info.put("paths", paths);
					cache_info.put(info);

					info = new JSONObject();
					info.put("type", 2);
					paths = new JSONArray();
					paths.put(StorageUtils.getIndividualCacheDirectory(context.getContext(), "chat").getAbsolutePath());
					info.put("paths", paths);
					cache_info.put(info);

					info = new JSONObject();
					info.put("type", 3);
					paths = new JSONArray();
					paths.put(CommonSdCardUtils.getInternalStoreCacheDir(context.getContext()));
					paths.put(CommonSdCardUtils.getSDCardCacheDir(context.getContext()));
					info.put("paths", paths);
					cache_info.put(info);

					result.put("cache_info", cache_info);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (EVENT_APP_LANGUAGE_CHANGED.equals(eventName)) {
				// A language change clears the backpack cache, and a refresh event is re-posted as
				// the "event_bp_gift_pack_opened" string on the default EventBus; neither branch
				// returns data.
				BackpackUtils.clearCache(context.getContext());
			} else if (EVENT_BACKPACK_REFRESH.equals(eventName)) {
				// 道具包刷新
				EventBus.getDefault().post("event_bp_gift_pack_opened");
			}
		}
		return result;
	}

	@Override
	public void onDestroy() {
		Logger.d("@@", "@@ ...BackpackComponent.onDestroy()");
		Logger.d("backpack", "backpageComponent onDestroy");
		BackpackUtils.clearCache(AppFactory.instance().getApplicationContext());
	}

	/**
	 * Dispatches on the page name, and unknown names do nothing. Each branch checks its own
	 * parameters and returns silently when they are missing or invalid.
	 */
	@Override
	public void goPage(Context context, PageUri pageUri) {
		if (PAGE_PRESENT_GIFT.equals(pageUri.getPageName())) {// 我的背包
			// The myPack page needs a non-blank numeric uid, which is passed on as a long (0 if
			// parsing fails); showSuccessTip is passed through as a string.
			if(pageUri.getParam() != null && pageUri.getParam().get("uid") != null){
				String uid = pageUri.getParam().get("uid");
				if(uid == null || "".equals(uid.trim()) || !AppUtils.isNumeric(uid)){
					return;
				}
				Intent intent = new Intent(context, MybagActivity.class);
				intent.putExtra("isPresentMode", true);
				intent.putExtra("uid", StringUtils.parseStringToLong(uid, 0L));
				// Uri.decode undoes percent-encoding, e.g. "a%20b" becomes "a b".
				intent.putExtra("extend", Uri.decode(pageUri.getParam().get("extend")));
				intent.putExtra("showSuccessTip", pageUri.getParam().get("showSuccessTip"));
				context.startActivity(intent);
			}
		} else if (PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())) {// 背包首页
			// The backpack main page needs no parameters.
			Intent viewPagerIntent = new Intent(context, BackpackActivity.class);
			context.startActivity(viewPagerIntent);
		}else if(PAGE_OPEN_GIFT_BAG.equals(pageUri.getPageName())){
			if(pageUri.getParam() == null){
                Logger.w("BackpackComponent", "error! cmp url params can not be null!");
                return;
            }
			
			// itemid must be a non-blank numeric string; it is parsed to an int with -1 as the
			// fallback.
			String itemid = pageUri.getParam().get("itemid");
			if(itemid == null || "".equals(itemid.trim())|| !AppUtils.isNumeric(itemid)){
				return;
			}
			
			// If the context, possibly wrapped in a ContextThemeWrapper, resolves to an Activity,
			// the gift bag is opened from it directly with no callback; otherwise
			// OpenGiftbagActivity is started to host the task.
			Activity atv = StyleUtils.contextThemeWrapperToActivity(context);
			int nId = StringUtils.parseStringToInt(itemid, -1);
			
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("itemId", nId);
            AppUtils.trackEvent(getContext(), "social_backpack_item_list_open_gift_bag", map);
			
			if(atv != null){
				OpenGiftBagTask task = new OpenGiftBagTask(atv, nId, null);
				task.execute(new Boolean[0]);
			}else{
				Intent refreshIntent = new Intent(context,OpenGiftbagActivity.class);
				refreshIntent.putExtra("itemid", StringUtils.parseStringToInt(itemid, -1));
				context.startActivity(refreshIntent);
			}
		}else if(PAGE_COPY_GIFT_VOUCHER.equals(pageUri.getPageName())){
			if(pageUri.getParam() == null){
	            Logger.w("BackpackComponent", "error! cmp url params can not be null!");
	            return;
	        }
			
			String code = pageUri.getParam().get("itemcode");
			if(code == null || "".equals(code.trim())){
				Logger.w("BackpackComponent", "error! cmp url param ITEM_CODE can not be null!");
				return;
			}
			
			// Puts the code on the clipboard as plain text, using the code as its label too, then
			// shows a long toast and records the code in analytics.
			ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText(code, code);
			clip.setPrimaryClip(clipData);
			ToastUtils.showLong(context, context.getString(R.string.bp_copy_gift_voucher_succ));
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("itemcode", code);
            AppUtils.trackEvent(getContext(), "social_backpack_item_list_copy_gift_coupon", map);
		}
	}

	/**
	 * Describes the target activity instead of starting it. Returns null for unknown pages and for
	 * a myPack request without a non-blank uid. Here isPresentMode and uid are stored as strings,
	 * whereas goPage puts a boolean and a long.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper pageWrapper = null;
		if (PAGE_PRESENT_GIFT.equals(pageUri.getPageName())) {// 我的背包
			if (pageUri.getParam() == null)
				return null;
			String uid = pageUri.getParam().get("uid");
			if (uid == null || "".equals(uid.trim()))
				return null;
			pageWrapper = new PageWrapper(MybagActivity.class.getName());
			pageWrapper.setParam("isPresentMode", "true");
			pageWrapper.setParam("uid", uid);
			pageWrapper.setParam("extend", Uri.decode(pageUri.getParam().get("extend")));
			pageWrapper.setParam("showSuccessTip", pageUri.getParam().get("showSuccessTip"));
		} else if (PAGE_BACKPACK_MAIN.equals(pageUri.getPageName())) {// 背包首页
			pageWrapper = new PageWrapper(BackpackActivity.class.getName());
			// "noneed" is the value MybagActivity and InvalidActivity check to hide their header
			// back button.
			pageWrapper.setParam("key_need_back_button", "noneed");
		}
		return pageWrapper;
	}
	
	/**
	 * Only myPack is handled. It needs a listener with an activity context, whose request code is
	 * passed to startActivityForResult so that the caller receives MybagActivity's result.
	 */
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		if(listener == null || listener.getActivityContext() == null){
			return;
		}
		if(PAGE_PRESENT_GIFT.equals(pageUri.getPageName())){
			Map<String, String> param = pageUri.getParam();
            if(param == null){
            	return;
            }
            String uid = param.get("uid");
            if (TextUtils.isEmpty(uid) || !AppUtils.isNumeric(uid)) {
                return;
            }
            
            Intent intent = new Intent(listener.getActivityContext(), MybagActivity.class);
            intent.putExtra("isPresentMode", true);
			intent.putExtra("uid", StringUtils.toLong(uid));
			intent.putExtra("extend", Uri.decode(pageUri.getParam().get("extend")));
			intent.putExtra("showSuccessTip", pageUri.getParam().get("showSuccessTip"));
            listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
		}
	}

	@Override
	public void logOutEvent(MapScriptable data) {
		super.logOutEvent(data);

		StackManager.closeActivities();
		BackpackUtils.clearCache(AppFactory.instance().getApplicationContext());
	}

	@Override
	public void loginInEvent(MapScriptable data) {
		super.loginInEvent(data);

		// The check reads preferences and may clear the database, so it runs off the calling
		// thread.
		runCheckingDataExpireTask(getContext());
	}

	private void runCheckingDataExpireTask(final Context context) {
		// A new thread is started on each login, and nothing joins or stops it.
		Thread checkDataExpireThread = new Thread(new OrgCheckTask(this, context));
		checkDataExpireThread.start();
	}
}
