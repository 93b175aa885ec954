/*
 * Handles the group-member-added system message: it decides whether the message is stored, reads
 * the group id and the added member uids from the message JSON, and tells registered member-change
 * observers. procSelfBusiness drives the flow. When the current user is among the added members,
 * it first calls the inherited onAddGroup. It then calls onAddGroupMember, which goes on only when
 * the group check passes and hands the built members to notifyAddGroupMember. Observers come from
 * the shared MyGroups instance and are called on the Android main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupAdd;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 群成员增加的系统消息处理类
 */
public class SMPGroupMemberAdded extends BaseSMPGroupAdd  {
	public static final String Command = "GRP_MB_ADDED";
	
	public SMPGroupMemberAdded(Context context, SystemMessageImpl sysMsg) {
		super(context, sysMsg);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean needStore() {
		// The operator falls back to info.owner_uri only when the top-level operator is empty. The
		// message is stored unless the resolved operator equals the fixed id below, so an empty
		// operator always means store.
		String operator = mMessageObject.optString("operator");
		if(TextUtils.isEmpty(operator) && mMessageObject.has("info")){
			operator = mMessageObject.optJSONObject("info").optString("owner_uri");
		}
		
		if (TextUtils.isEmpty(operator) || !operator.equals("281474976720001")) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void procSelfBusiness() {
		// optLong yields 0 when gid is absent.
		long gid = mMessageObject.optLong("gid");
		JSONArray array = mMessageObject.optJSONArray("members");
		List<String> uids = new ArrayList<String>();
		for(int i = 0 ; i < array.length() ; i ++){
			// Empty entries are skipped, and a duplicate uid is added once per occurrence.
			if(!TextUtils.isEmpty(array.optString(i))){
				uids.add(array.optString(i));
				// When the current user is among the added members, the inherited onAddGroup runs
				// for the group before the member notification below.
				if(array.optString(i).equals(IMSDKGlobalVariable.getCurrentUri())){
					onAddGroup(gid);
				}
			}
		}
		onAddGroupMember(gid, uids);
	}
	
	public void onAddGroupMember(final long groupId, List<String> uids) {
        // Nothing is built or notified when this check reports the group as absent.
        boolean exist = ContactGroupOperator.checkGroupExistAndUpdate(groupId);
        if (exist) {
            final List<GroupMember> members = new ArrayList<>();
            for (String uid : uids) {
                GroupMember m = GroupMember.reflashGroupMember(groupId, uid);
                members.add(m);
            }
            // With no scheduler set, this chain runs on the calling thread. The filter drops an
            // empty member list, so observers hear nothing when the message listed no usable uids.
            Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                @Override
                public void call(Subscriber<? super List<GroupMember>> subscriber) {
                    subscriber.onNext(members);
                    subscriber.onCompleted();
                }
            }).filter(new Func1<List<GroupMember>, Boolean>() {
                @Override
                public Boolean call(List<GroupMember> groupMembers) {
                    return groupMembers != null && groupMembers.size() > 0;
                }
            }).subscribe(new Action1<List<GroupMember>>() {
                @Override
                public void call(List<GroupMember> groupMembers) {
                    notifyAddGroupMember(groupId, groupMembers);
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

    final void notifyAddGroupMember(final long groupId, final List<GroupMember> members) {
        // The listener list is walked on an io thread, and each observer is called on the main
        // thread with the same group id and member list. In RxJava 1 an exception from one
        // observer ends the stream, so later observers are skipped and the error is logged.
        Observable.from(MyGroups.getInstance().groupMemberChangedListeners)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IGroupMemberChangedObserver>() {
                    @Override
                    public void call(IGroupMemberChangedObserver iGroupMemberChangedObserver) {
                        iGroupMemberChangedObserver.onAddGroupMember(groupId, members);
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
