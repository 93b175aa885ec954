/*
 * Processes the role name change message. It is stored only when the database copy of the group
 * has the same role id as the changed role. Processing fires the H5 role event with the raw
 * message JSON.
 */
package nd.sdp.android.im.sdk.group.sysMsg.role;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.RoleEventHelper;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleNameChanged;

/**
 * 群角色名称变更消息
 * 
 */
public class SMPGroupRoleNameChanged extends BaseSysMsgProcessor {

    public static final String Command = "GRP_ROLE_NAME_CHANGED";

    public SMPGroupRoleNameChanged(Context context, SystemMessageImpl messageImpl) {
        super(context, messageImpl);
        // Boolean.FALSE unboxes to false, so this body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {
        // This returns true only when the group exists in the database and its role id equals the
        // message's role id. A missing group, a different role id or a ResourceException while
        // parsing all give false. Other exception types are not caught here.
        boolean needStore = false;
        try {
            DispatchRoleNameChanged roleNameInfo = ClientResourceUtils
                    .stringToObj(mMessageObject.toString(), DispatchRoleNameChanged.class);
            Context context = IMSDKGlobalVariable.getContext();
            GroupOperator groupOperator = GroupFactory.getGroupOperator(context, IMSDKGlobalVariable.getCurrentUri());
            // The group is read from the database by the message's gid, not from MyGroups.
            Group group = groupOperator.dbGetGroup(roleNameInfo.getGid());
            if (group == null) {
                return false;
            }
            if (group.getRoleID() == roleNameInfo.getRoleID()) {
                return true;
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return needStore;
    }

    @Override
    public void procSelfBusiness() {
        RoleEventHelper.triggerGroupRoleH5Event(mMessageObject);
    }
}
