/*
 * Presenter–view contract for the activity that handles one group-assistant invitation: the view
 * supplies its Context and the RelatedGroup, and the presenter approves it or opens the user's
 * home page, answering with toasts, pending states or finishing the activity.
 */
package com.nd.module_im.group.presenter2;

import android.content.Context;
import android.support.annotation.StringRes;

import nd.sdp.android.im.contact.group.model.RelatedGroup;

/**
 * 群助手处理邀请,Activity
 */
public interface GroupAssistanceDetailPresenter {

    void onApprove(boolean isRequest);

    void onActivityDestroy();

    void gotoUserHome();

    interface View {

        Context getContext();

        RelatedGroup getRelatedGroup();

        void finishActivity();

        void toast(String msg);

        void toast(@StringRes int resId);

        void pending(String msg, boolean isApproveSucceed);

        void pending(@StringRes int resId, boolean isApproveSucceed);

        void clearPending();

    }
}
