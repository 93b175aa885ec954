/*
 * Handles the group-member-exit system message, where the operator field names the member who left
 * the group. procSelfBusiness reads gid and operator and passes them to onGroupMemberQuit. That
 * method deletes the member from the current user's local group data on an io thread. Only if the
 * delete succeeds does it tell each registered member-change observer on the main thread.
 * needStore is inherited from BaseSysMsgProcessor.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群成员退出的系统消息处理类
 */
public class SMPGroupMemberExit extends BaseSysMsgProcessor {
	public static final String Command = "GRP_MB_EXIT";
	
	public SMPGroupMemberExit(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * {@link BaseSysMsgProcessor#procSelfBusiness()}
	 */
	@Override
	public void procSelfBusiness() {
		String gid = mMessageObject.optString("gid");
		if(gid != null){
			// The operator is used as the uid of the departed member.
			String operator = mMessageObject.optString("operator");
			onGroupMemberQuit(StringUtils.getLong(gid), operator);
		}
	}

	public void onGroupMemberQuit(final long groupId, final String operator) {
		Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
            	GroupOperator groupOperator = GroupFactory.getGroupOperator(
                		IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            	// Success emits a single null, the only item a Void stream can carry. Any
            	// exception goes to onError instead, so observers are not called and the error is
            	// logged.
            	try {
					groupOperator.dbDeleteGroupMember(groupId, operator);
					subscriber.onNext(null);
	                subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
            }
        }).subscribeOn(Schedulers.io())
	    .observeOn(AndroidSchedulers.mainThread())
	    .subscribe(new Action1<Void>() {
	        @Override
	        public void call(Void aVoid) {
	        	// Each observer receives the group id and the operator uid.
	        	for(IGroupMemberChangedObserver item : MyGroups.getInstance()
						.groupMemberChangedListeners){
					item.onGroupMemberQuit(groupId, operator);
				}
	        }
	    }, new Action1<Throwable>() {
	        @Override
	        public void call(Throwable throwable) {
	            throwable.printStackTrace();
	            Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
	        }
	    });
	}

}
