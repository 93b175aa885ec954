/*
 * Acts as the settings component: it loads menu items and display flags from the component
 * configuration, opens the settings and language screens, and keeps a red badge on the settings
 * page in step with pending updates. onInit fills the static item lists; afterInit then registers
 * four events, reads the auto-clear settings and registers a screen-off receiver, in that order.
 * Events that report a new version or new tabs set bits in the shared UPDATE_FLAG. A set flag
 * shows the badge and clearing every bit hides it. queryBadget reads the same flag when the host
 * polls.
 */
package com.nd.setting.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.activity.LanguageActivity;
import com.nd.setting.ui.activity.SettingsActivity;
import com.nd.setting.ui.bean.ConfigItem;
import com.nd.setting.ui.cachemanager.CacheSizeManager;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.ClearCacheServiceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Page entry points, event handlers and badge queries all read the static state below, so any
 * instance sees the same flags and lists.
 */
public class SettingComponent extends ComponentBase implements IBadget {
	 /** 日志打印标记 */
    private static final String TAG = SettingComponent.class.getSimpleName();
    
    /**
     * 注册事件：检查是否有新版本
     */
    public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    /**
     * 检查是否有新版本返回值，BOOLEAN型，KEY：
     */
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";
    /**
     * 注册事件：语言更改
     */
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    /**
     * 注册事件：获取缓存信息
     */
    public static final String EVENT_CACHE_INFO = "event_setting_cache_info";
    /**
     * 注册事件：新活动个数
     */
    public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";
    

    /**
     * 屏幕关闭广播接收器
     */
    private ScreenReceiver mScreenReceiver;
    
    /**
     * Starts cache auto-clearing whenever the screen turns off, using the threshold read in
     * afterInit.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        
        /**
         * Overwritten on every broadcast received.
         */
        private String lastAction = null;

        private ScreenReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only adds ACTION_SCREEN_OFF, so the equality check is a guard rather than
            // a dispatch.
            lastAction = intent.getAction();
            if(Intent.ACTION_SCREEN_OFF.equals(lastAction)){
                //screen off
                //调用清除缓存
                CacheUtils.startAutoClearService(context, mMaxClearCacheTriggerValue);
                
            }

        }

    }

	/**
     * 红点 处理中心的KEY
     */
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    /**
     * 红点改变传送参数的KEY
     */
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    /**
     * 红点改变传送参数的pagename的KEY
     */
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    /**
     * 注册 页面名称： setting
     */
    public static final String PAGE_SETTING = "appsetting";
    /**
     * 注册 页面名称： change_language
     */
    public static final String PAGE_CHANGE_LANGUAGE = "language";
    /**
     * 更新标记：更新新版本
     */
    public final static int UPDATE_FLAG_NEWVERSION = 1;
    /**
     * 更新标记：更新新活动
     */
    public final static int UPDATE_FLAG_NEWTAB = 1 << 1;
    
    /**
     * Bitmask of pending updates: bit 0 is UPDATE_FLAG_NEWVERSION and bit 1 is UPDATE_FLAG_NEWTAB,
     * so a value of 3 means both are pending.
     */
    private static int UPDATE_FLAG = 0;
    /**
     * Last count received by getNewTabCount, stored even when it is zero.
     */
    private static int newTabNum = 0;
	
    //日志上传地址（可配置）
    public static String BASE_UPLOADING_URL="http://logcollection.example/";
    
    
    //触发自动清理的缓存阈值 (可配置)
    private static long mMaxClearCacheTriggerValue=0L;
    //自动清理缓存Service 固定间隔时间 单位个小时(可配置)
    private static long mClearCacheTimeInterval;
    
    /**
     * These lists are refilled in place by initConfigItem, so callers holding the list from a
     * getter see reloaded items without fetching again.
     */
    private static List<ConfigItem > mAppSettingConfigList = new ArrayList<ConfigItem>();
	private static List<ConfigItem> mMoreConfigList = new ArrayList<ConfigItem>();

    public SettingComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	public static List<ConfigItem > getAppSettingConfigList() {
		return mAppSettingConfigList;
	}

	public static List<ConfigItem> getMoreConfigList() {
		return mMoreConfigList;
	}
	
	public static long getmMaxClearCacheTriggerValue() {
        return mMaxClearCacheTriggerValue;
    }


	
	/**
	 * When there is no config bean, the list is neither cleared nor filled, so earlier items
	 * survive; otherwise one ConfigItem is built for each indexed entry in the group.
	 */
	private void initConfigItem(String aGroupName, List<ConfigItem> aConfigList){
		IConfigBean compomentConfig = getComponentConfigBean();
        if(compomentConfig != null){
        	aConfigList.clear();
        	int groupItemCount = compomentConfig.getGroupItemCount(aGroupName);
        	for (int i = 0; i < groupItemCount; i++) {
				ConfigItem item = new ConfigItem();
				
				item.setName(compomentConfig.getProperty(aGroupName, i, "name"));
				item.setUrl(compomentConfig.getProperty(aGroupName, i, "url"));
				item.setEvent(compomentConfig.getProperty(aGroupName, i, "event"));
				String type = compomentConfig.getProperty(aGroupName, i, "type");
				// type is set only when non-empty, so an item without a type keeps ConfigItem's
				// own default.
				if (!TextUtils.isEmpty(type)) {
					item.setType(compomentConfig.getProperty(aGroupName, i, "type"));
				}
				aConfigList.add(item);
			}
        }
	}
	
    
    @Override
    public void onInit() {
        //preload config
    	initPropertyConfig();
    }
    
    /**
     * Runs at startup and again on every language change, reloading both item groups and the
     * SettingGuideConfig flags from the same bean.
     */
    public void initPropertyConfig(){
    	
        initConfigItem(PAGE_SETTING, mAppSettingConfigList);
        initConfigItem("more", mMoreConfigList);
        SettingGuideConfig.loadConfig(getComponentConfigBean());
    }
    
    /**
     * 设置更新标记，并显示设置页红点
     * 
     * @param context
     * @param flag
     */
    public static void setTabFlag(Context context, int flag) {
        // OR-ing keeps bits that are already set, and showUpdate fires on every call while any bit
        // is set, even if the badge already shows.
        UPDATE_FLAG |= flag;

        if (UPDATE_FLAG > 0) {
            showUpdate(context);
        }
    }
    
    /**
     * 清除更新标记，全部清除后隐藏设置页红点
     */
    public static void clearTabFlag(Context context, int flag) {
        // Clears only the given bits: with flags 3, clearing 1 leaves 2 and the badge stays;
        // clearing 2 next gives 0 and hides it.
        UPDATE_FLAG &= ~flag;

        if (UPDATE_FLAG == 0) {
            finishUpdate(context);
        }
    }
    
    /**
     * 判断标记是否已设置
     */
    public static boolean checkTabFlag(int flag) {
        // Every bit in flag must be set, so checkTabFlag(3) needs both updates pending, and a flag
        // of 0 always returns true.
        if ((UPDATE_FLAG & flag) == flag) {
            return true;
        }
        return false;
    }
    
    public static int getNewTabNum() {
		return newTabNum;
	}
    
    @Override
    public void afterInit() {
        getEnvironment();
        
        //同步上传离线日志服务器配置
        BASE_UPLOADING_URL = getServerUrl("maflogcollection_url");
        // A non-empty address without a trailing slash gets one, so paths can be appended
        // directly.
        if(!TextUtils.isEmpty(BASE_UPLOADING_URL) && BASE_UPLOADING_URL.endsWith("/") == false){
            BASE_UPLOADING_URL += "/";
        }
        
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(),
					AppFactory.instance().getApplicationContext());
        
        //检查更新事件
        AppFactory.instance().registerEvent(getContext(), CHECK_UPDATE_VERSION, getId(), "checkNewVersion", true);
        //有新活动的事件
        AppFactory.instance().registerEvent(getContext(), EVENT_SEND_NEW_TAB_COUNT, getId(), "getNewTabCount", true);
        //获取缓存信息
        AppFactory.instance().registerEvent(getContext(), EVENT_CACHE_INFO, getId(), "getCacheInfo", true);
        //语言更改
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "appLanguageChanged", true);
        
        // The receiver must exist before registerScreenListener runs, since registration passes
        // this field.
        mScreenReceiver = new ScreenReceiver();
        
        // Read before the receiver is registered, so the first screen-off already uses the
        // configured value, or 5 when it is absent.
        mMaxClearCacheTriggerValue = this.getComponentConfigBean().getPropertyInt("smartCleanCacheTriggerValue", 5);
        
        mClearCacheTimeInterval = this.getComponentConfigBean().getPropertyInt("smartCleanCacheTimeInterval", 6);
        
        //容错处理，将值设置为默认6h
        if(mClearCacheTimeInterval <= 0){
            // A zero or negative interval from config would give a non-positive alarm period, so
            // it falls back to 6 hours.
            mClearCacheTimeInterval = 6;
        }
        
        //注册屏关闭广播接收器
        registerScreenListener();
        
        //开启定时清理缓存Service
        ClearCacheServiceHelper.startClearCacheAlarm(AppFactory.instance().getApplicationContext(), 0, getClearCacheTimeInterval());
        
    }
    
    /**
     * Converts hours to milliseconds in long arithmetic, for example 6 becomes 6*60*60*1000 =
     * 21,600,000.
     */
    public static long getClearCacheTimeInterval(){
        return mClearCacheTimeInterval*60*60*1000;
    }
    
    /**
     * 注册广播接收屏幕的关闭事件
     */
    private void registerScreenListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        AppFactory.instance().getApplicationContext().registerReceiver(mScreenReceiver, filter);
    }
    
    /**
     * 取消注册
     */
    private void unregisterScreenListener(){
        // Expects afterInit to have registered mScreenReceiver; the field is then dropped.
        AppFactory.instance().getApplicationContext().unregisterReceiver(mScreenReceiver);
        mScreenReceiver = null;
    }
    
    @Override
    public void onDestroy() {
        //移除广播
        unregisterScreenListener();
        
        //关闭定时清理缓存的Service
        ClearCacheServiceHelper.stopClearCacheAlarm(AppFactory.instance().getApplicationContext());
    }
	
    
    @Override
    public void goPage(Context aContext, PageUri pageUri) {
        
    	// A missing URI or page name is ignored silently, as is any name other than the two
    	// handled below.
    	if (pageUri == null || pageUri.getPageName() == null) {
			return;
		}
        String pageName = pageUri.getPageName();
        
        if(PAGE_SETTING.equals(pageName)){
        	Intent intent = new Intent(aContext, SettingsActivity.class);
            aContext.startActivity(intent);
        }else if (PAGE_CHANGE_LANGUAGE.equals(pageName)) {
        	Intent intent = new Intent(aContext, LanguageActivity.class);
            aContext.startActivity(intent);
        }

    }
    
    @Override
    public PageWrapper getPage(Context aContext, PageUri aPageUri) {
        
    	PageWrapper wPage = null;
        // Only the settings page is wrapped; any other name yields null.
        String pageName = aPageUri.getPageName();
        if(PAGE_SETTING.equals(pageName)){
              Class<?> activity = SettingsActivity.class;
              wPage = new PageWrapper(activity.getName());
              // Passes "0" for key_needbackbtn to the settings activity.
              wPage.setParam("key_needbackbtn", "0");
              
        }
              
        return wPage;
    }
    
    @Override
    public void loginInEvent(MapScriptable param) {
        super.loginInEvent(param);
        //登录成功
        getContext().sendBroadcast(new Intent("setting_event_user_login"));
    }
    
    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        //退出登录
        getContext().sendBroadcast(new Intent("setting_event_user_logout"));
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBack) {
        
        //do nothing for now
        
    }


    /**
     * 处理检查新版本事件，有新版本时设置红点并发送广播
     *
     * @param context
     * @param par
     *            参数
     * @return
     **/
    public MapScriptable checkNewVersion(Context context, MapScriptable par) {
        if (par != null) {
        	// Reads the boolean the sender puts under CHECK_UPDATE_VERSION_BOOL_RESULT.
        	boolean flag = (Boolean) par.get(CHECK_UPDATE_VERSION_BOOL_RESULT);
            Logger.i("checkNewVersiontime", DateUtil.getTime());

            if (flag) {
                // Sets the badge bit before broadcasting, so anything reacting to the broadcast
                // finds checkTabFlag already true.
                setTabFlag(getContext(), UPDATE_FLAG_NEWVERSION);
                Intent intent = new Intent();
                intent.setAction("com.nd.setting.ui.broadcast.newversion");
                intent.putExtra("newversion", true);
                getContext().sendBroadcast(intent);
            }
        }
        return null;
    }
    
    /**
     * 处理新活动个数事件
     * Integer new_tab_num > 0 且开启showTabConfig时设置红点并发送广播
     * @param context
     * @param par
     * @return
     */
    public MapScriptable getNewTabCount(Context context, MapScriptable par) {
    	if (par != null) {
			newTabNum = (Integer)par.get("new_tab_num");
			// The badge needs a positive count and the component property showTabConfig, which
			// defaults to false.
			if (newTabNum > 0 && getPropertyBool("showTabConfig", false)) {
				 setTabFlag(getContext(), UPDATE_FLAG_NEWTAB);
				Intent intent = new Intent();
				intent.setAction("com.nd.setting.ui.broadcast.newversion");
				// Sends the new-version action with a fixed extra of 1 rather than the count;
				// receivers read the number from getNewTabNum.
				intent.putExtra("newtabnum", 1);
				getContext().sendBroadcast(intent);
				
			}
		}
		return null;
    }
    
    /**
     * 获取缓存大小及缓存路径
     * @param context
     * @param par
     * @return
     */
    public MapScriptable getCacheInfo(Context context, MapScriptable par) {
        CacheSizeManager manager = CacheSizeManager.getInstance();
        // Recomputes the size first, so getCacheSize and getCacheFiles reflect the current disk
        // state.
        manager.formatCacheSize(context);
        MapScriptable map = new MapScriptable();
        map.put("settingCacheSize", manager.getCacheSize());
        map.put("pathsSet", manager.getCacheFiles());
        return map;
    }
    
    /**
     * Reloads items and flags so the lists reflect the configuration again after a language
     * change.
     */
    public MapScriptable appLanguageChanged(Context context, MapScriptable table){
    	initPropertyConfig();
    	return null;
    }

	/**
	 * Triggers a badge-change event marking the settings page badge invisible; it is reached only
	 * when UPDATE_FLAG drops to 0.
	 */
	private static void finishUpdate(Context context) {
		MapScriptable param = new MapScriptable();
		BadgetStatus istatus = new BadgetStatus();
		istatus.setIsVisible(false);
		istatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
		param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, istatus);
		param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME,
				PAGE_SETTING);
		AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT, param);
	}
	
	private static void showUpdate(Context context) {
		MapScriptable param = new MapScriptable();
		BadgetStatus istatus = new BadgetStatus();
		istatus.setIsVisible(true);
		// The badge carries a fixed two-space message, matching queryBadget.
		istatus.setMessage("  ");
		istatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
		param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, istatus);
		param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME,
				PAGE_SETTING);
		AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT, param);
	}

    @Override
    public BadgetStatus queryBadget(String pageName) {
		if (PAGE_SETTING.equals(pageName)) {
			// Builds the same status as showUpdate for a poll, so pushed and queried badges match;
			// any other page, or no pending flag, gives null.
			if (UPDATE_FLAG > 0) {
				BadgetStatus istatus = new BadgetStatus();
				istatus.setIsVisible(true);
				istatus.setMessage("  ");
				istatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
				return istatus;
			}

		}
		return null;
    }


    @Override
    public void registerBadgetChange(String arg0, IBadgetChangeListener arg1) {
        
    }


    @Override
    public void unRegisterBadgetChange(String arg0, IBadgetChangeListener arg1) {
        
    }
    
    
    //从服务配置中获取服务器地址
    private String getServerUrl( String serverKey ){
        // Returns an empty string for an empty key, a missing config manager or a missing service
        // bean; otherwise it returns the property, defaulting to an empty string.
        if( TextUtils.isEmpty( serverKey )){
            return "";
        }
        
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        
        if( configManager != null ){
            IConfigBean configBean = configManager.getServiceBean( getId() );
            if( configBean != null ){
                return configBean.getProperty( serverKey, "" );
            }
        }
        
        return "";
        
    }
}
