/*
 * A single callback that receives the Context in which post-login handling finished.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;

/**
 * 登录后续处理(跳转下一页等)完成的监听
 */
public interface OnAfterLoginListener {
    void onAfterLogin(Context context);
}
