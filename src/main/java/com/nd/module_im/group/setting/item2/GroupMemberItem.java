/*
 * Settings row that shows the member count and a strip of up to seven member avatars. bindContent
 * registers a member-change observer, shows the count passed in params, and starts loadMembers.
 * loadMembers merges an immediate trigger with UpdateMembersSubscribe's events and flatMaps each
 * one through LoadMembersFunc on the io scheduler, with results arriving on the main thread in
 * LoadedMembersAction. release unregisters the observer and cancels the subscriptions, so each
 * bindContent needs a matching release.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.widget.SquareImageView;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberItem extends BaseSettingItem {

    private ProgressBar progressBar;
    private TextView memberCountView;
    private LinearLayout memberContainer;
    private SquareImageView avatarsView;
    List<GroupMember> members;
    int memberCount;

    private CompositeSubscription subscriptions;

    /**
     * One instance is created per item, so removing it in release matches the one registered in
     * bindContent.
     */
    private IGroupMemberChangedObserver memberObserver = new MemberChangeObserver(this);

    public GroupMemberItem(Activity activity) {
        super(activity);
        this.subscriptions = new CompositeSubscription();
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_group_member;
    }

    @Override
    protected void findViews() {
        this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.pbGroupMember);
        this.memberCountView = (TextView) this.itemView.findViewById(R.id.tvMemberCount);
        this.memberContainer = (LinearLayout) this.itemView.findViewById(R.id.llMembers);
        this.avatarsView = (SquareImageView) this.itemView.findViewById(R.id.ivViewMembers);
    }

    @Override
    protected void bindContent() {
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);
        // params must hold member_num as an Integer; a missing value would fail when it is unboxed
        // to int.
        memberCount = (Integer) params.get("member_num");
        showMemberCount(memberCount);
        loadMembers();
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1", "群成员");
        GroupMemberShowActivity.startActivity(activity, groupId);
    }

    final void showMemberCount(int i) {
        this.memberCountView.setText(this.context.getString(R.string.im_chat_member_count, new Object[]{Integer.valueOf(i)}));
    }

    private void loadMembers() {

        this.showProgress();
        // Observable.just(true) triggers one load right away, and UpdateMembersSubscribe adds
        // further triggers. Errors go to IgnoreErrorAction and completion goes to
        // HideLoadingAction.
        this.subscriptions.add(Observable.merge(Observable.just(true), Observable.create(new UpdateMembersSubscribe(this))).flatMap(new LoadMembersFunc(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadedMembersAction(this), new IgnoreErrorAction(this), new HideLoadingAction(this)));
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space, so the row layout does not shift when
        // loading ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Static bridge that takes the item explicitly and forwards to the instance method.
     */
    static void showMembers(GroupMemberItem item, List<GroupMember> list) {
        item.showMembers(list);
    }

    void showMembers(List<GroupMember> list) {
        // A null list leaves the current avatars in place.
        if (list != null) {
            // Removes every child except the last one, which stays as the trailing view; for
            // example, with 5 children, indices 0 to 3 are removed.
            this.memberContainer.removeViews(0, this.memberContainer.getChildCount() - 1);
            int count = list.size();
            // The extra view appears only for 8 or more members, which is more than the 7 avatars
            // that are drawn.
            this.avatarsView.setVisibility(count >= 8 ? View.VISIBLE : View.GONE);
            // For example, 3 members draw 3 avatars, and 12 members draw only the first 7.
            int maxCount = count >= 7 ? 7 : count;
            for (int index = 0; index < maxCount; ++index) {
                addMemberView(list.get(index));
            }
        }
    }

    private void addMemberView(GroupMember member) {
        ImageView memberView = (ImageView) inflater.inflate(R.layout.im_chat_item_memberavatar, this.memberContainer, false);
        // Inserting at childCount - 1 puts each avatar before the trailing child, so that child
        // stays last and the avatars keep list order.
        this.memberContainer.addView(memberView, this.memberContainer.getChildCount()-1);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), memberView, true);
        // Each avatar gets its own listener bound to its own member.
        memberView.setOnClickListener(new AvatarClickListener(this, member));
    }
    
	@Override
	public void release() {
		// Balances the registration made in bindContent.
		_IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
        this.subscriptions.clear();		
	}
}
