/*
 * Pages through join-policy templates with a GET on base URL /request/policy_templates and returns
 * one JoinPolicyTempList page.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;

public class GetJoinPolicyTemplistDao extends RestDao<JoinPolicyTempList> {

    public GetJoinPolicyTemplistDao() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
    
    public JoinPolicyTempList get(int offset, int limit) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/request/policy_templates");
        // offset and limit are sent unchecked as the $offset and $limit query parameters. Example:
        // offset 20 and limit 10 give B/request/policy_templates?$offset=20&$limit=10.
        builder.append("?$offset=").append(offset);
        builder.append("&$limit=").append(limit);
        return get(builder.toString(), null, JoinPolicyTempList.class);
    }
}
