/*
 * Keeps the registry of live transfer tasks, hands each one to the configured executor and gives
 * out one ReentrantLock per task key. A task is registered before it runs and removes itself
 * through removeByKey when its run ends. stopTask only sets a flag on the task. stop() tears
 * everything down at once.
 */
package com.nd.smartcan.datatransfer;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public class DataTransferEngine {

    /**
     * Keys are weak, so a lock entry can vanish once its key string is no longer strongly held
     * elsewhere, for example as a task's id.
     */
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();
    /**
     * Synchronized because caller threads submit and query it while executor threads remove
     * finished tasks.
     */
    private final Map<String, DataTransferTask> mTaskMap = Collections.synchronizedMap(new HashMap<String, DataTransferTask>());
    final DataTransferConfiguration configuration;
    private Executor taskExecutor;

    DataTransferEngine(DataTransferConfiguration configuration) {
        this.configuration = configuration;
        taskExecutor = configuration.mTaskExecutor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 检查key是否存在
     * @param key
     * @return true 存在，false不存在
     */
    boolean haveExist(String key) {
        return mTaskMap.containsKey(key);
    }

    /**
     * 上传、下载任务提交接口
     * @param task 上传、下载任务
     */
    void submit(DataTransferTask task) {
        // Registering before execute means an identical request that arrives while this task is
        // still queued is already seen by haveExist and rejected as a duplicate.
        mTaskMap.put(task.getTaskId(), task);
        taskExecutor.execute(task);
    }


    /**
     * 根据key移除提交任务的map
     * @param key key
     */
    boolean removeByKey(String key) {

        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            mTaskMap.remove(key);
        } catch (Exception e) {
            Logger.w("DataTransferEngine", "removeByKey task exception key is " + key);
        }

        return true;
    }

    /**
     * stop操作
     * @param key key
     * @param isDeleteTempFile 是否删除临时文件
     * @return true 操作完成
     */
    boolean stopTask(String key, boolean isDeleteTempFile) {

        try {

            DataTransferTask wantStop = mTaskMap.get(key);
            if (wantStop != null) {
                if (isDeleteTempFile) {
                    wantStop.stop();
                } else {
                    wantStop.pause();
                }
            }

        } catch (Exception e) {
            Logger.w("DataTransferEngine", "stop task exception key is " + key + " isDeleteTempFile " + isDeleteTempFile);
            return false;
        }

        return true;
    }

    void  stop(){
        // The engine shuts down only an executor it did not get from the caller. For that case the
        // cast assumes the configured executor is an ExecutorService.
        if (!configuration.customExecutor) {
            ((ExecutorService) taskExecutor).shutdownNow();
        }
        uriLocks.clear();
        mTaskMap.clear();
    }

    /**
     * Not synchronized. Equal keys get the same lock while the entry lives, so tasks for the same
     * key run one after another.
     */
    ReentrantLock getLockForUri(String key) {
        ReentrantLock lock = uriLocks.get(key);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(key, lock);
        }
        return lock;
    }

}
