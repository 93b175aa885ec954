/*
 * Reads one page of role templates with a GET to "/role_templates" under the base resource URI,
 * paging through the query string, and returns the response mapped into RoleTemplatesList.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;

public class GetRolesTemplatesDao extends BaseGroupDao<RoleTemplatesList> {

    public RoleTemplatesList get(int offset, int limit) throws DaoException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("/role_templates");
        // Both numbers are written as decimal text, so offset 20 with limit 10 yields
        // "/role_templates?$offset=20&$limit=10".
        sb.append("?$offset=").append(offset);
        sb.append("&$limit=").append(limit);
        return super.get(sb.toString(), null, RoleTemplatesList.class);
    }
}
