/*
 * Bridges CacheDao retrieval callbacks to a script-side native context. Cache and server data are
 * both pushed with notify as strings, and null data turns into a fail carrying error code -25.
 * done sends the final success message. onException reports a JSON error holding the exception
 * message and the DAO's trace id.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;

import org.json.JSONObject;

/**
 * 本类实现了onCacheDataRetrieve(回调缓存数据)、onServerDataRetrieve(回调服务器数据)、
 * done(回调完成)、onException(异常回调)这四个方法，结果通过js上下文对象返回。<br/>
 * 使用时，可以使用该Listener本身来做更多的实现，也可以重写部分或者全部上述四个实现方法。
 *
 */
public class XDataRetrieveListener implements IDataRetrieveListener {

    static final String TAG = XDataRetrieveListener.class.getSimpleName();

    /**
     * Receives every result of this listener: notify for data, success on completion, fail on
     * errors.
     */
    private INativeContext mContext;
    private CacheDao mCacheDao;

    /**
     * 创建一个DataRetrieveListener
     *
     * @param context js上下文对象
     * @param cacheDao    CacheDao
     */
    public XDataRetrieveListener(INativeContext context, CacheDao cacheDao) {
        this.mContext = context;
        this.mCacheDao = cacheDao;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCacheDataRetrieve(Object data, boolean expire) {
        Logger.v(TAG, "onCacheDataRetrieve");
        if (data != null) {
            // notify is used rather than success, so the final completion is reported separately
            // by done.
            mContext.notify(data.toString());
        } else {
            // The message names this class and the callback that received null, which tells apart
            // a cache-side failure from a server-side one.
            mContext.fail(JsSdkError.getStdErrMsg(-25, TAG + " onCacheDataRetrieve"));
        }
    }

    @Override
    public void onServerDataRetrieve(Object data) {
        Logger.v(TAG, "onServerDataRetrieve");
        if (data != null) {
            mContext.notify(data.toString());
        } else {
            mContext.fail(JsSdkError.getStdErrMsg(-25, TAG + " onServerDataRetrieve"));
        }
    }

    @Override
    public void done() {
        Logger.v(TAG, "done");
        // Completion is always reported with the success message for true, whatever data was
        // delivered before.
        mContext.success(ProtocolUtils.getSuccessMessage(true));
    }

    @Override
    public void onException(Exception e) {
        Logger.v(TAG, "onException");
        // values are escaped so that quotes in the message keep the JSON valid
        String errorJson = "{\"result\":false,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage()))
                + ",\"trace_id\":" + JSONObject.quote(String.valueOf(mCacheDao.getTraceId())) + "}";
        mContext.fail(errorJson);
    }

    @Override
    public Handler getCallBackLooperHandler() {
        // No handler is supplied to the caller.
        return null;
    }

}
