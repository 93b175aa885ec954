/*
 * Plugs the microblog feature into the app-factory component framework: it reads the component's
 * configuration into public static flags, registers the events it listens for, opens or describes
 * its pages on request, and answers cross-component calls. Configuration flows from the config
 * bean into the static PROPERTY_ fields through initConfigs and initConfigItem, which init runs on
 * start-up and again on a language change. Other components reach this class through goPage,
 * getPage and goPageForResult for navigation, and through receiveEvent for named events. Login and
 * logout hooks rebuild or clear the shared caches and managers that the rest of the module reads.
 */
package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogUploader;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogExtHelper;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.MicroblogSearchProvider;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MicroblogBroadcastHelper;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.DraftUtils;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.MicroblogInfoCache;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory.MicroblogItemView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialShareUtils;
import utils.StackManager;

/**
 * Framework entry point for the microblog component; nearly all of its configuration state is held
 * in mutable public static fields, so every instance and every other class in the module reads and
 * writes the same values.
 */
public class WeiboComponent extends ComponentBase {
    public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";

    public static final String TAG = WeiboComponent.class.getName();

    public static final String CMP_GET_LOCATION = "cmp://com.nd.social.lbs/SearchLocation?keyword";
    public static final String CMP_TO_LOCATE = "cmp://com.nd.social.lbs/LatLngLocation?";

    /**
     * Each boolean PROPERTY_ field starts at the default that initConfigs later passes for the
     * same key, so code that reads it before configuration is loaded sees the same value as a
     * missing config entry.
     */
    public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;
    public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;
    public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
    public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;
    public static boolean PROPERTY_SOURCE_SHOW = true;
    public static boolean PROPERTY_HOT_LEVEL_SHOW = true;
    public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;
    public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false;
    public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false;
    public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;
    public static boolean PROPERTY_HOT_WEIBO_HIDE = false;

    /**
     * Three heat thresholds for the hot-level display, overwritten by initConfigs; with no config
     * entries they stay 20, 50 and 90.
     */
    public static int PROPERTY_HOT_LEVEL_ONE = 20;
    public static int PROPERTY_HOT_LEVEL_TWO = 50;
    public static int PROPERTY_HOT_LEVEL_THREE = 90;
    public static String PROPERTY_ON_CLICK_AVATAR = "";
    public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";
    public static String PROPERTY_CIRCLE_LIST_URL = "";
    public static String PROPERTY_WEIBO_GIVEN_UID = "";
    public static String PROPERTY_WEIBO_GIVEN_TITLE = "";
    public static String PROPERTY_ON_CLICK_AT = "";
    public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true;
    /**
     * Hot type codes read from the "typeGroup" config group; filled by initConfigItem and handed
     * out as the live list by getHotTypeList.
     */
    private static List<Integer> mHotTypeList = new ArrayList<Integer>();
    public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = true;
    public static boolean PROPERTY_NEED_PANGLU_UPDOWN = false;
    public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE = false;
    public static boolean PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;
    public static boolean PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = false;
    public static boolean PROPERTY_WEIBO_FRIENDS_PRIVACY = false;
    public static boolean PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;
    public static boolean PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = false;

    /**
     * Menu id under which the share item is registered in afterInit's delayed task.
     */
    public static String MENU_ID = "weibo_share_menu_id";
    /**
     * Running count of star-dynamic pushes shown on the square badge; increased once per
     * METHOS_ON_IDOL_WEIBO_STATE_CHANGE event and never reset in this class.
     */
    public static int WEIBO_DYNAMEIC_STATE_COUNT = 0;
    /**
     * Running total of pushed news entries, increased by the length of each "news" array received
     * in receiveEvent.
     */
    public static int WEIBO_NEWS_COUNT = 0;
    public static boolean CONFIGNEWS = false;

    public static boolean PROPERTY_WEIBO_BARRAGE_ENABLE = false;
    public static boolean PROPERTY_WEIBO_SEARCH_ENABLE = false;
    public static String PROPERTY_WEIBO_SHARE_WEBURL;

    public static boolean PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = false;
    /**
     * Upper limits read from config, both clamped to MAX_VISIBLE_VISIBILYTY_NUM at the end of
     * initConfigs.
     */
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT;
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;


    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

    public static final String EVENT_ON_FOLLOW = "follow";
    public static final String EVENT_ON_UN_FOLLOW = "unFollow";
    public static final String EVENT_SHARE_MENU_CLICK_EVENT_NAME = "event_share_to_weibo";
    public static final String METHOD_SHARE_MENU_CLICK_EVENT_NAME = "method_share_to_weibo";

    public static final String PARAM_UID = "uid";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_ID = "id";
    public static final String PARAM_POS = "pos";

    public static final String PAGE_WEIBO_MESSAGE_BOX_PAGE = "weiboMessageBoxPage";
    public static final String PAGE_WEIBO_RELATION_PAGE = "weiboRelationPage";
    public static final String PAGE_WEIBO_DETAIL_PAGE = "weiboDetailPage";
    public static final String PAGE_WEIBO_HOME_PAGE = "weiboHomePage";
    public static final String PAGE_WEIBO_SQUARE_LIST = "weiboSquareList";
    private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";
    public static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";
    public static final String PAGE_WEIBO_COMPOSE = "weiboCompose";
    public static final String PAGE_WEIBO_HOT_PAGE="weiboHotPage";
    public static final String PAGE_WEIBO_MOOD="weiboMood";

    /**
     * Both event names below are also registered as their own handler method names in afterInit,
     * so receiveEvent sees the event name itself as methodName; both answers go out under
     * HANDLE_GET_MAX_DATA_KEY.
     */
    private static final String HANDLE_GET_MAX_DATA = "microblog_get_max_data";
    private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";
    private static final String HANDLE_GET_MAX_DATA_KEY = "max_data";

    /**
     * Handler method names for the events that let another component show microblog rows in its
     * own list: view type count, view type per item, the item view itself, and one day's
     * microblogs.
     */
    private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";
    private static final String METHOD_GET_MIC_VIEW_TYPE = "microblog_get_mic_view_type";
    private static final String METHOD_GET_MIC_ITEM_VIEW = "microblog_get_item_view";
    private static final String METHOD_GET_MIC_IN_DAY = "microblog_get_mic_in_day";

    /**
     * Cache category codes; the cache-info answer in receiveEvent reports the image cache
     * directory under TYPE_IMAGE.
     */
    private static final int TYPE_DB = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_CACHE_FILE = 3;
    private static final int TYPE_CONTACT_FILE = 4;
    /**
     * Cap applied in initConfigs to both hidden-visibility maximum counts; a configured 80 becomes
     * 50, while values at or below 50, including negatives, are kept.
     */
    public static final int MAX_VISIBLE_VISIBILYTY_NUM = 50;

    private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
    private static final String METHOS_ON_IDOL_WEIBO_STATE_CHANGE = "microblog_on_idol_weibo_state_change";
    public static final String METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE="microblog_on_idol_weibo_news_count_change";
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";


    public WeiboComponent(){}

    @Override
    public void onInit() {
        init();
    }

    /**
     * Runs on start-up and again from appLanguageChanged; static flags are loaded first, then the
     * menu, reward and square managers are handed the same config bean, and finally the
     * "social_weibo" search provider and the "weibo_portal" portal that lists it are registered.
     */
    private void init() {
        initConfigs();
        initConfigItem();
        BottomMenuManager.INSTANCE.initWeiboBottomMenuItems(getComponentConfigBean());
        ActionMenuManager.INSTANCE.initActionMenuItems(getComponentConfigBean());
        RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());
        SquareMenuManager.INSTANCE.init(getContext());
        SquareMenuManager.INSTANCE.initMenuWithConfig(getComponentConfigBean());

        // The search provider is registered by class under the id "social_weibo", and the portal
        // below refers back to that same id, so the two strings must stay equal.
        SearchManager.INSTANCE.registerSearchProvider("social_weibo", MicroblogSearchProvider.class);
        List<String> listSearchSource = new ArrayList<>();
        listSearchSource.add("social_weibo");
        SearchManager.INSTANCE.registerSearchPortal("weibo_portal", listSearchSource);
    }

    /**
     * Fills mHotTypeList and PrivilegeManager.praisePicList from two repeating config groups;
     * nothing happens when the component has no config bean, leaving both lists as they were.
     */
    private void initConfigItem() {
        IConfigBean configBean = this.getComponentConfigBean();
        if (configBean != null) {
            // Clearing first keeps a second init call from appending duplicates to the shared
            // list.
            mHotTypeList.clear();
            String typeGroup = "typeGroup";
            String hotType = "hotType";
            int typeGroupCount = configBean.getGroupItemCount(typeGroup);
            // Reading stops at the first empty entry, so an entry after a blank one is ignored
            // even when the group count includes it; for three items "10", "", "30" only 10 is
            // kept.
            for (int i = 0; i < typeGroupCount; i++) {
                String result = configBean.getProperty(typeGroup, i, hotType);
                if (TextUtils.isEmpty(result)) {
                    break;
                }
                // Entries with any non-digit character, such as "-1" or "1a", are skipped without
                // stopping the loop; accepted strings go through StringUtils.parseStringToInt with
                // 5 as its second argument.
                if (TextUtils.isDigitsOnly(result)) {
                    mHotTypeList.add(StringUtils.parseStringToInt(result, 5));
                }
            }

            // The praise picture list is rebuilt with the same stop-at-first-empty rule, but every
            // non-empty string is kept as it stands.
            PrivilegeManager.praisePicList.clear();
            String privilegePicGroup = "praiseImageGroup";
            String praisePic = "praiseImage";
            typeGroupCount = configBean.getGroupItemCount(privilegePicGroup);
            for (int i = 0; i < typeGroupCount; i++) {
                String result = configBean.getProperty(privilegePicGroup, i, praisePic);
                if (TextUtils.isEmpty(result)) {
                    break;
                }
                PrivilegeManager.praisePicList.add(result);
            }
        }
    }

    /**
     * Copies each config key into its static field, falling back to the given default when the key
     * is absent; string properties come straight from getProperty with no default passed.
     */
    public void initConfigs() {
        PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = getPropertyBool("homePageTitleBarHide", false);
        PROPERTY_RETWEET_FUNCTION_HIDE = getPropertyBool("retweetFunctionHide", false);
        PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = getPropertyBool("detailRightButtonHide", false);
        PROPERTY_ABLE_TO_CLICK_AVATAR = getPropertyBool("ableToClickAvatar", true);
        PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
        PROPERTY_SOURCE_SHOW = getPropertyBool("sourceShow", true);
        PROPERTY_HOT_LEVEL_SHOW = getPropertyBool("microblog_hot_level_show", true);
        PROPERTY_HOT_LEVEL_ONE = getPropertyInt("microblog_hot_level_one", 20);
        PROPERTY_HOT_LEVEL_TWO = getPropertyInt("microblog_hot_level_two", 50);
        PROPERTY_HOT_LEVEL_THREE = getPropertyInt("microblog_hot_level_three", 90);
        PROPERTY_PUBLIC_MICROBLOG_TITLE = getProperty("public_microblog_title");
        PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool("flowerButtonHide", false);
        PROPERTY_CIRCLE_LIST_URL = getProperty("weibo_circle_list_url");
        PROPERTY_SQUARE_VIEW_SHOW = getPropertyBool("squareViewShow", false);
        PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = getPropertyBool("composeWeiboBtnHide", false);
        PROPERTY_HOT_WEIBO_HIDE = getPropertyBool("hotWeiboHide", false);
        PROPERTY_WEIBO_GIVEN_UID = getProperty("weiboGivenUid");
        PROPERTY_WEIBO_GIVEN_TITLE = getProperty("weiboGivenTitle");
        PROPERTY_MESSAGE_BOX_BUTTON_HIDE = getPropertyBool("weiboMessageBoxHide", false);
        PROPERTY_ON_CLICK_AT = getProperty("onClickAt");
        PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = getPropertyBool("PBLSignViewHide", true);
        PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = getPropertyBool("weibo_can_share_to_weibo", true);

        PROPERTY_NEED_PANGLU_UPDOWN = getPropertyBool("weibo_open_direct_updown", false);

        PROPERTY_PRIVILEGE_PRAISE_ENABLE=getPropertyBool("weibo_privilege_praise_enable", false);

        PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE=getPropertyBool("weibo_dynamic_fold_enable", false);

        PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE=getPropertyBool("weibo_follow_group_enable", false);


        PROPERTY_WEIBO_FRIENDS_PRIVACY = getPropertyBool("weibo_friends_privacy", false);

        // Three keys here and two below are read through getPropertyBoo rather than
        // getPropertyBool.
        PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = getPropertyBoo("weibo_compose_friends_privacy", false);

        PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = getPropertyBoo("weibo_privilege_multi_picture", false);
        PROPERTY_WEIBO_SHARE_WEBURL = getProperty("weibo_share_weburl");
        PROPERTY_WEIBO_BARRAGE_ENABLE=getPropertyBoo("weibo_barrage_enable", false);
        PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = getPropertyBoo("weibo_hide_visible_enable", false);
        PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = getPropertyInt("weibo_hide_visible_flower_max_count", 0);
        PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = getPropertyInt("weibo_hide_visible_emoney_max_count", 0);
        PROPERTY_WEIBO_SEARCH_ENABLE = getPropertyBool("weibo_search_enable", false);
        // The two maximum counts are clamped only after both are read, so the stored values are
        // never above MAX_VISIBLE_VISIBILYTY_NUM once this method returns.
        if (PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }

        if (PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }
    }


    /**
     * Second start-up phase: sets up image loading and the service configs, then registers every
     * event this component answers and, when sharing is enabled, schedules the share menu
     * registration.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        // The environment is fetched only for the debug log line.
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        WeiboLogger.debug("WeiboComponent", "env:" + env);

        ImageLoaderIniter.INSTANCE.init();

        // The URL providers are anonymous callbacks, so the microblog and interaction services
        // look up the server URL and current uid through getServerUrl and WeiboUtils each time
        // they ask, not once here.
        WeiboInitializer.initConfig(SdkManager.sharedManager().getApp().getApplicationContext(), new IMicroblogConfigInterface() {
            @Override
            public String getMicroblogUrl() {
                return getServerUrl("microblog_url");
            }

            @Override
            public long getCurrentUid() {
                return WeiboUtils.getCurrentUid();
            }
        }, new ICmtIrtConfigInterface() {
            @Override
            public String getCmtIrtUrl() {
                return getServerUrl("interaction_url");
            }

            @Override
            public long getCurrentUid() {
                return WeiboUtils.getCurrentUid();
            }
        });
        // 订阅cs dentry生成器
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), SdkManager.sharedManager().getApp().getApplicationContext());
        // 订阅uc事件 修改头像
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "uc_on_change_avatar_success",
                WeiboComponent.WEIBO_COMPONENT_ID, HANDLE_CHANGE_AVATAR, true);

        // Each registration names this component's id and a handler method name; the framework
        // then calls receiveEvent with that handler name as methodName, which is how the string
        // constants there are matched.
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                HANDLE_GET_MAX_DATA,
                WeiboComponent.WEIBO_COMPONENT_ID,
                HANDLE_GET_MAX_DATA, true);


        // 用于更新主题分区
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME,
                WeiboComponent.WEIBO_COMPONENT_ID,
                HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, true);


        // 缓存管理
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                EVENT_GET_CACHE_INFO,
                WeiboComponent.WEIBO_COMPONENT_ID,
                EVENT_GET_CACHE_INFO, true);

        //用于返回微博View类型数量
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_view_type_count",
                WeiboComponent.WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_VIEW_TYPE_COUNT, true);

        //用于返回微博TypeView
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_view_type",
                WeiboComponent.WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_VIEW_TYPE, true);

        //用于返回微博Veiw
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                "weibo_event_get_item_view",
                WeiboComponent.WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_ITEM_VIEW, true);

        // This event is registered with false as the last argument, unlike the others around it.
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                "weibo_event_get_mic_in_day",
                WeiboComponent.WEIBO_COMPONENT_ID,
                METHOD_GET_MIC_IN_DAY, false);

        // Reads the flag set by initConfigs; if that has not run yet, the field's default false
        // applies and the star-dynamic event is not registered.
        if(PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE){
            AppFactory.instance().registerEvent(
                    SdkManager.sharedManager().getApp(),
                    "com.nd.social.microblog.new_microblog",
                    WeiboComponent.WEIBO_COMPONENT_ID,
                    METHOS_ON_IDOL_WEIBO_STATE_CHANGE, true);
        }

        // News pushes are handled by METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE, which adds to
        // WEIBO_NEWS_COUNT and refreshes the square badge.
        AppFactory.instance().registerEvent(
                SdkManager.sharedManager().getApp(),
                "news_push_news",
                WeiboComponent.WEIBO_COMPONENT_ID,
                METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE, true);
        // 添加事件监听，用于语言变化时，刷新菜单
        AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "appLanguageChanged", true);

        // The page SDK is given the "mypage_url" value from this component's service config, which
        // may be null when the key is missing.
        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));

        // Share menu registration is skipped entirely when "weibo_can_share_to_weibo" is
        // configured false, so method_share_to_weibo is then never reached through the share
        // event.
        if (PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO) {
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    String menuTitle = getContext().getString(R.string.weibo_module_name);
                    int menu_icon = R.drawable.general_weibo_button_circle;
                    SocialShareUtils.registerShareItem(getContext(),
                            MENU_ID,
                            R.string.weibo_module_name,
                            menuTitle, menu_icon, EVENT_SHARE_MENU_CLICK_EVENT_NAME);

                    AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(),
                            EVENT_SHARE_MENU_CLICK_EVENT_NAME, WeiboComponent.WEIBO_COMPONENT_ID,
                            METHOD_SHARE_MENU_CLICK_EVENT_NAME, true);
                }
            };
            // 延迟注册分享菜单
            final int delayTimer = 3 * 1000;
            // A new Timer runs the task once on its own background thread about 3000 ms later; the
            // share event and its handler only exist after that point.
            Timer t = new Timer();
            t.schedule(timerTask, delayTimer);
        }

        // Called for its side effect of creating the listener singleton, which loginInEvent later
        // notifies.
        SocialLoginListenerUtils.getInstance();
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Reading the privilege layout picture JSON is left to the asynchronous start-up phase.
        PrivilegePictureManger.readPrivilegeLayoutPicJson();
    }

    /**
     * Returns null for an empty key, when the app has no config manager, or when this component
     * has no service bean; otherwise whatever the bean holds for the key, with null as the
     * fallback.
     */
    private String getServerUrl(String key) {
        String result = null;
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        // Reads the service bean rather than the component config bean used by the PROPERTY_
        // fields, so server URLs and display flags come from different config sections.
        IConfigManager configMgr = AppFactory.instance().getConfigManager();
        if (configMgr != null) {
            IConfigBean configBean = configMgr.getServiceBean(getId());
            if (configBean != null) {
                result = configBean.getProperty(key, null);
            }
        }

        return result;
    }

    /**
     * Returns the shared list itself, so a caller holding it sees later clears and refills made by
     * initConfigItem.
     */
    public static List<Integer> getHotTypeList() {
        return mHotTypeList;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Opens a page by name with startActivity on the given context; unknown names are only logged,
     * and any exception thrown inside is logged and swallowed, so callers get no failure signal.
     */
    @Override
    public void goPage(Context context, PageUri uri) {
        String pageName = uri.getPageName();
        Map<String, String> paramMap = uri.getParam();
        WeiboLogger.debug("WeiboComponent", "goPage pageName:" + pageName);
        // Each branch matches one PAGE_ constant; the order matters only for readability, since
        // the names are distinct.
        try {
            if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogMainActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (paramMap != null) {
                    // A missing or malformed uid makes Long.parseLong throw NumberFormatException,
                    // so the activity receives uid 0 instead; with no parameter map at all no uid
                    // extra is set.
                    long uid = 0;
                    try {
                        uid = Long.parseLong(paramMap.get("uid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra(PARAM_UID, uid);
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {
                // Builds a share link draft when web_url is an http address, or plain text content
                // otherwise; every parameter is percent-decoded with Uri.decode before use.
                Intent intent = new Intent(context, MicroblogComposeActivity.class);
                if (paramMap != null) {
                    String webUrl = paramMap.get("web_url");
                    String source = paramMap.get("source");//来源
                    String title = paramMap.get("title");
                    // strBuilder collects the decoded title first and later the URL and source,
                    // producing the text stored as originSharedContent or used as fallback
                    // content.
                    StringBuilder strBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(title)) {
                        title = Uri.decode(title);
                        strBuilder.append(title);
                    }
                    if (!TextUtils.isEmpty(webUrl)) {
                        webUrl = Uri.decode(webUrl);
                    }
                    if (!TextUtils.isEmpty(source)) {
                        source = Uri.decode(source);
                    }

                    String content = paramMap.get("content");
                    if (!TextUtils.isEmpty(content)) {
                        content = Uri.decode(content);
                    }

                    // Web URL case, traced: title "Hello", web_url W, source "App" gives
                    // originSharedContent "Hello W App", sharedContent "Hello", and componentUrl W
                    // unless component_url passes isCmpUrl.
                    if (TimeFormatter.isHttpUrl(webUrl)) {//必须是web的
                        SharedLinkInfo linkInfo = new SharedLinkInfo();
                        linkInfo.shareFrom = source;
                        linkInfo.webUrl = webUrl;
                        String componentUrl = paramMap.get("component_url");
                        if (!TextUtils.isEmpty(componentUrl)) {
                            componentUrl = Uri.decode(componentUrl);
                        }
                        // A component URL is kept only when it passes isCmpUrl; otherwise the web
                        // URL doubles as the jump target.
                        if (TimeFormatter.isCmpUrl(componentUrl)) {
                            linkInfo.componentUrl = componentUrl;
                        } else {
                            linkInfo.componentUrl =  webUrl;
                        }
                        // URL and source are appended after the title with single spaces; without
                        // a title the text starts with a space.
                        strBuilder.append(" ").append(webUrl);
                        if (!TextUtils.isEmpty(source)) {
                            strBuilder.append(" ").append(source);
                        }

                        // When the title is empty the shared content falls back to the
                        // weibo_default_share_link string resource.
                        linkInfo.originSharedContent = strBuilder.toString();
                        if(!TextUtils.isEmpty(title)){
                            linkInfo.sharedContent=title;
                        }else{
                            linkInfo.sharedContent = context.getString(R.string.weibo_default_share_link);
                        }

                        String imageDentryId = paramMap.get("image");
                        if (!TextUtils.isEmpty(imageDentryId)) {
                            imageDentryId = Uri.decode(imageDentryId);
                            linkInfo.imageDentryId = imageDentryId;
                        }

                        intent.putExtra("share_link_info", linkInfo);
                        intent.putExtra("content", content);
                    } else {//如果不是web url
                        // Non-web case: explicit content wins; otherwise the title plus source is
                        // used, for example title "Hello" and source "App" give "Hello App"; with
                        // neither, no content extra is added.
                        if (!TextUtils.isEmpty(content)) {
                            intent.putExtra("content", content);
                        } else if (!TextUtils.isEmpty(strBuilder)) {
                            if (!TextUtils.isEmpty(source)) {
                                strBuilder.append(" ").append(source);
                            }
                            intent.putExtra("content", strBuilder.toString());
                        }
                    }

                }

                context.startActivity(intent);
            } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
                // Opens the relationship list for a user; the "type" parameter, when present, is
                // parsed and passed as the tab position PARAM_POS, with 0 on a parse failure.
                Intent intent = new Intent(context, RelationshipActivity.class);
                if (paramMap != null) {
                    long uid = 0;
                    try {
                        uid = Long.parseLong(paramMap.get(PARAM_UID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra(PARAM_UID, uid);
                    // The local key equals PARAM_TYPE.
                    String type = "type";
                    if (paramMap.containsKey(type)) {
                        int pos = 0;
                        try {
                            pos = Integer.parseInt(paramMap.get(type));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(PARAM_POS, pos);
                    }

                }

                context.startActivity(intent);
            } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
                // tweet_id is passed as the raw string from the id parameter and may be null when
                // that parameter is missing.
                Intent intent = new Intent(context, MicroblogDetailActivity.class);
                if (paramMap != null) {

                    intent.putExtra("tweet_id", paramMap.get(PARAM_ID));
                    // showTaWeiboButton is passed as a string, defaulting to "false" when absent
                    // or empty.
                    String value = paramMap.get("showTaWeiboButton");
                    if (TextUtils.isEmpty(value)) {
                        value = "false";
                    }
                    intent.putExtra("showTaWeiboButton", value);
                }

                context.startActivity(intent);
            } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {

                Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {

                // hotType stays 0 unless a parsable hotType parameter is given.
                int hotType = 0;
                //检查学校微博权限
                String scopeType = null;
                // The school scope from the square menu sets scopeType to "0", but when a
                // parameter map is present the scope_type parameter replaces it, including with
                // null if that key is absent.
                MicroblogScope schoolScope = MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
                if(schoolScope != null){
                    scopeType = "0";
                }

                String scopeId = null;
                if (paramMap != null) {
                    String hotTypeStr = paramMap.get("hotType");
                    if(!TextUtils.isEmpty(hotTypeStr)){
                        hotType = 0;
                        try {
                            hotType = Integer.parseInt(hotTypeStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    scopeType = paramMap.get("scope_type");//范围类型
                    scopeId = paramMap.get("scope_id");//范围id
                }

                // Delegates to WeiboNavigator instead of building an intent here, passing the
                // parsed type and both scope values.
                WeiboNavigator.openHotWeiboWithScope(context, null, hotType, scopeType, scopeId);
            } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogTopicPartitionActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)) {
                // Without a parameter map nothing is opened; with one, a missing gid still opens
                // the list with a null groupid.
                if (paramMap != null) {
                    String gid = paramMap.get("gid");
                    Intent intent = new Intent(context, MicroblogGroupListActivity.class);
                    intent.putExtra("groupid", gid);
                    context.startActivity(intent);
                }
            }else if(PAGE_WEIBO_MOOD.equals(pageName)){
                // Opens the mood page only when the target day key exists; an unparsable value
                // opens it with day 0.
                if(paramMap != null && paramMap.containsKey("weibo_key_target_day_in_mill")){
                    long targetDay = 0;
                    try {
                        targetDay = Long.parseLong(paramMap.get("weibo_key_target_day_in_mill"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    MicroblogMoodActivity.start(context,targetDay);
                }
            } else {
                WeiboLogger.debug("WeiboComponent", "goPage pageName:" + pageName + "--not found");
            }
        } catch (Exception e) {
            // Logs the page name with the exception message so failed navigation can be traced;
            // the exception itself is not rethrown.
            WeiboLogger.error("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
        }
    }

    /**
     * Describes a page by activity class name for the framework instead of starting it; only six
     * page names are supported here and any other returns null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        String pageName = uri.getPageName();
        WeiboLogger.debug("WeiboComponent", "goPage pageName:" + pageName);

        PageWrapper pageWrapper = null;
        Map<String, String> paramMap = uri.getParam();
        // Unlike goPage, parameters here are copied as raw strings without parsing, so a malformed
        // uid reaches the activity unchanged.
        if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMainActivity.class.getName());
        } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogHomePageActivity.class.getName());
            if (paramMap != null) {
                if (paramMap.containsKey(PARAM_UID)) {
                    pageWrapper.setParam(PARAM_UID, paramMap.get(PARAM_UID));
                }
            }
        } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(RelationshipActivity.class.getName());
            if (paramMap != null) {
                if (paramMap.containsKey(PARAM_UID)) {
                    pageWrapper.setParam(PARAM_UID, paramMap.get(PARAM_UID));
                }

                // The "type" parameter is stored under PARAM_POS, matching the extra name goPage
                // uses for the same value.
                if (paramMap.containsKey(PARAM_TYPE)) {
                    pageWrapper.setParam(PARAM_POS, paramMap.get(PARAM_TYPE));
                }

            }

        } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogDetailActivity.class.getName());
            if (paramMap != null) {
                if (paramMap.containsKey(PARAM_ID)) {
                    pageWrapper.setParam("tweet_id", paramMap.get(PARAM_ID));
                }
            }
        } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogMsgCenterActivity.class.getName());
        } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
            pageWrapper = new PageWrapper(MicroblogTopicPartitionActivity.class.getName());
        } else {
            WeiboLogger.debug("WeiboComponent", "getPage pageName:" + pageName + "--not found");
        }

        // Every page this method can produce is marked as a first-grade page with the same string
        // as key and value.
        if (null != pageWrapper) {
            pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
        }

        return pageWrapper;
    }

    /**
     * Only the relationship page supports a result; other page names do nothing after the debug
     * log, and a null listener returns before the page name is read.
     */
    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        if (listener == null) {
            WeiboLogger.error("WeiboComponent", "goPageForResult ICallBackListener null");
            return;
        }

        String pageName = uri.getPageName();
        WeiboLogger.debug("WeiboComponent", "goPageForResult pageName:" + pageName);
        Map<String, String> paramMap = uri.getParam();

        // The intent is built with the component context but started from the listener's activity,
        // so the result returns to that activity under the listener's request code.
        if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            Intent intent = new Intent(getContext(), RelationshipActivity.class);
            if (paramMap != null) {
                long uid = 0;
                try {
                    uid = Long.parseLong(paramMap.get(PARAM_UID));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                intent.putExtra(PARAM_UID, uid);
                String type = "type";
                if (paramMap.containsKey(type)) {
                    int pos = 0;
                    try {
                        pos = Integer.parseInt(paramMap.get(type));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_POS, pos);
                }

            }
            // IS_SELECT_MODE asks the relationship page to act as a picker for the caller.
            intent.putExtra("IS_SELECT_MODE", true);
            listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
        }
    }

    /**
     * Follows the user given by "uid" within the current org and virtual org and reports success
     * as a boolean under "result"; a null script gives false.
     */
    public MapScriptable follow(MapScriptable script) {
        WeiboLogger.debug("WeiboComponent", "invoke follow method");
        MapScriptable result = new MapScriptable();
        try {
            if (script != null) {
                long orgId = WeiboUtils.getOrgId();
                long vOrgId = WeiboUtils.getVOrgId();
                // The value must be a Long: a missing uid or another number type throws an
                // unchecked exception, which is not caught here because only DaoException is
                // handled.
                long uid = (Long) script.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, orgId, vOrgId);
                result.put("result", true);
            } else {
                result.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            result.put("result", false);
        }
        return result;
    }

    /**
     * Mirror of follow using unFollowUser, with the same result map and the same handling of null
     * input and DaoException.
     */
    public MapScriptable unFollow(MapScriptable script) {
        WeiboLogger.debug("WeiboComponent", "invoke unFollow method");
        MapScriptable result = new MapScriptable();
        try {
            if (script != null) {
                long orgId = WeiboUtils.getOrgId();
                long vOrgId = WeiboUtils.getVOrgId();
                long uid = (Long) script.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, orgId, vOrgId);

                result.put("result", true);
            } else {
                result.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            result.put("result", false);
        }
        return result;
    }

    /**
     * Handles the share-menu event by posting the shared link as a microblog from a new background
     * thread; it returns null at once, so the caller never learns whether the post succeeded.
     */
    public MapScriptable method_share_to_weibo(final MapScriptable params) {
        // All work, including the image download and upload, runs off the calling thread.
        Thread shareThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String shareTitle = (String) params.get("shareTitle");
                String shareContent = (String) params.get("shareContent");
                String shareImgURL = (String) params.get("shareImgURL");
                String shareImgDentryId = (String) params.get("shareImgDentryId");
                String shareJumpWebURL = (String) params.get("shareJumpWebURL");
                String shareJumpCmpURL = (String) params.get("shareJumpCmpURL");
                String inputContent = (String) params.get("inputContent");

                // An empty input text is replaced by the weibo_share_not_input string resource,
                // and that text is used both in the link info and in the posted content.
                if (utils.StringUtils.isEmpty(inputContent)) {
                    inputContent = getContext().getResources().getString(R.string.weibo_share_not_input);
                }

                SharedLinkInfo linkInfo = new SharedLinkInfo();
                linkInfo.componentUrl = shareJumpCmpURL;
                linkInfo.inputContent = inputContent;
                linkInfo.webUrl = shareJumpWebURL;
                linkInfo.sharedContent = shareTitle;

                // An existing image dentry id is used directly; only when it is absent is the
                // image URL downloaded and uploaded.
                if (!utils.StringUtils.isEmpty(shareImgDentryId)) {
                    linkInfo.imageDentryId = shareImgDentryId;
                } else if (!utils.StringUtils.isEmpty(shareImgURL)) {
                    //下载功能
                    try {
                        // A non-http image URL ends the whole thread, so no microblog is posted in
                        // that case.
                        if (!TimeFormatter.isHttpUrl(shareImgURL)) {
                            WeiboLogger.error("MicroblogReceiveShare", "shareImgURL is not a valid http url");
                            return;
                        }
                        //保存图片到缓存
                        String path = MicroblogUploader.saveSharePicToCache(shareImgURL);
                        if (TextUtils.isEmpty(path)) {
                            WeiboLogger.error("MicroblogReceiveShare", "save pic failed");
                        }

                        // Uploads the cached file under the current org and virtual org; a null
                        // result also ends the thread without posting.
                        MicroblogUploader uploader = new MicroblogUploader();
                        String[] result = uploader.uploadImageFile(path, WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
                        if (result == null) {
                            WeiboLogger.error("MicroblogReceiveShare", "receive share uploadImage result is null");
                            return;
                        }

                        // The first element of the upload result is taken as the dentry id; an
                        // empty id leaves the link without an image, and a DaoException below
                        // likewise lets the share continue without one.
                        String fileId = result[0];
                        if (!TextUtils.isEmpty(fileId)) {
                            linkInfo.imageDentryId = fileId;
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }

                // The local copy shown before the server answers keeps the full shareContent as
                // its article and a shortened text as content, falling back to the title when
                // shareContent is empty.
                MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
                microblogInfoExt.setArticle(shareContent);
                if (!utils.StringUtils.isEmpty(shareContent)) {
                    microblogInfoExt.setContent(TimeFormatter.truncateLongTweet(shareContent));
                } else {
                    microblogInfoExt.setContent(TimeFormatter.truncateLongTweet(shareTitle));
                }

                microblogInfoExt.setUser(UserExt.getCurrentMicroblogUser());
                microblogInfoExt.setUid(WeiboUtils.getCurrentUid());
                microblogInfoExt.setRootStatus(0);
                microblogInfoExt.setmDisplayName(WeiboUtils.getShowName());

                PostParam mPostParam = new PostParam();
                mPostParam.setIsNeedForwardBroadcast(false);
                // The text actually posted is the input text, a space, and the jump web URL; a
                // missing URL gives the literal text "null" after the space.
                mPostParam.setContent(inputContent + " " + shareJumpWebURL);
                mPostParam.setLocalCreateAt(System.currentTimeMillis());
                // Scopes hold the school scope when one exists, followed by either the named
                // virtual org scope or the public scope, so the list has one or two entries.
                List<MicroblogScope> scopes = new ArrayList<>();

                MicroblogScope mDefaultScope = MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
                if(mDefaultScope != null){
                    scopes.add(mDefaultScope);
                }

                // The public scope is given the public title as its display name before use.
                if (WeiboUtils.hasOrgIds()) {
                    mDefaultScope = MicroblogScopeUtil.createNamedVirtualOrgScope(getContext());
                    scopes.add(mDefaultScope);
                } else {
                    mDefaultScope = MicroblogScopeUtil.createPublicScope();
                    mDefaultScope.scopeName = MicroblogScopeUtil.getPublicTitle(getContext());
                    scopes.add(mDefaultScope);
                }
                mPostParam.setPostType(0);

                // The link info is wrapped as {"share": ...} and the same string is stored both in
                // the post parameters and in the local microblog's addition.
                JSONObject obj = linkInfo.toJSONObject(inputContent);
                if (obj != null) {
                    try {
                        JSONObject objAddition = new JSONObject();
                        objAddition.put("share", obj);
                        mPostParam.setAdditionJson(objAddition.toString());
                        microblogInfoExt.setAddition(objAddition.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // The root microblog copies the addition and a NORMAL status so the local copy can
                // render the shared link.
                MicroblogInfoCache.addDisplayName(mPostParam, WeiboUtils.getShowName());
                MicroblogInfoExt rootMic = new MicroblogInfoExt();
                rootMic.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                rootMic.setAddition(microblogInfoExt.getAddition());
                microblogInfoExt.setMicroblogRootExt(rootMic);
                microblogInfoExt.setPostParam(mPostParam);
                // The scope-change broadcast goes out before the post service is started, using
                // the same microblog object and scope list.
                MicroblogBroadcastHelper.sendLocalScopeChanged(getContext(), microblogInfoExt, scopes);
                WeiboNavigator.startPostTweetServiceWithInfo(getContext(), mPostParam, scopes, microblogInfoExt);
            }
        });

        // The thread is started and not joined.
        shareThread.start();
        return null;
    }


    /**
     * Re-runs init so config-driven strings and menus pick up the new language, then resets the
     * square menu and refreshes it with false.
     */
    public MapScriptable appLanguageChanged(Context context, MapScriptable table) {
        // 重新初始化
        init();

        SquareMenuManager.INSTANCE.reset();
        SquareMenuManager.INSTANCE.refreshMenuList(false);
        return null;
    }

    /**
     * Dispatches named events; branches that build an answer return it directly, while the others,
     * and any branch that throws, fall through to the superclass result at the end.
     */
    @Override
    protected MapScriptable receiveEvent(Context context,String methodName, MapScriptable param) {
        WeiboLogger.debug("WeiboComponent", "receiveEvent: methodName:" + methodName);
        MapScriptable result;
        // Every exception below is caught by the single handler at the end and only logged, so a
        // bad parameter never escapes to the event sender.
        try {
            // An event without a uid starts the home page with a null extra; a non-Long uid throws
            // and is logged by the outer catch.
            if ("goPersonHomePage".equals(methodName)) {
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (param != null) {
                    intent.putExtra(PARAM_UID, (Long) param.get(PARAM_UID));
                }

                context.startActivity(intent);
            } else if (HANDLE_CHANGE_AVATAR.equals(methodName)) {
                // The avatar change is relayed as a local broadcast so open pages in this process
                // can reload the avatar.
                Intent intent = new Intent("com.nd.android.weiboui.changeAvatar");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (methodName.equals(EVENT_GET_CACHE_INFO)) {
                //获取缓存信息

                ArrayList<CacheItem> cacheItemList = new ArrayList<CacheItem>();
                // Answers the cache query with one entry, in the shape [{"type":2,"paths":[image
                // cache directory]}], under "cache_info".
                CacheItem item = new CacheItem(TYPE_IMAGE, WeiboUtils.getCacheDir().toString());
                cacheItemList.add(item);

                JSONArray cacheItemArray = new JSONArray();
                //返回JSON形式
                int size = cacheItemList.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", cacheItemList.get(i).type);
                    JSONArray paths = new JSONArray();
                    List<String> pathList = cacheItemList.get(i).paths;
                    int jSize = pathList.size();
                    for (int j = 0; j < jSize; j++) {
                        paths.put(pathList.get(j));
                    }

                    jsonObject.put("paths", paths);
                    cacheItemArray.put(jsonObject);
                }

                result = new MapScriptable();
                result.put("cache_info", cacheItemArray);
                return result;
            } else if (HANDLE_GET_MAX_DATA.equals(methodName)) {
                result = new MapScriptable();
                // An unset or non-positive stored id is reported as the empty string; a stored
                // 1234 is reported as "1234".
                long maxWeiboId = WeiboPrefs.getLong(context, "max_weibo_mid", true);
                String maxStr = "";
                if (maxWeiboId > 0)
                    maxStr = String.valueOf(maxWeiboId);
                result.put(HANDLE_GET_MAX_DATA_KEY, maxStr);
                return result;
            } else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(methodName)) {
                result = new MapScriptable();
                // Unlike the branch above, a missing sync time is reported as "0" rather than the
                // empty string.
                long lastTime = WeiboPrefs.getLong(context, "microblog_topicsPartition_last_sync_time", true);
                String maxStr = "0";
                if (lastTime > 0)
                    maxStr = String.valueOf(lastTime);
                result.put(HANDLE_GET_MAX_DATA_KEY, maxStr);
                return result;
            } else if (METHOD_GET_MIC_ITEM_VIEW.equals(methodName)) {
                result = getMicItemView(context, param);
                return result;
            } else if (METHOD_GET_MIC_IN_DAY.equals(methodName)) {
                result = getMicInDay(param);
                return result;
            } else if (METHOD_GET_MIC_VIEW_TYPE.equals(methodName)) {
                result = getMicItemViewType(context, param);
                return result;
            } else if(METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(methodName)) {
                // The view type count is a fixed 11.
                result = new MapScriptable();
                result.put("weibo_key_mic_view_type_count", 11);
                return result;
            } else if (METHOS_ON_IDOL_WEIBO_STATE_CHANGE.equals(methodName)) {
                Logger.i(TAG, "收到明星动态推送消息");
                MapScriptable para = new MapScriptable();
                BadgetStatus status = new BadgetStatus();
                status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                // The count increases before the badge text is chosen: counts 1 to 99 are shown as
                // numbers, so the 99th push shows "99" and the 100th shows "99+"; a count that
                // overflows to negative also shows "99+".
                WEIBO_DYNAMEIC_STATE_COUNT++;
                if (WEIBO_DYNAMEIC_STATE_COUNT > 0 && WEIBO_DYNAMEIC_STATE_COUNT <= 99) {
                    status.setMessage(String.valueOf(WEIBO_DYNAMEIC_STATE_COUNT));
                } else {
                    status.setMessage("99+");
                }
                status.setIsVisible(true);

                para.put("key_handler_badget_change_event_param", status);
                para.put("key_handler_badget_change_event_param_page_name", PAGE_WEIBO_SQUARE_LIST);
                AppFactory.instance().triggerEvent(WeiboUtils.appContext, "handler_badget_change_event", para);
            }else if (METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE.equals(methodName)) {
                Logger.i(TAG, "收到新闻推送消息");
                // Expects a JSON array string under "news"; a null param or unparsable text throws
                // and is logged by the catch, leaving the count unchanged.
                String news = (String) param.get("news");
                JSONArray arr = new JSONArray(news);
                WEIBO_NEWS_COUNT += arr.length();
                TimeFormatter.refreshSquareBadge(getContext());
                EventBus.postEvent(METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE);
            }
        } catch (Exception e) {
            WeiboLogger.error("WeiboComponent","receiveEvent: " + e.getMessage());
        }

        // Reached by every branch that does not return its own answer, and by unknown method
        // names.
        result = super.receiveEvent(context, methodName, param);
        return result;
    }

    /**
     * Loads up to weibo_key_mic_num microblogs for the given day and pushes them through
     * "weibo_event_push_mic_list"; the event is triggered once with the first serialization and
     * again at the end after counters and rewards are attached.
     */
    private MapScriptable getMicInDay(MapScriptable param) throws DaoException {
        MapScriptable result = null;
        // Both keys are required; otherwise result stays null, and the final trigger below still
        // fires with that null value.
        if (param != null && param.containsKey("weibo_key_mic_num") && param.containsKey("weibo_key_target_day_in_mill")) {
            int micNum = (Integer) param.get("weibo_key_mic_num");
            long targetDayInMil = (Long) param.get("weibo_key_target_day_in_mill");
            ListTaskParam taskParam = new ListTaskParam();
            taskParam.targetDayInMill = targetDayInMil;
            MicroblogExtOption option = null;
            // The call uses 0 and Long.MAX_VALUE as the id bounds, -1 for the other limits, and
            // micNum as the page size, so the target day in the task parameter is the main filter.
            MicroblogInfoExtList tweets = MicroblogManager.INSTANCE.getMBTimeLineService().fetchMicroblogListByUser(taskParam, 0L, Long.MAX_VALUE, -1L, micNum, option, -1L, -1L);
            String array = MicroblogInfoCache.serializeItemList(tweets);
            result = new MapScriptable();

            result.put("weibo_key_mic_array_json", array);
            result.put("weibo_key_target_day_in_mill", targetDayInMil);
            // This first push lets the receiver show the list before the extra information is
            // fetched.
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", result);

            //获取外围信息
            getExtInfoForMicList(tweets, option);

            // Reward information is attached only when rewards are supported, and the list is then
            // serialized again into the same result map so the second push carries it.
            if (tweets != null) {
                if (RewardManager.INSTANCE.isRewardSupported()) {
                    List<MicroblogInfoExt> forwardTweetsTmp = tweets.getItems();
                    RewardManager.getRewardInfo(forwardTweetsTmp);
                }
            }
            array = MicroblogInfoCache.serializeItemList(tweets);
            result.put("weibo_key_mic_array_json", array);
        }

        // The final trigger sends the same map object as the earlier one, now holding the updated
        // array.
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), "weibo_event_push_mic_list", result);

        return result;
    }

    /**
     * Returns the view type for one microblog, or null unless both the data and the id keys are
     * present.
     */
    private MapScriptable getMicItemViewType(Context context, MapScriptable param) throws ResourceException {
        MapScriptable result = null;
        if (param != null && param.containsKey("weibo_key_mic_data") && param.containsKey("weibo_key_mic_id")) {
            result = new MapScriptable();
            String mic = (String) param.get("weibo_key_mic_data");
            String micId = (String) param.get("weibo_key_mic_id");
            MicroblogInfoExt microblog;
            // The microblog is taken from the cache by id, with the serialized data as its source.
            microblog = MicroblogInfoCache.getCachedItem(micId, mic);
            int type = MicroblogViewFactory.getViewType(microblog);
            result.put("weibo_key_mic_view_type", type);
        }
        return result;
    }

    /**
     * itemView cache处理，把微博的itemView返回
     *
     * @param param   1.如果cache中没有该mic，说明需要解析mic，
     *                2.如果krouter传回来的itemView为null，说明需要新建一个itemView并且赋值给krouter
     *                3.如果krouter传回来的itemView不为null，说明不需要新建itemView，并将这个itemView利用bindData赋值
     */
    private MapScriptable getMicItemView(Context context, MapScriptable param) throws ResourceException {
        // Returns null instead of an empty map when a key is missing or no view can be produced.
        MapScriptable result = null;
        if (param != null && param.containsKey("weibo_key_mic_data") && param.containsKey("weibo_key_mic_id")) {
            result = new MapScriptable();
            String mic = (String) param.get("weibo_key_mic_data");
            String micId = (String) param.get("weibo_key_mic_id");
            Object view = param.get("weibo_key_item_view");

            MicroblogInfoExt microblog;
            microblog = MicroblogInfoCache.getCachedItem(micId, mic);

            View convertView;
            MicroblogItemView itemView = null;
            // Anything that is not a MicroblogView, including null, triggers a fresh view built
            // with the mood list config.
            if (view == null || !(view instanceof MicroblogView)) {
                //重写一个，并赋值给krouter
                ViewConfig viewConfig = ViewConfig.createMoodListConfig(false, true, true);
                itemView = MicroblogViewFactory.createView(context, microblog, viewConfig);
                convertView = itemView.getView();
                if (convertView != null) {
                    // The item view is stored as the tag so that a later call with this view can
                    // recover it in the reuse branch.
                    convertView.setTag(itemView);//convert存在，要setTag，否则下次无法获得
                } else {
                    WeiboLogger.debug("WeiboComponent", "proxy.getView() null =" + microblog);
                }
            } else {
                // Reuse path: the tag is cast to MicroblogItemView, so a view passed back must
                // come from an earlier call of this method.
                convertView = (View) view;
                Object tag = convertView.getTag();
                itemView = (MicroblogItemView) tag;
            }

            // Text is processed with the medium font size before the microblog is bound, and the
            // same view object is returned for the caller to display.
            if (itemView != null && convertView != null) {
                MicroblogTextProcessor.processTweetText(microblog, true, FontSizeUtils.getMediumFontSize(context));
                itemView.setMicroblog(microblog);
                result.put("weibo_key_item_view", convertView);
                return result;
            }

        }
        return null;
    }

    /**
     * Attaches counters and favorites to a fetched list according to the option; it returns early
     * when the option, the list or its items are missing or empty, or when the option has no tags.
     */
    private void getExtInfoForMicList(MicroblogInfoExtList tweets, MicroblogExtOption extOption) {
        if (extOption == null || tweets == null || tweets.getItems() == null || tweets.getItems().isEmpty()) {
            return;
        }

        List<MicroblogInfoExt> forwardTweets = tweets.getItems();
        if (extOption.getTagList() == null || extOption.getTagList().isEmpty()) {
            return;
        }

        // Counters are fetched once for all tags and then matched onto the list items.
        if (extOption.isFoldEnabled()) {
            CmtIrtObjectCounterList counterList = MicroblogExtHelper.fetchCounterList(extOption.getTagList());
            MicroblogExtHelper.attachCounters(counterList, forwardTweets);
        }

        if (extOption.isHotEnabled()) {
            HashMap<String, FavoriteInfo> map = null;

            // Favorites are fetched only for a non-guest user; for a guest a null map is passed on
            // to attachFavorites.
            if (!WeiboUtils.isGuest2()) {
                map = FavoriteHelper.getFavoriteInfos(extOption.getTagList());
            }

            MicroblogExtHelper.attachFavorites(map, forwardTweets);

        }


    }


    /**
     * After the superclass hook, drops cached scopes, reloads permissions and user info in the
     * background, and refreshes menus, privileges and friendship data for the new account.
     */
    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        super.loginInEvent(mapScriptable);

        MicroblogScopeUtil.clearScopeCache();

        // These two loads run on a separate thread and any failure is only printed, so the steps
        // after this block run without waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PermissionConfigInfo.getFromSharedPreference(getContext());
                    UCManager.getInstance().getCurrentUser().getUserInfo();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

        // Listeners registered under "weibo_login_filter" are told about the login before the
        // square menu is refreshed with true.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("weibo_login_filter");
        SquareMenuManager.INSTANCE.initCacheTime();
        SquareMenuManager.INSTANCE.refreshMenuList(true);
        PrivilegeManager.getPrivilegeConfig();
        FriendshipUserManager.Instance.loadData();

    }

    /**
     * Clears per-account state: drafts, open activities, local microblogs, permissions, scopes,
     * menus, badges, friendship memory and the privilege and privacy managers.
     */
    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        WeiboLogger.debug("WeiboComponent", "logOutEvent: ");
        DraftUtils.clearCommentDrafts();
        StackManager.closeActivities();
        LocalMicroblogManager.clearCache();
        // Setting this to null makes the next user's permissions load fresh instead of reusing the
        // old account's.
        WeiboUtils.permissionConfigInfo = null;

        //把用户范围清除掉
        MicroblogScopeUtil.clearScopeCache();
        SquareMenuManager.INSTANCE.reset();
        TimeFormatter.refreshFollowBadge();
        FriendshipUserManager.Instance.clearMemoryCache();
        PrivilegeManager.reset();
        PrivacyManager.reset();
    }

    /**
     * One cache category with its directories; the constructor starts the list with a single path,
     * and receiveEvent serializes each item as a type plus a paths array.
     */
    private static class CacheItem {
        public int type;
        public List<String> paths;

        public CacheItem(int type, String path) {
            this.type = type;
            paths = new ArrayList<String>();
            paths.add(path);
        }
    }
}
