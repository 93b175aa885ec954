/*
 * Offers static calls that fetch group role data: a page of role templates, or the role list of
 * one group. Each call builds a new DAO and returns its result, passing any DaoException on to the
 * caller.
 */
package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetGroupRolesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetRolesTemplatesDao;

/**
 * 群角色dao管理器
 *
 */
public class GroupRolesDaoManager {
        public GroupRolesDaoManager() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取群角色模板列表
         * @param page 当前分页
         * @param pageSize 单页大小
         * @return
         * @throws DaoException
         */
        public static RoleTemplatesList getGroupRoleTemplatesList(int page, int pageSize)
                throws DaoException {
            return new GetRolesTemplatesDao().get(page, pageSize);
        }

        /**
         * 获取群的角色列表，群号必须大于0
         */
        public static GroupRoleList getGroupRoleList(long gid) throws DaoException {
            // Zero and negative ids are rejected with IllegalArgumentException before any DAO is
            // built.
            if(gid <= 0) {
                throw new IllegalArgumentException("getGroupRoleList can not work with gid less then 0");
            }
            // The numeric id is handed to the DAO as its decimal string, e.g. 1024 becomes "1024".
            return new GetGroupRolesDao().get(""+gid);
        }
}
