/*
 * Reports a login outcome: success, cancellation, or failure with a ResourceException.
 */
package com.nd.sdp.uc.sdk;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * UC组件的登录结果回调，两套帐户SDK的结果都转成此回调，在主线程回调
 */
public interface LoginCallback {
    void onSuccess();

    void onCanceled();

    void onFailed(ResourceException e);
}
