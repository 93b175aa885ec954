/*
 * Picks the builder that turns an UploadContext into an upload-ready report. The choice depends
 * only on the type of the context's exception, not on the request or response.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import retrofit.client.Response;

/**
 * 创建一个异常模型
 * 
 * 
 * @see IBusinessExceptionBuilder
 * @see RequestExceptionBuilder
 * @see SystemExceptionBuilder
 */
public class ExceptionBuilderFactory {

    public ExceptionBuilderFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建一个需要上传到服务端的异常模型。
     * {@link ResourceException}->{@link RequestExceptionBuilder}，
     * 其它异常->{@link SystemExceptionBuilder}
     *
     * @param context
     *            上传的异常上下文
     * @param request
     *            网络请求对象
     * @param result
     *            网络返回对象
     * @return 构造的业务异常
     */
    @NonNull
    public static IBusinessExceptionBuilder build(@NonNull UploadContext context,
            @Nullable NetworkRequest request, @Nullable Response result) {
        Exception exception = context.getException();
        // A ResourceException gets RequestExceptionBuilder. Anything else gets
        // SystemExceptionBuilder, including a null exception, since instanceof is false for null.
        // A new builder is created on every call, and request and result are handed through for
        // its extras.
        return exception instanceof ResourceException ? new RequestExceptionBuilder(
                context, request, result) : new SystemExceptionBuilder(context,
                request, result);
    }

}
