/*
 * Marks the ChangeFragment as VIP when the fetched user info has a non-zero VIP value, and shows
 * the error on failure.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取用户VIP状态
 */
class VipStatusCallback extends WeakActivityCallback<PBLUserInfo> {
    final ChangeFragment fragment;

    VipStatusCallback(ChangeFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleSuccess(PBLUserInfo userInfo) {
        // Only ever sets mIsVip to true; a zero value leaves whatever the fragment already held.
        if (userInfo.getVip() != 0) {
            this.fragment.mIsVip = true;
        }

    }

    @Override
    public void handleFailure(Exception e) {
        ToastUtils.showError(e);
    }
}
