/*
 * Holds the shared constants of an app-factory API: string keys for parameters, events, trace tags
 * and startup timing marks, deprecated numeric environment codes, and enums for environment, badge
 * state and page protocol. The outer class and its nested holders keep no mutable state and do no
 * work; they serve only as namespaces. TYPE_PROTOCOL is the one type with behaviour: each constant
 * carries a scheme string that toString returns and isEqual matches against. The int and String
 * fields are static final literals, so they are compile-time constants copied into each class that
 * reads them, and a changed value reaches callers only after those callers are recompiled.
 */
package com.nd.smartcan.appfactory.keying;

import com.nd.sdp.imapp.fix.Hack;

/**
 * API中对外参数常量定义类
 */
public final class ProtocolConstant {
    /**
     * Private, so no instance can be created outside this class; every member is static and is
     * reached through the class name.
     */
    private ProtocolConstant() {
        // Boolean.FALSE unboxes to false, so this body never runs; the constructor only keeps a
        // reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each deprecated code matches the number written beside an ENV_TYPE constant, for example
     * INT_PRE_FORMAL 5 beside PRE_FORMAL. Nothing in this class converts between the two forms.
     */
    @Deprecated
    public static final int INT_DEV = 1;
    @Deprecated
    public static final int INT_TEST = 2;
    @Deprecated
    public static final int INT_PRESSUER_TEST = 6;
    @Deprecated
    public static final int INT_INTEGRATION = 7;
    @Deprecated
    public static final int INT_FORMAL = 8;
    @Deprecated
    public static final int INT_FORMAL_B = 9;
    @Deprecated
    public static final int INT_PRE_FORMAL = 5;
    @Deprecated
    public static final int INT_AWS = 10;
    @Deprecated
    public static final int INT_PARTY_HOME = 16;

    public static final int TYPE_FOR_UC_0 = 0;
    public static final int TYPE_FOR_UC_1 = 1;

    // 跟demo一致
    public static final String URI_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";

    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_RECENT_APPS = "recentapps";
    public static final String SYSTEM_LOCK_APPS = "lock";
    public static final String SYSTEM_REASON = "reason";

    /**
     * The ordinal is not the numeric code. DEV has ordinal 0 but code 1, and UNKNOWN sits between
     * FORMAL_B and PRE_FORMAL, so PRE_FORMAL has ordinal 7 but code 5. Reordering or inserting
     * constants changes ordinals but not the codes noted beside them.
     */
    public enum ENV_TYPE {
        DEV,//1
        TEST,//2
        PRESSUER_TEST,//6
        INTEGRATION,//7
        FORMAL,//8
        FORMAL_B,//9
        UNKNOWN,//其他
        PRE_FORMAL,//5
        AWS,//10
        PARTY_HOME;//16

        /**
         * Runs once for each of the ten constants when the enum is initialised; its branch never
         * executes, as in the outer constructor.
         */
        ENV_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Two states with no data attached, ordinals 0 for HAVE_MSG and 1 for NOT_MSG.
     */
    public enum TYPE_BADGET {
        HAVE_MSG,
        NOT_MSG;

        TYPE_BADGET() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public enum TYPE_PROTOCOL {
        COMPONENT("cmp"),
        HTML("http"),
        PLUGIN("plugin"),
        REACT("react");

        /**
         * Set once per constant by the constructor and read by toString and isEqual.
         */
        private String mType;

        TYPE_PROTOCOL(String type) {
            mType = type;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returns the scheme, not the constant name: COMPONENT.toString() gives "cmp" while name()
         * still gives "COMPONENT". TYPE_PROTOCOL.valueOf("cmp") therefore throws
         * IllegalArgumentException, and mapping a scheme back to a constant means comparing each
         * constant with isEqual.
         */
        @Override
        public String toString() {
            return mType;
        }

        /**
         * Case-sensitive String.equals on the stored scheme. HTML.isEqual("http") is true, but
         * "HTTP" and "https" give false, and a null argument gives false rather than throwing.
         */
        public boolean isEqual(String type) {
            return mType.equals(type);
        }
    }

    public static final String ID_APP_FACTORY_SYSTEM_EVENT_COM = "KEY_APP_FACTORY_SystemEventCom_ID";

    public static final String APP_ID = "appid";
    public static final String PUBLIC = "public";
    public static final String ORDER_BY = "__order_by";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String EXIST = "exist";
    public static final String RESULT = "result";
    public static final String MESSAGE = "message";
    public static final String LOCAL_CONFIG = "local_config";
    public static final String DOT = ".";
    public static final String DEFAULT_PROPERTY_VALUE = "";
    public static final String SDP_APP_ID = "sdp-app-id";
    public static final String TRACE_TAG_PER = "appFactoryPerformance";
    public static final String TRACE_TAG_START_APP = "startApp";
    public static final String TRACE_TAG_START_TAB_VIEW = "startTabView";
    public static final String TRACE_TAG_TRIGGER_EVENT_SYNC = "triggerEventSync";
    public static final String TRACE_TAG_LOGIN_IN = "loginInEvent";
    public static final String TRACE_TAG_LOGOUT = "logOutEvent";
    public static final String EVENT_SYSTEM_HOME = "event_system_home_on_click";
    public static final String KEY_ADAPTER_LONIN_OUT_EVENT = "KEY_ADAPTER_LONIN_OUT_EVENT";
    public static final String KEY_ADAPTER_LONIN_EVENT = "KEY_ADAPTER_LONIN_EVENT";

    public static final String EVENT_INIT_X5 = "event_init_x5";
    public static final String EVENT_OPEN_DEVTOOL = "event_open_devtool";
    public static final String EVENT_SEND_OPEN_CONTAIN_ACTIVITY = "event_send_open_tab_activity";

    /**
     * Every APP_LIFE_* timing key below begins with this value, app_life_time. Some append
     * directly, as in app_life_timeend_oncreate, and some after an underscore, as in
     * app_life_time_main_container_activity.
     */
    public static final String APP_FACTORY = "app_factory";
    public static final String APP_LIFE = "app_life_time";

    public static final String APP_LIFE_END_ATTACHBASECONTEXT = "app_life_timeend_attachBaseContext";
    public static final String APP_LIFE_END_CHECK_STORE = "app_life_timeend_check_store";
    public static final String APP_LIFE_END_ONCREATE = "app_life_timeend_oncreate";
    public static final String APP_LIFE_END_PROVIDER = "app_life_timeend_provider";
    public static final String APP_LIFE_END_APPFACTORY = "app_life_timeend_appfactory";
    public static final String APP_LIFE_MAIN_BEGIN = "app_life_timegopage_main_begin";
    public static final String APP_LIFE_UC_BEGIN = "app_life_timegopage_uc_begin";
    public static final String APP_LIFE_SPLASH_END = "app_life_timesplash_end_gopage_next";
    public static final String APP_LIFE_UC_END = "app_life_timegopage_uc_end";
    public static final String APP_LIFE_END_MAF = "app_life_timeend_maf";
    public static final String APP_LIFE_END_CREATE_FIRST_TAB = "app_life_timeend_create_first_tab";
    public static final String APP_LIFE_END_BUSINESS_COM_AFTER_INI = "app_life_timeend_business_com_after_init";
    public static final String APP_LIFE_END_BUSINESS_COM_ON_INI = "app_life_timeend_business_com_on_init";
    public static final String APP_LIFE_END_BUSINESS_COM_ALL_LONGIN_EVENT = "app_life_timeend_business_com_all_login";
    public static final String APP_LIFE_BUSINESS_CALL_JUST_ONE = "app_life_timebusiness_all_just_one";
    public static final String APP_LIFE_MAIN_CONTAINER_ACTIVITY = "app_life_time_main_container_activity";

    public static final String APP_LIFE_SKIN_LOADER = "app_life_timeskin_loader";
    public static final String APP_LIFE_SKIN_LOADER_WAIT = "app_life_time_skin_loader_wait";

    /**
     * Separate from TYPE_PROTOCOL.HTML, whose scheme is http, so an https scheme does not match
     * HTML through isEqual.
     */
    public static final String KEY_HTTPS_PRO = "https";

    public static final String EVENT_ASYNC_WAIT_DONE = "__wait_done";
    /**
     * The same strings as the TYPE_PROTOCOL schemes, plus "local", which no TYPE_PROTOCOL constant
     * carries.
     */
    public static final String KEY_COMPONENT_MANAGER = "cmp";
    public static final String KEY_PLUGIN_MANAGER = "plugin";
    public static final String KEY_HTML_PAGE_MANAGER = "http";
    public static final String KEY_LOCAL_HTML_PAGE_MANAGER = "local";
    public static final String KEY_REACT_NATIVE_MANAGER = "react";

    public static final String KEY_ENV = "env";
    public static final String KEY_COMMAND = "key_command";
    public static final String APP_LIFE_DISTRIBUTE_EVENT = "app_life_time_distribute_event";

    public static final String COMPONENT = "component";
    public static final String DATA = "data";
    public static final String RETURNMESSAGE = "returnMessage";
    public static final String DEFAULTVALUE = "defaultValue";

    /**
     * Null, not a string: calling equals on it throws NullPointerException, so compare against it
     * with == or Objects.equals.
     */
    public static final String SUCCESS_MAG = null;

    public static final String IDENTIFIER = "@";
    public static final String PRE_PER = "appfactory_per@@";

    //页面ID
    public static final String KEY_PAGE_ID = "pageid";

    public static final String KEY_TYPE_FOR_UC = "type";
    public static final String KEY_ONLINE = "online";

    public static final String ALLOW_GUEST = "_allow_guest";

    public static final String H5_COMPONENT_ID = "com.nd.apf.h5.widget";

    /**是否为游客*/
    public static final String IS_GUEST = "isGuest";
    /**重复向uc发起login请求的eventName*/
    public static final String REQUEST_LOGIN_EVENT_NAME = "uc_start_page_login";
    public static final String KEY_GUEST_LOGIN_FORCE = "guest_login_force";

    public static final String REPORT_EX_NAME = "report_exception_name";
    public static final String REPORT_EX_PARAM_KEY = "report_exception_param_key";
    /**网络状态*/
    public static final String KEY_IS_NETWORK_CONNECTIVITY = "key_is_network_connection";

    public static final String SYNC_EVENT_WHEN_INIT = "sync_event_when_init";
    /**
     * Holds "1", the same value as KEY_EVENT_REGISTER_ASYNC, so a stored value alone cannot tell
     * which of the two it came from.
     */
    public static final String KEY_EVENT_REGISTER_SYNC = "1";
    public static final String TRIGGER_EVENT_WHEN_INIT = "trigger_event_when_init";
    public static final String KEY_EVENT_REGISTER_ASYNC = "1";

    public static final String SCOPE_KEY = "scope";
    public static final String SCOPE_VALUE_COMPONENT_INTEGRATION = "component_integration";
    public static final String SCOPE_VALUE_COMPONENT_FUNCTION = "component_function";

    public static final String TRACE_TAG = "appfactoryDao";
    public static final String TRACE_TAG_ON_INITIAL = "onInit";
    public static final String TRACE_TAG_AFTER_INITIAL = "afterInit";
    public static final String TRACE_TAG_ID = "id";
    public static final String TRACE_TAG_EVENT_NAME = "eventName";
    public static final String TRACE_TAG_EEND_TIME = "timeMillis";
    public static final String TRACE_TAG_EXTENDINFO = "extendInfo";
    public static final String TRACE_TAG_ISSTART = "isStart";

    /**
     * Unlike the outer class, this holder has a public constructor, but its members are static and
     * are read as ProtocolConstant.PLUGIN.KEY_PUT and so on.
     */
    public static class PLUGIN {
        public static final String KEY_PUT = "put";
        public static final String KEY_PATCH = "patch";
        public static final String KEY_DELETE = "delete";
        public static final String KEY_MATCH = "match";
        public static final String KEY_PAGE = "page";

        public PLUGIN() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * KEY_DATA here, the outer DATA and RN.KEY_DATA all hold "data", so they stand for one key
     * under three names.
     */
    public static class DAO {
        public static final String KEY_GET = "get";
        public static final String KEY_POST = "post";
        public static final String KEY_OPTIONS = "options";
        public static final String KEY_METHOD = "method";
        public static final String KEY_DATA = "data";
        public static final String KEY_URI = "uri";
        public static final String KEY_PARAM = "param";
        public static final String KEY_ID = "id";

        public DAO() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Several keys here repeat values found elsewhere: EVENT_NAME equals TRACE_TAG_EVENT_NAME,
     * KEY_TYPE equals KEY_TYPE_FOR_UC, OPTIONS equals DAO.KEY_OPTIONS, and KEY_API equals
     * TYPE_API.
     */
    public static class RN {
        public static final String MODE_LIST = "list";
        public static final String MODE_DETAIL = "detail";
        /**
         * An int rather than a key string; PAGE_SIZE is the key named alongside it.
         */
        public static final int DEFAULT_PAGE_SIZE = 50;
        public static final String PAGE_SIZE = "pagesize";
        /**
         * API_ID_LANGUAGE below holds the same "languageSensitive" string, so renaming one without
         * the other splits a single key in two.
         */
        public static final String LANGUAGE_SENSITIVE = "languageSensitive";
        public static final String GROUP_NAME = "groupName";
        public static final String PROPERTY_NAME = "propertyName";
        public static final String INDEX = "index";
        public static final String CACHE = "isCache";
        public static final String NOT_AUTH = "_maf_no_authorization";
        public static final String EXPIRE = "expire";
        public static final String EVENT_NAME = "eventName";

        public static final String UTF_8 = "UTF-8";

        public static final String _MAF_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";
        /**
         * The default paired by name with the _MAF_MERGE_PREVIOUS_DATA key.
         */
        public static final boolean DEFAULT_MAF_MERGE_PREVIOUS_DATA = false;

        public static final String LASTPAGE_CONDITION = "lastPageCondition";
        public static final String LAST_PAGE = "isLastPage";
        /**
         * The default paired by name with the LASTPAGE_CONDITION key above.
         */
        public static final int DEFAULT_LASTPAGE_CONDITION = 1;

        public static final String KEY_DATA = "data";
        /**
         * rn模块的ID
         */
        public static final String WIDGET_ID = "widgetId";
        public static final String KEY_FIELD = "key_field";// h5最后根据字段排序
        /**
         * Begins with two underscores, as ORDER_BY and EVENT_ASYNC_WAIT_DONE do in the outer
         * class.
         */
        public static final String KEY_PAGE_FILED_COUNT = "__count";// h5 用于分页的字段名字
        public static final String KEY_TYPE = "type";

        public static final String KEY_API = "api";// api
        public static final String KEY_HOST = "host";// domain
        public static final String KEY_ACTION = "action";//action
        public static final String KEY_API_ID = "apiId";//apiid
        public static final String TOTAL_SIZE = "total_size";
        public static final String KEY_MODE = "mode";
        public static final String KEY_RESPONSE_FIELD = "response_field"; // api中，资源信息在response中的字段名，如列表模式下，列表在该字段下
        public static final String KEY_ALIAS = "alias";
        public static final String KEY_GLOBAL = "global";
        public static final String KEY_HANDLER = "handler";
        public static final String SORT_FIELD = "sort_field"; //api中，排序字段，资源对象添加该排序字段，客户端根据该字段进行排序
        public static final String TYPE_JSON = "json";
        public static final String TYPE_API = "api";
        public static final String VIEW_MODEL = "viewModel";
        public static final String OPTIONS = "options";
        /**RN插件中API id 的key */
        public static final String API_ID_LANGUAGE = "languageSensitive";
        public static final String API_ID_NAME = "name";
        public static final String API_ID_NS = "ns";

        /**
         * Int modes 0 and 1, separate from the string modes MODE_LIST and MODE_DETAIL; nothing
         * here maps one form to the other.
         */
        public static final int MODE_STATIC = 0;
        public static final int MODE_API = 1;

        public static final String BIND = "bind";

        /**
         * Public like the other nested holders; its branch never runs.
         */
        public RN() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
