/*
 * Sits between a page and the request machinery. postAction submits an action to ActionHandler and
 * stores the returned Request with its callback in an LRU cache; the RequestManager listener
 * methods look the callback up, usually remove the entry, and call onSuccess or onFail. The cache
 * survives re-creation: requests are saved as parcelables and callbacks as their classes, which
 * are rebuilt through no-arg constructors. onResume re-attaches to running requests or replays the
 * results of finished ones, and onPause detaches. afterCreate runs the host's callback at once if
 * HermesApp is ready, otherwise after the global ready event; the delegate also saves and restores
 * the host's fields and registers its annotated receivers.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.HermesApp;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.CustomRequestException;
import com.nd.hy.android.hermes.frame.service.RequestManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 页面代理类,用来统一管理页面的操作事件
 * <p>
 * 一般来说,开发者无需使用该类,想要扩展相关操作时,重写{@link HermesActivity#generatePageDelegate()}或{@link HermesFragment#generatePageDelegate()}即可
 * </p>
 */
public class PageDelegate implements RequestManager.RequestListener {

    /**
     * 页面代理类宿主对象.
     */
    private Object host;
    /**
     * 页面加载完毕的回调
     */
    protected ICallback<Bundle> mCallback;
    /**
     * 请求缓存保存的key
     */
    private static final String SAVED_STATE_REQUEST_LIST = "savedStateRequestList";
    /**
     * 请求缓存对应的回调的类的序列
     */
    private static final String SAVED_STATE_REQUEST_CALLBACK_LIST = "savedStateRequestCallbackList";
    /**
     * 默认的LoaderID计数器
     */
    private static final AtomicInteger LOADER_COUNTER = new AtomicInteger();

    /**
     * Holds the one-shot receiver for the application-ready event; it is null unless afterCreate
     * ran before the application was ready.
     */
    private EventReceiver mEventReceiver;

    /**
     * Marks that the page callback has run, so the direct path and the event path together run it
     * at most once.
     */
    private boolean mHasCallCreate = false;

    //region 请求缓存

    /**
     * 请求缓存的数量
     * <p>
     * 缓存请求(包含回调),用于页面暂停和开始时处理请求的事件接受与处理
     * </p>
     */
    public static int sRequestCacheSize = 10;

    /**
     * 修改默认缓存大小
     */
    public static void setDefaultRequestCacheSize(int size) {
        // The cache is sized from this static when a delegate is built, so a change only affects
        // delegates created afterwards.
        sRequestCacheSize = size;
    }

    /**
     * 获取请求缓存数量.
     *
     * @return 数量
     */
    protected int getRequestCacheSize() {
        return sRequestCacheSize;
    }

    /**
     * 缓存最近请求的必要参数
     * <p>
     * 必要请求超过{@code sRequestCacheSize}的值,来自最早缓存的将被移除
     * </p>
     */
    protected LruCache<Request, RequestCallback> mRequestCache = new LruCache<>(
            sRequestCacheSize);
    //endregion

    //region 构造函数

    /**
     * 页面代理类的构造函数
     *
     * @param host     宿主
     * @param callback 回调
     */
    public PageDelegate(Object host, ICallback<Bundle> callback) {
        this.host = host;
        mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    //endregion

    /**
     * 获取页面代理类宿主对象.
     *
     * @return 宿主
     */
    public Object getHost() {
        return host;
    }

    /**
     * 页面创建,恢复请求缓存与各种状态
     *
     * @param savedInstanceState 恢复的Bundle
     */
    public void onCreate(Bundle savedInstanceState) {
        // Host fields are filled from the saved bundle first, then the request cache is rebuilt
        // from the same bundle.
        RestoreUtil.loadState(savedInstanceState, host);
        onLoadRequestCache(savedInstanceState);
    }

    /**
     * 页面对应的Activity或Fragment创建完毕之后,执行回调
     *
     * @param savedInstanceState 恢复的Bundle
     */
    public void afterCreate(Bundle savedInstanceState) {
        // The assignment records readiness; when true the callback runs now, and the flag keeps
        // the event path from running it again.
        if (mHasCallCreate = HermesApp.isReady()) {
            mCallback.callback(savedInstanceState);
        } else {
            registerReadyEvent(savedInstanceState);
        }
    }

    private void registerReadyEvent(final Bundle savedInstanceState) {
        // Only a page whose callback has not run yet waits for the ready event.
        if (!mHasCallCreate) {
            mEventReceiver = new EventReceiver<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onEvent(String eventId, Object message) {
                    // On the first event the callback runs and the receiver unregisters itself, so
                    // it fires only once.
                    onApplicationIsReady(savedInstanceState);
                    EventBus.unregisterReceiver(this);
                }
            };
            EventBus.registerReceiver(mEventReceiver, "sGlobalEventApplicationIsReady");
        }
    }

    private void onApplicationIsReady(Bundle savedInstanceState) {
        // A second ready event, or one arriving after the direct call, does nothing.
        if (!mHasCallCreate) {
            mCallback.callback(savedInstanceState);
            mHasCallCreate = true;
        }
    }

    /**
     * 恢复请求缓存
     *
     * @param savedInstanceState 传值
     */
    private void onLoadRequestCache(Bundle savedInstanceState) {
        // 清空一次缓存记录
        mRequestCache.evictAll();
        // On first creation the bundle is null, so the cache stays empty after being cleared.
        if (savedInstanceState != null) {
            // 获取请求列表
            List<Request> requestList = savedInstanceState
                    .getParcelableArrayList(SAVED_STATE_REQUEST_LIST);
            // 获取Callback列表,根据请求类名,反射生成对象,强制转换
            try {
                // Rebuilding needs every saved callback class to have an accessible no-arg
                // constructor; otherwise newInstance throws before anything is put, and the cache
                // stays empty.
                List<RequestCallback> callbackList = loadRequestCallbackList(savedInstanceState);
                // Requests and callbacks are paired by index, so they are restored only when both
                // lists exist and have the same length; otherwise the cache stays empty.
                if (requestList != null && callbackList != null
                        && requestList.size() == callbackList.size()) {
                    int size = requestList.size();
                    for (int i = 0; i < size; i++) {
                        // Restored callbacks are new instances, so any state held by the original
                        // callback objects is lost.
                        mRequestCache.put(requestList.get(i), callbackList.get(i));
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 当页面需要存储状态的时候,存储请求缓存(将缓存的请求和对应回调分成两个列表进行存储)
     *
     * @param outState 需要存储的Bundle
     */
    private void onSaveRequestCache(Bundle outState) {
        // 请求列表初始化
        ArrayList<Request> requestList = new ArrayList<>();
        // 回调列表初始化
        List<RequestCallback> callbackList = new ArrayList<>();
        // The snapshot is a copy ordered from least to most recently used; filling both lists from
        // the same pass keeps index i of one list matched to index i of the other.
        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        LinkedHashMap<Request, RequestCallback> requestCache = (LinkedHashMap<Request, RequestCallback>) mRequestCache
                .snapshot();
        // 获取请求与回调的映射
        Set<Map.Entry<Request, RequestCallback>> requestCacheSet = requestCache.entrySet();
        // 分别压至对应的列表
        for (Map.Entry<Request, RequestCallback> entry : requestCacheSet) {
            requestList.add(entry.getKey());
            callbackList.add(entry.getValue());
        }
        // Requests are written as parcelables, so the Request type must be Parcelable.
        outState.putParcelableArrayList(SAVED_STATE_REQUEST_LIST, requestList);
        // 存储回调类序列
        saveRequestCallbackClazz(outState, callbackList);
    }

    /**
     * 存储回调类序列
     *
     * @param outState     需要存储的Bundle
     * @param callbackList 回调列表
     */
    private void saveRequestCallbackClazz(Bundle outState, List<RequestCallback> callbackList) {
        // Only classes are stored; the callback instances themselves are not saved.
        if (callbackList != null) {
            ArrayList<Class<? extends RequestCallback>> callbackClazzList = new ArrayList<>(
                    callbackList.size());
            for (RequestCallback requestCallback : callbackList) {
                if (requestCallback != null) {
                    callbackClazzList.add(requestCallback.getClass());
                }
            }
            // Class objects are Serializable, so the list of classes can go into the bundle
            // directly.
            outState.putSerializable(SAVED_STATE_REQUEST_CALLBACK_LIST, callbackClazzList);
        }
    }

    /**
     * 从Bundle中获取存储好的回调列表
     *
     * @param savedInstanceState 保存状态的Bundle
     * @return 回调列表
     * @throws IllegalAccessException    访问错误异常
     * @throws InstantiationException    实例化错误异常
     */
    private ArrayList<RequestCallback> loadRequestCallbackList(Bundle savedInstanceState)
            throws IllegalAccessException, InstantiationException {
        ArrayList<RequestCallback> callbackList;
        if (savedInstanceState == null) {
            //空列表
            callbackList = new ArrayList<>();
        } else {
            callbackList = new ArrayList<>();
            //从Bundle中获取回调类序列
            @SuppressWarnings("unchecked")
            ArrayList<Class<? extends RequestCallback>> callbackClazzList = (ArrayList<Class<? extends RequestCallback>>) savedInstanceState
                    .getSerializable(SAVED_STATE_REQUEST_CALLBACK_LIST);
            //根据类写成列表
            for (Class<? extends RequestCallback> callbackClazz : callbackClazzList) {
                // Each class is instantiated through its no-arg constructor, in the same order the
                // classes were saved.
                callbackList.add(callbackClazz.newInstance());
            }
        }
        return callbackList;
    }

    /**
     * 产生LoaderId的快捷方式
     */
    public static int generateLoaderId() {
        // Pre-incrementing means ids start at 1; the atomic counter keeps ids unique across
        // threads.
        return LOADER_COUNTER.addAndGet(1);
    }

    //region 生命周期回调
    public void onStart() {
        // Registers the host's annotated methods as EventBus receivers.
        EventBus.registerAnnotatedReceiver(host);
    }

    /**
     * 恢复页面的时候,会监听请求缓存中的请求及相对应的回调,恢复所有请求的监听
     */
    public void onResume() {
        // 获取所有的请求缓存
        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        Map<Request, RequestCallback> requestCacheMap = mRequestCache.snapshot();
        // 获取Entry列表
        Set<Map.Entry<Request, RequestCallback>> entrySet = requestCacheMap.entrySet();
        // 获取请求的管理器
        RequestManager requestManager = getRequestManager();
        // The loop walks a snapshot, so removing finished requests from the live cache inside the
        // loop does not disturb iteration.
        for (Map.Entry<Request, RequestCallback> entry : entrySet) {
            Request request = entry.getKey();
            // 如果请求正在进行中
            if (requestManager.isRequestInProgress(request)) {
                // 添加监听
                requestManager.addRequestListener(this, request);
            } else {
                // 请求已经进入Finished状态
                // 用请求结果回调
                requestManager.callListenerWithCachedData(this, request);
                // 在请求缓存移除此请求
                mRequestCache.remove(request);
            }
        }
    }

    /**
     * 暂停时,移除请求监听.
     */
    public void onPause() {
        // 存在请求
        if (mRequestCache.size() > 0) {
            // 移除该页面中的到Requestmanager的注册
            getRequestManager().removeRequestListener(this);
        }
    }

    public void onSave(Bundle outState) {
        // Host fields are saved before the request cache, into the same bundle that onCreate
        // reads.
        RestoreUtil.saveState(outState, host);
        // 保存请求缓存和监听
        onSaveRequestCache(outState);
    }

    public void onStop() {
        // Drops a still-pending ready-event receiver; this class does not register it again, so a
        // page stopped before the application was ready does not get its afterCreate callback from
        // the event.
        if (mEventReceiver != null) {
            EventBus.unregisterReceiver(mEventReceiver);
        }
        EventBus.unregisterAnnotatedReceiver(host);
    }
    //endregion

    //region 请求发配器
    public <Result extends Serializable> void postAction(Action<Result> action,
            final RequestCallback<Result> callback) {
        // 向请求处理类提交请求,获取对应的Request
        Request request = ActionHandler.INSTANCE.postAction(action, this);
        // 保存回调
        mRequestCache.put(request, callback);
    }
    //endregion

    //region 请求管理器处理请求时的回调管理
    protected RequestManager getRequestManager() {
        // All pages share the RequestManager owned by the ActionHandler singleton.
        return ActionHandler.INSTANCE.getRequestManager();
    }

    /**
     * The entry is removed before the callback runs, so a finished request is delivered once and
     * leaves the cache even when it has no callback.
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // 获取缓存中的对应请求的回调
        RequestCallback requestCallback = mRequestCache.get(request);
        // 移除缓存中此请求
        mRequestCache.remove(request);
        // 存在回调
        if (requestCallback != null) {
            // The result is read from the "bundle-result" key; when that key is missing, onSuccess
            // receives null.
            if (resultData.containsKey("bundle-result")) {
                requestCallback.onSuccess(resultData
                        .getSerializable("bundle-result"));
            } else {
                requestCallback.onSuccess(null);
            }
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // 获取缓存中的对应请求的回调
        RequestCallback requestCallback = mRequestCache.get(request);
        // 移除缓存中此请求
        mRequestCache.remove(request);
        // 存在回调
        if (requestCallback != null) {
            // Connection errors always remove the request and report the CONNECTION type; the
            // status code is not passed on.
            requestCallback.onFail(RequestCallback.ErrorTypeEnum.CONNECTION);
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        // 获取缓存中的对应请求的回调
        RequestCallback requestCallback = mRequestCache.get(request);
        // 移除缓存中此请求
        mRequestCache.remove(request);
        // 存在回调
        if (requestCallback != null) {
            // Data errors likewise remove the request before reporting DATA_ERROR.
            requestCallback.onFail(RequestCallback.ErrorTypeEnum.DATA_ERROR);
        }
    }

    /**
     * Unlike the other outcomes, a custom error can keep its request in the cache, depending on
     * the error type chosen.
     */
    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        // 获取缓存中的对应请求的回调
        RequestCallback callback = mRequestCache.get(request);

        if (callback != null) {
            // 提取信息
            String message = resultData.getString("message");
            // The exception class comes from the "exception" entry, and is null when that entry is
            // missing.
            Class<? extends CustomRequestException> cls = getCustomExceptionClazz(resultData);
            // Subclasses can map the error to their own type here; the default returns null, so
            // the generic message type below is used and the request is always removed.
            CustomErrorType errorType = handleCustomError(request, resultData, message, cls);
            if (errorType == null) {
                errorType = getMessageErrorType(resultData);
            }
            // 该自定义的请求异常是否需要从缓存移除
            if (errorType.mustRemoveRequestFromCache()) {
                // 移除缓存中此请求
                mRequestCache.remove(request);
            }
            // 回调自定义错误
            callback.onFail(errorType);
        } else {
            // A request with no cached callback is removed without any report.
            mRequestCache.remove(request);
        }
    }

    private Class<? extends CustomRequestException> getCustomExceptionClazz(Bundle resultData) {
        if (resultData.containsKey("exception")) {
            return (Class<? extends CustomRequestException>) resultData
                    .getSerializable("exception");
        }
        return null;
    }

    /**
     * 获取一个没有错误类型的自定义错误
     *
     * @param resultData 返回的数据包
     * @return 错误类型
     */
    private CustomErrorType getMessageErrorType(Bundle resultData) {
        // The message comes from the "message" entry; without that entry the default text of the
        // CUSTOM error type is used.
        boolean hasMessage = resultData != null && resultData.containsKey("message");
        final String errorMessage = hasMessage ? resultData.getString("message") : RequestCallback.ErrorTypeEnum.CUSTOM.getMessage();
        // The error's data is never null: without result data, an empty Bundle is used.
        final Bundle extra = resultData != null ? resultData : new Bundle();
        return new CustomErrorType() {
            @NonNull
            private Bundle data = extra;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean mustRemoveRequestFromCache() {
                // A generic custom error always removes its request from the cache.
                return true;//如果没有自定义错误,则肯定是错误的请求,必须要从缓存中移除掉.
            }

            @Override
            @NonNull
            public Bundle getData() {
                return data;
            }

            @Override
            public String getMessage() {
                return errorMessage;
            }
        };
    }

    /**
     * 处理自定义的错误
     *
     * @param request    请求
     * @param resultData 返回的数据包
     * @param message    错误信息
     * @param exceptionClazz 错误的异常
     */
    protected CustomErrorType handleCustomError(Request request, Bundle resultData, String message,
            Class<? extends CustomRequestException> exceptionClazz) {
        // Returning null selects the generic message error type in onRequestCustomError.
        return null;
    }

    //endregion

    public interface CustomErrorType extends RequestCallback.ErrorType {
        /**
         * 该自定义的请求异常是否需要从缓存移除
         * @see RequestCallback#onFail(RequestCallback.ErrorType)
         */
        boolean mustRemoveRequestFromCache();
    }

}
