/*
 * Acts as an app-factory component for location (LBS) pages and for location sharing inside IM
 * chats. It maps page names to location, search and map-point activities, and answers a
 * "getLocation" event. For that event it asks for fine-location permission and reports one fix as
 * an "lbs_update_location_event". Chat resume, stop, finish, join and quit events keep track of
 * which chat is on screen (activity held weakly, conversation id, peer, chat type). For that chat
 * it asks the presenter for share status; its updateShareStatus callback adds or removes a
 * floating share button on the chat's content view. Joined-share state is read from
 * GlobalData.isJoin and GlobalData.imId.
 */
package com.nd.social.lbs.component;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.LBSLocationShareActivity;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.social.lbs.activity.LbsLocationPointActivity;
import com.nd.social.lbs.activity.LbsSearchActivity;
import com.nd.social.lbs.activity.presenter.LocationSharePresenter;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.bean.LocationSharePost;
import com.nd.social.lbs.config.GlobalData;
import com.nd.social.lbs.service.LbsSearchHelper;
import com.nd.social.lbs.utils.CommonUtil;
import com.nd.social.sblssdk.SLBSConfigManager;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import utils.DisplayUtil;
import utils.EventAspect;
import utils.SocialCommonToastUtil;
import utils.StackManager;

/**
 * Component class
 */
public class LbsCompontent extends ComponentBase implements LocationShareView {
    /**
     * Created and attached in onInit with this component as its view; status answers from
     * queryShareStatus come back through updateShareStatus.
     */
    private LocationSharePresenter mLocationSharePresenter;

    /**
     * Page names matched in buildIntent and getPage against PageUri.getPageName().
     */
    public static final String LBS_MYLOCATION = "MyLocation";
    public static final String LBS_LATLNG = "LatLngLocation";
    public static final String LBS_SEARCH_LOC = "SearchLocation";
    public static final String LBS_SEARCH_MAPLOCATION = "SearchMapLocation";
    public static final String TEST_PAGE = "test";

    /**
     * Event triggered by MyLocationListener with either the address JSON or the error details.
     */
    private static final String EVENT_LBS_UPDATE_LOCATION = "lbs_update_location_event";
    /**
     * Incoming event that afterInit routes to the "getLocation" branch of receiveEvent.
     */
    private static final String EVENT_LBS_GET_LOCATION = "lbs_get_location_event";
    private static final String METHOD_LBS_GET_LOCATION = "getLocation";
    private static final String SHOW_LOCATION_SHARE = "showLocationShare";

    /**
     * Built lazily by the first getLocation event and reused by later ones.
     */
    private LbsSearchHelper mLbsSearchHelper = null;
    private static final String METHOD_LBS_OPEN_LOCATION_SHARE = "openLocationShare";
    private static final String METHOD_LBS_CHAT_ACTIVITY_RESUME = "chatActivityResume";

    private MyLocationListener mMyLocationListener = null;
    private static final String DISK_FOLDER_NAME = "lbs";

    private static final String KEY_SHARE_ID = "shareId";
    private static final String KEY_USERS_ID = "uid";

    /**
     * Weak so the component does not keep a closed chat screen alive; set on chat resume and
     * dropped on chat finish.
     */
    private WeakReference<Activity> mIMActivity;
    /**
     * "0" for a one-to-one chat, "1" for a group chat; startShareActivity builds a user list only
     * for "0".
     */
    private String mCurIMType;
    /**
     * Conversation id of the chat last resumed; join, quit and status callbacks act only when
     * their id equals it.
     */
    private String mCurIMId;
    private String mPeerUid;
    /**
     * True from chat resume until chat stop; join and quit events are ignored while it is false.
     */
    private boolean mbCurActivityIsIM;
    /**
     * Main-looper handler created in afterInit; view changes and toasts from event callbacks are
     * posted through it, so it must exist before those events arrive.
     */
    private Handler mHandler;
    /**
     * Full-size overlay added to the chat's content FrameLayout; createShareView removes any
     * earlier one first, so at most one is attached.
     */
    private RelativeLayout mIMShareView;

    /**
     * Creates the presenter and the pending-query set before any registered event can reach
     * queryShareStatus or updateShareStatus.
     */
    @Override
    public void onInit() {
        mLocationSharePresenter = new LocationSharePresenter();
        mLocationSharePresenter.onAttach(this);

        mImQuerySet = new HashSet<>();
    }

    /**
     * Always registers getLocation. The share and chat-lifecycle events are registered only when
     * the "showLocationShare" property converts to true, with false as the default. Each
     * registration names the method of this component that should receive the event. getLocation,
     * openLocationShare and chatActivityResume are handled in receiveEvent; the other names match
     * public methods below that take and return a MapScriptable.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        AppFactory.instance().registerEvent(getContext(), EVENT_LBS_GET_LOCATION, getId(), METHOD_LBS_GET_LOCATION, false);

        String value = getProperty(SHOW_LOCATION_SHARE);
        boolean isShow = CommonUtil.convertStringToBoolean(value, false);
        if (isShow) {
            AppFactory.instance().registerEvent(getContext(), "event_send_open_tab_activity", getId(), "registerMenu", false);
            AppFactory.instance().registerEvent(getContext(), "event_open_location_share", getId(), METHOD_LBS_OPEN_LOCATION_SHARE, false);
            AppFactory.instance().registerEvent(getContext(), "com.nd.social.lbs.sharelbsQuit", getId(), "sharelbsQuit", false);
            AppFactory.instance().registerEvent(getContext(), "com.nd.social.lbs.sharelbsJoin", getId(), "sharelbsJoin", false);
            AppFactory.instance().registerEvent(getContext(), "on_chat_activity_close", getId(), "chatActivityFinish", false);
            AppFactory.instance().registerEvent(getContext(), "on_chat_activity_resume", getId(), METHOD_LBS_CHAT_ACTIVITY_RESUME, false);
            AppFactory.instance().registerEvent(getContext(), "on_chat_activity_stop", getId(), "chatActivityStop", false);
        }
        mHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * Configures the shared ImageLoader only if nothing has initialized it yet, so an existing
     * configuration is kept.
     */
    private void initImageLoader(Context context) {

        if (!ImageLoader.getInstance().isInited()) {
            // Uses thread priority NORM_PRIORITY - 2 (5 - 2 = 3) and a 4 * 1024 * 1024 =
            // 4,194,304-byte LRU memory cache. LIFO order serves the most recently queued image
            // first, and disk cache names are "lbs" followed by the URL's hash code.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new FileNameGenerator() {

                        @Override
                        public String generate(String arg0) {
                            // Each URL maps to its own cache file name, derived from its hash code.
                            return DISK_FOLDER_NAME + arg0.hashCode();
                        }
                    })
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * Returns 0 for unparsable text; null makes Double.parseDouble throw, which is caught, so a
     * missing coordinate also becomes 0.0.
     */
    private static double parseDouble(String val){
        try{
            return Double.parseDouble(val);
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case; "yes", "1" and null all
     * give false.
     */
    private static boolean parseBoolean(String val){

        try{
            return Boolean.parseBoolean(val);
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Uses the application context so the global image loader holds no activity. The configured
     * "lbs_url" is passed to the SDK's configuration.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        initImageLoader(getContext().getApplicationContext());
        SLBSConfigManager.INSTANCE.setConfig(getServerUrl("lbs_url"));
    }

    /**
     * Reads a property from this component's own service config bean; returns "" when the key is
     * empty, no config manager exists, no bean exists, or the property is absent.
     */
    private String getServerUrl(String keyName){
        if(TextUtils.isEmpty(keyName)){
            return "";
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(configManager != null){
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (configBean != null) {
                return configBean.getProperty(keyName, "");
            }
        }
        return "";
    }

    /**
     * Does nothing unless the remembered chat activity is alive, not finishing, and has a
     * FrameLayout content view. Removing the previous overlay first keeps repeated join or status
     * events from stacking buttons.
     */
    private void createShareView(){

        FrameLayout viewGrounp = getImRootView();
        if(viewGrounp == null){
            return;
        }
        removeShareView();
        mIMShareView = new RelativeLayout(mIMActivity.get());
        ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIMShareView.setLayoutParams(param);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layoutParams.rightMargin = DisplayUtil.dip2px(getContext(), 10f);
        // Top margin is 0.5 + 140.5 = 141 dp converted to pixels, plus the toolbar height
        // dimension, so the button sits below the toolbar on the right edge.
        layoutParams.topMargin = (int) (DisplayUtil.dip2px(getContext(), 0.5f + 140.5f) + getContext().getResources().getDimension(R.dimen.common_toolbar_size));
        // Inflated without a parent so the RelativeLayout params given to addView decide its
        // placement.
        View shareView = LayoutInflater.from(mIMActivity.get()).inflate(R.layout.lbs_im_share_view, null);
        mIMShareView.addView(shareView, layoutParams);
        // The activity is re-checked because the click can come after the chat was finished or
        // collected.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIMActivity != null && mIMActivity.get() != null) {

                    // When the user has already joined the share for this very conversation, the
                    // share screen opens at once with no confirmation.
                    if (GlobalData.isJoin && !TextUtils.isEmpty(GlobalData.imId) && GlobalData.imId.equals(mCurIMId)) {
                        startShareActivity(mIMActivity.get(), mPeerUid, mCurIMId);
                        return;
                    }

                    // Otherwise the user confirms first; on confirm, startShare runs only when the
                    // network is connected, and a network-failure toast is shown instead.
                    MaterialDialog exitDlg = CommonUtil.createDialog(mIMActivity.get(), getContext().getString(R.string.lbs_join_location_confirm), R.string.lbs_confirm, R.string.lbs_cancel, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            if (mIMActivity != null && mIMActivity.get() != null) {
                                if (!CommonUtil.isNetworkConnected(AppFactory.instance().getApplicationContext())) {
                                    SocialCommonToastUtil.display(
                                            AppFactory.instance().getApplicationContext(),
                                            R.string.waf_status_network_connection_failed);
                                } else {
                                    startShare(mIMActivity.get(), mPeerUid, mCurIMId);
                                }
                            }
                        }
                    });
                    exitDlg.show();
                }
            }
        });
        // Added last, so the overlay is drawn above the chat's existing content.
        viewGrounp.addView(mIMShareView);
    }

    /**
     * Returns null when no chat was recorded, the activity was collected or is finishing, or
     * android.R.id.content is not a FrameLayout.
     */
    private FrameLayout getImRootView() {
        FrameLayout viewGrounp = null;
        if (mIMActivity == null) {
            return null;
        }
        Activity imActivity = mIMActivity.get();
        if (imActivity == null || imActivity.isFinishing()) {
            return null;
        }

        View rootView = imActivity.findViewById(android.R.id.content);
        if (rootView instanceof FrameLayout) {
            viewGrounp = (FrameLayout) rootView;
        }
        return viewGrounp;
    }

    /**
     * Detaches the overlay if it is attached and forgets it; does nothing when no overlay exists.
     */
    private void removeShareView(){
        if(mIMShareView != null){
            ViewGroup parent = (ViewGroup) mIMShareView.getParent();
            if(parent != null){
                parent.removeView(mIMShareView);
            }
            mIMShareView = null;
        }

    }

    /**
     * Keeps the activity reference but stops join and quit events from touching the chat while it
     * is in the background.
     */
    public MapScriptable chatActivityStop(final MapScriptable param){
        mbCurActivityIsIM = false;
        return param;
    }

    /**
     * Drops the overlay and activity references without detaching the view, since the chat screen
     * is closing. When the user has joined the share of this same conversation,
     * EVENTBUS_EXIST_SHARE is posted and an exit tip toast is shown on the main thread.
     */
    public MapScriptable chatActivityFinish(final MapScriptable param){
        mIMShareView = null;
        mIMActivity = null;
        String convId = getValue(param, "convId");
        if(GlobalData.isJoin && !TextUtils.isEmpty(convId) && convId.equals(GlobalData.imId)){
            EventBus.postEvent("EVENTBUS_EXIST_SHARE", null);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SocialCommonToastUtil.display(AppFactory.instance().getApplicationContext(), R.string.lbs_share_location_im_exit_tip);
                }
            });
        }

        return param;
    }


    /**
     * Parses the "content" JSON into a LocationSharePost. For the chat on screen it re-queries
     * status rather than removing the button, so updateShareStatus decides whether the button
     * stays. Any failure (null param, non-string content, bad JSON) is caught and printed, and
     * param is returned unchanged.
     */
    public MapScriptable sharelbsQuit(final MapScriptable param){

        try{
            String json = (String)param.get("content");
            LocationSharePost info = JsonUtils.json2pojo(json, LocationSharePost.class);
            if(mbCurActivityIsIM && !TextUtils.isEmpty(mCurIMId) && mCurIMId.equals(info.getImId())){
                queryShareStatus(mCurIMId, mCurIMType);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return param;
    }

    /**
     * Same match as sharelbsQuit, but a join shows the button directly, posted to the main thread
     * because the view is built there.
     */
    public MapScriptable sharelbsJoin(final MapScriptable param){
        try{
            if(param == null){
                return param;
            }
            String json = (String)param.get("content");
            LocationSharePost info = JsonUtils.json2pojo(json, LocationSharePost.class);
            if(mbCurActivityIsIM && !TextUtils.isEmpty(mCurIMId) && mCurIMId.equals(info.getImId())){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        createShareView();
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Strings are returned as-is, and Integer, Double or Float are stringified (12345 gives
     * "12345", 1.5 gives "1.5"). Any other type or a missing key gives "". The param itself must
     * not be null.
     */
    private String getValue(final MapScriptable param, String key) {
        Object value = param.get(key);
        String strValue = "";
        if (value instanceof String) {
            strValue = (String)value;
        } else if (value instanceof Integer || value instanceof Double || value instanceof Float) {
            strValue = String.valueOf(value);
        }
        return strValue;
    }

    /**
     * Asks the IM to add two chat-input menu entries with the same icon and name. Type 1 carries a
     * peerUid template and type 2 a gid template, and both point back to
     * event_open_location_share, which afterInit maps to openLocationShare.
     */
    public MapScriptable registerMenu(MapScriptable param) {

        MapScriptable<String, Object> map = new MapScriptable<>();
        map.put("type", 1);
        map.put("icon", R.drawable.chat_bottom_icon_location_bg);
        map.put("menu_name", getContext().getString(R.string.lbs_im_menu_name));
        map.put("uri", "event://event_open_location_share?selfUid={selfUid}&peerUid={peerUid}&convid={convid}");

        AppFactory.instance().triggerEvent(getContext(), "im_event_add_chat_input_menu", map);

       MapScriptable<String, Object> map1 = new MapScriptable<>();
        map1.put("type", 2);
        map1.put("icon", R.drawable.chat_bottom_icon_location_bg);
        map1.put("menu_name", getContext().getString(R.string.lbs_im_menu_name));
        map1.put("uri", "event://event_open_location_share?selfUid={selfUid}&gid={gid}&convid={convid}");

        AppFactory.instance().triggerEvent(getContext(), "im_event_add_chat_input_menu", map1);
        return param;
    }


    /**
     * Clears the pending-query marks so a later session can query every conversation again.
     */
    @Override
    public void onDestroy() {
        mLocationSharePresenter.onAttach(this);
        mImQuerySet.clear();
    }

    @Override
    public void goPage(Context cxt, PageUri pageUri) {
        Intent intent = buildIntent(cxt, pageUri);
        cxt.startActivity(intent);
    }

    /**
     * Maps the page name to an activity and extras; "isEdit" defaults to false when absent. An
     * unmatched name yields an intent with no target class.
     */
    private Intent buildIntent(Context cxt, PageUri pageUri){
        Intent intent = new Intent();
        Map<String,String> param = pageUri.getParam();
        boolean isEdit = false;
        if(param != null && param.containsKey("isEdit")){
            isEdit = parseBoolean(param.get("isEdit"));
        }
        // lbs_type 1 tells LbsLocationActivity to show the user's own position.
        if (LBS_MYLOCATION.equals(pageUri.getPageName())) {
            intent.setClass(cxt, LbsLocationActivity.class);
            intent.putExtra("lbs_type", 1);
            intent.putExtra("isEdit", isEdit);
        } else if (LBS_LATLNG.equals(pageUri.getPageName())) {
            intent.setClass(cxt, LbsLocationActivity.class);
            double  latitude=0, longitude=0;
            String locationName = "",locationDetail = "";
            if(param != null){
                locationName = pageUri.getParam().get("lbs_location_name");
                locationDetail = pageUri.getParam().get("lbs_address_detail");
                String latStr = pageUri.getParam().get("latitude");
                String lngStr = pageUri.getParam().get("longitude");

                latitude = parseDouble(latStr);
                longitude = parseDouble(lngStr);
            }

            intent.putExtra("lbs_type", 2);
            intent.putExtra("latitude", latitude);
            intent.putExtra("lbs_location_name", locationName);
            intent.putExtra("lbs_address_detail", locationDetail);
            intent.putExtra("longitude", longitude);
            intent.putExtra("isEdit", isEdit);
        } else if (LBS_SEARCH_LOC.equals(pageUri.getPageName())) {
            intent.setClass(cxt, LbsSearchActivity.class);
            if (pageUri.getParam() != null) {
                String addrss = pageUri.getParam().get("keyword");
                intent.putExtra("keyword", addrss);
            }
        } else if (LBS_SEARCH_MAPLOCATION.endsWith(pageUri.getPageName())) {
            intent.setClass(cxt, LbsLocationPointActivity.class);
        }
        return intent;
    }

    /**
     * Only the three named pages get a wrapper; any other name returns null.
     */
    @Override
    public PageWrapper getPage(Context cxt, PageUri pageUri) {
        PageWrapper wrapper = null;
        if (LBS_MYLOCATION.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(LbsLocationActivity.class.getName());
        } else if (LBS_LATLNG.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(LbsLocationActivity.class.getName());
        } else if (LBS_SEARCH_LOC.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(LbsSearchActivity.class.getName());
        }
        return wrapper;
    }

    /**
     * Without a listener nothing starts; otherwise the listener supplies both the activity that
     * starts the page and the request code for the result.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        if(iCallBackListener != null){
            Intent intent = buildIntent(iCallBackListener.getActivityContext(),pageUri);
            iCallBackListener.getActivityContext().startActivityForResult(intent, iCallBackListener.getRequestCode());
        }
    }


    /**
     * Handles three events here; getLocation and openLocationShare still fall through to
     * super.receiveEvent, while chatActivityResume returns param directly.
     */
    @Override
    protected MapScriptable receiveEvent(final SmcContext context, String event, final MapScriptable param) {
        if (param != null) {
            Logger.i("BackpackComponent", "receiveEvent:" + event + ", param:" + param.toString());
        }

        // Location work starts only after ACCESS_FINE_LOCATION is granted. Each grant uses a new
        // listener bound to the calling context, and a statistics event is recorded.
        if (METHOD_LBS_GET_LOCATION.equals(event)) {

            if (mLbsSearchHelper == null) {
                mLbsSearchHelper = new LbsSearchHelper(null, null);
            }

            Activity activity = StyleUtils.contextThemeWrapperToActivity(context.getContext());

            PermissionUtil.request(activity, new BasePermissionResultListener() {
                @Override
                public void onSuccess(Activity activity) {
                    mLbsSearchHelper.doLocation(context.getContext(),
                            new MyLocationListener(context.getContext()), true);
                    EventAspect.statisticsEvent(context.getContext(), "social_LBS_getlocation_event", null);
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        } else if(METHOD_LBS_OPEN_LOCATION_SHARE.equals(event)){
            if(param == null){
                return param;
            }
            mPeerUid = getValue(param, "peerUid");
            String gid = getValue(param, "gid");
            String sysConvid = getValue(param, "convid");
            String selfUid = getValue(param, "selfUid");

            mCurIMType = "0";
            if (!TextUtils.isEmpty(gid)) {
                mCurIMType = "1";
            }
            startShare(context.getContext(), mPeerUid, sysConvid);
        } else if(METHOD_LBS_CHAT_ACTIVITY_RESUME.equals(event)){
            if(param == null){
                return param;
            }
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context.getContext());
            if(activity != null){
                mIMActivity = new WeakReference<>(activity);
                mbCurActivityIsIM = true;
                mPeerUid = getValue(param, "contactId");
                mCurIMId = getValue(param, "convId");
                String type = getValue(param, "type");
                if(!"1".equals(type) && !"2".equals(type)){
                    return param;
                }
                if("1".equals(type)){
                    mCurIMType = "0";
                }else{
                    mCurIMType = "1";
                }
                if(!TextUtils.isEmpty(mCurIMId) && !TextUtils.isEmpty(mCurIMType)){
                    queryShareStatus(mCurIMId, mCurIMType);
                }
            }
            return param;
        }
        return super.receiveEvent(context, event, param);
    }

    /**
     * Conversation ids with a status query in flight. An id is added before the presenter call and
     * removed in updateShareStatus, so a conversation gets no second query until its answer
     * arrives or onDestroy clears the set.
     */
    private HashSet<String> mImQuerySet ;
    private void queryShareStatus(String imId, String type){
        if(TextUtils.isEmpty(imId) || TextUtils.isEmpty(type) || mImQuerySet.contains(imId)){
            return;
        }
        mImQuerySet.add(imId);
        mLocationSharePresenter.queryShareStatus(imId, type);
    }

    /**
     * Opens the share screen at once when no share is joined or the joined one is this
     * conversation. Otherwise it posts EVENTBUS_EXIST_SHARE first and opens on a later main-thread
     * pass, only if the network is connected.
     */
    private void startShare(final Context context, final String peerUid, final String convid) {
        if (TextUtils.isEmpty(GlobalData.imId) || GlobalData.imId.equals(convid)) {
            startShareActivity(context, peerUid, convid);
            return;
        }

        EventBus.postEvent("EVENTBUS_EXIST_SHARE", null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!CommonUtil.isNetworkConnected(AppFactory.instance().getApplicationContext())) {
                    SocialCommonToastUtil.display(
                            AppFactory.instance().getApplicationContext(),
                            R.string.waf_status_network_connection_failed);
                    return;
                }
                startShareActivity(context, peerUid, convid);
            }
        });
    }

    /**
     * The share-progress callbacks below are left empty here; only updateShareStatus changes this
     * component's state.
     */
    @Override
    public void joinShare(String imId, ShareInfo shareInfo) {
    }

    @Override
    public void joinShareError(String imId) {
    }

    @Override
    public void updateShareInfo(String imId, ShareLocationInfo shareInfo) {
    }

    @Override
    public void reportLocationSuccess(String imId, ShareLocationInfo shareInfo) {
    }

    @Override
    public void exitShare(String imId, UserStatus userStatus) {
    }

    @Override
    public void hasBeenDisconnectedShare(String imId) {
    }

    /**
     * Always clears the in-flight mark for imId first. A null status removes the overlay whatever
     * the conversation. A non-null status acts only for the chat on screen, showing the button
     * when isSlbsStatus() is true and removing it otherwise.
     */
    @Override
    public void updateShareStatus(String imId, ShareStatus shareStatus) {
        if(!TextUtils.isEmpty(imId)){
            mImQuerySet.remove(imId);
        }
        if (shareStatus == null) {
            removeShareView();
        }else{
            if(TextUtils.isEmpty(mCurIMId) || !mCurIMId.equals(imId)){
                return;
            }
            if (shareStatus.isSlbsStatus()) {
                createShareView();
            } else {
                removeShareView();
            }
        }
    }

    /**
     * One-to-one shares pass [peer uid, current uid as string]; group shares pass a null user
     * list.
     */
    private void startShareActivity(Context context, final String peerUid, final String imId) {
        ArrayList<String> users = null;
        if ("0".equals(mCurIMType)) {
            users = new ArrayList<>();
            users.add(peerUid);
            users.add(String.valueOf(CommonUtil.getCurrentUid()));
        }
        LBSLocationShareActivity.start(context, imId, users, mCurIMType);
    }

    /**
     * After the base logout handling, closes the activities tracked by StackManager.
     */
    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        StackManager.closeActivities();
    }

    /**
     * Reports a single location result through the app-factory event, then releases its context
     * reference.
     */
    private class MyLocationListener implements AMapLocationListener {
        private Context context;

        public MyLocationListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 means a successful fix. The result carries result=true and an "address"
            // JSON string; if building the JSON throws, the event still goes out without
            // "address".
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                MapScriptable<String, Object> map = new MapScriptable<>();
                map.put("result", true);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("latitude", aMapLocation.getLatitude());
                    jsonObject.put("longitude", aMapLocation.getLongitude());
                    jsonObject.put("country", aMapLocation.getCountry());
                    jsonObject.put("province", aMapLocation.getProvince());
                    jsonObject.put("city", aMapLocation.getCity());
                    jsonObject.put("city_code", aMapLocation.getCityCode());
                    jsonObject.put("ad_code", aMapLocation.getAdCode());
                    jsonObject.put("address", aMapLocation.getAddress());
                    jsonObject.put("district", aMapLocation.getDistrict());
                    jsonObject.put("road", aMapLocation.getRoad());
                    map.put("address", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppFactory.instance().triggerEvent(context, EVENT_LBS_UPDATE_LOCATION, map);
            } else {
                MapScriptable<String, Object> map = new MapScriptable<>();
                map.put("result", false);
                if (aMapLocation != null) {
                    map.put("error", aMapLocation.getErrorInfo());
                    map.put("error_code", aMapLocation.getErrorCode());
                }
                AppFactory.instance().triggerEvent(context, EVENT_LBS_UPDATE_LOCATION, map);
            }
            context = null;
        }
    }
}
