/*
 * Builds the microblog square menu and keeps it up to date. It merges three scope lists into one:
 * square items from a page-menu command, circle scopes from a background task, and custom follow
 * groups from an Rx request. refreshMenuList starts the loads, limited by a one-hour window and by
 * in-flight flags. Each loader writes its list into shared fields and then calls setResult, which
 * may first fetch the user's org id to fill the school scope before notifying the registered
 * SquareMenuCallback. init(context) must run before refreshes, config menus or the last-scope
 * preference are used, because they all read mContext.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.MenuPageCommand;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogScopeDao;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.SquareCmpHelper;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.TimeFormatter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.LogUtils;
import utils.UserInfoDisplayManager;

/**
 * The single INSTANCE holds all menu state for the process, so every screen using it shares the
 * same lists, timestamps and refresh flags.
 */
public enum  SquareMenuManager {
    INSTANCE;
    private static final String TAG = "SquareMenuManager";
    /**
     * getScopeByUri compares these target URIs exactly to choose a scope factory. Any other
     * non-empty URI becomes a placeholder, unless it is a cmp URI whose host component is not
     * registered.
     */
    public static final String PUBLIC_SQUARE = "cmp://com.nd.social.weibo/weiboPublic";
    public static final String MYSCHOOL = "cmp://com.nd.social.weibo/mySchoolPublic";
    public static final String MY_FOLLOW = "cmp://com.nd.social.weibo/weiboMyFollow";
    public static final String HOT = "cmp://com.nd.social.weibo/weiboHotPage";
    public static final String HANDPICK = "cmp://com.nd.social.weibo/weiboHandpick";
    public static final String VIRTUAL_ORG = "cmp://com.nd.social.im/virtual_org_select";
    /**
     * One hour in milliseconds (3,600,000). It is the minimum gap between server menu refreshes,
     * and between circle refreshes when the server sent no expiry time.
     */
    private static final int VALID_TIME = 3600000;
    private Context mContext;
    /**
     * Scopes built from the server page menu. buildMenu and the exception fallback replace this
     * list with a new one instead of changing it, so code holding an earlier reference keeps the
     * old contents.
     */
    private List<MicroblogScope> mSquareItemList = new ArrayList<>();
    /**
     * Circle scopes from the database or server. getMenuList includes them only when
     * mNeedAddCircleList is true.
     */
    private List<MicroblogScope> mCircleItemList = new ArrayList<>();
    /**
     * Follow-group scopes. getMenuList places them last, after a placeholder entry.
     */
    private List<MicroblogScope> mCustomFollowList = new ArrayList<>();
    /**
     * 是否将圈子列表加到菜单中
     */
    private boolean mNeedAddCircleList = false;
    /**
     * In-flight flag for the page-menu load. It is set before the command is posted and cleared
     * only in MenuDataListener.done. While it is true, refreshMenuList neither starts a load nor
     * calls setResult.
     */
    private boolean isRefreshMenuList = false;
    /** 圈子列表过期时间 */
    private long mCircleExpiresTime = 0;
    /**
     * In-flight flag for CircleListTask. onPostExecute clears it whatever the result.
     */
    private boolean isRefreshCircleList = false;
    /**
     * One command object is reused across refreshes, so clearMenuPageCache affects the same cache
     * that later loads read.
     */
    private MenuPageCommand mGetWeiboMenuListCmd = new MenuPageCommand();

    /**
     * Consulted only while mCircleExpiresTime is 0. Then the circle list counts as stale one
     * VALID_TIME after this stamp.
     */
    private long mLastRefreshCircleTime;
    /**
     * Stamped after a server success or an ITEM_NOT_FOUND error. reset sets it to 0, so the next
     * refreshMenuList passes the one-hour check at once.
     */
    private long mLastRefreshMenuTime;
    /**
     * Set when a circle response carries a default scope, and read by onPostExecute to choose
     * which setResult overload to call.
     */
    boolean hasDefaultScope = false;
    /**
     * Default scope from the most recent circle response that had one. An older value stays here
     * if later responses omit it.
     */
    private MicroblogScope defaultScope = null;
    private SquareMenuCallback mCallback;
   /**
    * Public. Within this class only reset writes it.
    */
   public MicroblogScope mCurScope = null;
    /**
     * Menu built by initMenuWithConfig. onException uses a copy of it as the fallback square list.
     */
    private List<MicroblogScope> mMenus;

    /**
     * onMenuChanged receives the merged menu, the entry matching the current scope (or null), and
     * a server default scope (or null). setResult calls getCurrentScope to decide which entry to
     * mark selected.
     */
    public interface SquareMenuCallback{

        void onMenuChanged(List<MicroblogScope> itemList, MicroblogScope selectScope, MicroblogScope curScope);

        MicroblogScope getCurrentScope();
    }

    /**
     * Enum constants are built once, so the circle-list URL property is checked a single time. The
     * circle section is enabled only if that URL is non-empty at that moment.
     */
    SquareMenuManager(){
        mNeedAddCircleList = !TextUtils.isEmpty( WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
    }

    /**
     * Returns the live list, not a copy. The circle task replaces the field with a new list, so a
     * reference kept by a caller can go stale.
     */
    public List<MicroblogScope> getCircleItemList() {
        return mCircleItemList;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Clears the lists first, then restores the persisted circle expiry. If that stored time is
     * still in the future, the next CircleListTask skips the server.
     */
    public void initCacheTime(){
        reset();
        mCircleExpiresTime = getCircleExpiresTime(mContext);
    }

    public void setSquareMenuCallback(SquareMenuCallback callback){
        this.mCallback = callback;
    }

    public boolean ifSquareMenuCallbackExist(){
        return mCallback == null ? false : true;
    }

    /**
     * Zeroing both timestamps makes the next refreshMenuList load the menu from the server.
     * mCircleExpiresTime, mMenus, the callback and the default-scope fields are kept.
     */
    public void reset(){
        LogUtils.e(TAG , "reset()");
        mSquareItemList.clear();
        mCircleItemList.clear();
        mCustomFollowList.clear();
        mLastRefreshCircleTime=0;
        mLastRefreshMenuTime=0;
        isRefreshMenuList = false;
        isRefreshCircleList=false;
        mCurScope=null;
    }

    /**
     * Builds a new list on each call: square items, then circles (if enabled), then a placeholder
     * with scopeType "-1" and branch -1, then the follow groups. The placeholder is added only
     * when there is at least one group. For example, 3 square, 2 circle and 2 group scopes give
     * 3+2+1+2 = 8 entries. For guest2 users the school scope found in the merged list is removed.
     */
    private List<MicroblogScope> getMenuList(){
        List<MicroblogScope> itemList = new ArrayList<>();
        itemList.addAll(mSquareItemList);
        if (mNeedAddCircleList) {
            itemList.addAll(mCircleItemList);
        }
        if (mCustomFollowList.size() > 0) {
            MicroblogScope placeholderScope = new MicroblogScope();
            placeholderScope.scopeType = "-1";
            placeholderScope.scopeId = "";
            placeholderScope.branch = -1;
            itemList.add(placeholderScope);
            itemList.addAll(mCustomFollowList);
        }
        if(WeiboUtils.isGuest2()){
            MicroblogScope scope = MicroblogScopeUtil.findSchoolScope(itemList);
            if(scope != null){
                itemList.remove(scope);
            }
        }
        return itemList;
    }

    /**
     * isCache is passed to both loaders and decides whether locally cached data is shown before
     * the server answers. Suppose the menu was last refreshed at time T. A call at T+30min only
     * re-sends the current lists through setResult. A call at T+61min posts a new server load.
     */
    public void refreshMenuList(boolean isCache) {
        LogUtils.e(TAG, "isRefreshMenuList:" + isRefreshMenuList);
        LogUtils.e(TAG, "refreshMenuList: " + isCache);
        if (!isRefreshMenuList && System.currentTimeMillis() - mLastRefreshMenuTime > VALID_TIME) {
            isRefreshMenuList = true;
            PageDelegate pageDelegate = new PageDelegate(this);
            pageDelegate.postCommand(mGetWeiboMenuListCmd, new MenuDataListener(isCache), null, false);

           	// Follow groups are fetched only together with a server menu load, so they follow the
           	// same one-hour limit.
           	if(WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !WeiboUtils.isGuest2()) {
                getRelationshipGroudList();
            }
        }else if(!isRefreshMenuList){
            LogUtils.e(TAG, "setResult(): refreshMenuList");
            setResult();
        }

        // The circle load does not use the menu's one-hour check. It runs whenever no circle task
        // is in flight, and CircleListTask decides for itself whether to call the server.
        if(!isRefreshCircleList && mNeedAddCircleList && !WeiboUtils.isGuest2()){
            isRefreshCircleList=true;
            BaseLoadingTask.executeTask(new CircleListTask(mContext, isCache), new Void[0]);
        }
        LogUtils.e(TAG, "isRefreshMenuList:" + isRefreshMenuList);
    }

    /**
     * Receives cached and server page data from the menu command. needCache decides whether cached
     * data is turned into a menu.
     */
    private class MenuDataListener implements IDataRetrieveListener<PageInfo> {

        private boolean needCache = false;

        public MenuDataListener(boolean isCache){
            needCache = isCache;
        }

        @Override
        public void onCacheDataRetrieve(PageInfo serverData, boolean isStale) {
            WeiboLogger.debug(TAG, "onCacheDataRetrieve result " + serverData);
            // Cached pages are dropped unless the caller asked for cache, so the menu appears only
            // after the server responds.
            if(needCache) {
                buildMenu(serverData, true);
            }
        }

        @Override
        public void onServerDataRetrieve(PageInfo serverData) {
            WeiboLogger.debug(TAG, "onServerDataRetrieve result " + serverData);
            buildMenu(serverData, false);
            // The time is stamped only after server data arrives. After a failure (other than
            // ITEM_NOT_FOUND) the next refreshMenuList therefore retries at once.
            mLastRefreshMenuTime = System.currentTimeMillis();
        }

        @Override
        public void done() {
            WeiboLogger.debug(TAG, "done");
            // Without this reset refreshMenuList would never start another menu load.
            isRefreshMenuList = false;
        }

        @Override
        public void onException(Exception exception) {
            WeiboLogger.debug(TAG, " onException ");
            if(exception != null) {
                exception.printStackTrace();
                String errCode = "";
                if(exception instanceof DaoException){
                    ExtraErrorInfo extraError = ((DaoException)exception).getExtraErrorInfo();
                    if(extraError != null) {
                        errCode = extraError.getCode();
                    }
                }

                // ITEM_NOT_FOUND means the server has no menu page. The cache and square list are
                // cleared, and the stamp stops retries for an hour. The fallback below then fills
                // the square list from the config menu or the default scopes.
                if(!TextUtils.isEmpty(errCode) && errCode.equals("MYPAGE/ITEM_NOT_FOUND")){
                    mGetWeiboMenuListCmd.clearMenuPageCache();
                    mSquareItemList.clear();
                    mLastRefreshMenuTime = System.currentTimeMillis();
                }
            }

            // The fallback runs only if the square list is empty, whatever the error. setResult
            // notifies only when that list is non-empty, so this fallback decides whether the
            // callback hears anything after a failure.
            if(mSquareItemList.isEmpty()) {
                    if ( mMenus != null && !mMenus.isEmpty() ) {
                        mSquareItemList = new ArrayList<>(mMenus);
                    }else {
                        mSquareItemList = MicroblogScopeUtil.getDefaultScopeList(mContext);

                    }
            }


            LogUtils.e(TAG, "setResult(): onException");
            setResult();

        }

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }

        /**
         * Flattens every category's items into scopes through getScopeByUri, skipping items that
         * give null. For example, two categories with 3 and 2 items, one of them an unregistered
         * cmp URI, produce 4 scopes. A null page or null category list leaves mSquareItemList
         * unchanged. setResult is still called in every case.
         */
        private void buildMenu(PageInfo pageInfo, boolean isCache) {
            Log.e(TAG,"iscache: " + isCache);
            if (pageInfo != null) {
                List<MicroblogScope> itemList = null;

                List<PageCategory> categoryInfos = pageInfo.getCategories();
                if (categoryInfos != null) {
                    itemList = new ArrayList<>();
                    int size = categoryInfos.size();
                    for (int i = 0; i < size; i++) {
                        PageCategory categoryInfo = categoryInfos.get(i);
                        List<PageCategoryItem> itemInfos = categoryInfo.getItemInfos();
                        if (itemInfos != null) {
                            int itemSize = itemInfos.size();
                            for (int j = 0; j < itemSize; j++) {
                                PageCategoryItem itemInfo = itemInfos.get(j);
                                String uri = itemInfo.getTargetUri();
                                String itemName = itemInfo.getItemName();
                                MicroblogScope scope = getScopeByUri(uri, itemName);
                                if (scope != null) {
                                    itemList.add(scope);
                                }
                            }
                        }
                    }
                }
                if (itemList != null) {
                    mSquareItemList = itemList;
                    //数据为空，缓存没用，每次都尝试获取服务端数据，
                    if (!isCache && itemList.isEmpty()) {
                        mGetWeiboMenuListCmd.clearMenuPageCache();
                    }
                }else{
                    // The server sent no category list, so the cached page is dropped as well and
                    // the previous square list is kept.
                    if (!isCache) {
                        mGetWeiboMenuListCmd.clearMenuPageCache();
                    }
                }
            }
            LogUtils.e(TAG, "size: " + mSquareItemList.size());
            setResult();
        }


    }

    /**
     * isPublic marks the one scope whose name is cached. VIRTUAL_ORG without a VORG name falls
     * through to the generic branch. There it becomes a placeholder if its host component is
     * registered, and null otherwise.
     */
    private MicroblogScope getScopeByUri(String uri, String itemName) {
        MicroblogScope scope = null;
        boolean isPublic = false;

        if (!TextUtils.isEmpty(uri)) {
            if (uri.equals(PUBLIC_SQUARE)) {
                scope = MicroblogScopeUtil.createDefaultScope(mContext);
                isPublic = true;
            } else if (uri.equals(MYSCHOOL)) {
                scope = MicroblogScopeUtil.createSchoolScope(mContext);
            } else if (uri.equals(MY_FOLLOW)) {
                scope = MicroblogScopeUtil.createFollowScope(mContext);
            } else if (uri.equals(HOT)) {
                scope = MicroblogScopeUtil.createHotScope(mContext);
            } else if (uri.equals(HANDPICK)) {
                scope = MicroblogScopeUtil.createHandpickScope(mContext);
            } else if (uri.equals(VIRTUAL_ORG) && !TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                scope = MicroblogScopeUtil.createNamedVirtualOrgScope(mContext);
            }else if(!TextUtils.isEmpty(uri)){
                Uri tmUri = Uri.parse(uri);
                // A cmp URI whose host component is not registered gives null, so buildMenu leaves
                // that item out. A non-cmp URI, or a registered cmp URI, becomes a placeholder
                // scope.
                if("cmp".equalsIgnoreCase(tmUri.getScheme()) && !SquareCmpHelper.isComponentRegistered(tmUri.getHost()) ){
                    scope = null;
                }else {
                    scope = MicroblogScopeUtil.createPlaceholderScope(mContext);
                }
            }

            // The factory's default name and URI are replaced with the page item's values, so the
            // server decides the display name.
            if (scope != null) {
                scope.scopeName = itemName;
                scope.scopeUri = uri;
                if (isPublic) {
                    MicroblogScopeUtil.cacheScopeName(scope);
                }
            }
        }

        return scope;
    }

    /**
     * For a negative uid nothing is subscribed, so no setResult follows and the callback is not
     * notified by this path.
     */
    public void getUserOrgId(long uid) {
        if (uid >= 0) {

            // The user lookup runs on the io scheduler and its results are delivered on the
            // Android main thread.
            UserInfoDisplayManager.getUserInfoObservable(uid)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                @Override
                public void onNext(Object user) {
                    handleUser((User)user);
                }

                @Override
                public void onCompleted() {
                    // onNext only patches the school scope. The callback is notified here and in
                    // onError, both times with no default scope.
                    setResult(null);
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    setResult(null);
                }

                // Writes the user's "org_id" extra into the school scope in place, replacing its
                // placeholder id. If the org id is empty or there is no school scope, nothing
                // changes.
                public  void  handleUser(User user){
                    String orgId = TimeFormatter.getUserExString(user, "org_id");
                    MicroblogScope scope = MicroblogScopeUtil.findSchoolScope(getSquareItemList());
                    if(!TextUtils.isEmpty(orgId) && scope != null){
                        scope.scopeId = orgId;
                    }
                    LogUtils.e(TAG,"onNext: " + getSquareItemList().size());
                }
            });
        }
    }

    /**
     * A school scope with scopeId "0" has not been resolved yet, so the org id is fetched first
     * and the callback is notified from that subscriber. Guest2 users and menus without such a
     * scope are notified at once.
     */
    private void setResult() {
        MicroblogScope schoolScope = MicroblogScopeUtil.findSchoolScope(getSquareItemList());
        LogUtils.e(TAG,"scope" + schoolScope);
        if(WeiboUtils.isGuest2()){
            setResult(null);
        }else if(schoolScope != null && schoolScope.scopeId.equals("0")){
            getUserOrgId(WeiboUtils.getCurrentUid());
        }else{
            setResult(null);
        }
    }

    /**
     * Does nothing when the square list is empty, even if circles or follow groups exist.
     */
    private void setResult(MicroblogScope defaultScope) {
        MicroblogScope curScope = null;
        if (mCallback !=null) {
            curScope = mCallback.getCurrentScope();
        }
        MicroblogScope selectedScope = null;
        LogUtils.e(TAG,"size2: " + mSquareItemList.size());
        if (mSquareItemList.size() > 0) {
            if (curScope != null) {
                 // Every entry is tested with isSameBranch. Matches get isSelected true and all
                 // others false, and if several match, the last one becomes selectedScope.
                 // getMenuList reuses the same scope objects, so these flags carry over to the
                 // list built again for the callback.
                 List<MicroblogScope> itemList = getMenuList();
                for (MicroblogScope scope : itemList) {
                    if (curScope.isSameBranch(scope)) {
                        scope.isSelected = true;
                        selectedScope = scope;
                    } else {
                        scope.isSelected = false;
                    }
                }
            }

            if (mCallback != null ) {
                if(defaultScope != null){
                    // Clears the flag once a server default scope has been delivered.
                    hasDefaultScope = false;
                }

                // The third argument is the server default scope passed in (null on most paths),
                // not the curScope read above.
                mCallback.onMenuChanged( getMenuList(), selectedScope, defaultScope);
            }

        }
    }

    /**
     * Returns null if nothing is stored or the stored JSON cannot be parsed. A restored scope is
     * marked selected.
     */
    public MicroblogScope getLastScope() {
        String json = WeiboPrefs.getString(mContext, "last_microblog_scope", true);
        MicroblogScope resultScope = null;
        if (json != null) {
            try {
                JSONObject jObj = new JSONObject(json);
                resultScope = MicroblogScopeUtil.fromJson(jObj);
                resultScope.isSelected = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultScope;
    }

    /**
     * Passing null deletes the stored scope, so getLastScope returns null afterwards.
     */
    public void saveLastScope(MicroblogScope curScope) {
        if (curScope != null) {
            WeiboPrefs.putString(mContext, "last_microblog_scope", true,
                    MicroblogScopeUtil.toJson(curScope).toString());
        } else {
            WeiboPrefs.remove(mContext, "last_microblog_scope", true);
        }
    }
    /**
     * 保存圈子列表过期时间
     */
    private void saveCircleExpiresTime(long date){
        // Persisted so the expiry survives a restart. initCacheTime reads it back into
        // mCircleExpiresTime.
        WeiboPrefs.putLong(mContext, "circle_list_expires_time",true,date);
    }

    /**
     * 获取圈子列表过期时间
     */
    private long getCircleExpiresTime(Context iContext){
        return WeiboPrefs.getLong(mContext, "circle_list_expires_time", true);
    }

    /**
     * When needCache is set, it first loads circles from the local database and publishes them. If
     * the list has timed out, it then fetches it from the server, stores it locally and returns
     * it. Otherwise it returns the database list, or null when the cache was not requested.
     */
    private class CircleListTask extends BaseLoadingTask<Void, List<MicroblogScope>, List<MicroblogScope>> {
        private boolean needCache = false;

        public CircleListTask(Context context, boolean isNeedCache){
            super(context);
            needCache = isNeedCache;
        }

        @Override
        protected List<MicroblogScope> doInBackground(Void... params) {
            List<MicroblogScope> scopeList = null;
            MicroblogScopeDao scopeDao = new MicroblogScopeDao();
            if(needCache){
                scopeList = scopeDao.queryScopeList(WeiboUtils.getCurrentUid());
                publishProgress(scopeList);

                MicroblogScopeUtil.cacheScopes(scopeList);
            }

            // Example: after reset, both times are 0, and now minus 0 exceeds 3,600,000, so the
            // server is called. With a stored server expiry in the future, the server is skipped
            // until that moment passes.
            boolean isTimeOut = false;
            if(mCircleExpiresTime == 0){
                if(System.currentTimeMillis() - mLastRefreshCircleTime > VALID_TIME){
                    isTimeOut = true;
                }
            }else{
                if(System.currentTimeMillis() - mCircleExpiresTime >0 ){
                    isTimeOut = true;
                }
            }

            if(isTimeOut){
                //请求服务器圈子列表
                try {
                    MicroblogScopeList response = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
                    if(response != null ){
                        // A server expiry replaces the one-hour rule. Without one, the hour is
                        // counted from now.
                        if(response.getExpiresTime() != null){
                            mCircleExpiresTime = response.getExpiresTime().getTime();
                        }else{
                            mLastRefreshCircleTime = System.currentTimeMillis();
                            mCircleExpiresTime=0;
                        }
                        saveCircleExpiresTime(mCircleExpiresTime);

                        List<MicroblogScope> listServer = response.getItems();
                        // The server list becomes the result even when it is null. onPostExecute
                        // then leaves the circles as they were.
                        scopeList = listServer;
                        if(listServer != null){
                            MicroblogScopeUtil.cacheScopes(listServer);
                            scopeDao.refreshScopeList(WeiboUtils.getCurrentUid(), listServer);
                        }

                        if(response.getDefaultScope() != null) {
                            defaultScope = response.getDefaultScope();
                            hasDefaultScope = true;
                        }
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                    hasDefaultScope = false;
                    mLastRefreshCircleTime =0;
                    mCircleExpiresTime=0;
                    saveCircleExpiresTime(mCircleExpiresTime);
                }
            }
            return scopeList;
        }

        @Override
        protected void onProgressUpdate(List<MicroblogScope>... values) {
            super.onProgressUpdate(values);
            List<MicroblogScope> circleList = values[0];
            if(circleList != null){
                mCircleItemList = circleList;
                LogUtils.e(TAG, "setResult(): onProgressUpdate");
                setResult();
            }
        }

        @Override
        protected void onPostExecute(List<MicroblogScope> list) {
            super.onPostExecute(list);
            if(list != null){
                mCircleItemList = list;
                // The server default scope is sent directly. This skips the org-id lookup that
                // setResult() may start.
                if(hasDefaultScope) {
                    setResult(defaultScope);
                }
                else {
                    LogUtils.e(TAG, "setResult(): onPostExecute");
                    setResult();
                }
            }
            // Cleared even when the list is null, so the next refreshMenuList can start another
            // circle task.
            isRefreshCircleList =false;
        }
    }

    /**
     * 是否应该显示 圈子选择框
     */
    public boolean shouldShowCircleListSelector() {
        // Example: one circle with an empty square list stays hidden, while one circle plus square
        // items, or two or more circles, is shown.
        boolean isCanShow = false;

        if( mCircleItemList.size() != 0  && (shouldAddPublicWeiboHeader() || mCircleItemList.size() != 1) ){
            isCanShow = true;
        }


        return isCanShow;
    }

    /**
     * 是否应该显示公共微博的header
     */
    public boolean shouldAddPublicWeiboHeader(){
        boolean shouldAdd = false;
        if(mSquareItemList != null && mSquareItemList.size() > 0){
            shouldAdd = true;
        }

        return shouldAdd;
    }


   	/**
    * 获取关注分组列表
    */
    public void getRelationshipGroudList(){
        Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(final SingleSubscriber<? super MicroblogGroupInfoList> stringSingleSubscriber) {
                MicroblogGroupInfoList groupInfolist = null;
                try {
                    groupInfolist = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationshipGroupList(WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
                    stringSingleSubscriber.onSuccess(groupInfolist);
                } catch (DaoException e) {
                    stringSingleSubscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {

                    @Override
                    public void onSuccess(Object obj) {
                    handleGroupList((MicroblogGroupInfoList) obj);
                    }

                    public void handleGroupList(MicroblogGroupInfoList object) {
                        MicroblogGroupInfoList groupInfos = object;
                        if (groupInfos != null) {
                        if(groupInfos.getItems() != null && groupInfos.getItems().size() > 0){
                            // The list is cleared only when there are new groups, so the rebuild
                            // replaces old entries rather than adding to them.
                            mCustomFollowList.clear();

                            for(int i =0;i< groupInfos.getItems().size();i++){
                                MicroblogScope totalScope = new MicroblogScope();
                                totalScope.scopeType = "0";
                                // Each follow group becomes a scope with scopeType "0" and branch
                                // 16. onCustomFollowGroupChanged builds the same values, and its
                                // check for a current group relies on branch 16.
                                totalScope.branch=16;
                                totalScope.scopeName=groupInfos.getItems().get(i).getGname();
                                totalScope.scopeId=groupInfos.getItems().get(i).getId();
                                mCustomFollowList.add(totalScope);
                            }
                            LogUtils.e(TAG, "setResult(): onSuccess");
                            setResult();
                        }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * 是否需要编辑自定义分组
     */
	public boolean isNeedCustomGroupEditor() {
        // Same condition that lets refreshMenuList fetch the follow groups.
        return WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !WeiboUtils.isGuest2();
    }

    /**
     * Rebuilds the follow groups and keeps the saved last scope only if the current scope is a
     * branch-16 group whose id is still present. Example: current group "7" with new groups "5"
     * and "7" keeps it; new groups "5" alone remove the saved scope.
     */
    public void onCustomFollowGroupChanged(java.util.List<MicroblogGroupInfo> items, MicroblogScope curScope) {
        boolean cleanUp = true;
        mCustomFollowList.clear();
        for(int i=0;i<items.size();i++) {
            MicroblogScope scope = new MicroblogScope();
            scope.scopeType = "0";
            scope.branch = 16;
            scope.scopeName = items.get(i).getGname();
            scope.scopeId = items.get(i).getId();
            if (curScope != null && curScope.branch == 16 && curScope.scopeId.equals(scope.scopeId)) {
                cleanUp = false;
            }

            mCustomFollowList.add(scope);
        }

        if (cleanUp) {
            saveLastScope(null);
        }

        LogUtils.e(TAG, "setResult(): onCustomFollowGroupChanged");
        setResult();
    }

    /**
     * Renames matching groups in place without calling setResult, so the callback gets the new
     * name only at the next setResult.
     */
    public void onCustomFollowGroupNameChanged(MicroblogGroupInfo groupInfo) {
        if (groupInfo != null) {
           for(MicroblogScope scope: mCustomFollowList){
                if(scope.scopeId.equals(groupInfo.getId())){
                    scope.scopeName = groupInfo.getGname();
                }
            }
        }
    }

    /**
     * Removes the first group with this id and deletes its cached microblogs for the current user.
     * setResult is not called.
     */
    public void onCustomFollowGroupDeleted(String groupId){
        if(!TextUtils.isEmpty(groupId)){
            Iterator<MicroblogScope> iterator = mCustomFollowList.iterator();
            while (iterator.hasNext()){
                MicroblogScope scope = iterator.next();
                if(scope.scopeId.equals(groupId)) {
                    //删除缓存
                    MicroblogInfoDao dao = new MicroblogInfoDao();
                    dao.deleteCache(WeiboUtils.getCurrentUid(), scope);
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 根据配置项生成菜单列表
     */
    public void initMenuWithConfig(IConfigBean iConfigBean){
        // Unknown values are skipped. A null config leaves any earlier mMenus in place. The result
        // is used only as the fallback in onException.
        if(iConfigBean != null){
            mMenus = new ArrayList<>();
            String firstKey = "weibo_menu_list";
            String secondKey = "weibo_menu_list_item";
            int c = iConfigBean.getGroupItemCount(firstKey);
            for(int i=0;i<c;i++){
               String value = iConfigBean.getProperty(firstKey, i, secondKey);
                if("public".equals(value)){
                    final MicroblogScope scope = MicroblogScopeUtil.createDefaultScope(mContext);
                    mMenus.add(scope);
                }else if("my_follow".equals(value)){
                    final MicroblogScope scope = MicroblogScopeUtil.createFollowScope(mContext);
                    mMenus.add(scope);
                }else if("school_public".equals(value)){
                    final MicroblogScope scope = MicroblogScopeUtil.createSchoolScope(mContext);
                    mMenus.add(scope);
                }else if("hot_weibo".equals(value)){
                    final MicroblogScope scope = MicroblogScopeUtil.createHotScope(mContext);
                    mMenus.add(scope);
                }else if("handpick_weibo".equals(value)){
                    final MicroblogScope scope = MicroblogScopeUtil.createHandpickScope(mContext);
                    mMenus.add(scope);
                }
            }

        }

    }

    /**
     * Returns the live square list that setResult and the org-id lookup read and change in place.
     */
    public List<MicroblogScope> getSquareItemList() {
        return mSquareItemList;
    }
}
