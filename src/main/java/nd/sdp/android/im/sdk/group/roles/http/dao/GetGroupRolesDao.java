/*
 * Fetches the role list of one group with a GET to "/groups/{groupId}/roles" under the base
 * resource URI, returning the response mapped into GroupRoleList; failures surface as
 * DaoException.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;

public class GetGroupRolesDao extends BaseGroupDao<GroupRoleList> {

    public GroupRoleList get(String groupId) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/groups").append("/").append(groupId).append("/roles");
        return super.get(sb.toString(), null, GroupRoleList.class);
    }
}
