/*
 * Builds reports for failures that arrive as a ResourceException. The code and message come from
 * the exception's extra error info, with placeholder strings as fallbacks, and the level starts at
 * WARN. resetCodeLevel then prefixes the HTTP status code and can raise the level. Any other
 * exception makes onCreate return null, which in turn makes the base build() return null and
 * reports nothing.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import retrofit.client.Response;

/**
 * 网络异常处理器
 * 
 * 
 */
public class RequestExceptionBuilder extends BaseExceptionBuilder {

    public RequestExceptionBuilder(@NonNull UploadContext context,
            @Nullable NetworkRequest request, @Nullable Response result) {
        super(context, request, result);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建一个异常信息
     *
     * 
     * 
     * @param context
     * @param request
     * @param result
     * @return 创建一个业务异常对象
     */
    @Override
    protected BusinessException onCreate(@NonNull UploadContext context,
            @Nullable NetworkRequest request, @Nullable Response result) {

        Exception exp = context.getException();
        // Both a null exception and a non-ResourceException end at the final return null.
        if (exp != null) {
            if (exp instanceof ResourceException) {
                BusinessException ex = createResException(context,
                        (ResourceException) exp);
                return ex;
            }
        }
        return null;
    }

    /**
     * 创建一个资源异常
     * 
     * @param context
     * @param re
     * @return 一个资源异常
     */
    @NonNull
    private BusinessException createResException(
            @NonNull UploadContext context, ResourceException re) {
        ExtraErrorInfo info = re.getExtraErrorInfo();
        BusinessException be;
        // Without extra error info, both code and message are placeholders. With info, code and
        // message each fall back on their own when null or empty.
        if (info == null) {
            be = new BusinessException(context.getComponentName(), "NOT_INFO",
                    "NOT_MESSAGE");
        } else {
            be = new BusinessException(context.getComponentName(),
                    getNonNullDataOrDefault(info.getCode(), "NOT_CODE"),
                    getNonNullDataOrDefault(info.getMessage(), "NOT_MESSAGE"));
        }
        be.setErrorStack(re);
        // WARN is set before resetCodeLevel so that only a server-error status raises it. Every
        // other case keeps WARN.
        be.setLevel(ExcLevel.WARN);
        resetCodeLevel(be, re);
        return be;
    }

    /**
     * 根据HTTP状态码设置业务等级
     * 
     * @param be
     * @param re
     */
    private void resetCodeLevel(BusinessException be, ResourceException re) {
        Status status = re.getStatus();
        // With no status, both the code and the level stay as createResException set them.
        if (status != null) {
            // The status code is prefixed to the code read back from be. If the code is "X", a
            // status 500 makes it "500 X"; with no extra info it would be "500 NOT_INFO".
            be.setErrorCode(status.getCode() + " " + be.getErrorCode());
            // Only statuses that Status.isServerError accepts raise the level to ERROR.
            if (Status.isServerError(status.getCode())) {
                be.setLevel(ExcLevel.ERROR);
            }
        }
    }
}
