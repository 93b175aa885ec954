/*
 * Processes the role permission change message. Only the storage decision does work, by matching
 * the group's role id against the changed roles; processing itself does nothing.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.ChangeRole;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;

/**
 * 群角色权限变更消息
 * 
 */
public class SMPGroupRolePermChanged extends BaseSysMsgProcessor {

    public static final String Command = "GRP_ROLE_PERM_CHANGED";

    public SMPGroupRolePermChanged(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {
        // This returns true when the database copy of the group has a role id equal to any
        // ChangeRole in the message. For example, group role 3 with changed roles [1, 3] gives
        // true, and [1, 2] gives false.
        boolean needStore = false;
        try {
            DispatchRolePermissionChanged roleNameInfo = ClientResourceUtils
                    .stringToObj(mMessageObject.toString(), DispatchRolePermissionChanged.class);
            // A null or empty change list, or a group missing from the database, skips the loop
            // and returns the initial false.
            if (roleNameInfo.getChangeRoles() != null && roleNameInfo.getChangeRoles().size() > 0) {
                Context context = IMSDKGlobalVariable.getContext();
                GroupOperator groupOperator = GroupFactory.getGroupOperator(context,
                        IMSDKGlobalVariable.getCurrentUri());
                Group group = groupOperator.dbGetGroup(roleNameInfo.getGid());
                if (group != null) {
                    for (ChangeRole changeRole : roleNameInfo.getChangeRoles()) {
                        if (group.getRoleID() == changeRole.getRoleID()) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing or reading the group flips the result to true, so a
            // message that cannot be checked is still kept.
            needStore = true;
        }
        return needStore;
    }

    @Override
    public void procSelfBusiness() {

    }
}
