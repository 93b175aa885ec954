/*
 * Works on one group's invitation resource at base URL /groups/{groupId}/invitation. get reads it,
 * modify PATCHes it with a ModifyInvitationParam, and accept POSTs to its /actions/accept
 * sub-path. The group id is fixed at construction, so each instance serves one group.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

public class GroupInvitationDao extends RestDao<Invitation> {
	private String groupId;

	public GroupInvitationDao(String groupId) {
	    if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

		this.groupId = groupId;
	}

	@Override
	protected String getResourceUri() {
		StringBuilder builder = new StringBuilder(GroupFactory.getBaseUrl());
		builder.append("/groups").append("/").append(groupId)
				.append("/invitation");
		return builder.toString();
	}

	public Invitation get() throws DaoException {
		return get(getResourceUri(), null, Invitation.class);
	}
	
	public Invitation modify(ModifyInvitationParam param) throws DaoException {
        String url = getResourceUri();
        // The PATCH goes through a new ClientResource rather than RestDao, so the contact header
        // is attached by ClientResourceTool before sending.
        ClientResource resource = new ClientResource(url);
        ClientResourceTool.addContactHeader(resource);
        try {
            Invitation mod = resource.patch(param, Invitation.class);
            return mod;
        } catch (ResourceException e) {
            // ResourceException is wrapped in DaoException, so callers see the same checked
            // exception as from get and accept.
            throw new DaoException(e);
        }

	}

	public void accept() throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		builder.append("/actions/accept");
		// No body is sent and the reply is read as Void, so success shows only as the absence of a
		// DaoException.
		post(builder.toString(), null, null, Void.class);
	}
}
