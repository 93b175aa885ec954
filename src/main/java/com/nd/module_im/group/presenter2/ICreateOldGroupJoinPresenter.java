/*
 * Presenter–view contract for creating a group under the GroupJoinRequestPolicy model; this
 * contract has no policy-loading step, and the view gets loading and pending states plus the new
 * group ID or the failure.
 */
package com.nd.module_im.group.presenter2;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

public interface ICreateOldGroupJoinPresenter {

    void createOldGroup(@NonNull String name, @NonNull String intro, @NonNull GroupJoinRequestPolicy joinPolicy, @NonNull List<String> userIDs, @NonNull GroupMsgPolicy msgPolicy, @NonNull String imgPath);

    void destroy();

    interface IView {
        void showLoading();
        void hideLoading();

        void createOldGroupSuccess(long groupID);
        void createOldGroupFailed(Throwable e);
        void showPending(int res);
        void dismissPending();
    }
}
