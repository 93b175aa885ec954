/*
 * Contract for group chats. The presenter adds loading group members, fetching level-upgrade info
 * and appending a group-zone menu item, and the view reacts to @-me tips and to group level
 * changes.
 */
package com.nd.module_im.im.presenter;

import android.view.Menu;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;

public interface IChatFragment_GroupPresenter extends IChatFragmentPresenter {
    void setGetNameSubNull();

    void getUpgradeLevelInfo();

    interface IView extends IChatFragmentPresenter.IView {

        /**
         * Takes the @-me records from which the view builds its tip operator.
         */
        void initTipOperator(ArrayList<AtMeInfo> atMeInfos);

        /* 群等级变化后，刷新界面 */
        void onGroupLevelChange(Group group, GroupLevelInfo groupLevelInfo);
    }

    void loadGroupMember();

    /** 追加群空间menu */
    void addGroupZoneMenuItem(Menu menu);
}
