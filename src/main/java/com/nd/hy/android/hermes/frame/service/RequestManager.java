/*
 * Runs each Request's Operation on a fixed thread pool and hands the outcome to listeners on the
 * main thread. execute records the request in mInProgress, and only the first caller for a request
 * that is already running submits work; later callers just join its listener list. perform turns
 * the operation's Bundle or exception into a Result with a code. finish runs on the main looper:
 * it takes the request's listeners out of the map, stores the Result in mMemoryCache when the
 * request enables it, and deliver maps the code to one of four callbacks. Each map is locked on
 * itself because callers may use the manager from any thread.
 */
package com.nd.hy.android.hermes.frame.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.base.Operation;
import com.nd.hy.android.hermes.frame.base.Request;
import com.nd.hy.android.hermes.frame.exception.CustomRequestException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求管理：在后台线程执行请求的 Operation，在主线程把结果交给监听者。
 * 同一请求在进行中时不重复执行；开启了内存缓存的请求保留最后的结果。
 */
public class RequestManager {

    /**
     * Bundle keys. perform fills KEY_MESSAGE and KEY_EXCEPTION for a CustomRequestException, and
     * deliver reads KEY_STATUS_CODE with -1 as its default.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_EXCEPTION = "exception";
    private static final String KEY_STATUS_CODE = "statusCode";

    /**
     * Values of Result.code. deliver sends any code other than the first three to
     * onRequestCustomError.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_CONNECTION_ERROR = 1;
    private static final int RESULT_DATA_ERROR = 2;
    private static final int RESULT_CUSTOM_ERROR = 3;

    private final Context mContext;
    private final ExecutorService mExecutor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A key being present means the request is in flight. execute creates the entry and finish
     * removes it. Duplicate detection depends on Request's equals and hashCode.
     */
    private final Map<Request, List<RequestListener>> mInProgress = new HashMap<>();
    /**
     * Last Result per request, kept only when isMemoryCacheEnabled. It holds error results too. In
     * this class entries are only added or replaced.
     */
    private final Map<Request, Result> mMemoryCache = new HashMap<>();

    public RequestManager(Context context) {
        // Default pool of three worker threads.
        this(context, 3);
    }

    public RequestManager(Context context, int threadCount) {
        // Operations receive this context. It falls back to the given context when
        // getApplicationContext returns null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Executors.newFixedThreadPool throws IllegalArgumentException when threadCount is zero or
        // negative.
        mExecutor = Executors.newFixedThreadPool(threadCount);
    }

    public interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    public void execute(final Request request, RequestListener listener) {
        synchronized (mInProgress) {
            // Example: execute(r, a), then execute(r, b) before r finishes. The second call finds
            // [a], adds b and returns, so the operation runs once and both a and b get one
            // callback each.
            List<RequestListener> listeners = mInProgress.get(request);
            if (listeners != null) {
                if (listener != null && !listeners.contains(listener)) {
                    listeners.add(listener);
                }
                return;
            }
            // The list is created even for a null listener so that later calls still see the
            // request as in progress.
            listeners = new ArrayList<>();
            if (listener != null) {
                listeners.add(listener);
            }
            mInProgress.put(request, listeners);
        }
        // The task is submitted after the lock is released, so the worker never waits on
        // mInProgress while being queued.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = perform(request);
                // Posting through the main-looper Handler makes finish and every listener callback
                // run on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(request, result);
                    }
                });
            }
        });
    }

    public boolean isRequestInProgress(Request request) {
        synchronized (mInProgress) {
            return mInProgress.containsKey(request);
        }
    }

    /**
     * This only joins a request that is still running. After finish has removed the request it
     * does nothing; callListenerWithCachedData covers that case.
     */
    public void addRequestListener(RequestListener listener, Request request) {
        if (listener == null) {
            return;
        }
        synchronized (mInProgress) {
            List<RequestListener> listeners = mInProgress.get(request);
            if (listeners != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * The listener is removed from every in-flight list. The requests keep running and are still
     * cached when they finish.
     */
    public void removeRequestListener(RequestListener listener) {
        synchronized (mInProgress) {
            for (List<RequestListener> listeners : mInProgress.values()) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 用缓存的结果回调监听者；没有缓存时按数据错误回调，使其移除该请求。
     */
    public void callListenerWithCachedData(RequestListener listener, Request request) {
        if (listener == null) {
            return;
        }
        Result result;
        synchronized (mMemoryCache) {
            result = mMemoryCache.get(request);
        }
        if (result == null) {
            listener.onRequestDataError(request);
        } else {
            deliver(listener, request, result);
        }
    }

    private Result perform(Request request) {
        try {
            // newInstance needs an accessible no-argument constructor, and failures end up as
            // RESULT_DATA_ERROR. A null Bundle from the operation becomes an empty one, so an OK
            // result never carries null data.
            Operation operation = request.getOperationClass().newInstance();
            Bundle data = operation.execute(mContext, request);
            return new Result(RESULT_OK, data == null ? new Bundle() : data);
        } catch (CustomRequestException e) {
            HermesLogger.E.print(e);
            Bundle data = new Bundle();
            data.putString(KEY_MESSAGE, e.getMessage());
            // The exception's Class object is stored, not the exception itself.
            data.putSerializable(KEY_EXCEPTION, e.getClass());
            // isConnectionError decides between RESULT_CONNECTION_ERROR and RESULT_CUSTOM_ERROR.
            return new Result(isConnectionError(e) ? RESULT_CONNECTION_ERROR : RESULT_CUSTOM_ERROR, data);
        } catch (InstantiationException | IllegalAccessException e) {
            HermesLogger.E.print(e);
            return new Result(RESULT_DATA_ERROR, new Bundle());
        } catch (RuntimeException e) {
            HermesLogger.E.print(e);
            return new Result(RESULT_DATA_ERROR, new Bundle());
        }
    }

    /**
     * 由 IOException 引起、且自身不是业务异常子类的错误视为连接错误。
     */
    private static boolean isConnectionError(CustomRequestException e) {
        // The class must match exactly, so subclasses of HermesException are always reported as
        // custom errors. Example: a HermesException caused by a RuntimeException that is in turn
        // caused by an IOException returns true.
        if (e.getClass() != com.nd.hy.android.hermes.frame.exception.HermesException.class) {
            return false;
        }
        for (Throwable t = e.getCause(); t != null; t = t.getCause()) {
            if (t instanceof IOException) {
                return true;
            }
        }
        return false;
    }

    private void finish(Request request, Result result) {
        List<RequestListener> listeners;
        synchronized (mInProgress) {
            // The entry is removed before caching and delivery, so a listener that calls execute
            // again from its callback starts a fresh run instead of joining the finished one.
            listeners = mInProgress.remove(request);
        }
        // Error results are cached as well, and callListenerWithCachedData later replays them.
        if (request.isMemoryCacheEnabled()) {
            synchronized (mMemoryCache) {
                mMemoryCache.put(request, result);
            }
        }
        if (listeners == null) {
            return;
        }
        for (RequestListener listener : listeners) {
            deliver(listener, request, result);
        }
    }

    private static void deliver(RequestListener listener, Request request, Result result) {
        switch (result.code) {
            case RESULT_OK:
                listener.onRequestFinished(request, result.data);
                break;
            case RESULT_CONNECTION_ERROR:
                // The status comes from KEY_STATUS_CODE, or -1 when the Bundle lacks it.
                listener.onRequestConnectionError(request, result.data.getInt(KEY_STATUS_CODE, -1));
                break;
            case RESULT_DATA_ERROR:
                listener.onRequestDataError(request);
                break;
            default:
                listener.onRequestCustomError(request, result.data);
                break;
        }
    }

    /**
     * Immutable pairing of a result code with its Bundle. The same instance may be shared by every
     * listener and by the cache.
     */
    private static final class Result {
        final int code;
        final Bundle data;

        Result(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }
    }
}
