/*
 * Acts as the store component hosted by the app framework. onInit copies component properties into
 * static switches, afterInitByAsyn sets up the image loader, and afterInit registers framework
 * events, resolves server URLs and installs SDK config objects that read URLs back from this
 * instance's package-private fields. Navigation arrives through goPage and getPage, and framework
 * events through receiveEvent, which answers cache queries and relays payment and language events.
 * The static fields are shared by every instance, so the last instance to initialize decides their
 * values. Login and logout hooks notify listeners, broadcast the logout and close tracked
 * activities.
 */
package com.nd.android.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.aftersalesdk.AfterSaleConfigManager;
import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.pblsdk.PBLConfigManager;
import com.nd.android.store.pay.PaymentManager;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.search.NetSearchProvider;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.activity.NewStoreGoodsListActivity;
import com.nd.android.store.view.activity.OrderListActivity;
import com.nd.android.storesdk.ConfigManager;
import com.nd.sdp.android.common.search_widget.SearchManager;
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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class StoreComponent extends ComponentBase {

    public static final String TAG = StoreComponent.class.getName();

    /**
     * Used as the component id when registering the payment result event in afterInit, whereas the
     * other registrations use getId().
     */
    public static final String STORE_COMPONENT_ID = "com.nd.social.socialshop";
    /**
     * 店铺在线搜索的id。
     */
    public static final String STORE_SEARCH_ID = "social_shop";
    //显示详细类目
    public static final String SHOW_DETIAL_CATEGORY = "showDetailedCategory";
    //显示支付方式 ali
    public static boolean SHOW_PAY_WAY_ALI = true;
    //显示支付方式 fzf
    public static boolean SHOW_PAY_WAY_FZF = false;
    //店铺名称
    public static final String STORE_TITLE_NAME="title";

    private static final String STORE_URL = "socialshop_host_url";
    private static final String INTERACTION_URL = "cmtIrt_host_url";//口碑服务器地址
    private static final String ME_URL = "me_host_url";//个人中心服务器地址
    private static final String PBL_URL = "PBL_host_url";//PBL服务器地址
    private static final String AFTER_SALE_URL = "after_sale_host_url";//售后服务器地址

    private static final String ORDER_LIST = "myOrder";//订单列表
    private static final String GOODS_LIST = "goodsList";//商品列表
    private static final String GOODS_DETAIL_PAGE = "goodsDetail";//商品详情
    private static final String ADDRESS_LIST = "myAddress";//地址列表

    /**
     * Server URLs filled by getServerUrl; the config classes in this package read these fields and
     * lazily fill some of them, re-resolving any value that is still empty.
     */
    String mStoreUrl;
    String mCmtUrl;
    String mPBLUrl;
    String mAfterSaleUrl;
    private String mMeUrl;


    /**
     * Static, so shared across instances; afterInit fills it only with non-empty property values,
     * and getConfigValue reads it.
     */
    private static final HashMap<String, String> componentDataMap = new HashMap<>();


    //用于获取应用缓存
    private static final String METHOD_GET_CACHE_INFO = "method_get_cache_info";
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    //应用语言切换
    private static final String METHOD_APP_LANGUAGE_CHANGED = "method_app_language_changed";
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

    //获取组件配置的金币开关参数值
    public static boolean USE_GOLD = false;
    //获取组件配置的钱包开关参数值
    public static boolean USE_TOKENMONEY = false;
    //获取升级vip的链接
    public static String URL_BECOME_VIP = "";
    //获取点击头像的配置
    public static String URL_ON_CLICK_AVATOR = "";
    //是否启用售后功能
    public static boolean ENABLE_AFTERSALE = false;

    public StoreComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

        //获取组件配置的金币开关参数值
        USE_GOLD = getPropertyBool("useGold", true);
        //获取组件配置的钱包开关参数值
        USE_TOKENMONEY = getPropertyBool("useTokenmoney", true);
        //获取升级vip的链接
        URL_BECOME_VIP = getProperty("becomeVipUrl");

        SHOW_PAY_WAY_ALI = getPropertyBool("showPayWayAli", true);

        SHOW_PAY_WAY_FZF = getPropertyBool("showPayWayFzf", false);

        //获取点击头像
        URL_ON_CLICK_AVATOR = getProperty("onClickAvatar");

        //是否启用售后功能
        ENABLE_AFTERSALE = getPropertyBool("enableAftersale", false);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        initImageLoader(getContext().getApplicationContext());
    }

    @Override
    public void afterInit() {
        super.afterInit();

        //初始化社会化登陆监听
        SocialLoginListenerUtils.getInstance();

        // Each event is bound to this component under a METHOD_ name, and receiveEvent matches
        // that method name as its eventName argument, not the event name.
        AppFactory.instance().registerEvent(getContext(), EVENT_GET_CACHE_INFO, getId(), METHOD_GET_CACHE_INFO, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(),
                METHOD_APP_LANGUAGE_CHANGED, true);

        // Only non-empty values are stored, so getConfigValue returns null for a property that is
        // absent or empty.
        if (!TextUtils.isEmpty(getProperty(SHOW_DETIAL_CATEGORY))) {
            componentDataMap.put(SHOW_DETIAL_CATEGORY, getProperty(SHOW_DETIAL_CATEGORY));
        }
        if (!TextUtils.isEmpty(getProperty(STORE_TITLE_NAME))) {
            componentDataMap.put(STORE_TITLE_NAME, getProperty(STORE_TITLE_NAME));
        }

        getEnvironment();
        //初始化个人中心服务地址
        if (TextUtils.isEmpty(mMeUrl)) {
            mMeUrl = getServerUrl(ME_URL);
        }
        PageManager.getInstance().iniConfig(getContext(), mMeUrl);

        // Resolved eagerly here because StoreAfterSaleConfig only reads this field and never
        // resolves it on demand.
        mAfterSaleUrl = getServerUrl(AFTER_SALE_URL);
        AfterSaleConfigManager.INSTANCE.setConfig(new StoreAfterSaleConfig(this));
        // Each SDK config object holds this instance, so URLs cached in its fields are shared
        // between SDK calls and this component.
        ConfigManager.INSTANCE.setStoreConfig(new StoreConfigImpl(this));
        PBLConfigManager.INSTANCE.setPBLConfig(new PblConfigImpl(this));
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(new CmtIrtConfigImpl(this));
        // Registered with the method name handlePayResult, which is the value receiveEvent
        // compares against METHOD_PAY_RESULT.
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result", STORE_COMPONENT_ID, "handlePayResult", false);
        registerSearch();
    }

    private static final String METHOD_PAY_RESULT = "handlePayResult";

    private void registerSearch() {
        SearchManager.INSTANCE.registerSearchProvider(STORE_SEARCH_ID, NetSearchProvider.class);
    }

    private void initImageLoader(Context context) {
        // Skipped when the shared ImageLoader is already initialized, so an existing configuration
        // is kept unchanged.
        if (!ImageLoader.getInstance().isInited()) {
            // The memory cache is limited to 4 * 1024 * 1024 = 4,194,304 bytes and disk cache
            // files are named by MD5. LIFO order runs the most recently queued loads first, and
            // threads run at NORM_PRIORITY - 2, which is 3.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * @return url
     */
    final String getServerUrl(String keyword) {
        // Returns null when the keyword is empty, when the config manager or this component's
        // service bean is missing, or when the property is unset. A non-empty value gets a
        // trailing slash, so "a/b" becomes "a/b/", while "a/b/" is kept as it is.
        String url = null;
        if (TextUtils.isEmpty(keyword)) {
            return url;
        }
        IConfigManager cfgMgr = AppFactory.instance().getConfigManager();
        if (cfgMgr != null) {
            IConfigBean config = cfgMgr.getServiceBean(getId());
            if (config != null) {
                url = config.getProperty(keyword, null);
                if (!TextUtils.isEmpty(url)) {
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                }
            }
        }
        return url;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Unknown page names are ignored. For goodsDetail, the goodsId parameter is passed on as
        // KEY_COMMODITY_ID, and a URI without parameters yields no id extra.
        if (GOODS_DETAIL_PAGE.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, NewStoreGoodsDetailActivity.class);
            Map<String, String> map = pageUri.getParam();
            if (map != null) {
                intent.putExtra("KEY_COMMODITY_ID", map.get("goodsId"));
            }
            // The root-level flag is the string "false" here, whereas getPage sets "true" on the
            // pages it wraps.
            intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
            context.startActivity(intent);
        } else if (GOODS_LIST.equals(pageUri.getPageName())) {
            Intent intent = new Intent(context, NewStoreGoodsListActivity.class);
            intent.putExtra("TAG_IS_ACTIVITY_ROOT_LEVER", "false");
            context.startActivity(intent);
        } else if (ORDER_LIST.equals(pageUri.getPageName())) {
            OrderListActivity.start(context);
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only goodsList yields a wrapper; every other page name returns null.
        PageWrapper pageWrapper = null;
        if (GOODS_LIST.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(NewStoreGoodsListActivity.class.getName());
        }
        if (pageWrapper != null) {
            pageWrapper.setParam("TAG_IS_ACTIVITY_ROOT_LEVER", "true");
        }
        return pageWrapper;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // An empty event name skips all handling and goes straight to the base class.
        if (!TextUtils.isEmpty(eventName)) {
            // A null map is replaced so the payment branch can read source_component_id and
            // forward a non-null map.
            if (mapScriptable == null) {
                mapScriptable = new MapScriptable();
            }

            if (METHOD_GET_CACHE_INFO.equals(eventName)) {
                // Reports the store cache directory as a one-entry cache_info array, {type: 2,
                // paths: [dir]}, in a fresh map that replaces the incoming one. A JSON failure is
                // printed, and this branch returns without calling the base class.
                String dir = StorageUtils.getIndividualCacheDirectory(context, "store").getAbsolutePath();
                mapScriptable = new MapScriptable();
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 2);
                    JSONArray pathArray = new JSONArray();
                    pathArray.put(dir);
                    jsonObject.put("paths", pathArray);
                    jsonArray.put(jsonObject);
                    mapScriptable.put("cache_info", jsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return mapScriptable;
            } else if (METHOD_PAY_RESULT.equals(eventName)) {
                // The payment result map is logged and reposted on the EventBus under
                // social_shop_eventbus_key_payresult, then processing continues into the base
                // class.
                Logger.i(PaymentManager.TAG, "接收到支付结果事件;源组件id为:" + mapScriptable.get("source_component_id"));
                EventBus.postEvent("social_shop_eventbus_key_payresult", mapScriptable);
            } else if (METHOD_APP_LANGUAGE_CHANGED.equals(eventName)) {
                Logger.i(TAG, "接收到语言更改事件");
                WalletConfigManager.getInstance().fetchData();
            }
        }
        return super.receiveEvent(context, eventName, mapScriptable);
    }

    public static String getConfigValue(String keyWork) {

        // Returns null for any key that afterInit has not stored, including every key before
        // afterInit runs.
        return componentDataMap.get(keyWork);

    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        super.loginInEvent(mapScriptable);
        // After the base handling, login listeners are notified with the store login/logout
        // broadcast key.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("store_login_logout_broadcast");
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        //发送登出广播
        AppFactory.instance().getApplicationContext().sendBroadcast(new Intent("com.nd.android.store.LOGOUT"));
        // Failures while closing activities are printed, so logout handling completes after the
        // broadcast has already been sent.
        try {
            StackManager.closeActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
