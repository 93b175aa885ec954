/*
 * Handles the result of loading the last self-take info on the order confirm screen. Both outcomes
 * first remove the activity's loading block. On success the info goes to refreshSelfTakeData. On
 * failure a toast is shown only when the error is a DaoException.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

class SelfTakeCallback extends WeakActivityCallback<SelfTakesLastInfo> {
    final NewStoreOrderConfirmActivity activity;
    SelfTakeCallback(NewStoreOrderConfirmActivity activity, Activity target) {
        super(target);
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void handleSuccess(SelfTakesLastInfo info) {
        activity.unLockLoadDataByBlock();
        activity.refreshSelfTakeData(info);
    }

    @Override
    public void handleFailure(Exception e) {
        activity.unLockLoadDataByBlock();
        // Any other exception type is dropped without a message, leaving the screen unlocked but
        // unchanged.
        if (e instanceof DaoException) {
            /**
             *  自取列表加载失败提示
             */
            DaoException daoException = (DaoException)e;
            SocialErrorMsgHelper.toastDaoErrorMsg(activity, daoException);
        }
    }
}
