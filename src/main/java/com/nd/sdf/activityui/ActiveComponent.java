/*
 * Acts as the activity component's entry point in the app framework. onInit loads server URLs and
 * properties into the shared static componentDataMap and hands this component to ActUICfg.
 * afterInit then registers events, downloads and search. goPage turns a page name and its
 * parameters into an Intent for one of three activities, while getPage builds a wrapper only for
 * the list page. onInit must run before goPage and isGoToMapWhenLocateFailed, since both read
 * values that onInit copies into the map. compareMaxActivityId keeps the largest numeric activity
 * id seen, and getMaxData returns it when the "active_get_max_data" event fires.
 */
package com.nd.sdf.activityui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.contentService.ContentService;
import com.nd.sdf.activityui.activity.MainActivity;
import com.nd.sdf.activityui.common.util.SdCardUtils;
import com.nd.sdf.activityui.search.ActivitySearchProvider;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.activity.ActMyActivity;
import com.nd.sdf.activityui.ui.presenter.ActVOrgIdPresenter;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.utils.ApplicationVariable;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * Implements IActUICfg so that onInit can pass this instance to ActUICfg. Both interface methods
 * read values prepared in onInit: the cached activity URL and the map-on-locate-failure flag.
 */
public class ActiveComponent extends ComponentBase implements IActUICfg{

    public static final String TAG = ActiveComponent.class.getSimpleName();

    //组件名
    public static final String COMPONENT_ID = "com.nd.social.activity";

    //平台侧页面Id
    public static final String PAGE_NAME_ACT_LIST = "actList";
    public static final String PAGE_NAME_ACT_DETAIL = "actDetail";
    public static final String PAGE_NAME_ACT_MY_LIST = "actMyList";

    //平台侧参数Id
    public static final String PARAM_ACT_ID = "actId";
    public static final String PARAM_UID = "uid";

    public static final String BURIED_POINT_SKIM_ACTIVITY_DETAIL = "ACT_BuriedPoint_skim_activity_detail";//浏览活动详情
    public static final String BURIED_POINT_SKIM_ACT_ACTIVITY = "ACT_BuriedPoint_skim_act_activity";//浏览活动列表
    public static final String BURIED_POINT_ENTER_ACTIVITY = "ACT_BuriedPoint_enter_activity";//进入活动(点击活动)
    public static final String BURIED_POINT_SKIM_ACTIVITY_ISSUE = "ACT_Buried_skim_activity_issue";//查看发布活动
    public static final String BURIED_POINT_SKIM_ACTIVITY_MY = "ACT_Buried_skim_activity_my";//查看我的活动
    public static final String BURIED_POINT_SKIM_COUNTRY_LIST_ACTIVITY = "ACT_Buried_skim_country_list_activity";
    public static final String BURIED_POINT_SKIM_AREA_TREE_ACTIVITY = "ACT_Buried_skim_area_tree_activity";
    public static final String BURIED_POINT_SKIM_ACTIVITY_COMMENT = "ACT_BuriedPoint_skim_activity_comment";//浏览评论详情
    /*活动申请人数与审核活动埋点*/
    public static final String BURIED_POINT_JOIN_ACTIVITY_PEOPLE = "ACT_BuriedPoint_join_activity_people"; //报名人数或者邀约人数
    public static final String BURIED_POINT_SEE_ACTIVITY_PEOPLE = "ACT_BuriedPoint_see_activity_people"; //查看所有人员
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_PAGE = "ACT_BuriedPoint_skim_activity_image_page"; //查看图片详情
    public static final String BURIED_POINT_SKIM_ACTIVITY_IMAGE_LIST = "ACT_BuriedPoint_skim_activity_image_list"; //浏览图片列表
    public static final String BURIED_POINT_PUBLISH_ACTIVITY = "ACT_BuriedPoint_publish_activity"; //发布活动
    public static final String BURIED_POINT_CANCEL_APPLY_ACTIVITY = "ACT_BuriedPoint_cancel_apply_activity"; //取消报名
    public static final String BURIED_POINT_SKIM_ACTIVITY_APPLY_FROM = "ACT_BuriedPoint_skim_activity_apply_from"; //浏览报名表单
    public static final String BURIED_POINT_SKIM_ACTIVITY_USER_LIST = "ACT_BuriedPoint_skim_activity_user_list"; //浏览报名状况

    public static final String URL_PARAM_SHOW_CREATE = "showCreate";
    public static final String URL_PARAM_SHOW_DELETE = "showDelete";

    public static final String KEY_SHOW_CREATE_IN_URL = "key_show_create_in_url";
    public static final String KEY_SHOW_DELETE_IN_URL = "key_show_delete_in_url";

    public static final int INVALID_YEAR = -1;

    public static final String PROPERTY_ACT_AREA_CODE = "areaCode";
    public static final String PROPERTY_ACT_AMAP_KEY = "com.amap.api.v2.apikey";
    public static final String PROPERTY_ACT_SHOW_AREA = "showAreaConfig";
    public static final String PROPERTY_ACT_CREATE_ACTIVITY = "showCreateActivity";
    public static final String PROPERTY_ACT_DELETE_ACTIVITY = "showDeleteActivity";
    public static final String PROPERTY_ACT_FIRST_BUILD_YEAR = "first_build_year";
    public static final String PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED = "go_to_map_when_locate_failed";
    public static final String PROPERTY_ACT_ONCLICK_AVATAR = "onClickActAvatar";
    public static final String PROPERTY_CURRENT_COUNTRY_ID = "currentCountryId";
    /**
     * Overwritten in each onInit with the "activityDetailWebUrl" property, so it keeps whatever
     * that lookup returns, including an empty or null value.
     */
    public static String URI_WEB_LINK = "";

    public static final String PROPERTY_SCOPE_TYPE = "scopeType";
    public static final String PROPERTY_SCOPE_ID = "scopeId";

    /**
     * Static and never cleared, so keys stored by an earlier onInit stay even if a later init
     * finds the property empty. Keys are the PROPERTY_ constants, and values are the raw property
     * strings.
     */
    public static final HashMap<String, String> componentDataMap = new HashMap<>();

    private static final String ACTIVITY_URL = "activity_url";
    private static final String INTERACTION_URL = "interaction_url";
    private static final String MY_PAGE_URL = "mypage_url";
    /**
     * Static and empty until compareMaxActivityId receives a non-empty id; it then holds the
     * largest numeric id seen so far as a decimal string.
     */
    private static String mMaxActivityId = "";
    /**
     * Filled on first use by getActBaseUrl and fetched again while it stays null or empty.
     */
    private String mActivityUrl;
    /**
     * Filled on first use by the getCmtIrtUrl callback below and fetched again while it stays null
     * or empty.
     */
    private String mInteractionUrl;

    public ActiveComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // getServerUrl returns null if the "mypage_url" entry is not configured, and otherwise
        // returns it with a trailing slash.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl(MY_PAGE_URL));
        //activity-ui model数据初始化
        ActUICfg.getInstance().init(this, new ICmtIrtConfigInterface() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public long getCurrentUid() {
                // Delegates to ActUICfg, so the uid reported here is whatever ActUICfg currently
                // holds.
                return ActUICfg.getUid();
            }

            @Override
            public String getCmtIrtUrl() {
                // Caches only a non-empty result, so a missing config entry leads to a new lookup
                // on every call.
                if (TextUtils.isEmpty(mInteractionUrl)) {
                    mInteractionUrl = getServerUrl(INTERACTION_URL);
                }
                return mInteractionUrl;
            }
        });

        // showAreaConfig is the only key that always ends up in the map; it defaults to "true"
        // when the property is missing or empty.
        if (!TextUtils.isEmpty(getProperty(PROPERTY_ACT_SHOW_AREA))) {
            componentDataMap.put(PROPERTY_ACT_SHOW_AREA, getProperty(PROPERTY_ACT_SHOW_AREA));
        } else {
            componentDataMap.put(PROPERTY_ACT_SHOW_AREA, "true");
        }

        // Each putProperty call copies a property only when it is non-empty, so an absent key
        // means "not configured" to readers such as goPage.
        putProperty(PROPERTY_ACT_AREA_CODE);
        putProperty(PROPERTY_ACT_AMAP_KEY);
        putProperty(PROPERTY_ACT_CREATE_ACTIVITY);
        putProperty(PROPERTY_ACT_DELETE_ACTIVITY);
        putProperty(PROPERTY_ACT_FIRST_BUILD_YEAR);
        putProperty(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);

        // The avatar page is stored only when the property parses to a PageUri; otherwise the key
        // stays absent, or keeps a value from an earlier init.
        PageUri avatarUrl = getPropertyPageUri(PROPERTY_ACT_ONCLICK_AVATAR, null);
        URI_WEB_LINK = getProperty("activityDetailWebUrl");
        if (avatarUrl != null) {
            componentDataMap.put(PROPERTY_ACT_ONCLICK_AVATAR, avatarUrl.getPageUrl());
            Logger.d(TAG, "avatarUrl=" + avatarUrl.getPageUrl());
        }

        // Also called from loginEvent, so the v-org id is requested both at startup and after each
        // login.
        initVOrgId();
    }

    @Override
    public void afterInit() {
        // Stores the application context in ApplicationVariable before the services below are set
        // up.
        ApplicationVariable.INSTANCE.applicationContext = AppFactory.instance().getApplicationContext();
        //监听登陆广播
        SocialLoginListenerUtils.getInstance();
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
        // Registers "getMaxData" and "getCacheInfo", the public methods of this class further
        // down, as the handler names for these two events.
        AppFactory.instance().registerEvent(getContext(), "active_get_max_data", getId(), "getMaxData", true);
        AppFactory.instance().registerEvent(getContext(), "event_appsetting_get_cache_info", getId(), "getCacheInfo", true);
        DownloadManager.INSTANCE.init(AppFactory.instance().getApplicationContext());
        // The provider key "social_activity" must match the entry in the portal list below, or the
        // portal lists no activity provider.
        SearchManager.INSTANCE.registerSearchProvider("social_activity", ActivitySearchProvider.class);

        List<String> providers = new ArrayList<>();
        providers.add("social_activity");
        SearchManager.INSTANCE.registerSearchPortal("im_recent_contact_portal", providers);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null URI or blank page name is ignored silently; an unknown page name also falls
        // through every branch below without doing anything.
        if ((pageUri == null) || TextUtils.isEmpty(pageUri.getPageName())) {
            return;
        }

        String pageName = pageUri.getPageName();
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {
            String areaCode = componentDataMap.get(PROPERTY_ACT_AREA_CODE);
            // Stays -1 when the property was never stored, because Integer.parseInt(null) throws
            // NumberFormatException, or when the text is not numeric, e.g. "abc".
            int firstBuildYear = INVALID_YEAR;
            try {
                firstBuildYear = Integer.parseInt(componentDataMap.get(PROPERTY_ACT_FIRST_BUILD_YEAR));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            Logger.d(TAG, "goPage() actList areaCode=[" + areaCode + "]");
            Logger.d(TAG, "goPage() actList firstBuildYear=[" + firstBuildYear + "]");

            Intent intentMain = new Intent(context, MainActivity.class);
            // areaCode is null when no areaCode property was configured, and the extra is still
            // put.
            intentMain.putExtra("ACTIVITY_AREA_PARENT_ID", areaCode);
            Map<String, String> params = pageUri.getParam();
            if (params != null) {
                String scopeType = params.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    intentMain.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
                }
                String scopeId = params.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    intentMain.putExtra(PROPERTY_SCOPE_ID, scopeId);
                }

                // containsKey means a key whose value is null still adds the extra, which
                // Boolean.parseBoolean turns into "false".
                if(params.containsKey(URL_PARAM_SHOW_CREATE)){
                    String showCreate = params.get(URL_PARAM_SHOW_CREATE);
                    // Normalizes the value to "true" or "false": "TRUE" becomes "true", while
                    // "yes" becomes "false", because parseBoolean ignores case and rejects
                    // everything else.
                    intentMain.putExtra(KEY_SHOW_CREATE_IN_URL, String.valueOf(Boolean.parseBoolean(showCreate)));
                }

                if(params.containsKey(URL_PARAM_SHOW_DELETE)){
                    String showDelete = params.get(URL_PARAM_SHOW_DELETE);
                    intentMain.putExtra(KEY_SHOW_DELETE_IN_URL, String.valueOf(Boolean.parseBoolean(showDelete)));
                }
            }
            context.startActivity(intentMain);
        } else if (PAGE_NAME_ACT_DETAIL.equals(pageName)) {
            // Only null is rejected here, so an empty actId still opens the detail screen.
            if ((pageUri.getParam() != null)
                    && (pageUri.getParam().get(PARAM_ACT_ID) != null)) {

                Intent intentDetail = new Intent(context, ActActivityDetail.class);
                String actId = pageUri.getParam().get(PARAM_ACT_ID);
                Logger.d(TAG, "goPage() actDetail actId=[" + actId + "]");

                intentDetail.putExtra("ACTIVITY_ID", actId);
                context.startActivity(intentDetail);
            } else {
                Logger.d(TAG,"goPage() actDetail with wrong param!!");
            }
        } else if (PAGE_NAME_ACT_MY_LIST.equals(pageName)) {
            if ((pageUri.getParam() != null)
                    && (pageUri.getParam().get(PARAM_UID) != null)) {

                Map<String, String> params = pageUri.getParam();
                Intent intent = new Intent(context, ActMyActivity.class);
                // Passed as a Long extra; a non-numeric uid such as "abc" throws
                // NumberFormatException out of goPage before any activity starts.
                intent.putExtra(PARAM_UID, Long.valueOf(params.get(PARAM_UID)));

                String scopeType = params.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    intent.putExtra(PROPERTY_SCOPE_TYPE, scopeType);
                }
                String scopeId = params.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    intent.putExtra(PROPERTY_SCOPE_ID, scopeId);
                }
                context.startActivity(intent);
            } else {
                Logger.d(TAG, "goPage() actMyList with wrong param!!");
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only actList yields a wrapper; every other page name, including actDetail and actMyList,
        // returns null.
        if ((pageUri == null) || TextUtils.isEmpty(pageUri.getPageName())) {
            return null;
        }

        PageWrapper pw = null;
        String pageName = pageUri.getPageName();
        if (PAGE_NAME_ACT_LIST.equals(pageName)) {
            pw = new PageWrapper(MainActivity.class.getCanonicalName());
            Map<String, String> params = pageUri.getParam();
            if (params != null) {
                String scopeType = params.get(PROPERTY_SCOPE_TYPE);
                if (!TextUtils.isEmpty(scopeType)) {
                    pw.setParam(PROPERTY_SCOPE_TYPE, scopeType);
                }
                String scopeId = params.get(PROPERTY_SCOPE_ID);
                if (!TextUtils.isEmpty(scopeId)) {
                    pw.setParam(PROPERTY_SCOPE_ID, scopeId);
                }

                if(params.containsKey(URL_PARAM_SHOW_CREATE)){
                    // Unlike goPage, the raw value is passed without normalizing, so "yes" stays
                    // "yes" here, while goPage would send "false".
                    pw.setParam(KEY_SHOW_CREATE_IN_URL, params.get(URL_PARAM_SHOW_CREATE));
                }

                if(params.containsKey(URL_PARAM_SHOW_DELETE)){
                    pw.setParam(KEY_SHOW_DELETE_IN_URL, params.get(URL_PARAM_SHOW_DELETE));
                }
            }
        }

        return pw;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    public String getActBaseUrl() {
        // Lazy lookup, like the interaction URL; the result has a trailing slash or is null.
        if (TextUtils.isEmpty(mActivityUrl)) {
            mActivityUrl = getServerUrl(ACTIVITY_URL);
        }

        return mActivityUrl;
    }

    public boolean isGoToMapWhenLocateFailed() {
        // Defaults to true; only the exact lower-case string "false" turns it off, because the
        // equals check is case-sensitive, so "FALSE" or a missing key keeps it true.
        boolean result = true;
        String value = componentDataMap.get(PROPERTY_GO_TO_MAP_WHEN_LOCATE_FAILED);
        if (Boolean.FALSE.toString().equals(value)) {
            result = false;
        }
        return result;
    }

    @Override
    public void loginEvent(MapScriptable param) {
        // Runs the framework's login handling first, then broadcasts the login under
        // "act_login_logout_broadcast" before requesting the v-org id again.
        super.loginEvent(param);
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("act_login_logout_broadcast");
        initVOrgId();
    }

    private void initVOrgId() {
        // The request is made only when ActivityUiUtil reports v-org as available.
        if (ActivityUiUtil.isVOrgAvailable()) {
            ActVOrgIdPresenter.getVOrgId(true);
        }
    }

    public MapScriptable  getMaxData(final MapScriptable param) {
        Logger.d("ActiveComponent","invoke getMaxData method");
        // Reuses the caller's map when one is given, so "max_data" is added to, or replaces, the
        // entry in that same object.
        MapScriptable mapScriptable = param;
        if(mapScriptable == null){
            mapScriptable = new MapScriptable();
        }
        // Sends an empty string until compareMaxActivityId has recorded an id.
        mapScriptable.put("max_data", mMaxActivityId);

        return mapScriptable;
    }

    public MapScriptable getCacheInfo(Context ctx, MapScriptable table) {
        // Returns two entries under "cache_info": type 1 with the ORM database path, and type 3
        // with the internal and then the SD card cache dirs. If a JSONException occurs, the map
        // comes back empty.
        MapScriptable map = new MapScriptable();
        try {
            JSONArray array = new JSONArray();
            // The database path comes from the application context, so ctx must not be null.
            String dbPath = ctx.getApplicationContext().getDatabasePath("smartcanOrmAutoCreate.db").getAbsolutePath();
            array.put(buildCacheJson(1, dbPath));

            String interCache = SdCardUtils.getInternalStoreCacheDir(ctx);
            String externalCache = SdCardUtils.getSDCardCacheDir(ctx);
            array.put(buildCacheJson(3, interCache, externalCache));
            map.put("cache_info", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    private JSONObject buildCacheJson(int type, String... paths) throws JSONException {
        // Builds e.g. {"type":3,"paths":[internal, external]}; with no paths the array is empty.
        JSONObject cache = new JSONObject();
        cache.put("type", type);

        JSONArray array = new JSONArray();
        if ((paths != null && paths.length > 0)) {
            for (String path : paths) {
                array.put(path);
            }
        }
        cache.put("paths", array);
        return cache;
    }

    private void putProperty(String property) {
        // Reads the property twice; empty or null values are skipped, so no empty string is ever
        // stored.
        if (!TextUtils.isEmpty(getProperty(property))) {
            componentDataMap.put(property, getProperty(property));
        }
    }

    private String getServerUrl(String server) {
        // Returns null when the key is empty, when there is no config manager or service bean for
        // this component id, or when the property is absent.
        String serVerUrl = null;
        if (!TextUtils.isEmpty(server)) {
            IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
            if (iConfigManager != null) {
                IConfigBean configBean = iConfigManager.getServiceBean(getId());
                if (configBean != null) {
                    serVerUrl = configBean.getProperty(server, null);
                    // Adds a trailing slash only when one is missing, e.g. "api" becomes "api/",
                    // while "api/" is left unchanged.
                    if (!TextUtils.isEmpty(serVerUrl) && !serVerUrl.endsWith("/")) {
                        serVerUrl += "/";
                    }
                }
            }
        }
        return serVerUrl;
    }

    /**
     * 比较获得最大的活动ID
     * @param newId 新的活动ID
     */
    public static void compareMaxActivityId(String newId) {
        // Null or empty ids are ignored.
        if(!TextUtils.isEmpty(newId)){
            // The first id seeds the stored value; the comparison below then sees equal numbers
            // and leaves it as it is.
            if(TextUtils.isEmpty(mMaxActivityId)){
                mMaxActivityId = newId;
            }


            // If either value fails to parse, the exception is printed and the stored value is
            // left as it is.
            try {
                final long max = Long.parseLong(newId);
                final long lastMax = Long.parseLong(mMaxActivityId);

                // Compares numerically, not as text: with "99" stored, a new id "100" replaces it,
                // while a string compare would keep "99". String.valueOf also turns "0100" into
                // "100".
                if(lastMax < max){
                    mMaxActivityId = String.valueOf(max);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
