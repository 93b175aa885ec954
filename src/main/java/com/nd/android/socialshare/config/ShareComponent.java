/*
 * Registers the share component's events with the app framework and answers them. A post-share
 * event opens ShareActivity for a direct share, an authorize callback passes activity results to
 * ShareManager, a register-menu event adds a custom menu entry, and two present-menu events open
 * ShareActivity with the caller's content. afterInit must run first, because it registers the
 * events and fills the config map, short-URL base and app id that later calls read.
 * afterInitByAsyn then sets up the shared image loader and the script interface. Menus, config
 * values and the extend object are held in static fields, so every instance and caller shares the
 * same state.
 */
package com.nd.android.socialshare.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.socialshare.ShareManager;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.util.ShareTracker;
import com.nd.android.socialshare.js.ShareJsInterface;
import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.commonsdk.ShortUrlConfigManager;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareComponent extends ComponentBase {

    /**
     * Defaults to true and keeps that value until afterInit overwrites it from the boolean
     * property, whose own default is also true.
     */
    public static boolean PROPERTY_UMENG_SINA_SHOW = true;

    private static final String TAG = ShareComponent.class.getSimpleName();
    /**
     * afterInit registers each EVENT_ name under its matching METHOD_ name, and receiveEvent
     * dispatches on the METHOD_ names.
     */
    private static final String EVENT_SHARE_REGISTER_MENU = "event_socialshare_register_menu";
    private static final String EVENT_SOCIAL_SHARE_ABLE = "event_socialshare_able";
    private static final String EVENT_SOCIAL_SHARE_PRESENT_MENU = "event_socialshare_present_menu";
    private static final String EVENT_SOCIAL_SHARE_PRESENT_COMPONENT_MENU = "event_socialshare_present_component_menu";
    private static final String METHOD_SHARE_REGISTER_MENU = "method_socialshare_register_menu";
    private static final String METHOD_SOCIAL_SHARE_ABLE = "method_socialshare_able";
    private static final String METHOD_SOCIAL_SHARE_PRESENT_MENU = "method_socialshare_present_menu";
    private static final String METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU = "method_socialshare_present_component_menu";
    private static final String EVENT_POST_SHARE = "event_post_share";
    private static final String METHOD_POST_SHARE = "method_post_share";
    public static final String SHARE_EVENT_AUTHORIZE_CALLBACK = "event_authorize_callback";
    private static final String DISK_FOLDER_NAME = "share";
    /**
     * Short-URL service base, read from the component's service config in afterInit. It is null
     * before then and "" when not configured. ShortUrlConfigAdapter reads it on every call, and a
     * non-empty value makes share requests call ShareTracker.prepareShortUrl.
     */
    static String mShortUrl;
    /**
     * URI-encoded app id that formatTargetUrl appends to share URLs. It stays null when the
     * environment gives no app id, and then URLs are left unchanged.
     */
    private String mSdpAppId;
    private static final String METHOD_AUTHORIZE_CALLBACK = "method_authorize_callback";
    
    public static final String SHOW_SOCIAL_SHARE_ITEM = "showSocialShareItem";
    public static final String SHOW_CMP_SHARE_ITEM = "showCmpShareItem";
    public static final String SHOW_MESSAGE_SHARE_ITEM = "showMessageShareItem";

    /**
     * Custom share menus keyed by menu id; registering the same id again replaces the earlier
     * menu. Because it is a HashMap, getSocialShareMenuList returns menus in no set order.
     */
    private static Map<String, SocialShareMenu> mShareMenuMap = new HashMap<>();
    /**
     * Holds the three SHOW_ property values copied in afterInit. getConfigValue returns null for
     * any other key, and for these keys before afterInit runs.
     */
    private static HashMap<String, String> mComponentDataMap = new HashMap<>();
    
    /**
     * Extend object of the latest share request that opened ShareActivity. Each such request
     * overwrites it, and it stays set afterwards.
     */
    private static Object extend;

	private Handler mHandler;

    public ShareComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static String getConfigValue(String key) {
    	return mComponentDataMap.get(key);
    }
    
    public static String getShortUrl() {
    	return mShortUrl;
    }

    public static Object getExtend() {
		return extend;
	}

	public static void setExtend(Object extend) {
		ShareComponent.extend = extend;
	}

	@Override
    public void onInit() {
    }
    
    @Override
    public void afterInit() {
        super.afterInit();

        AppFactory.instance().registerEvent(getContext(), EVENT_POST_SHARE, getId(), METHOD_POST_SHARE, true);
        AppFactory.instance().registerEvent(getContext(), SHARE_EVENT_AUTHORIZE_CALLBACK, getId(), METHOD_AUTHORIZE_CALLBACK, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SHARE_REGISTER_MENU, getId(), METHOD_SHARE_REGISTER_MENU, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_PRESENT_COMPONENT_MENU, getId(), METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_PRESENT_MENU, getId(), METHOD_SOCIAL_SHARE_PRESENT_MENU, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_SOCIAL_SHARE_ABLE, getId(), METHOD_SOCIAL_SHARE_ABLE, true);
        
        // Copied into the static map so that the static getConfigValue can serve these properties
        // without a component instance.
        mComponentDataMap.put(SHOW_SOCIAL_SHARE_ITEM, getProperty(SHOW_SOCIAL_SHARE_ITEM));
        mComponentDataMap.put(SHOW_CMP_SHARE_ITEM, getProperty(SHOW_CMP_SHARE_ITEM));
        mComponentDataMap.put(SHOW_MESSAGE_SHARE_ITEM, getProperty(SHOW_MESSAGE_SHARE_ITEM));

        PROPERTY_UMENG_SINA_SHOW = getPropertyBoo("umeng_sina_show_android", true);

		// Handler() binds to the Looper of the calling thread, so afterInit must run on a thread
		// that has one.
		mHandler = new Handler();
        
        mShortUrl = getServerUrl("shorturl_url");
        ShortUrlConfigManager.INSTANCE.setStoreConfig(new ShortUrlConfigAdapter(this));
        
        String appId = AppFactory.instance().getEnvironment("appid", "");
        // When appid is empty the field stays unset and formatTargetUrl adds no parameter.
        // Uri.encode escapes reserved characters, so "a b" becomes "a%20b".
        if (!TextUtils.isEmpty(appId)) {
        	mSdpAppId = Uri.encode(appId);
        }
    }

    /**
     * Configures the process-wide ImageLoader only when nothing has initialised it yet, so an
     * earlier configuration wins. Worker priority is NORM_PRIORITY - 2 = 3. The memory cache is an
     * LRU cache capped at 4 * 1024 * 1024 = 4,194,304 bytes. LIFO ordering starts the most
     * recently queued image first.
     */
    private void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY-2)
                    .diskCacheFileNameGenerator(new DiskCacheFileNameGenerator(this))
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();

            ImageLoader.getInstance().init(config);

        }

    }
    
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Passes the application context because the loader singleton outlives any single
        // Activity.
        initImageLoader(getContext().getApplicationContext());
        AppFactory.instance().registerScriptMethod(new ShareJsInterface());
    }
    
    public static List<SocialShareMenu> getSocialShareMenuList() {
        // Copies the menus into a new list, so callers can change the result without touching the
        // registered menus.
        List<SocialShareMenu> result = new ArrayList<>();
        for (Map.Entry<String, SocialShareMenu> entry: mShareMenuMap.entrySet()) {
            result.add(entry.getValue());
        }
        return result;
    }
    
    /**
     * Reads one property of this component's service bean. Returns "" for an empty key, a missing
     * config manager or a missing bean.
     */
    private String getServerUrl(String value) {
        String url = "";
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (configBean != null) {
                url = configBean.getProperty(value, "");
            }
        }
        return url;
    }

    public static boolean isSocialSharmenuEmpty(){
        return mShareMenuMap.isEmpty();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri uri) {
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    @Override
    public void logOutEvent(MapScriptable paramsMap) {
        super.logOutEvent(paramsMap);
        // Logging out also clears ShareManager's share data.
        ShareManager.getInstance().clearShareData();
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable paramsMap) {
        if (paramsMap != null) {
            Logger.i("BackpackComponent", "receiveEvent:" + eventName + ", param:" + paramsMap.toString());
        }
        if (!TextUtils.isEmpty(eventName)) {
            // Post-share takes its Activity from the params under KEY_SHARE_ACTIVITY_INST, not
            // from the context argument. Theme wrappers are unwrapped to their Activity, and a
            // missing or non-Activity value ends the call without sharing.
            if (METHOD_POST_SHARE.equals(eventName) && paramsMap != null) {
            	Object objContext = paramsMap.get(ShareConstants.KEY_SHARE_ACTIVITY_INST);
            	Activity ctx = null;
            	if (objContext != null && objContext instanceof Context)
            		ctx = StyleUtils.contextThemeWrapperToActivity((Context) objContext);

            	if (ctx == null) {
            		Logger.e(TAG, "context is not Activity");
            		return super.receiveEvent(context, eventName, paramsMap);
            	}

        		// Values are cast directly, so each key must hold a String (an Integer for the
        		// image resource id) or be absent. The target URL gets the app id appended.
        		String title = (String) paramsMap.get(ShareConstants.KEY_SHARE_TITLE);
            	String content = (String) paramsMap.get(ShareConstants.KEY_SHARE_CONTENT);
            	String targetUrl = formatTargetUrl((String) paramsMap.get(ShareConstants.KEY_SHARE_TARGET_URL));
            	String imageUrl = (String) paramsMap.get(ShareConstants.KEY_SHARE_IMAGE_URL);
            	Integer imageResId = (Integer) paramsMap.get(ShareConstants.KEY_SHARE_IMAGE_RES_ID);
            	String audioUrl = (String) paramsMap.get(ShareConstants.KEY_SHARE_AUDIO_URL);
            	String videoUrl = (String) paramsMap.get(ShareConstants.KEY_SHARE_VIDEO_URL);
            	String appWebsiteUrl = (String) paramsMap.get(ShareConstants.KEY_SHARE_APP_WEBSITE_URL);

            	Object shareExtend = paramsMap.get("shareExtend");
            	if (!TextUtils.isEmpty(mShortUrl)) {
            		// Passes an empty business type here, unlike the present-menu path, which
            		// passes shareBizType.
            		ShareTracker.prepareShortUrl(targetUrl, "");
            	}
            	setExtend(shareExtend);

            	ShareObject shareObject = new ShareObject(title, content, targetUrl, imageUrl, imageResId, audioUrl, videoUrl, appWebsiteUrl);
            	ShareActivity.start(ctx, shareObject, true, false);
            	
            } else if (METHOD_AUTHORIZE_CALLBACK.equals(eventName) && paramsMap != null) {
            	// Casting to int unboxes the value, so both codes must be present as Integers or
            	// the cast fails.
            	int requestCode = (int) paramsMap.get(ShareConstants.KEY_SHARE_REQUEST_CODE);
            	int resultCode = (int) paramsMap.get(ShareConstants.KEY_SHARE_RESULT_CODE);
            	Intent data = (Intent) paramsMap.get(ShareConstants.KEY_SHARE_DATA);

            	ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
            } else if (METHOD_SHARE_REGISTER_MENU.equals(eventName) && paramsMap != null) {
                // Builds a menu from the params. Each field that is missing or of the wrong type
                // is logged and left unset, except need-input, which defaults to true.
                SocialShareMenu socialShareMenu = new SocialShareMenu();
                Object obj = null;
                final Object id = paramsMap.get("menu_id");
                String strId = null;
                if (id instanceof String) {
                    strId = (String) id;
                    socialShareMenu.setId(strId);
                } else {
                    Logger.e(TAG, "menu_id is empty");
                }

                obj = paramsMap.get("menu_title_id");
                if (obj instanceof Integer) {
                    socialShareMenu.setTitleResId((int) obj);
                } else {
                    Logger.d(TAG, "menu_title_id is empty");
                }

                obj = paramsMap.get("menu_title");
                if (obj instanceof String) {
                    socialShareMenu.setTitle((String) obj);
                } else {
                    Logger.d(TAG, "menu_title is empty");
                }

                obj = paramsMap.get("menu_icon");
                if (obj instanceof Integer) {
                    socialShareMenu.setIcon((int) obj);
                } else {
                    Logger.d(TAG, "menu_icon is empty");
                }

                obj = paramsMap.get("menu_click_event_name");
                if (obj instanceof String) {
                    socialShareMenu.setClickEventName((String) obj);
                } else {
                    Logger.e(TAG, "menu_click_event_name is empty");
                }

                obj = paramsMap.get("menu_need_input");
                if (obj instanceof Boolean) {
                    socialShareMenu.setNeedInput((boolean) obj);
                } else {
                    socialShareMenu.setNeedInput(true);
                    Logger.d(TAG, "menu_need_input is empty");
                }
                // A menu is stored only when it has an id, a title resolved through the context,
                // and a click event name. Any other menu is dropped after the logging above.
                if (!TextUtils.isEmpty(strId) && !TextUtils.isEmpty(socialShareMenu.getTitle(context))
                        && !TextUtils.isEmpty(socialShareMenu.getClickEventName())) {
                    mShareMenuMap.put(strId, socialShareMenu);
                }                
            } else if ((METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(eventName) || METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU.equals(eventName)) && paramsMap != null) {
                // Both present-menu paths take the Activity from the context argument rather than
                // the params. Without an Activity the call returns through super.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
                
                if (activity == null) {
                    Logger.e(TAG, "context is not Activity");
                    return super.receiveEvent(context, eventName, paramsMap);
                }
                Object obj = paramsMap.get(ShareConstants.KEY_PRESENT_TITLE);
                String shareTitle = null;
                String shareJumpWebURL = null;
                if (obj instanceof String) {
                    shareTitle = (String) obj;
                } else {
                	shareTitle = null;
                    Logger.e(TAG, "shareTitle is empty");
                }

                obj = paramsMap.get(ShareConstants.KEY_PRESENT_JUMP_WEB_URL);
                if (obj instanceof String) {
                	// The web URL also gets the app id appended. When absent it stays null, and
                	// that null is still passed to prepareShortUrl below.
                	shareJumpWebURL = formatTargetUrl((String) obj);
                } else {
                    Logger.e(TAG, "shareJumpWebURL is empty");
                }

                // getValue turns missing or non-String values into "". Title and web URL above
                // work differently and stay null.
                String shareContent = getValue(paramsMap, ShareConstants.KEY_PRESENT_CONTENT);
                String shareImgURL = getValue(paramsMap, ShareConstants.KEY_PRESENT_IMG_URL);
                String shareImgDentryId = getValue(paramsMap, ShareConstants.KEY_PRESENT_IMG_DENTRY_ID);

                String shareJumpCmpURL = getValue(paramsMap, ShareConstants.KEY_PRESENT_JUMP_CMP_URL);

                Integer shareImgResId = null;
                obj = paramsMap.get(ShareConstants.KEY_PRESENT_IMG_RES_ID);
                if (obj instanceof Integer) {
                	shareImgResId = (Integer) obj;
                }

                String shareBizType = getValue(paramsMap, ShareConstants.KEY_PRESENT_BIZ_TYPE);
                
                Object shareExtend = paramsMap.get(ShareConstants.KEY_PRESENT_EXTEND);

            	if (!TextUtils.isEmpty(mShortUrl)) {
            		ShareTracker.prepareShortUrl(shareJumpWebURL, shareBizType);
            	}
                
                // Both kinds need a title. The plain menu also needs a web URL, while the
                // component menu does not. A request that fails this check opens nothing and falls
                // through to super.
                if ((METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(eventName) && !TextUtils.isEmpty(shareJumpWebURL) && !TextUtils.isEmpty(shareTitle)) ||
                		(METHOD_SOCIAL_SHARE_PRESENT_COMPONENT_MENU.equals(eventName) && !TextUtils.isEmpty(shareTitle))) {
                	ShareObject shareObject = new ShareObject(shareTitle, shareContent, shareImgURL, shareImgDentryId, shareImgResId, shareJumpWebURL, shareJumpCmpURL, "", shareBizType);
                	setExtend(shareExtend);
                	
	                if (METHOD_SOCIAL_SHARE_PRESENT_MENU.equals(eventName)) {
		            	// The plain menu passes the two SHOW_ config flags, each read through
		            	// ShareManager.isEnabled. The component menu passes false and true
		            	// instead.
		            	ShareActivity.start(activity, shareObject, ShareManager.getInstance().isEnabled(getConfigValue(SHOW_SOCIAL_SHARE_ITEM)), 
		            			ShareManager.getInstance().isEnabled(getConfigValue(SHOW_CMP_SHARE_ITEM)));
	                } else {
	                	ShareActivity.start(activity, shareObject, false, true);
	                }
                }
            }
        }
        // Every path ends here, so the base class also sees each event.
        return super.receiveEvent(context, eventName, paramsMap);
    }
    
    private String formatTargetUrl(String targetUrl) {
    	if (TextUtils.isEmpty(targetUrl)) {
    		return "";
    	}
    	
    	StringBuilder value = new StringBuilder();
    	value.append(targetUrl);
    	if (!TextUtils.isEmpty(mSdpAppId)) {
    		value.append(targetUrl.contains("?") ? "&sdp-app-id=" : "?sdp-app-id=");
        	value.append(mSdpAppId);
    	}
    	
    	return value.toString();
    }

    private String getValue(MapScriptable map, String key) {
        Object obj = map.get(key);
        if (obj instanceof String) {
            return (String) obj;
        }
        return "";
    }

    /**
     * Puts "result" = true into the returned map when any share menu can be shown.
     */
    public MapScriptable method_socialshare_able(MapScriptable paramsMap) {
        // When no menu can be shown, the "result" key is left out rather than set to false, so
        // callers must treat its absence as false.
        MapScriptable map = new MapScriptable();
        boolean isSysMenuOpen = ShareManager.getInstance().isEnabled(getConfigValue(SHOW_SOCIAL_SHARE_ITEM));
        boolean isCustomMenuOpen = ShareManager.getInstance().isEnabled(getConfigValue(SHOW_CMP_SHARE_ITEM));
        // Custom menus count only when their flag is enabled and at least one menu has been
        // registered.
        if (isSysMenuOpen || (isCustomMenuOpen && !mShareMenuMap.isEmpty())) {
            map.put("result", true);
        }
        return map;
    }

}
