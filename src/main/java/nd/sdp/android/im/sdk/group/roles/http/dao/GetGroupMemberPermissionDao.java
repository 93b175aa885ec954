/*
 * Fetches one member's permission record in a group. It builds a path from the base resource URI
 * plus the group and user ids, sends a GET and maps the response into MemberPermissionInfo.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.sdk.group.roles.http.MemberPermissionInfo;

public class GetGroupMemberPermissionDao extends BaseGroupDao<MemberPermissionInfo> {

    public MemberPermissionInfo get(String groupId, String uid) throws DaoException{
        StringBuilder sb = new StringBuilder(getResourceUri());
        // Both ids go into the path unchanged, so groupId "7" and uid "42" give
        // ".../groups/7/members/42/permisions".
        sb.append("/groups").append("/").append(groupId).append("/members").append("/").append(uid).append("/permisions");
        return super.get(sb.toString(), null, MemberPermissionInfo.class);
    }
}
