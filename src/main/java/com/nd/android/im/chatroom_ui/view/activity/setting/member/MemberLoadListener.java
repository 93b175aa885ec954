/*
 * Receives list-loading results from the member list presenter and applies them to the list
 * screen. A full reload arrives through onAdminsAndMembersLoaded as owner, admins and members; it
 * replaces the adapter content and decides whether paging continues. Later pages arrive through
 * onMembersLoaded and are appended. Each result callback ignores results once the activity is
 * finishing. The presenter also reads back, through the last two methods, the members already
 * shown and the room owner.
 */
package com.nd.android.im.chatroom_ui.view.activity.setting.member;

import android.view.View;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.member.MemberListPresenter;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

class MemberLoadListener implements MemberListPresenter.MemberListView {
    final ChatroomMemberListActivity_Normal activity;

    MemberLoadListener(ChatroomMemberListActivity_Normal activity) {
        this.activity = activity;
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMembersLoaded(List<IChatRoomMember> list) {
        if (!activity.isFinishing()) {
            // Fewer than a page of 20 means there is nothing more to load
            if (ParamUtils.isListEmpty(list) || list.size() < 20) {
                activity.listView.setOnScrollListener(null);
                activity.listView.removeFooterView(activity.footerView);
            }

            // A short last page is still appended after paging has been turned off above. For
            // example, a page of 7 adds 7 rows and stops further loading.
            if (activity.adapter != null) {
                activity.adapter.addItems(list);
            }
        }
    }

    @Override
    public void onMembersError(Throwable e) {
        if (!activity.isFinishing()) {
            // Only full loads and errors turn off the spinner; appended pages leave it as it is.
            activity.hideRefreshing();

            ToastUtils.display(activity, R.string.chatroom_load_data_fail);
        }
    }

    @Override
    public void onAdminsAndMembersLoaded(List<IChatRoomMember> admins, List<IChatRoomMember> members) {
        if (!activity.isFinishing()) {
            activity.hideRefreshing();

            if (activity.adapter != null) {
                // Replaces the whole content with owner, admins and members, then rechecks the
                // base count to turn paging on or off.
                activity.adapter.setMembers(activity.chatRoom.getOwner(), admins, members);
                activity.updateScrollListener();
            }
        }
    }

    @Override
    public void onMoreMembersError(Throwable e) {
        if (!activity.isFinishing()) {
            // A failed page ends paging: the footer is removed and hidden and the scroll listener
            // detached. Nothing retries until a later full load runs updateScrollListener again.
            activity.listView.removeFooterView(activity.footerView);
            activity.footerView.setVisibility(View.GONE);

            activity.listView.setOnScrollListener(null);

            // A null error gets the generic message; otherwise ExceptionUtils supplies the text.
            if (e == null) {
                ToastUtils.display(activity, R.string.chatroom_load_data_fail);
            } else {
                ToastUtils.display(activity, ExceptionUtils.getDisplayMessage(activity, e));
            }
        }
    }

    @Override
    public List<IChatRoomMember> getCurrentMembers() {
        // Builds a new list on each call, in this order: the header if there is one, then selected
        // members, then the other items. It is empty when there is no adapter.
        List<IChatRoomMember> currentMembers = new ArrayList<>();
        if (activity.adapter != null) {
            if (activity.adapter.getHeader() != null) {
                currentMembers.add(activity.adapter.getHeader());
            }
            currentMembers.addAll(activity.adapter.getSelectedMembers());
            currentMembers.addAll(activity.adapter.getItems());
        }
        return currentMembers;
    }

    @Override
    public IChatRoomMember getSelfMember() {
        // Returns the owner of the cached room, or null when no room is set.
        return activity.chatRoom == null ? null : activity.chatRoom.getOwner();
    }
}
