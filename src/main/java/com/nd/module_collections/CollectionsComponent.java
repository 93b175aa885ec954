/*
 * Entry component for the favorites module on the app-factory component framework. onInit sets up
 * the image loader, the download manager and a bridge. afterInit then loads service and component
 * config, settles the base URL, and registers events, web-view menus, an event registry and a
 * search provider. Other modules reach it through page names (goPage, getPage, goPageForResult),
 * through named events that registerComponentEvents binds to the public handler methods below by
 * method name, and through events that receiveEvent passes to EventRegistry first. Handlers turn a
 * MapScriptable request into FavoriteOperator, CollectionsHttpCom or bridge calls and reply with a
 * MapScriptable of result, error, total or items keys.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.sdk.CollectionsConfig;
import com.nd.module_collections.sdk.CollectionsHttpCom;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FavoriteStatus;
import com.nd.module_collections.sdk.bean.FavoriteUsers;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.activity.CollectionsSelectActivity;
import com.nd.module_collections.ui.fragment.dic.CollectionsDictFragment;
import com.nd.module_collections.ui.utils.FavoriteCache;
import com.nd.module_collections.ui.utils.FavoriteTipsUtils;
import com.nd.module_collections.ui.utils.WebViewMenuUtils;
import com.nd.module_collections.ui.utils.event.EventRegistry;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏组件入口
 */

public class CollectionsComponent extends ComponentBase {
    private static final String TAG  = "CollectionsComponent";
    //listLauncher
    public static final String PAGE_COLLECTIONS_LIST = "collection_main_page";
    //收藏发送模块
    public static final String PAGE_COLLECTIONS_SEND = "collection_send_page";

    /**
     * Page name that getPage resolves to MainActivity. goPage has no branch for it, so it is only
     * reachable through getPage.
     */
    public static final String PAGE_COLLECTIONS_DEBUG = "collection_debug_page";

    //收藏(合并转发）,对外通过异步推送接口
    public static final String EVENT_SAVE_TO_COLLECTION = "collection_save_event";
    //收藏(合并转发）,对外通过同步接口
    public static final String EVENT_SAVE_TO_COLLECTION_SYNC = "collection_save_event_sync";

    //收藏(单条消息），对外通过异步推送接口
    public static final String EVENT_ADD_TO_COLLECTION = "collection_add_event";
    //收藏(单条消息），对外通过同步接口
    public static final String EVENT_ADD_TO_COLLECTION_SYNC = "collection_add_event_sync";

    //删除收藏
    public static final String EVENT_DELETE_COLLECTION = "collection_delete_event";
    //批量获取收藏
    public static final String EVENT_COLLECTION_BATCH_GET_EVENT = "collection_batch_get_event";
    //获取员工的收藏
    public static final String EVENT_COLLECTION_GET_STAFF = "collection_get_staff_event";
    //删除收藏中的标签
    public static final String EVENT_REMOVE_FAVORTTE_TAG  = "remove_favorite_tag_event";

    //获取收藏中的标签
    public static final String EVENT_GET_TAG_LIST  = "get_tag_list_event";

    //创建收藏词典Fragment
    public static final String EVENT_CREATE_DICTIONARY_COLLECTION_FRAGMENT = "collection_create_dictionary_fragment_event_sync";

    /**
     * Each DISPOSE value is the exact name of a handler method in this class (for example
     * "saveToCollection" names saveToCollection). registerComponentEvents binds events to these
     * strings, so renaming a method without updating its constant breaks that event.
     */
    public static final String DISPOSE_SAVE_COLLECTION          = "saveToCollection";
    public static final String DISPOSE_SAVE_COLLECTION_SYNC     = "saveToCollectionSync";
    public static final String DISPOSE_ADD_COLLECTION           = "addToCollection";
    public static final String DISPOSE_ADD_COLLECTION_SYNC      = "addToCollectionSync";
    public static final String DISPOSE_BATCH_GET_COLLECTION     = "batchGetCollection";
    public static final String DISPOSE_DELETE_COLLECTION        = "deleteCollectionEvent";
    public static final String DISPOSE_GET_STAFF_COLLECTION     = "getStaffCollection";
    public static final String DISPOSE_REMOVE_FAVORITE_TAG      = "removeFavoriteTag";
    public static final String DISPOSE_GET_TAG_LIST             = "getTagList";
    /**
     * Paired with DISPOSE_SAVE_COLLECTION_SYNC_NEW, so this event reaches saveCollectionSync and
     * the bridge rather than addToCollectionSync.
     */
    public static final String EVENT_ADD_TO_COLLECTION_SYNC_NEW = "collection_add_event_sync_new";
    public static final String DISPOSE_SAVE_COLLECTION_SYNC_NEW  = "saveCollectionSync";

    /**
     * Bound to getCollectionFavorites, which queries the list through CollectionsHttpCom directly
     * and not through FavoriteOperator.
     */
    public static final String EVENT_COLLECTION_GET_FAVORITES_SYNC                 = "collection_get_favorites_event_sync";
    public static final String DISPOSE_GET_COLLECTION_FAVORITES                    = "getCollectionFavorites";

    public static final String EVENT_DELETE_COLLECTION_SYNC_NEW                    = "collection_delete_event_sync_new";
    public static final String DISPOSE_DELETE_COLLECTION_SYNC_NEW                  = "deleteCollectionSync";

    public static final String EVENT_COLLECTION_BATCH_GET_EVENT_SYNC_NEW           = "collection_batch_get_event_sync_new";
    public static final String DISPOSE_BATCH_GET_COLLECTION_SYNC_NEW               = "batchGetCollectionSync";

    public static final String DISPOSE_CREATE_DICTIONARY_FRAGMENT    = "createDictionaryFragment";

    //转发微应用事件注册
    public static final String EVENT_COLLECTIONS_FORWARD = "forward_from_other_module";
    //转发IM消息事件注册
    public static final String EVENT_IMS_MESSAGE_FORWARD = "event_ims_message_forward";

    /**
     * Component-config keys read in afterInit, both defaulting to true. tag_enable drives
     * FavoriteTipsUtils.tagviewEnabled, and type_enable drives FavoriteTipsUtils.tipsShown.
     */
    private final static String PROPERTY_TAG_ENABLE = "tag_enable";
    private final static String PROPERTY_TYPE_ENABLE = "type_enable";

    /**
     * Single-entry array handed to the bridge's initProvider in onInit.
     */
    private String[] strings = new String[]{"com.nd.module_collections.sync"};

    /**
     * Created in onInit and released in onDestroy. The three bridge-backed sync handlers silently
     * do nothing while it is null.
     */
    private CollectionsComponentBridge mBridge;

    public CollectionsComponent() {
        // 永不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit(){
        // The image loader is configured before anything else in the component is initialised.
        initImageLoader();
        DownloadManager.INSTANCE.init(this.getContext());
        mBridge = new CollectionsComponentBridge();
        // The provider names must be given right after the bridge is built, because
        // saveCollectionSync and the other bridge handlers use this same instance.
        mBridge.initProvider(strings);
    }

    @Override
    public void afterInit(){
        super.afterInit();
        Context context = getContext();
        String componentId = getId();

        // Emotion data is loaded before config and event registration, so it is ready by the time
        // any event can arrive.
        EmotionManager.getInstance().initData(context);

        // Start from the component's own environment. If the config manager exists, its
        // environment replaces this value below.
        ProtocolConstant.ENV_TYPE environment = getEnvironment();
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(configManager != null){
            // Two separate beans are read for the same component id: the service bean goes to
            // CollectionsConfig, and the component bean supplies the tag and type switches.
            IConfigBean configBean = configManager.getServiceBean(componentId);
            IConfigBean componentConfigBean = configManager.getComponentConfigBean(componentId);
            Log.e(TAG, "configBean="+configBean);
            if(configBean != null){
                CollectionsConfig.INSTANCE.setConfigBean(configBean);
            }
            if (componentConfigBean != null) {
                // A missing property keeps its default of true, so both features stay on unless
                // config turns them off.
                boolean tagEnable = componentConfigBean.getPropertyBool(PROPERTY_TAG_ENABLE, true);
                boolean typeEnable = componentConfigBean.getPropertyBool(PROPERTY_TYPE_ENABLE, true);
                FavoriteTipsUtils.tagviewEnabled = tagEnable;
                FavoriteTipsUtils.tipsShown = typeEnable;
                Log.i(TAG, "tagenable: " + FavoriteTipsUtils.tagviewEnabled);
                Log.i(TAG, "typeEnable: " + FavoriteTipsUtils.tipsShown);
            }

            environment = configManager.getEnvironment();
            Log.i(TAG, "Environment in assets is: " + environment.name());
        }

        // A base URL is derived from the environment only when CollectionsConfig still has none
        // after the config-bean step, so a URL that is already set is never overwritten.
        if(TextUtils.isEmpty(CollectionsConfig.INSTANCE.getBaseUrl())){
            CollectionsConfig.INSTANCE.setBaseUrl(environment);
            Log.i(TAG, "Getting assets environment failed. Current evironment is: "+environment.name());
        }
        // Events, menus, registry handlers and the search provider are registered only after
        // CollectionsConfig is set up.
        registerComponentEvents();
        WebViewMenuUtils.registerWebViewMenus(context);
        EventRegistry.getInstance().registerEvents(context,componentId);
        //在搜索中心注册收藏数据
        SearchManager.INSTANCE.registerSearchProvider("im-collection", CollectionSearchProvider.class);
    }

    /**
     * 注册暴露的事件
     */
    private void registerComponentEvents() {
        // Each registerEvent call maps a public event name to this component's id and a DISPOSE
        // method name. Two EVENT constants, the forward events, are not registered here.
        Context context = getContext();
        String componentId = getId();

        AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_COLLECTION, componentId, DISPOSE_SAVE_COLLECTION,  true);
        AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_COLLECTION_SYNC, componentId, DISPOSE_SAVE_COLLECTION_SYNC,  true);
        AppFactory.instance().registerEvent(context, EVENT_ADD_TO_COLLECTION, componentId, DISPOSE_ADD_COLLECTION,  true);
        AppFactory.instance().registerEvent(context, EVENT_ADD_TO_COLLECTION_SYNC, componentId, DISPOSE_ADD_COLLECTION_SYNC,  true);
        AppFactory.instance().registerEvent(context, EVENT_DELETE_COLLECTION, componentId, DISPOSE_DELETE_COLLECTION,  true);
        AppFactory.instance().registerEvent(context, EVENT_COLLECTION_BATCH_GET_EVENT, componentId, DISPOSE_BATCH_GET_COLLECTION,  true);
        AppFactory.instance().registerEvent(context, EVENT_COLLECTION_GET_STAFF, componentId, DISPOSE_GET_STAFF_COLLECTION,  true);
        AppFactory.instance().registerEvent(context, EVENT_REMOVE_FAVORTTE_TAG, componentId, DISPOSE_REMOVE_FAVORITE_TAG,  true);
        AppFactory.instance().registerEvent(context, EVENT_GET_TAG_LIST, componentId, DISPOSE_GET_TAG_LIST,  true);
        AppFactory.instance().registerEvent(context, EVENT_ADD_TO_COLLECTION_SYNC_NEW, componentId, DISPOSE_SAVE_COLLECTION_SYNC_NEW,  true);
        AppFactory.instance().registerEvent(context, EVENT_DELETE_COLLECTION_SYNC_NEW, componentId, DISPOSE_DELETE_COLLECTION_SYNC_NEW,  true);
        AppFactory.instance().registerEvent(context, EVENT_COLLECTION_BATCH_GET_EVENT_SYNC_NEW, componentId, DISPOSE_BATCH_GET_COLLECTION_SYNC_NEW,  true);
        AppFactory.instance().registerEvent(context, EVENT_COLLECTION_GET_FAVORITES_SYNC, componentId, DISPOSE_GET_COLLECTION_FAVORITES,  true);
        AppFactory.instance().registerEvent(context, EVENT_CREATE_DICTIONARY_COLLECTION_FRAGMENT, componentId, DISPOSE_CREATE_DICTIONARY_FRAGMENT,  true);
    }

    @Override
    public void onDestroy() {
        if(mBridge != null) {
            // mBridge is released but not set to null. The FavoriteCache pending ids are then
            // cleared by passing null.
            mBridge.release();
        }
        FavoriteCache.getInstance().setPendingIds((List) null);
    }
    /*
   * 初始化图片加载组件imageloader配置
   */
    public void initImageLoader() {
        // Configuration: 3 loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3), one cached
        // size per image in memory, MD5-named disc cache files, a 2 * 1024 * 1024 = 2,097,152-byte
        // LRU memory cache, and LIFO order, so the newest requested image loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getContext()).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void goPage( Context context,  PageUri pageUri) {
        // A null page or context is ignored without logging.
        if ( pageUri == null || context == null) {
            return;
        }

        String pageName = pageUri.getPageName();
        Log.w(TAG, "goPage: " +pageName);

        String tag = "";
        // The optional "tag" param must be a String, since it is cast. A missing param or a null
        // tag leaves tag empty.
        if(pageUri.getParam() != null) {
            if(pageUri.getParam().get("tag") != null) {
                tag = (String) pageUri.getParam().get("tag");
            }
        }

        if (PAGE_COLLECTIONS_LIST.equalsIgnoreCase(pageName)) {//进入收藏列表
            if (!TextUtils.isEmpty(tag)) {
                String[] tags = tag.split(",");
                ArrayList<String> list = new ArrayList<>();
                list.addAll(Arrays.asList(tags));
                CollectionsListActivity.a((Activity)context, list);
            } else {
                // Without tags the list page is started as a plain Intent, which works with any
                // Context.
                context.startActivity(new Intent(context, CollectionsListActivity.class));
            }
        } else if (PAGE_COLLECTIONS_SEND.equalsIgnoreCase(pageName)) {

        }
    }

    /**
     * 根据页面名获取页面
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        Class cls = null;
        PageWrapper wrapper = null;

        // Returns null when pageUri is null or the page name matches none of the three pages.
        // Matching ignores case.
        if(pageUri != null) {
            String pageUrn = pageUri.getPageName();
            Log.w(TAG, "getPage:"+pageUrn);

            if(PAGE_COLLECTIONS_LIST.equalsIgnoreCase(pageUrn)){
                cls = CollectionsListActivity.class;
            } else if(PAGE_COLLECTIONS_SEND.equalsIgnoreCase(pageUrn)) {
                cls = CollectionsSelectActivity.class;
            } else if(PAGE_COLLECTIONS_DEBUG.equalsIgnoreCase(pageUrn)) {
                cls = MainActivity.class;
            }
            if(cls != null){
                // The wrapper carries only the canonical class name of the chosen activity.
                wrapper = new PageWrapper(cls.getCanonicalName());
            }
        }

        return wrapper;
    }

    /**
     * 打开转发用户选择界面
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // The activity comes from the listener, so the check below covers both a null page and a
        // listener without an activity.
        Activity activity = callBackListener.getActivityContext();
        if( pageUri == null ||  activity == null ) {
            Log.w("collections","empty pageUri or context");
            return;
        }
        String pageUrn = pageUri.getPageName();
        // Only the send page is handled here. The listener's request code is passed on so the
        // result can be matched to this call.
        if(pageUrn.equalsIgnoreCase(PAGE_COLLECTIONS_SEND)) {// 转发用户选择界面
            CollectionsSelectActivity.a(activity, callBackListener.getRequestCode());
        }
    }

    /**
     * 收藏event的处理
     *
     * @param context
     * @param mapScriptable 按照sdk的规范传递过来的数据
     */
    public MapScriptable saveToCollection(Context context, MapScriptable mapScriptable) {
        // Both branches end in a null return: addToCollection always returns null, and the merge
        // branch never assigns params.
        MapScriptable params = null;
        // 根据json中是否包含message来判断是添加单条消息还是合并转发
        if (mapScriptable.containsKey("message")) {
            // 添加单条消息
            params = addToCollection(context, mapScriptable);
        } else {
            // 合并转发
            FavoriteOperator.addFavorite(context, mapScriptable);
        }
        return params;
    }

    /**
     * 收藏event的处理
     *
     * @param context
     * @param mapScriptable 格式化好的json数据
     */
    public MapScriptable saveToCollectionSync(Context context, MapScriptable mapScriptable) {
        // The reply carries "result", plus "fav_id" on success. After a DAO or resource failure it
        // carries both "error" and result=false. A single-message request returns
        // addToCollectionSync's reply unchanged.
        MapScriptable params = new MapScriptable<>();
        Favorite favorite = null;
        try {
            // 根据json中是否包含message来判断是添加单条消息还是合并转发
            if (mapScriptable.containsKey("message")) {
                // 添加单条消息
                return addToCollectionSync(context, mapScriptable);
            } else {
                // 合并转发
                favorite =  FavoriteOperator.addFavorite(mapScriptable);
                //提示
                if(favorite!=null&&favorite.isTagview_enable()){
                    // Tips are shown only when the saved favorite has tagview enabled. Unlike the
                    // single-message path, no tips config from the request is applied first.
                    FavoriteTipsUtils.showTipsIfNeeded(context,favorite);
                }
            }

        } catch (DaoException e) {
            Log.e(TAG,"saveToCollectionSync   "+e.getMessage().toString());
            params.put("error",e.getMessage());
        } catch (ResourceException e) {
            Log.e(TAG,"saveToCollectionSync   "+e.getMessage().toString());
            params.put("error",e.getMessage());
        }
        // A null favorite without any exception, for example when addFavorite returns nothing,
        // still yields result=false but no "error" key.
        if(favorite!=null){
            params.put("result", true);
            params.put("fav_id", favorite.getFavId());
        }else{
            params.put("result", false);
        }
        return params;
    }

    /**
     * 添加单条消息收藏
     * @param context
     * @param mapScriptable  json格式的数据
     */
    public MapScriptable addToCollection(Context context, MapScriptable mapScriptable) {
        // Fire-and-forget variant: the context-taking overload of addFavoriteUsingJson is used,
        // and nothing is reported back.
        FavoriteOperator.addFavoriteUsingJson(context, mapScriptable);
        return null;
    }

    /**
     * 添加单条消息收藏
     * @param context
     * @param mapScriptable  json格式的数据
     */
    public MapScriptable addToCollectionSync(Context context, MapScriptable mapScriptable) {
        MapScriptable params = new MapScriptable<>();
        Favorite favorite = null;
        try {
            // Uses the overload without a context, which can throw, so failures reach the catch
            // blocks below.
            favorite = FavoriteOperator.addFavoriteUsingJson(mapScriptable);
            //提示
            if(favorite!=null&&favorite.isTagview_enable()){
                // The request's tips settings are applied to the favorite before showTipsIfNeeded
                // reads it, so this order must be kept.
                FavoriteTipsUtils.applyTipsConfig(mapScriptable,favorite);
                FavoriteTipsUtils.showTipsIfNeeded(context,favorite);
            }
        } catch (DaoException e) {
            Log.e(TAG,"addToCollectionSync   "+e.getMessage().toString());
            params.put("error",e.getMessage());
        } catch (ResourceException e) {
            Log.e(TAG,"addToCollectionSync   "+e.getMessage().toString());
            params.put("error",e.getMessage());
        }
        // Example: a saved favorite with id 42 gives {result:true, fav_id:42}. A DaoException
        // gives {error:msg, result:false}.
        if(favorite!=null){
            params.put("result", true);
            params.put("fav_id", favorite.getFavId());
        }else{
            params.put("result", false);
        }
        return params;
    }


    /**
     * 删除某条收藏
     * @param context
     * @param mapScriptable
     */
    public static MapScriptable deleteCollectionEvent(Context context, MapScriptable mapScriptable) {
        MapScriptable params = new MapScriptable<>();
        boolean result;
        try {
            // "fav_id" must be present and boxed as a Long: a missing key fails on longValue(),
            // and another numeric type fails the cast. Neither case is caught here, because only
            // ResourceException is handled.
            Long favId = (Long) mapScriptable.get("fav_id");
            // The id is sent as its decimal string, for example 123L becomes "123". The reply's
            // result mirrors deleteFavorite's boolean.
            result = FavoriteOperator.deleteFavorite(String.valueOf(favId.longValue()));
        } catch (ResourceException e) {
            Log.e(TAG,"deleteCollectionEvent   "+e.getMessage().toString());
            params.put("result", false);
            params.put("error",e.getMessage());
            return params;
        }

        params.put("result", result);
        return params;
    }

    /**
     * 移除某条收藏的一个标签
     * @param context
     * @param mapScriptable "fav_id" 收藏ID, "tag" 要移除的标签
     */
    public static MapScriptable removeFavoriteTag(Context context, MapScriptable mapScriptable) {
        MapScriptable params = new MapScriptable<>();
        try {
            // String.valueOf turns a missing key into the text "null" rather than failing. The
            // first list passed is empty and the second holds only the given tag.
            CollectionsHttpCom.editFavoriteTag(String.valueOf(mapScriptable.get("fav_id")), new ArrayList<String>(),
                    Arrays.asList(String.valueOf(mapScriptable.get("tag"))));
        } catch (ResourceException e) {
            Log.e(TAG,"removeFavoriteTag   "+e.getMessage().toString());
            params.put("result", false);
            params.put("error",e.getMessage());
            return params;
        }
        // result=true is reported whenever editFavoriteTag returns without throwing.
        params.put("result", true);
        return params;
    }

    /**
     * 批量获取收藏内容的情况
     * @param context
     * @param mapScriptable
     */
    public static MapScriptable batchGetCollection(Context context, MapScriptable mapScriptable) {
        MapScriptable params = new MapScriptable<>();

        try {
            // If the lookup returns null, the reply is an empty map with no total, items or error
            // key.
            ResultPostSources resultPostSources = FavoriteOperator.batchGetBySid(mapScriptable);
            if(resultPostSources != null){
                JSONArray items = new JSONArray();
                List<FavoriteStatus>  list = resultPostSources.getList();
                // Each status becomes one JSON object. For example, fav_id 7, source_id "s1" and
                // count 3 become {"fav_id":7,"source_id":"s1","count":3}, appended to items in
                // list order.
                for (FavoriteStatus favoriteStatus : list) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fav_id",favoriteStatus.getFav_id());
                    jsonObject.put("source_id",favoriteStatus.getSource_id());
                    jsonObject.put("count",favoriteStatus.getCount());
                    items.put(jsonObject);
                }
                // total comes from the server result, not from the item count, so it can exceed
                // items.length() when the result is paged.
                params.put("total", resultPostSources.getTotal());
                params.put("items", items);
            }
        } catch (ResourceException e) {
            Log.e(TAG,"batchGetCollection   "+e.getMessage().toString());
            params.put("error",e.getMessage());
        } catch (JSONException e) {
            Log.e(TAG,e.getMessage().toString());
            params.put("error",e.getMessage());
        }
        return params;
    }

    /**
     * 获取收藏详情中员工收藏情况
     * @param context
     * @param mapScriptable
     */
    public static MapScriptable getStaffCollection(Context context, MapScriptable mapScriptable) {
        MapScriptable result = new MapScriptable<>();
        try {
            // Same reply shape as batchGetCollection, but each item holds fav_id and user_id. A
            // null lookup result again leaves the map empty.
            ResultGetUsersBySourceId resultGetUsersBySourceId = FavoriteOperator.getUsersBySourceId(mapScriptable);
            if(resultGetUsersBySourceId != null){
                JSONArray items = new JSONArray();
                List<FavoriteUsers> list = resultGetUsersBySourceId.getList();
                for (FavoriteUsers status : list) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fav_id",status.getFav_id());
                    jsonObject.put("user_id",status.getUser_id());
                    items.put(jsonObject);
                }
                result.put("total", resultGetUsersBySourceId.getTotal());
                result.put("items", items);
            }
        } catch (ResourceException e) {
            Log.e(TAG,"getStaffCollection   "+e.getMessage().toString());
            result.put("error",e.getMessage());
        } catch (JSONException e) {
            Log.e(TAG,"getStaffCollection   "+e.getMessage().toString());
            result.put("error",e.getMessage());
        }

        return result;
    }

    /**
     * 获取收藏标签列表
     * @param mapScriptable
     */
    public static MapScriptable getTagList(MapScriptable mapScriptable) {
        // The request map is not read. A failure yields result=false with error, and success
        // yields only total and items.
        MapScriptable params = new MapScriptable<>();
        try {
            ResultTagList resultTagList = FavoriteOperator.getTagList();
            params.put("total", resultTagList.getTotal());
            params.put("items", resultTagList.getList());
        } catch (ResourceException e) {
            Log.e(TAG,"getTagList   "+e.getMessage().toString());
            params.put("result", false);
            params.put("error",e.getMessage());
        }
        return params;
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String name, MapScriptable param){
        // Events known to EventRegistry are dispatched with the component context and never reach
        // the base class. Empty names and names without a handler fall through to
        // ComponentBase.receiveEvent.
        if(!TextUtils.isEmpty(name)) {
            Log.w("imComponent", "receiveEvent:" + name);
            if(EventRegistry.getInstance().hasHandler(name)){
                return EventRegistry.getInstance().dispatch(getContext(), name, param);
            }
        }
        return super.receiveEvent(smcContext,name,param);
    }

    /**
     * These three bridge handlers return nothing to the caller, and any result is up to the
     * bridge.
     */
    public void saveCollectionSync(MapScriptable params) {
        if(mBridge != null) {
            mBridge.addFavorite(params);
        }
    }

    public void deleteCollectionSync(MapScriptable params) {
        if(mBridge != null) {
            mBridge.deleteFavorite(params);
        }
    }

    public void batchGetCollectionSync(MapScriptable params) {
        if(mBridge != null) {
            mBridge.getFavorites(params);
        }
    }

    public static MapScriptable getCollectionFavorites(Context context, MapScriptable mapScriptable) {
        // Defaults used when the map is null or empty, or a key is absent or of the wrong type:
        // offset 0, limit 20, and null for the rest.
        String [] tags             = null;
        String    keyword          = null;
        String    type             = null;
        String    source           = null;
        String    source_id        = null;
        int       offset           = 0;
        int       limit            = 20;
        String    orderby          = null;

        MapScriptable result = new MapScriptable<>();
        try {
            if (mapScriptable != null && !mapScriptable.isEmpty()) {
                // Each value is taken only when it has the exact expected type. For example, limit
                // given as the String "10" or offset as a Long falls back to 20 and 0, and tags
                // must be a String[], not a List.
                tags      = mapScriptable.containsKey("tags") && (mapScriptable.get("tags"))instanceof String[] ? (String[]) mapScriptable.get("tags") : null;
                keyword   = mapScriptable.containsKey("keyword") && (mapScriptable.get("keyword")) instanceof String ? (String) mapScriptable.get("keyword") : null;
                type      = mapScriptable.containsKey("type") && (mapScriptable.get("type")) instanceof String ? (String) mapScriptable.get("type") : null;
                source    = mapScriptable.containsKey("source") && (mapScriptable.get("source"))instanceof String ? (String) mapScriptable.get("source") : null;
                source_id = mapScriptable.containsKey("source_id") && (mapScriptable.get("source_id")) instanceof String ? (String) mapScriptable.get("source_id") : null;
                offset    = mapScriptable.containsKey("offset") && (mapScriptable.get("offset"))instanceof Integer ? (Integer) mapScriptable.get("offset") : 0;
                limit     = mapScriptable.containsKey("limit") && (mapScriptable.get("limit")) instanceof Integer ? (Integer) mapScriptable.get("limit") : 20;
                orderby   = mapScriptable.containsKey("orderby") && (mapScriptable.get("orderby")) instanceof String ? (String) mapScriptable.get("orderby") : null;
            }
            // The server reply is copied selectively: only the total and items keys are forwarded,
            // and success adds no "result" key.
            JSONObject object = CollectionsHttpCom.getFavoriteListDispose(tags, keyword, type, source, source_id, offset, limit, orderby);
            if (object != null) {
                if (object.has("total")) {
                    result.put("total", object.get("total"));
                }
                if (object.has("items")) {
                    result.put("items", object.get("items"));
                }
            } else {
                //未返回数据时按获取失败处理
                result.put("result", false);
                result.put("error", "Get collection favorites failure");
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            String msg = "Get collection favorites failure";
            // The server's extra error message is preferred when it is non-empty. Otherwise the
            // generic failure text is used.
            if (e != null && e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                msg = e.getExtraErrorInfo().getMessage();
            }

            result.put("result", false);
            result.put("error", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            String msg = "Get collection favorites failure";
            // For JSON errors the exception's own message replaces the generic text, even if that
            // message is null.
            if (e != null){
                msg = e.getMessage();
            }
            result.put("result", false);
            result.put("error", msg);
        }
        return result;
    }

    /**
     * 创建词典收藏的Fragment
     * @param mapScriptable
     * @return
     */
    public MapScriptable createDictionaryFragment(MapScriptable mapScriptable) {
        // source and tags stay null when absent or of the wrong type, and newInstance receives
        // them as they are.
        MapScriptable result = new MapScriptable<>();

        String source = null;
        String[] tags = null;

        if(mapScriptable.containsKey("source") && mapScriptable.get("source") instanceof String) {
            source = (String) mapScriptable.get("source");
        }

        if(mapScriptable.containsKey("tags")  && mapScriptable.get("tags") instanceof String[]) {
            tags = (String[]) mapScriptable.get("tags");
        }

        CollectionsDictFragment fragment = CollectionsDictFragment.newInstance(source, tags);
        // The reply holds the fragment object itself under "fragment", so the caller gets a live
        // instance to attach rather than serialisable data.
        result.put("fragment", fragment);
        return result;
    }

}
