/*
 * Base for system-message processors that remove a group from the current user's view.
 * procImCoreBusiness drops the group's conversation from the conversation manager and from the
 * database. procSelfBusiness clears that conversation's messages and extra info, then calls
 * onRemoveGroup. onRemoveGroup clears local group state and notifies observers on the main thread.
 * Both handlers read their ids from the "info" object of the message.
 */
package nd.sdp.android.im.sdk.group.sysMsg.base;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.common.IMCommonInterface;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseSMPGroupMemerExit extends BaseSysMsgProcessor {
    public BaseSMPGroupMemerExit(Context context, SystemMessageImpl systemMessage) {
        super(context, systemMessage);
    }
    @Override
    public void procImCoreBusiness() {
        // Without an "info" object there is no convid to act on, so nothing is removed.
        JSONObject infoObject = mMessageObject.optJSONObject("info");
        if (infoObject == null) {
            return;
        }
        // optString returns an empty string rather than null when "convid" is missing, and that
        // value is passed on as it is.
        String convid = infoObject.optString("convid");
        deleteConversation(convid);
    }

    private void deleteConversation(String convid) {
        if (convid != null) {
            // The conversation is removed from the manager before its database rows are deleted,
            // so both the in-memory and the stored copy go.
            IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(convid);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().deleteConversationFromDb(convid);
        }
    }
    @Override
    public void procSelfBusiness() {
        JSONObject infoObject = mMessageObject.optJSONObject("info");
        if (infoObject == null) {
            return;
        }
        String gid = infoObject.optString("gid");
        if (gid == null) {
            return;
        }
        String convid = infoObject.optString("convid");
        if (convid != null) {
            // Only an existing conversation is cleared; the cast assumes the manager returns
            // ConversationImpl instances.
            IConversation conversation = _IMManager.instance.getConversation(convid);
            if (conversation != null) {
                ((ConversationImpl) conversation).deleteAllMessageAndExtraInfo();
            }
        }
        // The gid string is turned into a long by StringUtils.getLong before the removal work
        // runs.
        onRemoveGroup(StringUtils.getLong(gid));
    }

    /**
     * The local group record is read first because its convid is needed to reset no-disturb and to
     * drop the entry from filterGroups before the row is deleted.
     */
    protected void onRemoveGroup(final long gid) {

        GroupOperator op = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        Group removeGroup = op.dbGetGroup(gid);
        if (removeGroup != null) {
            IMCommonInterface.resetNoDisturb(removeGroup.getConvid());
            MyGroups.getInstance().filterGroups.remove(removeGroup.getConvid());
            try {
                // A failed delete is only printed; the member sync revision, role cleanup and
                // observer notification below still run.
                op.dbDeleteGroup(gid);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // Stores -1 as the member sync revision for this gid, whether or not a local group record
        // was found.
        op.saveGroupMemberSynRev(gid, -1);
        try {
            // Role info deletion is wrapped separately so its failure cannot stop the observer
            // notification.
            GroupRoleDbOperator.INSTANCE.deleteRoleInfos(IMSDKGlobalVariable.getContext(), gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Emits a single null item so the observer loop runs once, on the main thread, after the
        // database work above.
        Observable.create(new Observable.OnSubscribe<Void>() {
             @Override
             public void call(Subscriber<? super Void> subscriber) {
                 subscriber.onNext(null);
                 subscriber.onCompleted();
             }
         }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
             public void call(Void aVoid) {
                 for(IGroupChangedObserver observer: MyGroups.getInstance().groupChangedListeners) {
                     observer.onRemoveGroup(gid);
                 }
                 // The icon cache key is the decimal text of gid, e.g. gid 123 clears entry "123".
                 GroupFactory.removeGroupIconCache(gid+"");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
              }
          });

    }
}
