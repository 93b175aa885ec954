/*
 * Setting row that starts member selection to add people to the group. A click logs an event, then
 * loads the group and its current members through LoadGroupMembersOnSubscribe. The result goes to
 * GroupMembersAction and any failure to GroupMembersErrorAction. Loads still in flight are held in
 * a composite subscription that release clears. openSelectMember works out the selection limit and
 * excludes existing members from the picker.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.setting.item.SimpleSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群组设置中添加群成员的条目
 *
 */
public class AddMemberItem extends SimpleSettingItem {

    /**
     * Holds every load started by a click so release can unsubscribe the ones still running.
     * clear, unlike unsubscribe, leaves the composite usable for later clicks.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AddMemberItem(Activity acitivty) {
        super(acitivty);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_add_group_member);
    }

    @Override
    public void onClick(View v) {

        EventAspect.triggerEvent("IM_group_set_1", "添加群成员");

        // subscribeOn runs the load on the io scheduler wherever it sits in the chain, and
        // observeOn delivers the result and any error on the main thread.
        subscriptions.add(createMemberObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new GroupMembersAction(this), new GroupMembersErrorAction(this))
        );
    }

    private Observable<Pair<Group, List<GroupMember>>> createMemberObservable() {
        return Observable.create(new LoadGroupMembersOnSubscribe(this));
    }

    final void openSelectMember(Group group, List<GroupMember> members) {
        int maxCount;
        String reachLimitMsg;
        // Example for a non-department group: with 480 members, maxCount is 500 - 480 = 20 and the
        // message cites 500. With 100 members, 400 is over 50, so maxCount becomes 50 and the
        // per-selection message is used. With 500 or more members, maxCount is zero or below and
        // is passed on as it is.
        if (group.getTag() != GroupTag.DEPARTMENT.getValue()) {
            //讨论组批量添加用户成员规定 群成员上限仍为500 但是单次批量添加群成员不能超过50人
            maxCount = 500 - members.size();
            reachLimitMsg = context.getString(R.string.im_chat_group_member_over_limit, "500");
            if (maxCount > 50) {
                maxCount = 50;
                reachLimitMsg = context.getString(R.string.im_chat_select_user_reach_limit, "50");
            }
        } else {
            // Department groups always get the fixed 50 cap, with no check against the 500 total.
            maxCount = 50;
            reachLimitMsg = context.getString(R.string.im_chat_select_user_reach_limit, Integer.valueOf(50));
        }
        // The URIs of current members are passed to the picker so it leaves them out.
        ArrayList<String> excludeUris = new ArrayList<>();
        for (GroupMember member : members) {
            excludeUris.add(member.getUri());
        }
        SelectMemberActivity.start(context, excludeUris, new SelectMemberActivity.AddMemberAction(groupId), maxCount, reachLimitMsg);
    }

    @Override
    public void release() {
        subscriptions.clear();
    }
}
