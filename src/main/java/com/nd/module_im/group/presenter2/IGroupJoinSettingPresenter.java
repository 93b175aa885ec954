/*
 * Presenter–view contract for a group's join-setting screen. The presenter loads the join policies
 * available for a Group, or for a GroupJoinRequestPolicy, and can apply a new GroupJoinPolicy,
 * reporting success or failure to the view. The view also receives group removal and member role
 * change callbacks, and destroy ends the presenter.
 */
package com.nd.module_im.group.presenter2;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

public interface IGroupJoinSettingPresenter {

    void loadGroupJoinPolicy(@NonNull Context context, @NonNull Group group, @NonNull boolean openConstraint);

    void modifyGroupJoinPolicy(@NonNull Group group, @NonNull GroupJoinPolicy joinPolicy);

    /**
     * Variant that starts from a GroupJoinRequestPolicy rather than a Group; results arrive
     * through the same loadGroupJoinPolicySuccess and loadGroupJoinPolicyFailed callbacks.
     */
    void loadOldGroupJoinPolicy(@NonNull Context context, @NonNull GroupJoinRequestPolicy joinPolicy, @NonNull boolean openConstraint);

    void destroy();

    interface IView {
        void showLoading();
        void hideLoading();
        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> joinPolicies);
        void loadGroupJoinPolicyFailed(Throwable e);
        void modifyGroupJoinPolicySuccess();
        void modifyGroupJoinPolicyFailed(Throwable e);

        void showPending(int reslt);
        void dismissPending();

        void onGroupRemove(long groupId);
        void onGroupMemberRoleChange(long groupId, List<String> members, RoleInfo newRoleInfo);
    }
}
