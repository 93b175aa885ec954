/*
 * Processes the role hierarchy change message. It parses the message JSON into a
 * DispatchRoleHierarchy and fires the H5 role event with the raw JSON. It then saves the new role
 * list to the role database, stamps the cached group's role update time and saves the group. Last,
 * it starts an Rx chain that receives the group's role id and the new roles on the main thread.
 * Every failure from parsing through saving is printed and swallowed, so a bad payload never
 * reaches the caller.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.RoleEventHelper;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleHierarchy;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群角色层级变更消息
 * 
 */
public class SMPGroupRoleChanged extends BaseSysMsgProcessor {

    public static final String Command = "GRP_ROLE_CHANGED";

    public SMPGroupRoleChanged(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        handleRoleHierarchy(mMessageObject);
    }

    /**
     * A null message object is ignored. Any exception from parsing or from the steps below is
     * printed here, and the method returns normally.
     */
    private void handleRoleHierarchy(JSONObject eventObject) {
        if (eventObject != null) {
            try {
                DispatchRoleHierarchy roleHierarchy = ClientResourceUtils
                        .stringToObj(eventObject.toString(), DispatchRoleHierarchy.class);
                long gid = roleHierarchy.getGid();
                List<RoleInfo> roleInfoList = roleHierarchy.getRoleInfoList();
                // The H5 event fires before gid and the role list are checked, so it still fires
                // when onGroupRoleHierarchyChanged returns early on an empty list.
                RoleEventHelper.triggerGroupRoleH5Event(eventObject);
                onGroupRoleHierarchyChanged(gid, roleInfoList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 群角色层级变更
     * 
     * @param gid
     * @param roleInfos
     */
    public void onGroupRoleHierarchyChanged(long gid, List<RoleInfo> roleInfos) {
        // A non-positive gid, or a null or empty role list, leaves nothing to store. For example,
        // gid 0 returns here without touching the database or firing a notification.
        if(gid <= 0 || roleInfos==null || roleInfos.size()<=0){
            return ;
        }
        try {
            Context context = IMSDKGlobalVariable.getContext();
            Group group = null;
            // Roles are saved before the group lookup, so they are stored even when the group is
            // not found below.
            GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(context, gid, roleInfos);
            GroupOperator groupOperator = GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri());
            // The group comes from the in-memory MyGroups, not the database. If it is absent,
            // neither the update time nor the notification happens.
            group = MyGroups.getInstance().getGroup(gid);
            if (group != null) {
                group.setRoleUpdateTime(System.currentTimeMillis());
                groupOperator.dbSaveGroup(group);
                notifyMemberRoleChanged(gid, group.getRoleID(), roleInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subscribeOn runs the role id source on an io thread, and observeOn delivers to the
     * subscriber on the main thread, which receives roleInfos and groupId.
     */
    private void notifyMemberRoleChanged(final long groupId, int roleId, final List<RoleInfo> roleInfos) {

        Observable.create(new SMPGroupRoleChangedRoleIdSource(this, roleId))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new SMPGroupRoleChangedMemberRoleSubscriber(this, roleInfos, groupId));
    }
    
}
