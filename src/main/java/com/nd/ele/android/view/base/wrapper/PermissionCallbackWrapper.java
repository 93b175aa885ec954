/*
 * Wraps an ICallback so that the first callback delivered anywhere in the process also requests
 * external storage read and write permission from the host's activity. The host is held weakly and
 * may be an Activity or a support Fragment. The wrapped callback runs right after the request is
 * issued, without waiting for the user's answer.
 */
package com.nd.ele.android.view.base.wrapper;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.hermes.frame.view.ICallback;

import java.lang.ref.WeakReference;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

public class PermissionCallbackWrapper<T> implements ICallback<T> {
    public static String[] COMMON_PERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    WeakReference<Object> mHostRef;
    ICallback<T> mCallback;

    // 权限只在首次回调时申请一次
    private static boolean hasRequest = false;

    public PermissionCallbackWrapper(Object host, ICallback<T> callback) {
        this.mHostRef = new WeakReference<>(host);
        this.mCallback = callback;
    }

    @Override
    public void callback(T data) {
        requestPermission();
        mCallback.callback(data);
    }

    void requestPermission() {
        // If the host has been collected or the fragment is detached, the flag stays false and a
        // later callback tries again.
        if (!hasRequest) {
            Activity hostActivity = getActivity();
            if (hostActivity != null) {
                hasRequest = true;
                PermissionUtil.request(hostActivity, new BasePermissionResultListener() {
                    @Override
                    public void onSuccess(Activity activity) {
                        Log.i("ElePermissionCheck", "success");
                    }
                }, COMMON_PERMISSION);
            }
        }
    }

    Activity getActivity() {
        Activity hostActivity = null;
        if (this.mHostRef != null && this.mHostRef.get() != null) {
            Object tmpHost = this.mHostRef.get();

            // Any other host type leaves the result null, so no permission is requested.
            if (tmpHost instanceof Activity) {
                hostActivity = (Activity) tmpHost;
            } else if (tmpHost instanceof Fragment) {
                Fragment fragment = (Fragment) tmpHost;
                hostActivity = fragment.getActivity();
            }
        }

        return hostActivity;
    }
}
