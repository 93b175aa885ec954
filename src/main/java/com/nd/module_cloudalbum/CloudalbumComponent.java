/*
 * Connects the cloud album module to the app-factory component platform. afterInit sets up the
 * shared image loader, the service base URLs, user state and the sync manager, and binds the
 * platform events to this component. getPage, goPage and goPageForResult turn a page URI into an
 * album activity. The public event handlers answer portrait, timeline and badge requests with
 * MapScriptable result maps. Page routing and timeline queries both work out the album owner
 * through dispatchAlbumOwnerByUid, where a "g:", "o:" or "u:" prefix picks the owner type. Events
 * reach the handlers only after afterInit has registered them.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_cloudalbum.analyze.renrentong.RoleCache;
import com.nd.module_cloudalbum.analyze.renrentong.http.RenrentongHttpConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumConfig;
import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.db.PilotAlbumManager;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.operation.GlobalHandler;
import com.nd.module_cloudalbum.sdk.operation.UserUtils;
import com.nd.module_cloudalbum.sdk.sync.SyncManager;
import com.nd.module_cloudalbum.sdk.sync.setting.SyncSettings;
import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumBusinessPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumSelectPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;
import com.nd.module_cloudalbum.ui.util.LocalPathUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Map;

/**
 * Page names, event names and parameter keys are public constants so callers can build page URIs
 * and event payloads; the owner-routing helpers are private and shared by getPage, goPage and
 * getTimeLinePhotos.
 */
public class CloudalbumComponent extends ComponentBase {

    /** 我的页面 */
    public static final String PAGE_CLOUDALBUM_MAIN = "cloudalbum_main_page";
    /** 对象页面（单位） */
    public static final String PAGE_CLOUDALBUM_MAIN_ORG = "cloudalbum_main_page_org";
    /** 相册列表页面（个人，班级） */
    public static final String PAGE_CLOUDALBUM_ALBUM = "cloudalbum_album_page";
    /** 相册列表页面（单位） */
    public static final String PAGE_CLOUDALBUM_ALBUM_ORG = "cloudalbum_album_page_org";
    /** 照片列表页面（个人，班级） */
    public static final String PAGE_CLOUDALBUM_PHOTO = "cloudalbum_photo_page";
    /** 照片列表页面（单位） */
    public static final String PAGE_CLOUDALBUM_PHOTO_ORG = "cloudalbum_photo_page_org";
    /** 测试用的空页面 */
    private static final String PAGE_CLOUDALBUM_TEST = "cloudalbum_test_page";
    /** 上传头像页面 */
    public static final String PAGE_CLOUDALBUM_UPLOAD_PORTRAIT = "cloudalbum_upload_portrait_page";

    /**
     * 影集组件对外开放的平台事件
     */
    public static final String EVENT_GET_USER_PORTRAIT = "cloudalbum_get_user_portrait_event";
    /**
     * Both event names are registered in registerComponentEvents; callers trigger them to reach
     * getTimeLinePhotos and getPortraitsDetail.
     */
    public static final String EVENT_GET_TIMELINE_PHOTO = "cloudalbum_timeline_photo_list_event";
    public static final String EVENT_PORTRAITS_DETAIL = "cloudalbum_event_portraits_detail";

    /**
     * Keys read from page URI parameters in getPage, goPage and dispatchAlbumOwnerByPageUri;
     * values are passed through String.valueOf, so non-string values are accepted too.
     */
    public static final String KEY_PHOTO_ID = "photo_id";
    public static final String KEY_UID = "uid";
    public static final String KEY_ALBUM_ID = "album_id";
    public static final String KEY_CATALOG_ID = "catalog_id";

    /** 云相册页面的owner uid */
    public static final String KEY_U = "u";
    /** 请求偏移ID */
    private static final String KEY_OFFSET_ID = "offset_id";
    /** 请求每页最大数量 */
    private static final String KEY_LIMIT = "limit";
    /**
     * Read only as an Integer in getTimeLinePhotos: the value 1 becomes the request flag "true",
     * and any other value or type sends an empty string.
     */
    private static final String KEY_EXT = "ext";
    /* 组件获取头像的uid */
    public static final String KEY_UIDS = "uids";

    /**
     * Keys copied unchanged from the server JSON into the MapScriptable that the event handlers
     * return; a key missing from the response is simply absent from the result.
     */
    public static final String KEY_TOTAL = "total";
    public static final String KEY_ITEMS = "items";

    private static final String TAG = "CloudalbumComponent";

    /** 组件更新平台Badge事件 */
    private static final String PBL_EVENT_COMPONENT_ON_REFRESH_BADGE = "component_on_refresh_badge";

    /**
     * Each string equals the name of a public handler method of this class and is paired with an
     * event in registerComponentEvents, so renaming a handler method means changing its string
     * too.
     */
    private static final String DISPOSE_GET_USER_PORTRAIT = "getUserPortrait";
    private static final String DISPOSE_GET_TIME_LINE_PHOTOS = "getTimeLinePhotos";
    private static final String DISPOSE_COMPONENT_ON_REFRESH_BADGE_EVENT = "componentOnRefreshBadgeEvent";
    private static final String DISPOSE_GET_PORTRAITS_DETAIL = "getPortraitsDetail";

    /**
     * Boolean property of this component's config bean; afterInit reads it with a default of false
     * and passes it to UserUtils.setReady.
     */
    private static final String PORTRAIT_DEPLOY_PROPERTY = "portrait_enable";

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a reference to
     * the Hack class.
     */
    public CloudalbumComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        // Steps run in a fixed order: the handler and image loader first, then service
        // configuration, then the environment-derived URLs and user state, then the event
        // bindings, and sync last.
        super.afterInit();
        Context c = this.getContext();
        String componentName = this.getId();
        // The component's own environment is only a starting value; a non-null config manager
        // replaces it with its own environment before the URLs are resolved.
        ProtocolConstant.ENV_TYPE type = this.getEnvironment();

        GlobalHandler.getInstance().initHandler();
        initImageLoader(c);

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            // The same service bean, looked up by the component id, configures both the album HTTP
            // config and the Renrentong HTTP config.
            IConfigBean connectStringBean = configManager.getServiceBean(componentName);
            if (connectStringBean != null) {
                CloudalbumConfig.INSTANCE.setConfigBean(connectStringBean);
                RenrentongHttpConfig.INSTANCE.setConfigBean(connectStringBean);
            }
            type = configManager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + type.name());
        }
        // If the service bean gave no base URL, or no config manager exists, the URL is derived
        // from the environment type chosen above.
        if (TextUtils.isEmpty(CloudalbumConfig.INSTANCE.getBaseUrl())) {
            //兼容本地配置失败的情况
            CloudalbumConfig.INSTANCE.setBaseUrl(type);
            Log.i(TAG, "Getting assets environment failed. Current evironment is: " + type.name());
        }

        if (TextUtils.isEmpty(RenrentongHttpConfig.INSTANCE.getBaseUrl())) {
            //兼容本地配置失败的情况
            RenrentongHttpConfig.INSTANCE.setBaseUrl(type);
        }
        // The environment name is passed as the argument here.
        UserUtils.setUid(type.name());

        LocalPathUtil.getInstance().setEnvType(type);
        EmotionManager.getInstance().initData(c);

        // Portrait support stays off unless the component config bean exists and sets
        // portrait_enable to true.
        boolean isPortraitReady = false;
        if (configManager != null) {
            IConfigBean cb = configManager.getComponentConfigBean(componentName);
            if (cb != null) {
                isPortraitReady = cb.getPropertyBool(PORTRAIT_DEPLOY_PROPERTY, false);
            }
        }
        UserUtils.setReady(isPortraitReady);

        //组件内所涉及事件均在此注册
        registerComponentEvents(c, componentName);

        SyncManager.getInstance().init(c);
    }

    /**
     * Binds four platform events to this component id and the name of the handler method. Only the
     * user-portrait binding passes true as the last argument.
     */
    private void registerComponentEvents(final Context context, final String componentName) {

        AppFactory.instance().registerEvent(context, EVENT_GET_USER_PORTRAIT, componentName,
                DISPOSE_GET_USER_PORTRAIT, true);
        AppFactory.instance().registerEvent(context, EVENT_GET_TIMELINE_PHOTO, componentName,
                DISPOSE_GET_TIME_LINE_PHOTOS, false);
        AppFactory.instance().registerEvent(context, EVENT_PORTRAITS_DETAIL, componentName,
                DISPOSE_GET_PORTRAITS_DETAIL, false);

        AppFactory.instance().registerEvent(context, PBL_EVENT_COMPONENT_ON_REFRESH_BADGE, componentName,
                DISPOSE_COMPONENT_ON_REFRESH_BADGE_EVENT, false);
    }

    /**
     * Both parameters are ignored; the badge state comes from PilotAlbumManager, and its callback
     * forwards the show/hide decision to triggerComponentOnSentBadge.
     */
    public void componentOnRefreshBadgeEvent(Context context, MapScriptable paramScriptable) {
        PilotAlbumManager.getInstance().showOrHidePblBadge(new PilotAlbumManager.BadgeCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResult(boolean isShow) {
                triggerComponentOnSentBadge(isShow);
            }
        });
    }

    /**
     * 发送事件更新平台badge
     */
    public void triggerComponentOnSentBadge(boolean isShow) {
        String eventName = "component_on_send_badge";
        // The send-badge event is fired only when the platform has the named badge component
        // loaded; otherwise the call does nothing.
        if (AppFactory.instance().getComponent("com.nd.pbl.pblcomponent") != null) {
            MapScriptable jsBadge = new MapScriptable<>();
            // The badge is keyed by this component's id with type "0"; isShow chooses between the
            // "insert" and "delete" operators.
            jsBadge.put("badge_id", getId());
            jsBadge.put("badge_type", "0");
            if (isShow) {
                jsBadge.put("badge_operator", "insert");
            } else {
                jsBadge.put("badge_operator", "delete");
            }
            AppFactory.instance().triggerEvent(getContext(), eventName, jsBadge);
        }
    }

    /**
     * 父类需要实现的内容：
     * 1、定义好你组件的页面名字
     * 2、定义需要暴露给外部的函数名字，及真正的执行函数
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null when pageUri is null or the page name and owner type match no case below.
        // The owner is non-null whenever pageUri is non-null, because dispatchAlbumOwnerByUid
        // always builds one.
        PageWrapper page = null;
        if (pageUri != null) {
            AlbumOwner albumOwner = dispatchAlbumOwnerByPageUri(pageUri);
            if (albumOwner != null) {
                Map<String, String> params = pageUri.getParam();
                String pageName = pageUri.getPageName();
                // The main page resolves only for user owners (personal page) or group owners
                // (group page); an org owner yields null here and needs the _org page name.
                if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
                    //云相册主页面
                    switch (albumOwner.getType()) {
                        case "OWNER_TYPE_USER":
                            page = new PageWrapper(CloudalbumMainActivity.class.getCanonicalName());
                            break;
                        case "OWNER_TYPE_GROUP":
                            page = new PageWrapper(CloudalbumGroupPageActivity.class.getCanonicalName());
                            break;
                        default:
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_MAIN_ORG.equalsIgnoreCase(pageName)) {
                    switch (albumOwner.getType()) {
                        case "OWNER_TYPE_ORG":
                            page = new PageWrapper(CloudalbumBusinessActivity.class.getCanonicalName());
                            break;
                        default:
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_TEST.equalsIgnoreCase(pageName)) {
                    page = new PageWrapper(MainActivity.class.getCanonicalName());
                } else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
                    String albumId = null;
                    try {
                        Object obj = params.get(KEY_ALBUM_ID);
                        if (obj != null) {
                            albumId = String.valueOf(obj);
                        }
                    } catch (JSONException | NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }
                    page = new PageWrapper(CloudalbumlPhotoListActivity.class.getCanonicalName());
                    //由于ablum id可以为空
                    if (!TextUtils.isEmpty(albumId)) {
                        page.setParam(KEY_ALBUM_ID, albumId);
                    }
                }
                //判断page有值
                if (null != page) {
                    //set owner page所需参数
                    page.setParam("cloudalbum_key_owner_uri", albumOwner.getUri());
                    page.setParam("cloudalbum_key_owner_type", albumOwner.getType());
                }
            }
        }

        return page;
    }

    /**
     * 获取用户头像地址
     * @param context 上下文
     * @param paramScriptable 初始化参数可能为空
     * @return 头像地址或错误信息
     */
    public MapScriptable getUserPortrait(Context context, MapScriptable paramScriptable) {
        MapScriptable resultScriptable = new MapScriptable();
        // A null or empty parameter map records the parameter error; the steps below only run when
        // the map is non-null.
        if (null == paramScriptable || paramScriptable.isEmpty()) {
            resultScriptable.put("error",
                    AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
        }

        if (null != paramScriptable) {
            if (!paramScriptable.containsKey("user_id")) {
                resultScriptable.put("error",
                        AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
            }

            String uid = (String) paramScriptable.get("user_id");
            if (TextUtils.isEmpty(uid)) {
                resultScriptable.put("error",
                        AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_param_error));
            }

            // The size defaults to SMALL and switches to ORIGIN only when the "size" value equals
            // ORIGIN's type string; any other value keeps SMALL.
            ImageSize size = ImageSize.SMALL;
            if (paramScriptable.containsKey("size")) {
                if (paramScriptable.get("size").equals(ImageSize.ORIGIN.getTypeString())) {
                    size = ImageSize.ORIGIN;
                }
            }
            // The portrait is always requested for a user-type owner built from user_id. An empty
            // URL is reported as the portrait-failed message instead of a portrait_url entry.
            AlbumOwner owner = new AlbumOwner(uid, "OWNER_TYPE_USER");
            String url = CloudalbumHttp.getInstance().getPortrayUrl(owner, size);
            if (!TextUtils.isEmpty(url)) {
                resultScriptable.put("portrait_url", url);
            } else {
                resultScriptable.put("error",
                        AppFactory.instance().getApplicationContext().getString(R.string.cloudalbum_portrait_failed));
            }
        }
        return resultScriptable;
    }

    /**
     * 获取时间线照片
     * @param paramScriptable 初始化参数
     * @return 不会为空
     */
    public MapScriptable getTimeLinePhotos(Context context, MapScriptable paramScriptable) {
        //get owner
        AlbumOwner albumOwner = dispatchAlbumOwnerByUid(paramScriptable.containsKey(KEY_U) &&
                paramScriptable.get(KEY_U) instanceof String ? (String) paramScriptable.get(KEY_U) : "");
        //get offset id
        String offsetId = paramScriptable.containsKey(KEY_OFFSET_ID) &&
                paramScriptable.get(KEY_OFFSET_ID) instanceof String
                ? (String) paramScriptable.get(KEY_OFFSET_ID) : "";
        //limit
        String limit = "";
        // The limit must be an Integer from 1 to 200 to be sent: 50 becomes "50", while 0, 300 or
        // a string value all leave it empty.
        if (paramScriptable.containsKey(KEY_LIMIT) && paramScriptable.get(KEY_LIMIT) instanceof Integer) {
            final int limitInt = (Integer) paramScriptable.get(KEY_LIMIT);
            if (limitInt > 0 && limitInt <= 200) {
                limit = String.valueOf(limitInt);
            }
        }
        //ext
        String ext = "";
        if (paramScriptable.containsKey(KEY_EXT) && paramScriptable.get(KEY_EXT) instanceof Integer) {
            final int extValue = (Integer) paramScriptable.get(KEY_EXT);
            if (extValue == 1) {
                ext = "true";
            }
        }
        //result
        MapScriptable resultScriptable = new MapScriptable();
        // The default message is used when the server returns null or when the exception has no
        // extra error message.
        String errorInfo = "Get time line photo failure";
        try {
            // On success the map holds only total and items, with no result flag; the error path
            // below adds result=false and an error text.
            JSONObject resultJson = CloudalbumHttp.getTimeLineJson(offsetId, limit, ext, albumOwner);
            if (resultJson != null) {
                if (resultJson.containsKey(KEY_TOTAL)) {
                    resultScriptable.put(KEY_TOTAL, resultJson.get(KEY_TOTAL));
                }
                if (resultJson.containsKey(KEY_ITEMS)) {
                    resultScriptable.put(KEY_ITEMS, resultJson.get(KEY_ITEMS));
                }
                return resultScriptable;
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            // The server-supplied message replaces the generic text only when it is present and
            // non-empty.
            if (e != null && e.getExtraErrorInfo() != null &&
                    !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                errorInfo = e.getExtraErrorInfo().getMessage();
            }
        }
        //error
        resultScriptable.put("result", false);
        resultScriptable.put("error", errorInfo);
        return resultScriptable;
    }

    /**
     * 获取portraits
     * @param paramScriptable 初始化参数
     * @return 不会为空
     */
    public MapScriptable getPortraitsDetail(Context context, MapScriptable paramScriptable) {
        //result
        MapScriptable resultScriptable = new MapScriptable();
        // The uids value must be an actual String array; a list or a comma-separated string falls
        // through to the error result.
        if (paramScriptable != null && paramScriptable.containsKey(KEY_UIDS)
                && (paramScriptable.get(KEY_UIDS) instanceof String []) ) {
            String[] uids = (String[]) paramScriptable.get(KEY_UIDS);
            try {
                // A non-null response returns a map with items only, or an empty map if the
                // response has no items key; a null response or a ResourceException gives
                // result=false and the fixed error text.
                JSONObject resultJson = CloudalbumHttp.patchPortraits(uids);
                if (resultJson != null) {
                    if (resultJson.containsKey(KEY_ITEMS)) {
                        resultScriptable.put(KEY_ITEMS, resultJson.get(KEY_ITEMS));
                    }
                    return resultScriptable;
                }
            } catch (ResourceException e) {
                Log.w(TAG, "getPortraitsDetail error", e);
            }
        }
        //error
        resultScriptable.put("result", false);
        resultScriptable.put("error", "Get portraits detail failure");
        return resultScriptable;
    }

    /**
     * Returns null only for a null pageUri; otherwise the owner always comes from
     * dispatchAlbumOwnerByUid, with u left null (meaning the current user) when no key is present.
     */
    private AlbumOwner dispatchAlbumOwnerByPageUri(final PageUri pageUri) {
        AlbumOwner albumOwner = null;
        String u = null;
        if (pageUri != null) {
            Map<String, String> params = pageUri.getParam();
            if (params != null) {
                try {
                    // "uid" takes precedence over "u": if both keys are present, only uid is read.
                    if (params.containsKey(KEY_UID)) {
                        Object obj = params.get(KEY_UID);
                        if (obj != null) {
                            u = String.valueOf(obj);
                        }
                    } else if (params.containsKey(KEY_U)) {
                        Object obj = params.get(KEY_U);
                        if (obj != null) {
                            u = String.valueOf(obj);
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    Log.e(TAG, e.toString());
                }
            }
            albumOwner = this.dispatchAlbumOwnerByUid(u);
        }
        return albumOwner;
    }

    /**
     * Parses an owner reference where a one-letter prefix and a colon select the type, matched in
     * either case. Because the prefix is two characters, indexOf(":") finds index 1 and the uri
     * starts at index 2.
     */
    private AlbumOwner dispatchAlbumOwnerByUid(String u) {
        AlbumOwner albumOwner = new AlbumOwner();
        if (u != null && !TextUtils.isEmpty(u)) {
            // Group: "g:123" gives uri "123" with type OWNER_TYPE_GROUP; "g:" alone gives an empty
            // uri.
            if (u.startsWith("g:") || u.startsWith("G:")) {
                String uri = u.substring(u.indexOf(":") + 1, u.length());
                albumOwner.setUri(uri);
                albumOwner.setType("OWNER_TYPE_GROUP");
            } else if (u.startsWith("o:") || u.startsWith("O:")) {
                String uri = u.substring(u.indexOf(":") + 1, u.length());
                albumOwner.setUri(TextUtils.isEmpty(uri) ? ImUserUtil.getCurrentOrgId() : uri);
                albumOwner.setType("OWNER_TYPE_ORG");
            } else {
                // User: "u:42" and "42" both give uri "42" with type OWNER_TYPE_USER. Any other
                // text is kept whole as a user uri, so "x:9" stays "x:9".
                if (u.startsWith("u:") || u.startsWith("U:")) {
                    u = u.substring(u.indexOf(":") + 1, u.length());
                }
                albumOwner.setUri(u);
                albumOwner.setType("OWNER_TYPE_USER");
            }
        } else {
            // A null or empty reference means the currently logged-in user.
            final String uri = ImUserUtil.getCurrentUidString();
            albumOwner.setUri(uri);
            albumOwner.setType("OWNER_TYPE_USER");
        }

        return albumOwner;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // The activity comes from the listener and is read before the null checks, so a null
        // listener is not handled. Only the upload-portrait page is supported; its result goes
        // back through the listener's request code.
        Activity activity = callBackListener.getActivityContext();
        if (pageUri != null && activity != null) {
            String pageName = pageUri.getPageName();
            if (pageName.equalsIgnoreCase(PAGE_CLOUDALBUM_UPLOAD_PORTRAIT)) {
                CloudalbumSelectPhotoActivity.start(activity, callBackListener.getRequestCode());
            }
        }
    }

    /**
     * goPage函数的主要内容只能是跳转页面，不能够带有业务的内容
     * @param context ...context
     * @param pageUri 页面的URI
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri != null && context != null) {
            String pageName = pageUri.getPageName();
            Map<String, String> params = pageUri.getParam();
            // Uses the same owner parsing and page-name matching as getPage, but starts activities
            // directly and returns nothing, so an unmatched name or owner type does nothing.
            AlbumOwner owner = dispatchAlbumOwnerByPageUri(pageUri);
            if (owner != null) {
                if (PAGE_CLOUDALBUM_MAIN.equalsIgnoreCase(pageName)) {
                    switch (owner.getType()) {
                        case "OWNER_TYPE_USER":
                            CloudalbumMainActivity.start(context, owner.getUri(), owner.getType());
                            break;
                        case "OWNER_TYPE_GROUP":
                            CloudalbumGroupPageActivity.launch(context, owner.getUri(), owner.getType());
                            break;
                        default:
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_MAIN_ORG.equalsIgnoreCase(pageName)) {
                    switch (owner.getType()) {
                        case "OWNER_TYPE_ORG":
                            CloudalbumBusinessActivity.start(context, owner.getUri(), owner.getType());
                            break;
                        default:
                            break;
                    }
                } else if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)
                        || PAGE_CLOUDALBUM_ALBUM_ORG.equalsIgnoreCase(pageName)) {
                    try {
                        String albumId = null;
                        if (params.containsKey(KEY_ALBUM_ID)) {
                            Object obj = params.get(KEY_ALBUM_ID);
                            if (obj != null) {
                                albumId = String.valueOf(obj);
                            }
                        }
                        // The catalog id defaults to 0. A non-numeric value such as "abc" makes
                        // Long.valueOf throw NumberFormatException; the catch below logs it and no
                        // page opens.
                        long catalogId = 0;
                        if (params.containsKey(KEY_CATALOG_ID)) {
                            Object obj = params.get(KEY_CATALOG_ID);
                            if (obj != null) {
                                catalogId = Long.valueOf(String.valueOf(obj));
                            }
                        }
                        //相册列表页面（个人，班级，单位）
                        if (PAGE_CLOUDALBUM_ALBUM.equalsIgnoreCase(pageName)) {
                            switch (owner.getType()) {
                                case "OWNER_TYPE_USER":
                                case "OWNER_TYPE_GROUP":
                                    CloudalbumlPhotoListActivity.start(context, albumId, owner);
                                    break;
                                case "OWNER_TYPE_ORG":
                                    CloudalbumBusinessPhotoListActivity.startWithAlbumId(context, albumId
                                            , catalogId, owner);
                                    break;
                                default:
                                    break;
                            }
                        //相册列表页面（单位）
                        } else if (PAGE_CLOUDALBUM_ALBUM_ORG.equalsIgnoreCase(pageName)) {
                            switch (owner.getType()) {
                                case "OWNER_TYPE_ORG":
                                    CloudalbumBusinessPhotoListActivity.startWithAlbumId(context, albumId
                                            , catalogId, owner);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException | NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }
                    //照片查看页面（个人，班级，单位）
                } else if (PAGE_CLOUDALBUM_PHOTO.equalsIgnoreCase(pageName)
                        || PAGE_CLOUDALBUM_PHOTO_ORG.equalsIgnoreCase(pageName)) {
                    // The photo viewer needs photo_id; without it nothing opens. With an empty or
                    // missing album_id the viewer opens by photo id only, otherwise it opens with
                    // both photo and album.
                    if (params.containsKey(KEY_PHOTO_ID)) {
                        try {
                            String photoId = null;
                            Object obj = params.get(KEY_PHOTO_ID);
                            if (obj != null) {
                                photoId = String.valueOf(obj);
                            }
                            String albumId = null;
                            if (params.containsKey(KEY_ALBUM_ID)) {
                                Object l = params.get(KEY_ALBUM_ID);
                                if (l != null) {
                                    albumId = String.valueOf(l);
                                }
                            }
                            if (TextUtils.isEmpty(albumId)) {
                                CloudalbumScanPhotoActivity.launchWithPhotoId(context, photoId, owner);
                            } else {
                                CloudalbumScanPhotoActivity.launchWithPhotoAndAlbum(context, photoId, albumId, owner);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                    //上传并选取照片（个人，班级，单位）
                } else if (PAGE_CLOUDALBUM_UPLOAD_PORTRAIT.equalsIgnoreCase(pageName)) {
                    // The upload-portrait page is started without owner or parameters and without
                    // a result; goPageForResult is the path that returns a result.
                    Intent intent = new Intent(context, CloudalbumSelectPhotoActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Component回收内存，或移除时回调此方法用于释放资源等
     */
    @Override
    public void onDestroy() {
    }

    /**
     * Sets up the global ImageLoader only once, so a configuration from any earlier init stays in
     * place. It uses an LRU memory cache of 1024*1024*4 = 4194304 bytes, MD5-named disk files, and
     * LIFO order so the newest requests load first.
     */
    private void initImageLoader(Context context) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Thread priority is NORM_PRIORITY - 2, which is 5 - 2 = 3.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(
                            new LRULimitedMemoryCache(1024 * 1024 * 4)).build();
            imageLoader.init(config);
        }
    }

    @Override
    public void loginEvent(MapScriptable paramScriptable) {
        // Preferences are set up only here, after login, because they belong to the logged-in
        // account.
        super.loginEvent(paramScriptable);
        final Context context = this.getContext();
        //账号登录后，初始化个人配置首选项
        SyncSettings.getInstance().init(context);
        final String packageName = context.getPackageName();
        // The role fetch runs only for the two listed application package names, compared
        // case-insensitively.
        if ("com.nd.app.factory.mmrrt".equalsIgnoreCase(packageName)
                || "com.nd.app.factory.appchinarrt".equalsIgnoreCase(packageName)) {
            //登录后，同步一下身份
            RoleCache.getInstance().fetchRole();
        }
    }
}
