/*
 * Changes a group's join request policy by PATCHing a ModelModifyGroupJoinPolicyParam to base URL
 * /groups/{groupId}/request_policy and returns the updated ModelGroupJoinPolicy. The group id is
 * passed per call, so an instance is not tied to one group.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

public class ModifyJoinPolicyDao extends RestDao<ModelGroupJoinPolicy> {

    public ModifyJoinPolicyDao() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return GroupFactory.getBaseUrl();
    }
    
    public ModelGroupJoinPolicy patch(String groupId, ModelModifyGroupJoinPolicyParam param) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/groups").append("/").append(groupId).append("/request_policy");
        String url = builder.toString();
        // The PATCH is sent through a new ClientResource rather than RestDao, so the contact
        // header is attached by ClientResourceTool before sending.
        ClientResource resource = new ClientResource(url);
        ClientResourceTool.addContactHeader(resource);
        try {
            ModelGroupJoinPolicy mod = resource.patch(param, ModelGroupJoinPolicy.class);
            return mod;
        } catch (ResourceException e) {
            // ResourceException from the network call is rethrown as DaoException, which keeps the
            // same checked exception as the GET DAOs.
            throw new DaoException(e);
        }
    }

}
