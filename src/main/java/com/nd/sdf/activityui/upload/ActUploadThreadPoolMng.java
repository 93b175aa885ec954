package com.nd.sdf.activityui.upload;

import android.content.Context;
import android.text.TextUtils;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tracks queued uploads per activity id so the same path is not queued twice under one activity.
 */
public final class ActUploadThreadPoolMng {
    /**
     * The Constant MAX_THREAD_COUNT.
     */
    private static final int MAX_THREAD_COUNT = 6;
    /**
     * THe Constant MIN_THREAD_COUNT.
     */
    private static final int MIN_THREAD_COUNT = 2;
    /**
     * The Constant mThreadPool.
     */
    private static UploadThreadPool mThreadPool = new UploadThreadPool(MIN_THREAD_COUNT, MAX_THREAD_COUNT, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
    /**
     * The m_olock.
     */
    private static Object m_olock = new Object();
    /**
     * 上传文件路径，用于防止重复上传，key 为活动 Id
     */
    private static HashMap<String, List<String>> m_UploadArray = new HashMap<String, List<String>>();
    /**
     * Map key path.
     */
    private static HashMap<String, ActUploadImageRunnable> mapUploadFileTask = new HashMap<String, ActUploadImageRunnable>();

    /**
     * The Class SingletonHolder.
     */
    private static class SingletonHolder {

        /**
         * The Constant INSTANCE.
         */
        private static final ActUploadThreadPoolMng INSTANCE = new ActUploadThreadPoolMng();
    }

    /**
     * 单例模式.
     *
     * @return instance
     */
    public static ActUploadThreadPoolMng getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Instantiates a new upload thread pool mng.
     */
    private ActUploadThreadPoolMng() {

    }

    /**
     * 自定义线程池.
     */
    private static class UploadThreadPool extends ThreadPoolExecutor {
        /**
         * Instantiates a new upload thread pool.
         *
         * @param corePoolSize     the core pool size
         * @param maximumPoolSize  the maximum pool size
         * @param keepAliveTime    the keep alive time
         * @param unit             the unit
         * @param workQueue        the work queue
         * @param handler          the handler
         */
        public UploadThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {

            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // When a task ends, normally or by exception, its path is freed so the same file can
            // be uploaded again.
            if (r instanceof ActUploadImageRunnable) {
                ActUploadImageRunnable dlTask = (ActUploadImageRunnable) r;
                ActUploadThreadPoolMng.removeUploadPath(dlTask.getActivity_id(), dlTask.getFilePath());
                synchronized (m_olock) {
                    if (mapUploadFileTask.get(dlTask.getFilePath()) == dlTask) {
                        mapUploadFileTask.remove(dlTask.getFilePath());
                    }
                }
                // Removal uses the path as a key into m_UploadArray, whose keys are activity ids,
                // so this only does something when a path equals an id. The map entry above is
                // dropped only while it still refers to this task.
                ActUploadThreadPoolMng.removeUploadTask(dlTask.getFilePath());
            }
        }
    }

    /**
     * 给m_UploadArray添加上传路径.
     *
     * @param parentId the parent id
     * @param filePath the file path
     * @return true, if successful
     */
    private boolean addUploadPath(String parentId, String filePath) {
        if (!TextUtils.isEmpty(parentId) && !TextUtils.isEmpty(filePath)) {
            synchronized (m_olock) {
                List<String> fileArray = null;
                fileArray = m_UploadArray.get(parentId);
                if (fileArray == null) {
                    fileArray = new ArrayList<String>();
                }
                // Duplicates are checked only within the same activity id, so one path may be
                // queued under two different ids.
                for (String filterPath : fileArray) {
                    if (filterPath.equals(filePath)) {
                        return false;
                    }
                }
                fileArray.add(filePath);
                m_UploadArray.put(parentId, fileArray);
            }

            return true;
        }
        return false;
    }

    /**
     * 移除m_UploadArray上传路径.
     *
     * @param parentId the parent id
     * @param filePath the file path
     */
    public static void removeUploadPath(String parentId, String filePath) {
        synchronized (m_olock) {
            if (m_UploadArray.containsKey(parentId)) {
                List<String> fileArray = m_UploadArray.get(parentId);
                // The list is kept even when it becomes empty.
                fileArray.remove(filePath);
            }
        }
    }

    /**
     * 移除排队所有关于parentId上传任务.
     *
     * @param parentId the parent id
     */
    public static void removeUploadByParentId(String parentId) {
        synchronized (m_olock) {
            List<String> fileArray = m_UploadArray.get(parentId);

            if (fileArray != null && fileArray.size() > 0) {

                Iterator<String> it = fileArray.iterator();
                while (it.hasNext()) {
                    String filePath = it.next();
                    ActUploadImageRunnable task = mapUploadFileTask.get(filePath);
                    if (task != null && parentId.equals(task.getActivity_id())) {
                        if (!mThreadPool.remove(task)) {
                            // Already running; its path is freed when it ends.
                            continue;
                        }
                        mapUploadFileTask.remove(filePath);
                    }
                    it.remove();
                    removeUploadTask(filePath);
                }
                if (fileArray.isEmpty()) {
                    m_UploadArray.remove(parentId);
                }
            }
        }
    }

    /**
     * 没有对应上传任务时，移除m_UploadArray中以filePath为key的项.
     *
     * @param filePath the file path
     */
    public static void removeUploadTask(String filePath) {
        synchronized (m_olock) {
            ActUploadImageRunnable task = mapUploadFileTask.get(filePath);
            if (task == null) {
                m_UploadArray.remove(filePath);
            }
        }
    }

    /**
     * 上传图像.
     *
     * @param context    the context
     * @param activityId the parent id
     * @param filePath   the file path
     * @param listener   the listener
     */
    public boolean uploadImage(Context context, String activityId, String filePath, ContentServiceTransmitListener listener) {
        // Reading the map size is not synchronized with the other accesses.
        Logger.e("HYK","uploadImage mapUploadFileTask.size = "+mapUploadFileTask.size());
        if (addUploadPath(activityId, filePath)) {
            if (mThreadPool == null) {
                mThreadPool = new UploadThreadPool(MIN_THREAD_COUNT, MAX_THREAD_COUNT, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }
            // A later task for the same path replaces the earlier map entry, while the earlier
            // task may still be running.
            mapUploadFileTask.put(filePath, new ActUploadImageRunnable(context, activityId, filePath, listener));
            mThreadPool.execute(mapUploadFileTask.get(filePath));
            return true;
        } else {
            ActUploadImageRunnable task = mapUploadFileTask.get(filePath);
            if (task == null) {
                // This has the same id-versus-path key mismatch as removeUploadTask.
                m_UploadArray.remove(filePath);
            }
            return false;
        }
    }

    /**
     * Gets the m upload array.
     *
     * @return the m upload array
     */
    public HashMap<String, List<String>> getm_UploadArray() {
        // The live map is returned, so callers that change it must synchronize on nothing shared
        // and can race with the pool threads.
        return m_UploadArray;
    }

    /**
     * Clear.
     */
    public void clear() {
        synchronized (m_olock) {
            if (m_UploadArray != null) {
                m_UploadArray.clear();
            }
            if (mapUploadFileTask != null) {
                Collection<ActUploadImageRunnable> cols = mapUploadFileTask.values();
                for (ActUploadImageRunnable task : cols) {
                    if (task != null) {
                        // Recycling a task still in the queue leaves it with a null path and
                        // listener when it runs later.
                        task.recycle();
                    }
                }
                mapUploadFileTask.clear();
            }

        }
    }

}
