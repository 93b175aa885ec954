/*
 * Runs favorite lookups, additions and removals for news items off the main thread through
 * CollectUtils. Each public method starts a one-shot AsyncTask on a shared cached thread pool, so
 * the tasks run in parallel rather than one after another. Results come back on the main thread
 * through FavoriteCallback. Each task checks how many parameters it got; on a mismatch it yields
 * null, which the callbacks see as no result.
 */
package com.nd.social.component.news.b;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.news.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CollectUtils;

public class FavoriteHelper {

    /**
     * A cached pool creates threads on demand and reuses idle ones, so concurrent requests don't
     * queue behind each other.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called on the main thread; info is null for cancellations and for rejected calls, and the
     * flag's meaning differs per operation, as each task's result handler shows.
     */
    public interface FavoriteCallback {
        void onResult(CollectUtils.FavoriteInfo info, boolean hasFavorite);
    }

    /**
     * query favorite
     *
     * @param objId
     * @param callback 回调
     */
    public static void queryFavorite(String objId, FavoriteCallback callback) {
        new FavoriteInfoTask(callback).executeOnExecutor(executor, objId);
    }

    public static void addFavorite(Activity activity, String id, String title, String des,
                                   String content, String imageUrl, FavoriteCallback callback) {
        // Arguments are reordered: the task receives id, title, content, des, imageUrl, and
        // favorite hands title, content and des to CollectUtils in that order.
        new FavoriteTask(activity, callback).executeOnExecutor(executor,
                id, title, content, des, imageUrl);
    }

    public static void cancelFavorite(long infoId, FavoriteCallback callback) {
        new UnfavoriteTask(callback).executeOnExecutor(executor, infoId);
    }

    static class FavoriteTask extends AsyncTask<String, Void, CollectUtils.FavoriteInfo> {
        private final FavoriteCallback callback;
        /**
         * Held weakly so a pending task doesn't keep a finished activity alive; get may return
         * null by the time the task runs, and that null is passed on as is.
         */
        private final WeakReference<Activity> activityRef;

        public FavoriteTask(Activity activity, FavoriteCallback callback) {
            this.callback = callback;
            this.activityRef = new WeakReference<Activity>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected CollectUtils.FavoriteInfo doInBackground(String... params) {
            return favorite(params);
        }

        @Override
        protected void onPostExecute(CollectUtils.FavoriteInfo favoriteInfo) {
            onFavoriteResult(favoriteInfo);
        }

        protected CollectUtils.FavoriteInfo favorite(String... params) {
            CollectUtils.FavoriteInfo info = null;

            // Exactly five values are required; any other count returns null without calling
            // CollectUtils.
            if (params != null && params.length == 5) {
                Context context = AppFactory.instance().getApplicationContext();
                final String moduleName = "com.nd.social.news";
                final String moduleDisplayName = context.getString(R.string.news_module_display_name);
                final String moduleIcon = "news_default_icon.png";

                String objectId = params[0];
                info = CollectUtils.doFavorite(activityRef.get(), moduleName, objectId, moduleDisplayName,
                        moduleIcon, "cmp://com.nd.social.news/newsDetail?newsid=" + objectId, params[1],
                        params[2], params[3], R.drawable.news_menu_item_def_img, params[4], true,
                        0);

            }

            return info;
        }

        protected void onFavoriteResult(CollectUtils.FavoriteInfo info) {
            super.onPostExecute(info);

            if (callback != null) {
                // Reports favorited only when CollectUtils returned info marked as favorite; a
                // null info gives false.
                boolean hasFavorite = info != null && info.isFavorite();
                callback.onResult(info, hasFavorite);
            }
        }
    }

    private static class UnfavoriteTask extends AsyncTask<Long, Void, Boolean> {
        private final FavoriteCallback callback;

        public UnfavoriteTask(FavoriteCallback callback) {
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Long... params) {
            return cancelFavorite(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        protected Boolean cancelFavorite(Long... params) {
            Boolean result = null;

            // Only a single id is accepted; otherwise result stays null and the callback gets
            // false.
            if (params != null && params.length == 1) {
                final long infoId = params[0];
                result = CollectUtils.cancelFavorite(infoId);
            }

            return result;
        }

        protected void handleResult(Boolean result) {
            super.onPostExecute(result);

            if (callback != null) {
                // A null result and a false result both count as not completed.
                boolean completed = result != null && result;
                callback.onResult(null, completed);
            }
        }
    }

    private static class FavoriteInfoTask extends
            AsyncTask<String, Void, CollectUtils.FavoriteInfo> {
        private final FavoriteCallback callback;

        public FavoriteInfoTask(FavoriteCallback callback) {
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected CollectUtils.FavoriteInfo doInBackground(String... params) {
            return getInfo(params);
        }

        @Override
        protected void onPostExecute(CollectUtils.FavoriteInfo favoriteInfo) {
            onInfoResult(favoriteInfo);
        }

        protected CollectUtils.FavoriteInfo getInfo(String... params) {
            CollectUtils.FavoriteInfo result = null;

            if (params != null && params.length == 1) {
                final String moduleName = "com.nd.social.news";
                final String objectId = params[0];
                result = CollectUtils.getFavoriteInfo(moduleName, objectId);
            }

            return result;
        }

        protected void onInfoResult(CollectUtils.FavoriteInfo info) {
            super.onPostExecute(info);

            if (callback != null) {
                // The flag passed here is always true, whatever info holds, so callers must look
                // at info to tell favorited from not.
                callback.onResult(info, true);
            }
        }
    }

}
