package com.nd.sdf.activityui.base;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 活动界面的异步任务：按任务 code 在后台做事；首次载入时显示载入中，结束后隐藏并回调结果
 */
public abstract class ActBaseTask extends AsyncTask<Object, Void, Object> {

    /** 最近一次失败的服务端错误码（如 "ACT/IMAGE_NOT_FOUND"），成功时清空 */
    public static volatile String mErrorCode;

    protected final Context mCtx;
    protected final IActProcessView4Task mProcessView;
    protected final int mCode;
    protected final ActCallStyle mActCallStyle;
    protected final ActAsyncTaskCallback mCallback;

    public ActBaseTask(Context ctx, IActProcessView4Task processView, int code, ActCallStyle actCallStyle,
                       ActAsyncTaskCallback callback) {
        mCtx = ctx;
        mProcessView = processView;
        mCode = code;
        mActCallStyle = actCallStyle == null ? ActCallStyle.CALL_STYLE_NONE : actCallStyle;
        mCallback = callback;
    }

    /** 日志标记 */
    protected abstract String getSubTag();

    public int getCode() {
        return mCode;
    }

    /** 已开始且未结束 */
    public boolean isRunning() {
        return getStatus() == Status.RUNNING && !isCancelled();
    }

    /** 在线程池里执行 */
    public void doExecute(Object... params) {
        Logger.d(getSubTag(), "execute task " + mCode);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProcessView != null && mActCallStyle == ActCallStyle.CALL_STYLE_INIT) {
            mProcessView.showLoading();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        mErrorCode = errorCodeOf(result);
        if (mProcessView != null) {
            mProcessView.dismissLoading();
        }
        if (mCallback != null) {
            mCallback.processOnPostExecute(mCode, mActCallStyle, result);
        }
    }

    private static String errorCodeOf(Object result) {
        com.nd.smartcan.core.restful.ExtraErrorInfo info = null;
        if (result instanceof com.nd.smartcan.frame.exception.DaoException) {
            info = ((com.nd.smartcan.frame.exception.DaoException) result).getExtraErrorInfo();
        } else if (result instanceof com.nd.smartcan.core.restful.ResourceException) {
            info = ((com.nd.smartcan.core.restful.ResourceException) result).getExtraErrorInfo();
        }
        return info == null ? null : info.getCode();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mProcessView != null) {
            mProcessView.dismissLoading();
        }
    }
}
