/*
 * Presenter–view contract for creating a group with a chosen join policy. loadGroupJoinPolicy
 * hands the view the available policies plus a selected position. createGroup sends name, intro,
 * member IDs, message policy, join policy and image path, answering with the new group ID or the
 * error.
 */
package com.nd.module_im.group.presenter2;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

public interface ICreateGroupJoinPresenter {

    void createGroup(@NonNull String name, @NonNull String intro, @NonNull List<String> userIDs, @NonNull GroupMsgPolicy msgPolicy, @NonNull GroupJoinPolicy joinPolicy, @NonNull String imgPath);

    void loadGroupJoinPolicy(@NonNull Context context, @NonNull boolean openConstraint);

    void destroy();

    interface IView {
        void showLoading();
        void hideLoading();
        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> joinPolicies, int position);
        void loadGroupJoinPolicyFailed(Throwable e);

        void createGroupSuccess(long groupID);
        void createGroupFailed(Throwable e);
        void showPending(int res);
        void dismissPending();
    }
}
