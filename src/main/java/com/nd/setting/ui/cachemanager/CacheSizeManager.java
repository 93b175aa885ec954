/*
 * Tracks the app's cache as a set of folder paths plus their total size in bytes, gathered by
 * asking other components through the event_appsetting_get_cache_info sync event. formatCacheSize
 * refreshes both values, deleteCache removes the listed folders and resets them, and
 * autoClearCache chains the two when the size exceeds a limit. Three AsyncTasks wrap these for the
 * UI: one computes the size, one clears behind a progress dialog and one clears with no UI. Each
 * task reports to its callback on the main thread. All callers share the single instance from
 * getInstance, and the synchronized methods keep a refresh and a delete from interleaving.
 */
package com.nd.setting.ui.cachemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.bean.SettingConst;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.elnerel.nd.social.settingui.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class CacheSizeManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile CacheSizeManager instance = null;
    /**
     * Paths found by the last formatCacheSize, with nested folders already removed; null before
     * any refresh and after deleteCache.
     */
    private volatile Set<String> cacheFiles;
    /**
     * Total bytes under cacheFiles; 0 means either not yet known or just cleared, and deleteCache
     * takes it as a cue to refresh first.
     */
    private volatile long cacheSize = 0;
    private static final String LOG_TAG = CacheSizeManager.class.getSimpleName();

    public CacheSizeManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CacheSizeManager getInstance() {
        if (instance == null) {
            synchronized (CacheSizeManager.class) {
                if (instance == null) {
                    instance = new CacheSizeManager();
                }
            }
        }
        return instance;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public synchronized void setCacheSize(long totalsize) {
        if (totalsize >= 0) {
            this.cacheSize = totalsize;
        } else {
            this.cacheSize = 0;
        }
    }

    public Set<String> getCacheFiles() {
        return cacheFiles;
    }

    public synchronized void setCacheFiles(Set<String> cacheFileSet) {
        this.cacheFiles = cacheFileSet;
    }


    /**
     * 异步统计缓存大小；
     */
    public void calculateCacheSize(final Context context,
            final CacheSizeCallback callback) {
        // Fills cacheFiles, which clearCacheWithDialog needs, because that task clears only when
        // the list is already non-empty.
        new CalculateCacheSizeTask(context, callback).execute();
    }

    /**
     * 显示进度对话框并清除缓存；
     */
    public void clearCacheWithDialog(
            final Context context, final ClearCacheCallback callback) {
        // Needs a context that can host a dialog. If no cache paths are known yet, the task
        // cancels itself and the callback is not called.
        new ClearCacheTask(context, callback).execute();
    }

    public void clearCacheSilently(final Context context, final ClearCacheCallback callback) {
        // Unlike the dialog variant, this clears even when cacheFiles is empty, because
        // deleteCache first refreshes the list when the size is 0.
        new SilentClearCacheTask(context, callback).execute();
    }


    public synchronized void deleteCache(Context context) {

        // A zero size means the list may be stale or absent, so it is rebuilt before deleting. For
        // example, right after a previous delete both values are reset, and this call collects the
        // paths again.
        if (0 == cacheSize) {
            Logger.d(LOG_TAG, "deleteCache: cache size check...");
            formatCacheSize(context);
        }

        HashSet<String> tmpSet = (HashSet<String>) cacheFiles;
        if (tmpSet != null && !tmpSet.isEmpty()) {
            for (String path : tmpSet) {
                Logger.d(LOG_TAG, "deleteCache: " + path);
                CacheUtils.deleteRecursively(new File(path));
            }
        }
        // Both values are reset whether or not each deletion worked, so the next size query must
        // refresh.
        cacheFiles = null;
        cacheSize = 0;
    }

    /**
     * 清除缓存需要调用的；
     */
    public synchronized String formatCacheSize(Context context) {
        MapScriptable[] arr = AppFactory.instance().triggerEventSync(context, "event_appsetting_get_cache_info",
                null);
        // With no event responses, the stored paths and size stay as they were and the caller gets
        // an empty string.
        if (arr == null) {
            return "";
        }

        HashSet<String> cacheFileSet = CacheUtils.collectCachePaths(arr);

        // 过滤掉嵌套在其他缓存文件夹中的子文件夹
        setCacheFiles(CacheUtils.filterNestedFolders(cacheFileSet));
        setCacheSize(CacheUtils.getTotalSize(cacheFiles)); // 计算缓存大小;
        // Formatter.formatFileSize turns the byte count into a localized, readable size for
        // display.
        String cacheSizeString =  Formatter.formatFileSize(context, cacheSize);

        return cacheSizeString;
    }


    public void autoClearCache(Context context, long maxClearCacheTriggerValue) {
        Logger.d(LOG_TAG, "autoClearCache");
        // The size is always recomputed so the limit check sees the current disk contents. With a
        // trigger of 100, a 150 MB cache is deleted and listeners for EVENT_UPDATE_CACHE_TEXT are
        // told to refresh their text.
        formatCacheSize(context);
        if (CacheUtils.isOverLimit(cacheSize, maxClearCacheTriggerValue)) {
            deleteCache(context);
            Logger.d(LOG_TAG, "onClearCompleted");
            context.sendBroadcast(new Intent(SettingConst.EVENT_UPDATE_CACHE_TEXT));
        }
    }

    public interface CacheSizeCallback {
        public void onSizeCalculated(long size);
    }
    public interface ClearCacheCallback {
        public void onCacheCleared();
    }

    class CalculateCacheSizeTask extends AsyncTask<Object, Void, Long> {

        private CacheSizeCallback callback;
        private Context context;

        public CalculateCacheSizeTask(Context context, CacheSizeCallback callback) {
            // Uses the application context so the running task does not hold the caller's
            // activity.
            this.context = context.getApplicationContext();
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Long doInBackground(Object... params) {
            return calculateInBackground(params);
        }

        @Override
        protected void onPostExecute(Long size) {
            onCalculateFinished(size);
        }

        protected Long calculateInBackground(Object... params) {
            // Reads the field after the refresh; if the event returned nothing, this is still the
            // previous size.
            formatCacheSize(context);
            return cacheSize;
        }

        protected void onCalculateFinished(Long size) {
            if (callback != null) {
                callback.onSizeCalculated(size);
            }
        }
    }

    class ClearCacheTask extends AsyncTask<Object, Void, Boolean> {

        private ClearCacheCallback callback;

        private Context context;

        private ProgressDialog progressDialog;

        public ClearCacheTask(Context context, ClearCacheCallback callback) {
            this.context = context;
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work. Calling cancel(true) here makes
            // AsyncTask skip onPostExecute, so neither the dialog dismissal nor the callback
            // happens.
            if (cacheFiles!=null && !cacheFiles.isEmpty()) {
                progressDialog = ProgressDialog.show(context, "", context.getString(R.string.setting_cache_clearing),
                        true);
            } else {
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return clearInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onClearFinished(result);
        }

        protected Boolean clearInBackground(Object... params) {
            deleteCache(context);
            return true;
        }

        protected void onClearFinished(Boolean result) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (callback != null) {
                callback.onCacheCleared();
            }

            // Drops the caller's context once done, so the finished task no longer refers to it.
            context = null;
        }
    }

    class SilentClearCacheTask extends AsyncTask<Object, Void, Boolean> {

        private ClearCacheCallback callback;

        private Context context;

        public SilentClearCacheTask(Context context, ClearCacheCallback callback) {
            // Application context is enough because no dialog is shown.
            this.context = context.getApplicationContext();
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            return clearInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onClearFinished(result);
        }

        protected Boolean clearInBackground(Object... params) {
            deleteCache(context);
            return true;
        }

        protected void onClearFinished(Boolean result) {

            if (callback != null) {
                callback.onCacheCleared();
            }
        }
    }

}
