/*
 * Maps group system-message type strings to the processor classes that handle them, and hands that
 * table to the core SysMsgProcessorFactory. A single eagerly created instance is reached through
 * getInstance, and the private constructor keeps other code from creating more. init fills the
 * table from five groups of registrations (info, member, level, role and invitation/request), then
 * injects it. Nothing is visible to the core factory until init has run. A type key absent from
 * the table gets no group processor from this class.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupCreated;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupIconChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupInfoChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPNtfGroupDismissed;
import nd.sdp.android.im.sdk.group.sysMsg.level.SMPGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.sysMsg.level.SMPGroupLevelUpgrade;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberAdded;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberExit;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupSelfExit;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberGradeChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleNameChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRolePermChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleReset;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInviteAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInviteRefused;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupInvited;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequest;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestRefused;

public class GroupSysMsgProcessorFactory {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static GroupSysMsgProcessorFactory  instance = new GroupSysMsgProcessorFactory();

    /**
     * Keyed by the system-message type string; each value is a processor class rather than an
     * instance, leaving instantiation to the core factory that receives this map.
     */
    private Map<String, Class> mProcessorClasses = new HashMap<String, Class>();

    public static GroupSysMsgProcessorFactory getInstance() {
        return instance;
    }

    private GroupSysMsgProcessorFactory(){

    }

    /**
     * Every registration must run before the inject call below, or the core factory would receive
     * an incomplete table. Calling init again re-puts the same keys with the same classes and
     * injects once more.
     */
    public void init(){
        registerInfoProcessors();
        registerMemberProcessors();
        registerLevelProcessors();
        registerRoleProcessors();
        registerVerifyProcessors();

        // The same map object built above is passed in; later puts into mProcessorClasses would
        // only matter if the core factory keeps that reference.
        SysMsgProcessorFactory.getInstance().injectContainer(mProcessorClasses);
    }

    /**
     * Level changes: GRP_GRADE_DOWN and GRP_GRADE_UP map to the degrade and upgrade processors.
     */
    private void registerLevelProcessors() {
        mProcessorClasses.put("GRP_GRADE_DOWN", SMPGroupLevelDegrade.class);
        mProcessorClasses.put("GRP_GRADE_UP", SMPGroupLevelUpgrade.class);
    }

    /**
     * Member grade and role changes, plus role-level edits such as rename, permission change and
     * reset, each keyed by its own type string.
     */
    private void registerRoleProcessors() {
        mProcessorClasses.put("GRP_MB_GRD_CHANGED", SMPGroupMemberGradeChanged.class);
        mProcessorClasses.put("GRP_MB_ROLE_CHANGED", SMPGroupMemberRoleChanged.class);
        mProcessorClasses.put("GRP_ROLE_CHANGED" , SMPGroupRoleChanged.class);
        mProcessorClasses.put("GRP_ROLE_NAME_CHANGED" , SMPGroupRoleNameChanged.class);
        mProcessorClasses.put("GRP_ROLE_PERM_CHANGED" , SMPGroupRolePermChanged.class);
        mProcessorClasses.put("GRP_ROLE_RESET" , SMPGroupRoleReset.class);
    }

    /**
     * Keys with the NTF_ prefix are kept apart from the plain GRP_ member keys and map to
     * different processors, e.g. NTF_GRP_MB_EXIT goes to SMPNtfGroupSelfExit, while GRP_MB_EXIT
     * goes to SMPGroupMemberExit.
     */
    private void registerMemberProcessors() {
        mProcessorClasses.put("GRP_MB_ADDED", SMPGroupMemberAdded.class);
        mProcessorClasses.put("GRP_MB_DELETED", SMPGroupMemberDeleted.class);
        mProcessorClasses.put("GRP_MB_EXIT", SMPGroupMemberExit.class);
        mProcessorClasses.put("NTF_GRP_MB_DELETED", SMPNtfGroupMemberDeleted.class);
        mProcessorClasses.put("NTF_GRP_MB_EXIT", SMPNtfGroupSelfExit.class);
    }



    /**
     * Group creation, icon and info edits, and the dismissal notice.
     */
    private void registerInfoProcessors() {
        mProcessorClasses.put("GRP_CREATED", SMPGroupCreated.class);
        mProcessorClasses.put("GRP_ICON_CHANGED", SMPGroupIconChanged.class);
        mProcessorClasses.put("GRP_INFO_CHANGED", SMPGroupInfoChanged.class);
        mProcessorClasses.put("NTF_GRP_DISMISSED", SMPNtfGroupDismissed.class);
    }

    /**
     * Invitations and join requests, each with separate keys for the accepted and refused
     * outcomes.
     */
    private void registerVerifyProcessors() {
        mProcessorClasses.put("NTF_GRP_INVITE_ACCEPTED", SMPNtfGroupInviteAccepted.class);
        mProcessorClasses.put("NTF_GRP_INVITE", SMPNtfGroupInvited.class);
        mProcessorClasses.put("NTF_GRP_INVITE_REFUSED", SMPNtfGroupInviteRefused.class);
        mProcessorClasses.put("NTF_GRP_REQUEST", SMPNtfGroupRequest.class);
        mProcessorClasses.put("NTF_GRP_REQUEST_ACCEPTED", SMPNtfGroupRequestAccepted.class);
        mProcessorClasses.put("NTF_GRP_REQUEST_REFUSED", SMPNtfGroupRequestRefused.class);
    }


}
