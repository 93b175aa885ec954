/*
 * Receives the result of postLogin from onPostExecute: either the saved current user or the
 * failure.
 */
package com.nd.uc.authentication;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 异步登录(或绑定)结果回调，在主线程回调
 */
public interface LoginCallback {
    void onSuccess(CurrentUser user);

    void onFailed(ResourceException e);
}
