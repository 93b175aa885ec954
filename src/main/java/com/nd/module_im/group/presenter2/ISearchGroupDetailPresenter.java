/*
 * Presenter–view contract for a searched group's detail and join flow. setDetailToView takes
 * detail data as a Boolean and map pair, and the view has setters for name, intro, member count,
 * avatar and join policy. The user can join directly or apply with a verify message. Each is
 * answered by a GroupJoinResultType or an error, and the view can open chat or finish.
 */
package com.nd.module_im.group.presenter2;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

public interface ISearchGroupDetailPresenter {

    void joinGroupDirect(long groupId);

    void applyJoinGroup(long groupId, String verifyMsg);

    void getGroupDetail(long groupId);

    void release();

    void setDetailToView(Pair<Boolean, Map<String, Object>> data);


    interface ISearchGroupDetailView {

        void setGroupName(String name);

        void setIntro(String intro);

        void setMemberCount(int count);

        void setAvatar(int defaultAvatar);

        void setRequestJoinPolicy(int policy, boolean canDirectJoin, int hitLimitType);

        void onJoinDirectResult(long groupId, GroupJoinResultType resultType);

        void onApplyJoinResult(GroupJoinResultType resultType);

        void onGetGroupDetailError(Throwable e);

        void onJoinDirectError(Throwable e);

        void onApplyJoinError(Throwable e);

        void gotoChatActivity(long groupId);

        void finishSelf();

        Context getContext();
    }
}
