/*
 * Processes the notice that an invitee accepted a group invitation. It reads the member uri and
 * gid, requires the group to pass checkGroupExistAndUpdate, then requests and refreshes that
 * member's details. The refreshed member goes through an Rx chain that filters it and then
 * notifies. The source and filter run on an io thread, while the notify action or the error action
 * runs on the main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请者接受入群邀请消息
 * 
 */
public class SMPNtfGroupInviteAccepted extends BaseSysMsgProcessor {

    public static final String Command = "NTF_GRP_INVITE_ACCEPTED";

    public SMPNtfGroupInviteAccepted(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void procSelfBusiness(){
        String uri = mMessageObject.optString("uri");
        String gidStr = mMessageObject.optString("gid");
        if(gidStr != null){
            long gid = StringUtils.getLong(gidStr);
            // If checkGroupExistAndUpdate rejects the gid, no member detail is requested and
            // nothing is notified.
            if(ContactGroupOperator.checkGroupExistAndUpdate(gid)){
                GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                // The detail request is made first. Then reflashGroupMember builds the member for
                // the same gid and uri, and a null result ends processing without a notification.
                groupOperator.getGroupMemberDetail(gid, uri);
                GroupMember groupMember = GroupMember.reflashGroupMember(gid, uri);
                if (groupMember != null) {
                    onInviteGroupMemberAccept(gid, groupMember);
                }
            }
        }

    }

    /**
     * Because the filter comes before observeOn, it runs on the io thread with the source. The
     * notify action, which is given groupId, and the error action both run on the main thread.
     */
    public void onInviteGroupMemberAccept(final long groupId, final GroupMember groupMember) {
        Observable.create(new SMPNtfGroupInviteAcceptedMemberSource(this, groupMember))
                .filter(new SMPNtfGroupInviteAcceptedMemberFilter(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SMPNtfGroupInviteAcceptedMemberNotifyAction(this, groupId), new SMPNtfGroupInviteAcceptedErrorAction(this));
    }

}
