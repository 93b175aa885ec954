/*
 * Loads the app-box application list, optionally narrowed by the user's role, and delivers it to
 * an AppboxActivity or to an AppListListener. When a roles URL is configured and the user is not a
 * guest, load and refresh first post a RolesCommand. Its listener keeps the first role code and,
 * once done, posts an AppListCommand with it. Otherwise the AppListCommand goes out at once with
 * an empty role. Server results for the activity also start AppMsgTask to fetch item messages in
 * the background, and loadVersionNote fetches one item's version note. The force flag reaches the
 * roles callback through the shared forceRefresh field.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.appbox.model.AppVersionNote;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppActivityController {

    private AppboxActivity activity;// action回调
    private AppListListener listener;// 读取数据返回的回调
    /**
     * Role code taken from the roles response. It stays null until parseRoles finds a non-empty
     * item list, and otherwise keeps its previous value across loads.
     */
    private String roleCode; // 角色取的值

    /**
     * Builds the per-user part of the cache key, e.g. uid 1001 gives "cache_uid=1001". Without a
     * current user or user record it returns an empty string.
     */
    private final AppListDao.CacheExtraKey cacheExtraKey = new AppListDao.CacheExtraKey() {
        @Override
        public String getCacheExtraKey() {
            String cacheExtraKey = "";
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                User safeUser = user.getUser();
                if (safeUser != null) {
                    cacheExtraKey = "cache_uid=" + safeUser.getUid();
                }
            }
            return cacheExtraKey;
        }
    };
    /**
     * Sends list results to the activity: cached data to onLoadSuccess, server data to
     * onLoadNetSuccess, completion to onLoadComplete and errors to onLoadError. Callbacks go
     * through the activity's handler.
     */
    private final IDataRetrieveListener<AppList> activityListener = new IDataRetrieveListener() {
        @Override
        public void onCacheDataRetrieve(Object o, boolean b) {
            handleCache((AppList) o, b);
        }

        @Override
        public void onServerDataRetrieve(Object o) {
            handleServer((AppList) o);
        }

        public void handleCache(AppList data, boolean isProcess) {
            activity.onLoadSuccess(data);
        }

        // Message fetching starts only when both the list and its category list are non-null. It
        // runs on the shared thread pool rather than the default serial AsyncTask executor.
        public void handleServer(AppList data) {
            activity.onLoadNetSuccess(data);
            if (data != null) {
                List<AppCategory> allCategory = data.getCategoryList();
                if (allCategory != null) {
                    new AppMsgTask(allCategory).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

        @Override
        public void done() {
            activity.onLoadComplete();
        }

        @Override
        public void onException(Exception e) {
            activity.onLoadError(e);
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return activity.getHandler();
        }
    }; // 加载列表的回调

    /**
     * Both cached and server roles responses go through parseRoles, so a server response with
     * items can overwrite a role taken from the cache.
     */
    private final IDataRetrieveListener rolesListener = new IDataRetrieveListener() {


        @Override
        public void onCacheDataRetrieve(Object roles, boolean b) {
            parseRoles(roles);
        }

        @Override
        public void onServerDataRetrieve(Object roles) {
            parseRoles(roles);
        }

        // Posts the list request with whatever roleCode now holds, using the flag stored by load
        // or refresh. Without an activity the result goes to listListener and the external
        // listener; otherwise it goes to activityListener.
        @Override
        public void done() {
            if (activity == null) {
                pageDelegate.postCommand(new AppListCommand(cacheExtraKey, roleCode),
                        listListener, null, forceRefresh);
            } else {
                pageDelegate.postCommand(new AppListCommand(cacheExtraKey, roleCode),
                        activityListener, null, forceRefresh);
            }

        }

        @Override
        public void onException(Exception e) {
            Logger.e("AppActivityController", e.getMessage());
            if (listener != null) {
                listener.onError(e);
            }
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return activity != null ? activity.getHandler() : null;
        }
    }; // 获取角色接口

    /**
     * Sends both cached and server results to the external AppListListener's onAppListLoaded, if a
     * listener is set.
     */
    private final IDataRetrieveListener<AppList> listListener = new IDataRetrieveListener() {
        @Override
        public void onCacheDataRetrieve(Object o, boolean b) {
            handleCacheList((AppList) o, b);
        }

        @Override
        public void onServerDataRetrieve(Object o) {
            handleServerList((AppList) o);
        }

        public void handleCacheList(AppList data, boolean isProcess) {
            if (listener != null) {
                listener.onAppListLoaded(data);
            }

        }

        public void handleServerList(AppList data) {

            if (listener != null) {
                listener.onAppListLoaded(data);
            }
        }

        @Override
        public void done() {

        }

        @Override
        public void onException(Exception e) {
            Logger.e("AppActivityController", e.getMessage());
            if (listener != null) {
                listener.onError(e);
            }
        }

        @Override
        public Handler getCallBackLooperHandler() {
            return null;
        }
    };

    private PageDelegate pageDelegate;
    /**
     * Force flag from the latest load or refresh, read later by rolesListener.done.
     */
    private boolean forceRefresh;

    /**
     * Only this constructor creates the PageDelegate up front, which load requires.
     */
    public AppActivityController(Context context) {
        pageDelegate = new PageDelegate(context);
    }

    public AppActivityController(AppboxActivity activity) {
        this.activity = activity;
    }

    public void setListener(AppListListener l) {
        listener = l;
    }

    /**
     * Does nothing unless a PageDelegate exists. The direct list request uses an empty role and
     * reports through listListener.
     */
    public void load(boolean bForce) { //用于调用获取应用列表的方法
        forceRefresh = bForce;
        if (pageDelegate != null) {
            if (TextUtils.isEmpty(AppboxComponent.getRolesUrl())
                    || UCManager.getInstance().isGuest()) {
                pageDelegate.postCommand(new AppListCommand(cacheExtraKey, ""),
                        listListener, null, bForce);
            } else {
                pageDelegate.postCommand(new RolesCommand(AppboxComponent.getRolesUrl()),
                        rolesListener, null, bForce);
            }
        }
    }

    /**
     * Activity counterpart of load: it creates the PageDelegate from the activity if needed and
     * sends direct list results to activityListener.
     */
    public void refresh(boolean bForce) {
        forceRefresh = bForce;
        if (pageDelegate == null) {
            pageDelegate = new PageDelegate(activity);
        }

        if (TextUtils.isEmpty(AppboxComponent.getRolesUrl())
                || UCManager.getInstance().isGuest()) {
            pageDelegate.postCommand(new AppListCommand(cacheExtraKey, ""),
                    activityListener, null, forceRefresh);
        } else {
            pageDelegate.postCommand(new RolesCommand(AppboxComponent.getRolesUrl()),
                    rolesListener, null, forceRefresh);
        }
    }

    /**
     * activity销毁时 进行清理
     */
    public void clearListener() {
        listener = null;
    }


    /**
     * Reads the first entry of the "items" list, e.g. {items: [{code: "t1"}, {code: "s2"}]} sets
     * roleCode to "t1". A non-map response, or a missing or empty list, leaves roleCode unchanged.
     */
    private void parseRoles(Object o) {

        if (o instanceof Map) {
            Map<String, List<Map<String, String>>> rolesMap = (Map<String, List<Map<String, String>>>) o;
            ArrayList<Map<String, String>> roles = (ArrayList<Map<String, String>>) rolesMap.get("items");
            if (roles != null && !roles.isEmpty()) {
                roleCode = roles.get(0).get("code");
            }
        }
    }

    public void openApp(AppCategoryItem categoryItem) {
        AppLaunchAgency.dispatch(activity, categoryItem);
    }

    public void openApp(Context context, AppCategoryItem categoryItem) {
        AppLaunchAgency.dispatch(context, categoryItem);
    }

    /**
     * Fetches message data for items of the server list and pushes each updated item to the
     * activity as soon as it is fetched.
     */
    private class AppMsgTask extends AsyncTask<Void, AppCategoryItem, Void> {

        AppMsgTask(List<AppCategory> src) {
            if (src != null) {
                categories = new ArrayList<>(src);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (categories != null && !categories.isEmpty()) {
                for (AppCategory category : categories) {
                    List<AppCategoryItem> items = category.getCategoryItemList();
                    if (items == null) {
                        continue;
                    }
                    for (AppCategoryItem item : items) {
                        // Only items of type 4 with a non-empty message URL are fetched. A
                        // ResourceException for one item is logged and the loop continues with the
                        // next item.
                        if (item.getType() == 4) {
                            String url = item.getMsgUrl();
                            if (TextUtils.isEmpty(url)) {
                                continue;
                            }
                            try {
                                ClientResource clientResource = new ClientResource(url);
                                AppMsg msg = clientResource.get(AppMsg.class);
                                item.setAppMsg(msg);
                                publishProgress(item);
                            } catch (ResourceException e) {
                                Logger.e("AppActivityController", e.getMessage());
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(AppCategoryItem... values) {
            super.onProgressUpdate(values);
            if (values == null || values.length == 0) {
                return;
            }
            activity.onVersionNoteLoaded(values[0]);

        }

        private List<AppCategory> categories;
    }

    /**
     * Fetches one item's version note text in the background. The result is null when the item has
     * no version info, the URL cannot be rewritten, or the fetch fails.
     */
    private class VersionNoteTask extends AsyncTask<Void, Void, String> {

        private final AppCategoryItem app;

        VersionNoteTask(AppCategoryItem app) {
            this.app = app;
        }

        @Override
        protected String doInBackground(Void... params) {

            if (app.getAppVerInfo() == null) {
                return null;
            }
            String noteUrl = app.getAppVerInfo().noteUrl; // 保存URL中包含的原来的版本号
            int currentVersion = app.getVersion(); // 保存当前版本号
            // AppManager rewrites the note URL for the item's current version. An empty result
            // means the URL did not fit the expected form, so nothing is fetched.
            String replaceUrl = AppManager.getInstance().replaceAppVersionNoteUrl(noteUrl, currentVersion); // 替换版本号
            if (TextUtils.isEmpty(replaceUrl)) {
                Logger.e("AppActivityController", "version note url不符合标准，url=" + noteUrl);
                return null;
            }
            return fetchNote(replaceUrl);
        }

        /**
         * The activity is called even when the note is null.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            activity.updateVersionNote(app, s);
        }

        /**
         * Returns the note field of the fetched AppVersionNote, or null when the response is null
         * or the request throws ResourceException.
         */
        protected String fetchNote(String url) {
            String note = null;

            ClientResource clientResource = null;
            try {
                clientResource = new ClientResource(url);
                AppVersionNote versionNote = clientResource.get(AppVersionNote.class);
                if (versionNote != null) {
                    note = versionNote.note;
                }
            } catch (ResourceException e) {
                Logger.e("AppActivityController", e.getMessage());
                Logger.e("AppActivityController",
                    "获取版本履历失败 Url=" + url);
            }

            return note;

        }

    }

    /**
     * Starts a separate task on the shared thread pool for each call. The result arrives through
     * activity.updateVersionNote.
     */
    public void loadVersionNote(AppCategoryItem app) {
        new VersionNoteTask(app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface AppListListener {
        void onAppListLoaded(AppList list);

        void onError(Exception e);
    }
}
