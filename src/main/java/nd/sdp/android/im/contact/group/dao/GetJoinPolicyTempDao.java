/*
 * Loads one join-policy template by id from base URL /request/policy_templates/{tempId}. get
 * parses it as ModelGroupJoinPolicy and getInString returns it as a String. Both methods build the
 * same URL and differ only in the result class passed to RestDao.get.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

public class GetJoinPolicyTempDao extends RestDao<ModelGroupJoinPolicy> {

    public GetJoinPolicyTempDao() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
    
    public ModelGroupJoinPolicy get(String tempId) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/request/policy_templates");
        // Example: tempId "3" gives B/request/policy_templates/3.
        builder.append("/").append(tempId);
        return get(builder.toString(), null, ModelGroupJoinPolicy.class);
    }

    public String getInString(String tempId) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/request/policy_templates");
        builder.append("/").append(tempId);
        // The reply is returned as a String rather than mapped to a model.
        return get(builder.toString(), null, String.class);
    }
}
