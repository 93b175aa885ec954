/*
 * Stores group roles in the local contact database, one GroupRoleInfo row per group and role id,
 * with each RoleInfo kept as JSON text. saveAllRoleInfo replaces a group's whole set, the
 * saveOrUpdate methods merge single roles, and the getters read rows back ordered by role id. The
 * single INSTANCE holds no state; each call gets a database helper from ContactDbUtil with the
 * given Context.
 */
package nd.sdp.android.im.sdk.group.roles.db;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群角色数据库访问
 */
public enum  GroupRoleDbOperator {
    INSTANCE;

    GroupRoleDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces all stored roles of group cid. It returns silently on a null context, an empty cid,
     * or a null or empty list, so an empty list never clears existing rows.
     */
    public void saveAllRoleInfo(Context context, String cid,
                                        GroupRoleList groupRoleList) throws Exception {
        if (context == null || TextUtils.isEmpty(cid) || groupRoleList == null) {
            return;
        }

        if (groupRoleList.getRoleList() == null || groupRoleList.getRoleList().size() <= 0) {
            return;
        }

        List<GroupRoleInfo> infoList = new ArrayList<>();
        for (RoleInfo roleInfo: groupRoleList.getRoleList()) {
            String raw = ClientResourceUtils.turnObjectToJsonParams(roleInfo);
            // cid must parse as a long, otherwise NumberFormatException reaches the caller.
            GroupRoleInfo groupRoleInfo= new GroupRoleInfo(Long.parseLong(cid),
                    roleInfo.getId(), roleInfo.getName(), raw);
            infoList.add(groupRoleInfo);
        }

        // All rows are built before the old ones are deleted, so a conversion failure above leaves
        // the stored set untouched.
        deleteRoleInfos(context, Long.parseLong(cid));
        ContactDbUtil.createDbUtil(context).saveOrUpdateAll(infoList);
    }

    /**
     * Returns the group's rows ordered by role id. It returns null for a null context, a
     * non-positive gid or a failed query, and a null gid throws NullPointerException on unboxing.
     */
    public List<GroupRoleInfo> getAllRoleInfo(Context context, Long gid) {
        List<GroupRoleInfo> roleList;
        if (context == null || gid <= 0) {
            return null;
        }

        Selector selector = Selector.from(GroupRoleInfo.class);
        selector.orderBy(GroupRoleInfo.FIELD_ROLE_ID);
        selector.where(GroupRoleInfo.FIELD_GID,"=", gid);

        try {
            roleList = ContactDbUtil.createDbUtil(context).findAll(selector);
        } catch (Exception e) {
            LogUtils.e("change Friend note error", e);
            roleList = null;
        }
        return roleList;
    }

    /**
     * A row whose JSON fails to parse adds a null element; it is not skipped.
     */
    public List<RoleInfo> getRoleInfos(Context context, Long gid) {
        List<RoleInfo> roleInfoList = null;
        List<GroupRoleInfo> roleList = getAllRoleInfo(context, gid);
        if (roleList == null) {
            return null;
        } else {
            roleInfoList = new ArrayList<>();
            for (GroupRoleInfo role: roleList ) {
                roleInfoList.add(role.getRoleInfo());
            }
        }

        return roleInfoList;
    }

    /**
     * Non-positive ids, a failed query or no match give null.
     */
    public GroupRoleInfo getGroupRoleInfo(Context context, long gid, int roleId) {
        GroupRoleInfo role = null;
        if (context == null || gid <= 0 || roleId <= 0) {
            return null;
        }
        Selector groupSelector = Selector.from(GroupRoleInfo.class);
        groupSelector.orderBy(GroupRoleInfo.FIELD_ROLE_ID);
        groupSelector.where(GroupRoleInfo.FIELD_GID,"=", gid);
        groupSelector.and(WhereBuilder.b(GroupRoleInfo.FIELD_ROLE_ID,"=", roleId));

        try {
            role = (GroupRoleInfo) ContactDbUtil.createDbUtil(context).findFirst(groupSelector);
        } catch (Exception e) {
            LogUtils.e("change Friend note error", e);
        }
        return role;
    }

    /**
     * Unlike the reads, database errors here are thrown, not logged.
     */
    public void deleteRoleInfos(Context context, long gid) throws Exception {
        if (context == null || gid <= 0) {
            return;
        }

        WhereBuilder b = WhereBuilder.b(GroupRoleInfo.FIELD_GID,"=", gid);
        ContactDbUtil.createDbUtil(context).delete(GroupRoleInfo.class, b);
    }


    /**
     * Upserts one role. If a row with the same group and role id exists, that row and its key are
     * kept and updated, otherwise a new row is built. Every exception, including one from a null
     * roleInfo, is logged and swallowed.
     */
    public void saveOrUpdateRoleInfo(Context context, long gid,
                                      RoleInfo roleInfo) {
        try {
            Selector selector = Selector.from(GroupRoleInfo.class);
            selector.where(GroupRoleInfo.FIELD_GID,"=", gid);
            selector.and(WhereBuilder.b(GroupRoleInfo.FIELD_ROLE_ID,"=", roleInfo.getId()));

            GroupRoleInfo role = null;
            try {
                role = (GroupRoleInfo) ContactDbUtil.createDbUtil(context).findFirst(selector);
            } catch (Exception e) {
                LogUtils.e("getFriendByConvId error", e);
            }

            String raw = ClientResourceUtils.turnObjectToJsonParams(roleInfo);

            // 不存在则新建，存在则更新
            if (role == null) {
                role = new GroupRoleInfo(gid, roleInfo.getId(),
                        roleInfo.getName(), raw);
            } else {
                role.setRoleId(roleInfo.getId());
                role.setRoleName(roleInfo.getName());
                role.setRoleRaw(raw);
            }
            ContactDbUtil.createDbUtil(context).saveOrUpdate(role);

        } catch (Exception e) {
            LogUtils.e("create Friend error", e);
        }
    }

    /**
     * Unlike saveAllRoleInfo, it does not remove roles missing from the list, and a failure on one
     * role does not stop the rest.
     */
    public void saveOrUpdateRoleInfos(Context context, long gid,
                                     List<RoleInfo> roleInfoList) {
        if (gid <= 0 || roleInfoList == null || roleInfoList.size() <= 0) {
            return;
        }

        // 批量更新角色
        for (RoleInfo roleInfo: roleInfoList) {
            saveOrUpdateRoleInfo(context, gid, roleInfo);
        }
    }
}
