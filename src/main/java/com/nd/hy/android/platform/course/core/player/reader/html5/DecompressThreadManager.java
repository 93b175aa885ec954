/*
 * Runs one decompression thread per source path and fans its result out to every listener
 * registered for that path. addTask starts a DecompressThread only when no task exists for the
 * path; later callers for the same path just join its listener list. The thread reports back
 * through onComplete or onError, which hop to the main looper, pass the path to
 * FileCryptHelper.encode, drop the task, notify each still-reachable listener and forget the list.
 * Both maps are static, keyed by the same path string, and exist only once getInstance has run.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 解压缩线程管理
 */
public class DecompressThreadManager implements DecompressThread.OnDecompressThreadCallback {
    // 文件解压成功标识
    public static final String FLAG_OK = "ok";

    private static DecompressThreadManager mInstance;

    // 保存HashMap解压任务
    private static Map<String, DecompressThread> mDecompressionTask;

    // 保存任务正在请求的监听器
    private static Map<String, List<WeakReference<DecompressListener>>> mDecompressionListener;

    public DecompressThreadManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lazily creates the instance and, with it, both maps; exists, addTask and cleanTask
     * dereference the maps, so getInstance must have been called before any of them.
     */
    public static DecompressThreadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DecompressThreadManager();
            mDecompressionTask = new ConcurrentHashMap<String, DecompressThread>();
            mDecompressionListener = new ConcurrentHashMap<String, List<WeakReference<DecompressListener>>>();
        }
        return mInstance;
    }

    /**
     * 查询是否存在任务
     *
     * @param path 文件路径
     */
    public boolean exists(String path) {
        return mDecompressionTask.containsKey(path);
    }

    /**
     * 添加任务
     *
     * @param path              文件路径
     * @param decompressListener 监听器
     */
    public void addTask(String path, DecompressListener decompressListener) {
        // 判断是否存在正在相同的请求
        if (!exists(path)) {
            // 初始化任务
            DecompressThread task = new DecompressThread(path, this);
            // The task is registered before the thread starts, so a second addTask for the same
            // path takes the join branch instead of starting another thread.
            mDecompressionTask.put(path, task);

            // 初始化监听器
            List<WeakReference<DecompressListener>> listener = new ArrayList<WeakReference<DecompressListener>>();
            // Listeners are held weakly, so one that has been collected before the thread reports
            // back is skipped rather than called.
            listener.add(new WeakReference<DecompressListener>(decompressListener));

            // 保存监听器
            mDecompressionListener.put(path, listener);

            // 任务运行
            task.start();
        } else {

            // 直接保存监听器, 不需要再次请求
            mDecompressionListener.get(path).add(new WeakReference<DecompressListener>(decompressListener));
        }
    }

    /**
     * 清理所有任务
     */
    public void cleanTask() {
        // Clearing does not stop running threads; a callback arriving afterwards finds no listener
        // list and notifies nobody, and a new addTask for the same path starts a fresh thread.
        mDecompressionTask.clear();
        mDecompressionListener.clear();
    }

    @Override
    public void onComplete(final String path, final String destDir) {
        // Posting to the main looper lets listeners touch views directly. Example: two screens
        // open the same path; one thread runs, and this runnable calls onComplete(destDir) on
        // both, then removes the path so the next addTask for it unpacks again.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                FileCryptHelper.encode(path);
                // 解压完成则移除任务
                mDecompressionTask.remove(path);

                List<WeakReference<DecompressListener>> weakReferenceList =
                        mDecompressionListener.get(path);

                // The list is missing when cleanTask ran while the thread was working.
                if (weakReferenceList != null)
                for (WeakReference<DecompressListener> weakReference : weakReferenceList) {

                    if ((weakReference != null) && (weakReference.get() != null)) {
                        weakReference.get().onComplete(destDir);
                    }
                }
                mDecompressionListener.remove(path);
            }
        });
    }

    @Override
    public void onError(final String path, final Exception error) {
        // Same clean-up as onComplete on the main thread, except each live listener receives the
        // exception instead of a directory.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                FileCryptHelper.encode(path);
                mDecompressionTask.remove(path);

                List<WeakReference<DecompressListener>> weakReferenceList = mDecompressionListener.get(path);
                if (weakReferenceList != null)
                for (WeakReference<DecompressListener> weakReference : weakReferenceList) {
                    if (weakReference != null && weakReference.get() != null) {
                        weakReference.get().onError(error);
                    }
                }

                mDecompressionListener.remove(path);
            }
        });
    }
}
