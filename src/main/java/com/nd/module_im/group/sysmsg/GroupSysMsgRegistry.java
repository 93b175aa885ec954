/*
 * Builds one table that maps system message type strings to presenter classes and hands it to
 * SysMsgPresenterFactory. The single instance is created eagerly in a static field and reached
 * through getInstance. registerAll fills messageClasses through six helpers grouped by topic, then
 * passes the whole map over in one call. A key put twice would keep only the last class; the 21
 * keys put here are all distinct.
 */
package com.nd.module_im.group.sysmsg;

import com.nd.module_im.group.sysmsg.presenter.GroupCreatedPresenter;
import com.nd.module_im.group.sysmsg.presenter.GroupDismissedPresenter;
import com.nd.module_im.group.sysmsg.presenter.GroupInfoChangedPresenter;
import com.nd.module_im.group.level2.GroupLevelDegradePresenter;
import com.nd.module_im.group.level2.GroupLevelUpgradePresenter;
import com.nd.module_im.group.invite.GroupInviteAcceptPresenter;
import com.nd.module_im.group.invite.GroupInviteRefusePresenter;
import com.nd.module_im.group.invite.GroupInvitedPresenter;
import com.nd.module_im.group.sysmsg2.GroupQuitPresenter;
import com.nd.module_im.group.sysmsg2.MemberAddedPresenter;
import com.nd.module_im.group.sysmsg2.MemberKickedPresenter;
import com.nd.module_im.group.sysmsg2.MemberRemovedPresenter;
import com.nd.module_im.group.sysmsg2.SelfRemovedPresenter;
import com.nd.module_im.group.sysmsg.request.AcceptGroupRequestPresenter;
import com.nd.module_im.group.sysmsg.request.JoinGroupRequestPresenter;
import com.nd.module_im.group.sysmsg.request.RefuseGroupRequestPresenter;
import com.nd.module_im.group.rolechange.RoleChangeMultiPresenter;
import com.nd.module_im.group.rolechange.RoleChangeSinglePresenter;
import com.nd.module_im.group.rolechange.RoleNameChangePresenter;
import com.nd.module_im.group.rolechange.RolePermChangePresenter;
import com.nd.module_im.group.rolechange.RoleResetPresenter;
import com.nd.module_im.sysmsg.SysMsgPresenterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class GroupSysMsgRegistry {
    private static GroupSysMsgRegistry instance = new GroupSysMsgRegistry();

    /**
     * Keyed by message type string; the values are classes, not presenter instances.
     */
    private Map<String, Class> messageClasses = new HashMap<String, Class>();

    public static GroupSysMsgRegistry getInstance() {
        return instance;
    }

    private GroupSysMsgRegistry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All six helpers must run before the map is handed over on the last line, since the factory
     * receives the map only then. A second call puts the same keys again, leaving the map
     * unchanged, and registers it with the factory once more.
     */
    public void registerAll() {
        registerGroupBaseHandlers();
        registerGradeHandlers();
        registerRoleHandlers();
        registerInviteHandlers();
        registerRequestHandlers();
        registerMemberHandlers();

        SysMsgPresenterFactory.getInstance().registerClasses(messageClasses);
    }

    private void registerGroupBaseHandlers() {
        messageClasses.put("GRP_CREATED", GroupCreatedPresenter.class);
        messageClasses.put("GRP_INFO_CHANGED", GroupInfoChangedPresenter.class);
        messageClasses.put("NTF_GRP_DISMISSED", GroupDismissedPresenter.class);
    }

    private void registerMemberHandlers() {
        messageClasses.put("GRP_MB_ADDED", MemberAddedPresenter.class);
        // The plain and NTF_ forms of a type are separate keys that map to different presenters:
        // GRP_MB_DELETED goes to MemberKickedPresenter while NTF_GRP_MB_DELETED goes to
        // SelfRemovedPresenter.
        messageClasses.put("GRP_MB_DELETED", MemberKickedPresenter.class);
        // Likewise GRP_MB_EXIT maps to MemberRemovedPresenter and NTF_GRP_MB_EXIT to
        // GroupQuitPresenter.
        messageClasses.put("GRP_MB_EXIT", MemberRemovedPresenter.class);
        messageClasses.put("NTF_GRP_MB_DELETED", SelfRemovedPresenter.class);
        messageClasses.put("NTF_GRP_MB_EXIT", GroupQuitPresenter.class);
    }

    private void registerInviteHandlers() {
        messageClasses.put("NTF_GRP_INVITE", GroupInvitedPresenter.class);
        messageClasses.put("NTF_GRP_INVITE_ACCEPTED", GroupInviteAcceptPresenter.class);
        messageClasses.put("NTF_GRP_INVITE_REFUSED", GroupInviteRefusePresenter.class);
    }

    private void registerGradeHandlers() {
        messageClasses.put("GRP_GRADE_UP", GroupLevelUpgradePresenter.class);
        messageClasses.put("GRP_GRADE_DOWN", GroupLevelDegradePresenter.class);
    }

    private void registerRoleHandlers() {
        messageClasses.put("GRP_ROLE_RESET", RoleResetPresenter.class);
        messageClasses.put("GRP_ROLE_NAME_CHANGED", RoleNameChangePresenter.class);
        messageClasses.put("GRP_ROLE_PERM_CHANGED", RolePermChangePresenter.class);
        messageClasses.put("GRP_MB_ROLE_CHANGED", RoleChangeSinglePresenter.class);
        // GRP_MB_ROLE_CHANGED uses the single presenter above, GRP_MB_GRD_CHANGED the multi one.
        messageClasses.put("GRP_MB_GRD_CHANGED", RoleChangeMultiPresenter.class);
    }

    private void registerRequestHandlers() {
        messageClasses.put("NTF_GRP_REQUEST_REFUSED", RefuseGroupRequestPresenter.class);
        messageClasses.put("NTF_GRP_REQUEST_ACCEPTED", AcceptGroupRequestPresenter.class);
        messageClasses.put("NTF_GRP_REQUEST", JoinGroupRequestPresenter.class);
    }
}
