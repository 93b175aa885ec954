/*
 * Keeps one shared registry of cache-expiry tasks keyed by API namespace and name, and runs them
 * when the NotificationCenter posts a cache-expire notification. The singleton's constructor
 * registers a callback that passes the notification's map to inform. inform starts one thread for
 * each task whose namespace and name match case-insensitively, and on it has
 * CacheProxyInformChecker run that task's trigger through dealInformWithApiNs. registerTask can
 * also fire a task once at registration, and triggerAll fires every task on its own thread with
 * the given parameters.
 */
package com.nd.smartcan.datalayer.cache;

import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;
import com.nd.smartcan.datalayer.tools.ActionCallBack;
import com.nd.smartcan.datalayer.tools.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据过期检查器（主要用来保证搜索缓存中的数据不过期）
 * 
 * 注册到自身的{@link CacheExpireCheckerTask}任务会全部监听数据更新
 * 
 * 如果发生数据更新，且满足注册时指定的条件，该任务就会被触发
 * 
 */
public class CacheExpireChecker {
    private static CacheExpireChecker mInstance = null;

    /**
     * Created lazily by the first registerTask and null until then, which inform and triggerAll
     * treat as having no tasks.
     */
    private Map<String, CacheExpireCheckerTask> mTasks = null;

    private CacheExpireChecker() {
        ICallbackable callback = new ICallbackable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object handleCallBack(Message callContext, Message callResult) {
                // The notification result carries a map with ApiNs, ApiName and Param entries,
                // which inform reads.
                Map<String, Object> param = (Map<String, Object>) callResult.obj;
                inform(param);
                return null;
            }
        };

        ActionCallBack action = new ActionCallBack(callback, null);

        // Registering in the private constructor means the listener exists as soon as getInstance
        // has been called, before any task is registered.
        NotificationCenter.instance().register(CacheProxyInformChecker.kNdNotificationCacheExpire, action);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CacheExpireChecker getInstance() {
        if (mInstance == null) {
            // Double-checked creation: the lock is only taken while no instance exists.
            synchronized (CacheExpireChecker.class) {
                if (mInstance == null)
                    mInstance = new CacheExpireChecker();
            }
        }
        return mInstance;
    }

    /**
     * 注册一个任务并异步执行
     * 
     * @param task
     *            任务实例
     */
    public void registerTask(CacheExpireCheckerTask task) {
        registerTask(task, true);
    }

    /**
     * 立即触发所以缓存
     * 
     * @param param
     *            参数
     * @param expired
     *            是否强制刷新
     */
    public void triggerAll(final Map<String, Object> param, final boolean expired) {
        // A missing or empty registry does nothing.
        if (mTasks == null || mTasks.size() == 0) {
            return;
        }
        for (Map.Entry<String, CacheExpireCheckerTask> entry : mTasks.entrySet()) {
            final CacheExpireCheckerTask task = entry.getValue();
            // Each task runs on its own new thread, so the call returns at once and the tasks run
            // in no set order.
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    task.trigger(param, expired);
                }
            }).start();
        }

    }

    /**
     * 注册名称一个任务
     * 
     * @param task
     *            任务实例
     * @param async
     *            是否异步执行
     */
    public void registerTask(final CacheExpireCheckerTask task, boolean async) {
        if (mTasks == null) {
            mTasks = new HashMap<String, CacheExpireCheckerTask>();
        }

        // Tasks with the same namespace and name share a key, so a later registration replaces the
        // earlier one; for example ns user and name list give user:list.
        String key = task.getApiNs() + ":" + task.getApiName();
        mTasks.put(key, task);

        // Only tasks flagged to trigger at start fire here, with null parameters, either on a new
        // thread or on the caller's thread when async is false.
        if (task.isTriggerAtStart()) {
            if (async) {
                new Thread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        task.trigger(null);
                    }
                }).start();
            } else {
                task.trigger(null);
            }
        }
    }

    /**
     * 到检查任务列表里搜索任务，并执行匹配任务
     * 
     * @param param
     *            触发数据
     */
    public void inform(final Map<String, Object> param) {
        // Missing ApiNs or ApiName entries default to empty strings.
        final String apiNs = MapHelper.getStringValueByKey(param, "ApiNs", "");
        final String apiName = MapHelper.getStringValueByKey(param, "ApiName", "");
        // Built with language sensitivity false and handed to dealInformWithApiNs.
        final Api theApi = new Api(apiNs, apiName);

        Map<String, Object> tmp = MapHelper.getMapByKey(param, "Param");
        final Map<String, Object> tmpFinal = tmp;
        if (mTasks == null) {
            return;
        }
        int size = mTasks.size();
        // The size is read once, and each pass takes the i-th task from a fresh copy of the
        // values.
        for (int i = 0; i < size; ++i) {
            final CacheExpireCheckerTask task = new ArrayList<CacheExpireCheckerTask>(mTasks.values()).get(i);
            // Matching ignores case, so ns User matches a task registered with user; tasks that do
            // not match are skipped.
            if (task.getApiNs().equalsIgnoreCase(apiNs) && task.getApiName().equalsIgnoreCase(apiName)) {
                new Thread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // The trigger runs off the notifying thread and is passed to
                        // CacheProxyInformChecker's daemon instance together with the API that
                        // changed.
                        CacheProxyInformChecker.getDaemonIntance().dealInformWithApiNs(theApi,
                                new CacheProxy.VoidBlock() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public boolean block() {
                                        // A matched task is forced to refresh with the
                                        // notification's Param map, and the block returns the
                                        // result of trigger.
                                        return task.trigger(tmpFinal, true);
                                    }
                                });
                    }
                }).start();

            }
        }
    }

}
