/*
 * Builds the report for exceptions that are not ResourceExceptions. Each report uses the fixed
 * code SOFT_ERROR, the exception's message (or NOT_MESSAGE when that is null or empty), the
 * exception as its stack, and level ERROR. Unlike RequestExceptionBuilder, onCreate here never
 * returns null, so build() goes on to add the trace id and extras.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.client.Response;

/**
 * 非网络异常处理器
 *
 */
public class SystemExceptionBuilder extends BaseExceptionBuilder {

    public SystemExceptionBuilder(@NonNull UploadContext context,
            @Nullable NetworkRequest request, @Nullable Response result) {
        super(context, request, result);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 非网络异常处理器
     *
     * @param context
     * @param request
     * @param result
     * @return 创建一个业务异常对象
     */
    @Nullable
    @Override
    protected BusinessException onCreate(@NonNull UploadContext context,
            @Nullable NetworkRequest request, @Nullable Response result) {
        Exception exp = context.getException();
        String defMessage = "NOT_MESSAGE";
        // The component name from the context becomes the report's first argument, the same as in
        // RequestExceptionBuilder.
        BusinessException be = new BusinessException(
                context.getComponentName(), "SOFT_ERROR",
                getNonNullDataOrDefault(exp.getMessage(), defMessage));
        be.setErrorStack(exp);
        be.setLevel(ExcLevel.ERROR);
        return be;
    }
}
