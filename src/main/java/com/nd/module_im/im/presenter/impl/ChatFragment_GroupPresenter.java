/*
 * Drives the group chat screen: it resolves the group and its conversation, keeps the view in step
 * with group changes, and gates what may be sent. `onViewAttached` must run first, because it
 * stores the view that every other method uses. It also registers group and member observers on
 * the IM manager's group list, and `onDestroy` removes them and cancels this class's
 * subscriptions. After messages load or arrive, receipt summaries are fetched, and each unread
 * count is written into the message's "receipt" extra. File messages are sent only after the group
 * role lookup allows uploads.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatFragment_GroupPresenter extends ChatFragmentPresenter implements IChatFragment_GroupPresenter{

    /**
     * Set in `onViewAttached`; every method that touches the view or the host activity needs that
     * call to have happened first.
     */
    IChatFragment_GroupPresenter.IView mView;
    /**
     * This flag, the next one and `mRoleID` are filled from the local group in `initConversation`;
     * when no local group is found, they keep their defaults there.
     */
    boolean isDepartmentGroup=false;//是否部门群
    boolean isRecommendGroup=false;//是否为推荐群
    /**
     * Role id passed to `GroupRoleManager` in `sendMessage` to decide whether group files may be
     * uploaded.
     */
    int mRoleID;
    /**
     * Non-null only while a receipt-summary load may be running; `afterGetMessages` starts a new
     * one only when this is null or already unsubscribed.
     */
    private Subscription mSummarySubscription;
	/**
	 * Acts as a busy marker: `loadGroupMember` starts no new load while it is set, and its
	 * subscriber clears it on completion or error.
	 */
	Subscription mLoadGroupMemberSub;
	/**
	 * Replaced on each `getUpgradeLevelInfo` call, after the previous one is unsubscribed.
	 */
	Subscription mGetUpgradeLevelInfoSub;


    public ChatFragment_GroupPresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    @Override
	public void onViewAttached(IChatFragmentPresenter.IView view) {
		super.onViewAttached(view);

		// The cast below relies on this check that the attached view is the group view type.
		ParamUtils.checkInstanceOf(view, IChatFragment_GroupPresenter.IView.class,
				"ChatFragment_GroupPresenter should bind IChatFragment_GroupPresenter.IView.");
		mView = (IChatFragment_GroupPresenter.IView) view;
		
		// These registrations keep the presenter reachable from the IM manager until `onDestroy`
		// removes them.
		_IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);

		_IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mGroupMemberChangedObserverAdapter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Each subscription is created lazily and may never have started, hence the null checks.
		if ( mSummarySubscription != null ) {
			mSummarySubscription.unsubscribe();
		}

		if (mLoadGroupMemberSub != null) {
			mLoadGroupMemberSub.unsubscribe();
		}

		if (mGetUpgradeLevelInfoSub != null){
			mGetUpgradeLevelInfoSub.unsubscribe();
		}

		_IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);

		_IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mGroupMemberChangedObserverAdapter);
	}

	/**
	 * Created at construction, before `onViewAttached` registers it, so it exists for both
	 * registration and removal.
	 */
	IGroupChangedObserver groupChangedObserver = new IGroupChangedObserver() {

		@Override
		public void onRemoveGroup(long gid) {
			// `mContactId` holds the group id as decimal text, so gid 1024 matches "1024". The
			// cast requires the host activity to implement `ChatFragment.ChatUIInterface`.
			if(mContactId!=null && mContactId.equals(String.valueOf(gid))) {
				((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
			}


		}

		@Override
		public void onJoinGroupAccept(Group group) {

		}

		@Override
		public void onGroupInitFailed(Throwable e) {

		}


		@Override

		public void onGroupInfoChange(Group group,Map<String, Object> ruler) {
			
			if(mContactId!=null && mContactId.equals(String.valueOf(group.getGid()))) {
				// The title is rewritten only when the group name actually differs from the cached
				// chat name.
				if(!group.getGroupName().equals(toChatUsername)){
					toChatUsername = group.getGroupName();
					mView.getTvTitle().setText(getChatNameString());
				}
			}
			
		}

		@Override
		public void onGroupListInit() {
			
			// When the group list is rebuilt and this group is no longer in it, the chat error is
			// posted to the UI thread for the host activity.
			Group cg = ContactSdkUtil.getGroupByGid(Long.parseLong(mContactId));

			if(cg==null){
				mView.getHostActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						((ChatFragment.ChatUIInterface) mView.getHostActivity()).onChatError();
					}
				});
			}

		}

		@Override
		public void onCreateGroup(Group group) {
		}

		@Override
		public void onAddGroup(Group group) {

		}

		@Override
		public void onGroupLevelChanged(Group group) {
			// Only a level change of this chat's group reloads the upgrade level info.
			if (mContactId != null && mContactId.equals(String.valueOf(group.getGid()))){
				getUpgradeLevelInfo();
			}

		}

	};

	/**
	 * Member and role changes are handled by a separate observer that is given this presenter.
	 */
	private GroupMemberChangedObserverAdapter mGroupMemberChangedObserverAdapter = new ChatFragmentGroupPresenterMemberRoleObserver(this);

	/**
     * 设置会话
     *
	 * @param conversationId
     */
	@Override
	public void initConversation(String conversationId) {
		// The group is looked up locally by `mContactId` when that is set. Otherwise it is found
		// through `conversationId`, and `mContactId` is then filled from its gid, e.g. gid 1024
		// gives "1024".
		Group group = null;
		if(!TextUtils.isEmpty(mContactId)){
			long gid = Long.parseLong(mContactId);
			group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
		}else if(!TextUtils.isEmpty(conversationId)){
			group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
			if(group!=null)mContactId = group.getGid()+"";
		}
		// Looks the conversation up by id first, then falls back to the group id with the GROUP
		// entity type.
		mConversation = _IMManager.instance.getConversation(conversationId);
        if(mConversation == null && !TextUtils.isEmpty(mContactId)){
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.GROUP);
        }
		// Without a conversation the method only shows a toast, and `afterInitConversation` is not
		// run.
		if (mConversation == null ) {
			ToastUtils.display(mView.getHostActivity(),"init group conversation failed");
		}else{
			if(group != null){
				isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
				isRecommendGroup = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
				mRoleID = group.getRoleID();
			}else{
				// The group is not cached locally, so it is fetched from the server;
				// `afterInitConversation` still runs immediately below, without waiting for the
				// fetch.
				getGroupFromServer(conversationId);
			}

			afterInitConversation();

		}
	}

	@Override
	public void afterInitConversation() {
		super.afterInitConversation();
		mView.refreshBottomFunction(mConversation);

		//监听器
		IConversationExt_Listener extraInfo = mConversation.getExtraInfo(IConversationExt_Listener.class);
		// A valid listener extra hides the whole bottom input area.
		if (extraInfo != null && extraInfo.isValid()) {
			mView.getBottomView().setVisibility(View.GONE);
		}

		//有人@我
		IConversationExt_At extraInfo1 = mConversation.getExtraInfo(IConversationExt_At.class);
		// `initTipOperator` is called in both branches, with null when the conversation has no @
		// info.
		if(extraInfo1 != null){
			mView.initTipOperator(extraInfo1.getAtMsgList());
		} else{
			mView.initTipOperator(null);
		}

		// The chat name is fetched only when no name is cached yet.
		if(TextUtils.isEmpty(toChatUsername))getChatName();
	}

	@Override
	public void doReceiveMessage(List<MessageOperation> operations) {
		super.doReceiveMessage(operations);
		// Each received message triggers a receipt-summary query; the cast assumes the
		// conversation is a group conversation.
		for(MessageOperation operation:operations){
			// 查询回执概要
			((IConversation_GRP) mConversation).queryMessageReceiptSummary(operation.message);
		}
	}

    @Override
	public void doRecallMessage(ISDPMessage recalledMessage) {
		super.doRecallMessage(recalledMessage);

		// A new `AtMeInfo` built from the recalled message's id and sender is the key for
		// `remove`. Whether an entry matches therefore depends on how `AtMeInfo` compares entries,
		// and the tip text is refreshed from the remaining list.
		if(mView.getTipOperator() != null){
			if(mView.getTipOperator() instanceof ChatFragment_Group.AtTipOperator){
				ArrayList<AtMeInfo> atMsgList = ((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).getAtMsgList();
				if(atMsgList != null){
					AtMeInfo atMeInfo = new AtMeInfo();
					atMeInfo.setMessageId(recalledMessage.getMsgId());
					atMeInfo.setSenderUid(recalledMessage.getSender());
					atMsgList.remove(atMeInfo);
					((ChatFragment_Group.AtTipOperator) mView.getTipOperator()).setTvTip(atMsgList);
				}
			}
		}
	}

	/**
	 * 从服务器获取群
	 * @param conversationId
	 */
	private void getGroupFromServer(final String conversationId) {
		// The dialog cannot be cancelled by the user; it is handed to the subscriber, which
		// receives the server result on the main thread.
		final ProgressDialog tempDialog = new ProgressDialog(mView.getHostActivity());
		tempDialog.setCancelable(false);
		tempDialog.setMessage(mView.getHostActivity().getString(R.string.im_chat_wait_get_group));
		ActivityUtil.showProgressDialog(tempDialog,
			mView.getHostActivity());
		Observable
			.create(new ChatFragmentGroupPresenterServerGroupOnSubscribe(this, conversationId))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ChatFragmentGroupPresenterServerGroupSubscriber(this, tempDialog));

	}

    @Override
	public void afterGetMessages() {
		super.afterGetMessages();


		// This guard keeps at most one summary load in flight.
		if (mConversation != null &&
			(mSummarySubscription == null || mSummarySubscription.isUnsubscribed())){

			// `subscribeOn` applies to the source wherever it sits in the chain. So the summary
			// query runs on the io scheduler, while the refresh and error actions run on the main
			// thread after the read extras are written.
			mSummarySubscription = ((IConversation_GRP)mConversation).getConvMsgReceiptSummary(
				mSdpMessages)
				.flatMap(new ChatFragmentGroupPresenterReceiptSummaryFunc(this))
				.map(new ChatFragmentGroupPresenterReceiptReadExtFunc(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new ChatFragmentGroupPresenterReceiptRefreshAction(this), new ChatFragmentGroupPresenterReceiptErrorAction(this));


		}
	}

	/**
	 * 读回执处理
	 * @param summaries 回执总和列表
	 * @param messages 消息列表
	 */
	final void setMessageReadExt(List<GroupReceiptSummary> summaries, List<ISDPMessage> messages) {

		// Null or empty summaries leave every message untouched; the loop walks a copy of the
		// message list.
		if (summaries != null && summaries.size() > 0 ) {
			List<ISDPMessage> newmsgs = new ArrayList<>(messages);

			for(ISDPMessage msg : newmsgs){
				for(int i = 0; i < summaries.size(); i++){
					GroupReceiptSummary summary = summaries.get(i);
					// For each summary whose `msgId` equals the message id, e.g. msgId 7 with
					// `unreadCount` 3, message 7 ends up with "receipt" set to "3".
					if(msg.getMsgId() == summary.msgId){
						MessageHeader_At me = msg.getHeader(MessageHeader_At.class);
						String[] uids = me.getAtUids();
						// When a matched message's @ header has no uid array, the method returns
						// at once, and no later message is updated.
						if(uids == null){
							return;
						}

						// The old value is removed first so the new count replaces it instead of
						// sitting beside it.
						msg.removeExtraValue("receipt", false);
						msg.addExtValue("receipt", String.valueOf(summary.unreadCount), false);
					}
				}
			}
		}
	}



    @Override
	public void showForbiddenString() {
		Toast.makeText(
				mView.getHostActivity(),
				mView.getHostActivity().getString(R.string.im_chat_forbidden_group),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public IChatBottomFactory getBottomMenusFactory() {
		// A new factory bound to this presenter is built on every call.
		return new ChatFragmentGroupPresenterBottomMenuFactory(this);


	}

	@Override
	public void sendMessage(final ISDPMessage message) {

		// 群文件，需判断是否有发送群文件的权限
		if (!(message instanceof IFileMessage)) {
			super.sendMessage(message);
			return;
		}

		// The role is looked up for this group id and `mRoleID` on the io scheduler; the answer is
		// handled on the main thread.
		GroupRoleManager.INSTANCE.getRoleByIdObservable(IMSDKGlobalVariable.getContext(),
														mContactId,
														mRoleID)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<RoleInfo>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					// A lookup failure shows the same "not allowed" toast, and the message is not
					// sent.
					e.printStackTrace();
					ToastUtils.display(mView.getHostActivity(), R.string.im_chat_not_up_file);
				}

				@Override
				public void onNext(RoleInfo roleInfo) {
					// A missing role, or one without upload permission, stops the send after the
					// toast.
					if (roleInfo == null || !roleInfo.isAllowUploadGroupFile()) {
						ToastUtils.display(mView.getHostActivity(), R.string.im_chat_not_up_file);
						return;
					}
					
					// The qualified `super` call is needed because this code sits inside the
					// anonymous subscriber.
					ChatFragment_GroupPresenter.super.sendMessage(message);

				}

			});
	}

	@Override
	public boolean isValidUploadPath(String originalFilePath) {

		boolean isValid = true;

		// 判断此文件是否已存在
		if (UploadManagerFactory.INSTANCE.getUploadManager(
				mConversation.getConversationId()).getUploadInfo(originalFilePath) != null) {

			File uploadFile = new File(originalFilePath);

			ToastUtils.display(mView.getHostActivity(),
					mView.getHostActivity().getString(R.string.im_chat_canot_upload_same_filename, uploadFile.getName()));

			isValid = false;

		}

		return isValid;
	}

	@Override
	public boolean isSupportLift() {
		return true;
	}

	@Override
	public ContactCacheType getContactCacheType() {
		return ContactCacheType.GROUP;
	}
	
    @Override
    public void gotoDetail() {
		// Records the event first, then opens group settings with the gid parsed from
		// `mContactId`.
		EventAspect.triggerEvent("IM_group_talk_news", "\u7fa4\u7ec4\u8bbe\u7f6e");
    	GroupSettingActivity.start(mView.getHostActivity(),Long.parseLong(mContactId));
    }

    @Override
    public boolean specialProcess(ISDPMessage sdpMessage) {
        // Control messages are reported as needing special processing.
        return sdpMessage instanceof IControlMessage;
    }

	@Override
	public void setGetNameSubNull(){
		mGetNameSub = null;
	}

	@Override
	public void loadGroupMember() {
		// Calls made while a load is running are ignored.
		if (mLoadGroupMemberSub == null) {
			mLoadGroupMemberSub = Observable.create(new Observable.OnSubscribe<Object>() {
				@Override
				public void call(Subscriber<? super Object> subscriber) {

					try {

						long gid = Long
							.parseLong(mContactId);
						// Tries the local cache first, then `getGroup`; with no group at all, the
						// stream emits nothing.
						Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
						if (group == null) {
							group = _IMManager.instance.getMyGroups().getGroup(gid);
						}
						if (group == null) {
							return;
						}

						// Members are refreshed from the server only when the network is
						// available; otherwise the load just completes.
						if(NetWorkUtils.isNetworkAvaiable(mView.getHostActivity())) {
							_IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
						}

						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception, including a non-numeric `mContactId`, is passed to
						// `onError`, which clears the busy marker.
						subscriber.onError(e);
					}

				}
			}).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Object>() {
					@Override
					public void onCompleted() {
						mLoadGroupMemberSub = null;
					}

					@Override
					public void onError(Throwable e) {
						mLoadGroupMemberSub = null;
					}

					@Override
					public void onNext(Object o) {

					}
				});
		}
	}

	final void addGroupZoneMenu(Menu menu) {
		// The zone item is added only when `AppFactory` can open the group space URL built from
		// the contact id.
		final String groupSpaceUrl = CompPage_GroupDetail.getGroupSpaceUrl(mContactId);

		if (AppFactory.instance().urlAvailable(groupSpaceUrl)) {
			MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, R.string.im_chat_group_zone);
			// A skinned drawable is preferred, and the plain resource is used when the skin gives
			// none.
			Drawable ic = PartialSkinUtils.getDrawable(mView.getHostActivity(), R.drawable.general_top_icon_group);
			if(ic != null){
			    item.setIcon(ic);
            }else{
                item.setIcon(R.drawable.general_top_icon_group);
            }
			item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					AppFactory.instance()
						.goPage(mView.getHostActivity().getApplicationContext(), groupSpaceUrl);

					// Returning false leaves the normal menu-item handling in place after the page
					// is opened.
					return false;
				}
			});
		}
	}
	@Override
	public void addGroupZoneMenuItem(final Menu menu) {
		// The subscription is added to the inherited `mCompositeSubscription` rather than stored
		// in a field of its own.
		mCompositeSubscription.add(ContactCacheManagerProxy.getInstance().<Group>getCache(
			ContactCacheType.GROUP)
			.get(getContactId())
			.map(new Func1<CacheValue<Group>, Group>() {
				@Override
				public Group call(CacheValue<Group> pair) {
					// The cached pair's second element is the `Group` itself.
					return pair.second;
				}
			}).subscribe(new Subscriber<Group>() {
				public void onCompleted() {
				}

				public void onError(Throwable e) {
					e.printStackTrace();
				}

				public void onNext(Group group) {
					// Every group except a recommended one gets the zone item, including when the
					// cache yields no group.
					if (group == null || group.getTag() != GroupTag.RECOMMEND.getValue()) {
						addGroupZoneMenu(menu);
					}
				}
			}));


	}

	@Override
	public void getUpgradeLevelInfo(){
		// Cancelling the previous request means only the latest level query reaches the
		// subscriber.
		if (mGetUpgradeLevelInfoSub != null){
			mGetUpgradeLevelInfoSub.unsubscribe();
		}

		// The local group is loaded, mapped to its level info on the io scheduler, and delivered
		// to the subscriber on the main thread.
		mGetUpgradeLevelInfoSub = Observable
			.create(new ChatFragmentGroupPresenterLocalGroupOnSubscribe(this))
			.flatMap(new ChatFragmentGroupPresenterGroupToLevelInfoFunc(this))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ChatFragmentGroupPresenterLevelInfoSubscriber(this));
	}

}
