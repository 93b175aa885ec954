/*
 * Reads a group's join request policy with a GET on base URL /groups/{groupId}/request_policy and
 * parses the reply into ModelGroupJoinPolicy; ModifyJoinPolicyDao PATCHes the same path.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

public class GetJoinPolicyDao extends RestDao<ModelGroupJoinPolicy> {

    public GetJoinPolicyDao() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
    
    /**
     * The group id is passed per call rather than held in a field, so one instance can serve any
     * group. Example: id "7" gives B/groups/7/request_policy.
     */
    public ModelGroupJoinPolicy get(String groupId) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/groups/").append(groupId).append("/request_policy");
        return get(builder.toString(), null, ModelGroupJoinPolicy.class);
    }

}
