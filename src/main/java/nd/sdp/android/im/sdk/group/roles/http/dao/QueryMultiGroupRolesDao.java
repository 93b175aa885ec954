/*
 * Queries roles for several groups in one call by POSTing a QueryMultiGroupRolesRequest to the
 * role query action under the base resource URI and mapping the reply into
 * QueryMultiGroupRolesResult.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;

public class QueryMultiGroupRolesDao extends BaseGroupDao<QueryMultiGroupRolesResult> {

    public QueryMultiGroupRolesResult post(QueryMultiGroupRolesRequest request) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/role/actions/query_group_role");
        // The request object travels as the POST body, so the groups to query are carried in it
        // rather than in the URL.
        return super.post(sb.toString(), request, null, QueryMultiGroupRolesResult.class);
    }

}
