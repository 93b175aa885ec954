/*
 * Holds the string keys, event names, component URIs and preference names shared by the main
 * container code, plus two int defaults. MainContainerActivityHelper reads tab configuration
 * through the KEY_CONFIG_* names, DEFAULT_TAB_PAGE_ID and KEY_MAIN_COMPONENT. MainSelfTabActivity
 * builds its badge-change event with the KEY_HANDLER_BADGET_* names and
 * HANDLER_BADGET_CHANGE_EVENT. Changing a value, and not only a name, changes what is looked up in
 * configuration, storage and events, so existing data stops matching.
 */
package com.nd.component;

import com.nd.sdp.imapp.fix.Hack;

public final class MainContainerConstant {
    public static final int TAB_ALLOW_GUEST_NO_FOUND = -1;
    public static final String PAGE_MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";
    public static final String PAGE_NAME = "main";

    public static final String KEY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";

    /**
     * Boolean component property that isOpenSelf reads with a default of false; it decides whether
     * the stored tab order is used at all.
     */
    public static final String IS_OPEN_SELF_TAB = "is_open_self_tab";

    public static final String KEY_DEFAULT_TAB_INDEX = "default_tab_index";

    /**
     * Parameter keys of the badge-change event: the status object, and the target given either by
     * page name or by PageUri. MainSelfTabActivity fills the status and page-name keys.
     */
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGEURI = "key_handler_badget_change_event_param_pageUri";

    public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_STATUS_PARAM = "key_handler_suspend_view_change_status_param";
    public static final String KEY_HANDLER_SUSPEND_VIEW_CHANGE_VIEW_PARAM = "key_handler_suspend_view_change_view_param";
    public static final String KEY_HANDLER_SUSPEND_VIEW_WINDOW_MANAGER_PARAM = "key_handler_suspend_view_window_manager_param";

    // TAB 配置
    public static final String DEFAULT_TAB_PAGE_ID = "tab";
    // 参数
    public static final String KEY_PAGE_ID = "pageid";
    public static final String KEY_PAGE_URL = "url";
    public static final String KEY_IS_SHOW_TAB = "is_show_tab";
    // 发出的消息
    public static final String EVENT_EXIT_APPLICATION = "event_exit_application";
    public static final String EVENT_CLOSE_DEV_TOOLS = "event_close_devtool";
    public static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    public static final String EVENT_SEND_CLOSE_TAB_ACTIVITY = "event_send_close_tab_activity";
    public static final String EVENT_SEND_DRAG_TAB_COUNT = "event_send_drag_tab_count";
    public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";

    // 发出的消息关联的参数
    public static final String KEY_EVENT_SEND_OPEN_TAB_ACTIVITY_PARAM_PAGEURI = "key_event_send_open_tab_activity_param_pageuri";
    // 接受的消息
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";

	/**
	 * Full broadcast action strings; a receiver matches only the exact value, so both must stay
	 * identical wherever they are registered and sent.
	 */
	public static final String ACTION_EXIT_APPLICATION = "com.nd.smartcan.appfactory.intent.action.ACTION_EXIT_APPLICATION";
    // 更多 判断 客户端 是否有更新
    public static final String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";

    // H5开始更新的时间（距离零时的分钟数）
    public static final String H5_UPDATE_MINUTE = "h5_update_minute";
    public static final String APP_BUILD_TIME_KEY = "build_time";

    // **********日志记录常量
    public static final String DebugInitTabCost = "app_life_timeDebugInitTabCost";// 初始化Tab时间
    public static final String DebugSetContentViewCost = "app_life_timeDebugSetContentViewCost";// 设置界面时间
    public static final String DebugNewTabCountCost = "app_life_timeDebugNewTabCountCost";

    // 主窗口相关
    public static final String MAINCONTAINER_STARTTARGETACTIVITY = "MainContainer_startTargetActivity";
    /**
     * Values starting with "app_life_time" form one family of timing names, while
     * MAINCONTAINER_STARTTARGETACTIVITY, MAINCONTAINER_ONCREATE and MAINCONTAINER_ONRESUME carry
     * no such prefix.
     */
    public static final String APP_LIFE_END_TAB_STARTACTIVITY = "app_life_timetab_startActivity";
    public static final String MAINCONTAINER_TAB_PAGENAME = "pageName";
    public static final String MAINCONTAINER_TAB_STATUS = "status";
    public static final String KEY_MAINCOMPONENT_ID = "key_maincomponent_id";

    public static final String MAINCONTAINER_ONCREATE = "MainContainerActivity_onCreate";
    public static final String MAINCONTAINER_INIT_COMPONENT_COST = "app_life_timeMainContainer_init_component";
    public static final String MAINCONTAINER_ONRESUME = "MainContainerActivity_onResume";
    public static final String MAINCONTAINER_SUPER_ONRESUME_COST = "app_life_timeMainContainer_super_onResume_cost";
    public static final String APP_LIFE_BEFORE_INITCOMPONENT = "app_life_timebefore_initcomponent";
    public static final String APP_LIFE_START_INITCOMPONENT_VALUE = "app_life_timestart_initcomponent_value";
    public static final String APP_LIFE_END_INITCOMPONENT_VALUE = "app_life_timeend_initcomponent_value";
    public static final String APP_LIFE_END_TAB_ON_CREATE = "app_life_timetab_onCreate";
    public static final String APP_LIFE_END_TAB_ON_RESUME = "app_life_timetab_onResume";
    public static final String APP_LIFE_ONCREATE_END = "app_life_timeonCreateEnd";

    // Config key
    public static final String KEY_CONFIG__STICK = "_stick";
    /**
     * Property names inside each entry of a tab config group; the helper reads image,
     * image_selected, text, page, param and _not_switch_tab for every tab it builds.
     */
    public static final String KEY_CONFIG_IMAGE = "image";
    public static final String KEY_CONFIG_IMAGE_SELECTED = "image_selected";
    public static final String KEY_CONFIG_TEXT = "text";
    public static final String KEY_CONFIG_PAGE = "page";
    public static final String KEY_CONFIG_PARAM = "param";
    /**
     * Read as a string and treated as set only when it equals "true" exactly.
     */
    public static final String KEY_CONFIG_NOT_SWITCH_TAB = "_not_switch_tab";
    public static final String KEY_CONFIG_PAGE_SIZE = "page_size";

    // tab 栏 主题 色值
    public static final String KEY_TAB_TEXT_PRESS_COLOR = "tabbar_item_selected_text_color";

    public static final String KEY_TAB_TEXT_NORMAL_COLOR = "tabbar_item_text_color";
    public static final String KEY_TAB_BG_COLOR = "tabbar_background_color";

    public static final String KEY_TAB_BG_IMAGE = "tabbar_background_image_android";
    // 图标是否显示  true  显示   false不显示
    public static final String KEY_ID_ICON_IS_SHOW = "key_id_icon_is_show";
    // 图标不显示的类型
    public static final String KEY_TYPE_ICON_IS_SHOW = "key_type_icon_is_show";
    public static final String ACTION_ICON_IS_SHOW = "action_icon_is_show";
    // 图标隐藏的值
    public static final String KEY_VALUE_ICON_IS_SHOW = "key_value_icon_is_show";


    public static final String WINDOW_SOFT_INPUT_MODE = "window_soft_input_mode"; // 设置软键盘模式

    /**
     * Private so the class holds constants only; the print never runs because Boolean.FALSE
     * unboxes to false.
     */
    private MainContainerConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String CONFIG_ENV_CLIENT = "env_client";
    public static final String CONFIG_STAGE = "stage";
    // 次数常量
    public static final int COUNT_INT_DEFAULT = -1;

    public static final String KEY_DONT_REMIND_UPDATE_INTERVAL = "dont_remind_update_interval";
    public static final String KEY_NEXT_UPDATE_TIMEMILLIS = "next_update_timeMillis";
    public static final String SHOW_DIALOG_NEXT_TIME = "show_dialog_next_time";
    public static final String IS_ACTIVITY_START_FROM_HISTORY = "is_activity_start_from_history";
    public static final String ACTION_FINISH_MAINCONTAINERACTIVITY = "com.nd.smartcan.appfactory.intent.action.FINISH_MAINCONTAINERACTIVITY";
    // 查询有无最新的资源
    public static final String BEGIN_CHECK_UPDATE_KEY_SHOW_MESSAGE = "key_check_new_version_show_message";
    public static final String BEGIN_CHECK_UPDATE_METHOD = "key_check_new_version_method";

    // 开始 检查 是否有新版本
    public static final String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
    // 监听 标签 发生变化
    public static final String TAGS_IS_MODIFIED = "cmp://com.nd.smartcan.appfactory.demo.main_component/tags_is_modified";
    // 监听 页面 通过消息通知 指定 tabPage 进行 重新排列 tab  重新 加载数据
    public static final String ACTION_RESET_TAGS_WHEN_CHANGE = "reset.tag.when.change";
    // 处理 客户端 显示 软件版本有效期
    public static final String TRIAL_PERIOD = "trial_period";
    public static final String TRIAL_PERIOD_DATE = "trial_period_date";
    //set the app layout status bar color
    public static final String SET_STATUS_BAR_COLOR = "set_status_bar_color";
    /**
     * 打开游客模式的key
     */
    public static final String OPEN_GUEST_MODE = "open_guest_mode";

    /**
     * 数据分析 用户提交 分析日志
     */
    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";
    /**
     * 设置 自身 装拨式 更新 地址
     */
    public static final String UPDATE_HOST = "update_host";
}
