/*
 * Turns a failed network call into a BusinessException report and passes it to ExceptionReporter.
 * build() is a template: the subclass's onCreate decides whether there is anything to report. The
 * base class then stamps the trace id from the context's ClientResource and attaches an extras map
 * filled by onAppendExtras. uploadNow drains the local exception table batch by batch instead of
 * waiting for the timed upload.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.DatabaseHelper;
import com.nd.android.exception.ExceptionReporter;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.android.uc.client.log.NetworkRequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

/**
 * 创建异常模型抽象
 * 
 * 
 * @see ExceptionReporter
 * @see BusinessException
 */
public abstract class BaseExceptionBuilder implements IBusinessExceptionBuilder {
    /**
     * The context is required, while request and response may be null. All three are passed
     * unchanged to onCreate and onAppendExtras.
     */
    @NonNull
    protected UploadContext mContext;
    @Nullable
    protected NetworkRequest mRequest;
    @Nullable
    protected Response mResult;

    /**
     * 创建一个网络异常且将要上传到服务端的异常模型
     * 
     * @param context
     *            上传异常上下文
     * @param request
     *            请求对象{@link NetworkRequest}
     * @param result
     *            响应对象{@link Response}
     */
    public BaseExceptionBuilder(@NonNull UploadContext context, @Nullable NetworkRequest request,
            @Nullable Response result) {
        mContext = context;
        mRequest = request;
        mResult = result;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BusinessException build() {
        BusinessException be = onCreate(mContext, mRequest, mResult);
        // A null from onCreate means there is nothing to report, so build returns before the trace
        // id or extras are touched.
        if (be == null) {
            return null;
        }
        // The trace id is read from the context's ClientResource, so the context must carry one
        // whenever onCreate returns a report.
        be.setTraceId(mContext.getClientResource().getTraceId());
        // A new map is made on each build call. Overriding onAppendExtras without calling super
        // drops the request and response logs and the uid.
        Map<String, Object> ext = new HashMap<>();
        this.onAppendExtras(mRequest, mResult, ext);
        be.setExtras(ext);
        return be;
    }

    /**
     * 上传异常信息
     */
    @Override
    public void upload() {
        ExceptionReporter.reportException(build());
    }

    /**
     * 创建Log维度
     *
     * @param request
     * @param result
     * @param ext
     */
    protected void onAppendExtras(@Nullable NetworkRequest request, @Nullable Response result,
            @NonNull Map<String, Object> ext) {

        // The request log goes in first, then the response log, then uid, so on a key collision
        // the later put wins.
        ext.putAll(new NetworkRequestLog().getMapLog(request));
        ext.putAll(new ResponseLog().getMapLog(result));
        ext.put("uid", UCManagerUtil.getUserId());
    }

    @SuppressWarnings("SameParameterValue")
    protected String getNonNullDataOrDefault(String data, String def) {
        // Both null and empty strings fall back, e.g. ("", "NOT_CODE") gives "NOT_CODE".
        return TextUtils.isEmpty(data) ? def : data;
    }

    /**
     * 强制上传异常信息，不采用定时策略
     */
    protected void uploadNow() {
        DatabaseHelper helper = DatabaseHelper.instance(AppContextUtils.getContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        // The loop repeats until the exception table is empty or an upload fails. A failure breaks
        // out and leaves the remaining rows for a later upload.
        while (helper.getCount() > 0L) {
            boolean isSucceed = ExceptionReporterUtils
                    .upload(AppContextUtils.getContext());
            if (!isSucceed) {
                Log.w("Trace", "异常上传失败，退出");
                break;
            }
            // After a successful upload, the oldest rows by _id are deleted, as many as
            // getUpdateCount returns. With a count of 20 and 45 rows, the table goes 45, 25, 5, 0
            // over three passes.
            db.execSQL("delete from table_report_exception where _id in (select _id from table_report_exception order by _id asc limit 0,"
                    + ExceptionReporterUtils.getUpdateCount()
                    + ")");
            Log.i("Trace", "异常上传成功，共上传 " + ExceptionReporterUtils.getUpdateCount() + " 条数据");
            // 上传成功后，更新当前上传时间
            ExceptionReporterUtils.setLastUploadTime(AppContextUtils
                    .getContext());
        }
    }

    /**
     * 创建一个带请求和返回结果的异常信息
     * ，需要上传服务端时覆写此方法，或者什么都不做
     * 
     * @param context
     *            上传的异常上下文信息
     * @param request
     *            网络请求报文
     * @param result
     *            网络返回报文
     * @return 业务异常参数
     */
    @Nullable
    protected abstract BusinessException onCreate(@NonNull UploadContext context,
            @Nullable NetworkRequest request, @Nullable Response result);

}
