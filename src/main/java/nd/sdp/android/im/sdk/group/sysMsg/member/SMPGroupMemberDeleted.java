/*
 * Handles the group-member-deleted system message and applies the same store rule as the
 * member-added processor. It reads the group id and removed uids from the message JSON, deletes
 * each uid from the current user's local group member data, and then tells every registered
 * member-change observer on the main thread. The deletion runs synchronously on the calling
 * thread; only the observer notification is moved off it.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 
 * 删除群成员的系统消息处理类
 * 
 */
public class SMPGroupMemberDeleted extends BaseSysMsgProcessor {
	public static final String Command = "GRP_MB_DELETED";

	public SMPGroupMemberDeleted(Context context, SystemMessageImpl msg) {
		super(context, msg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean needStore() {
		String operator = mMessageObject.optString("operator");
		if(TextUtils.isEmpty(operator) && mMessageObject.has("info")){
			operator = mMessageObject.optJSONObject("info").optString("owner_uri");
		}
		
		// Stored unless the resolved operator equals this fixed id; an empty operator is stored.
		if(TextUtils.isEmpty(operator) || !operator.equals("281474976720001")){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * {@link BaseSysMsgProcessor#procSelfBusiness()}
	 */
	@Override
	public void procSelfBusiness() {
		// The id is read as a string and turned into a long by StringUtils.getLong.
		String gid = mMessageObject.optString("gid");
		if(gid != null){
			ArrayList<String> uids = SysMsgJsonHelper.getUidsFromJson(mMessageObject);
			onRemoveGroupMember(StringUtils.getLong(gid), uids);
		}
	}
	
	public void onRemoveGroupMember(final long groupId,List<String> uids) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(
        		IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        final List<String> removedUids = new ArrayList<String>();
        for(String u : uids){
        	// A failed delete is only printed. The uid is still added to removedUids, so observers
        	// are told of every uid in the message, whether or not its row was removed.
        	try {
				groupOperator.dbDeleteGroupMember(groupId, u);
			} catch (DbException e) {
				e.printStackTrace();
			}
        	removedUids.add(u);
        }
        // Unlike the added case there is no empty-list filter, so observers are called even when
        // no uids were listed. The list is emitted once on an io thread and delivered on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(removedUids);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<List<String>>() {
			public void call(List<String> removeUids) {
				// All observers run inside one onNext, so an exception from one skips those after
				// it and reaches the error action, which only prints it.
				for(IGroupMemberChangedObserver item : MyGroups.getInstance()
						.groupMemberChangedListeners){
					item.onRemoveGroupMember(groupId, removeUids);
				}
			}
		}, new Action1<Throwable>() {
			public void call(Throwable throwable) {
				throwable.printStackTrace();
			}
		});
    }
}
