/*
 * Fetches a CsSession for a group's invitation by POSTing with no body to the group's
 * invitation-session URL, which is built from the base URL and the group id fixed at construction.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.invitation.CsSession;

public class GetInvitationCsSessionDao extends RestDao<CsSession> {
	private String groupId;
	public GetInvitationCsSessionDao(String groupId) {
	    if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

		this.groupId = groupId;
	}

	@Override
	protected String getResourceUri() {
		// Example: base URL B and groupId "42" give B/groups/42/sessions/invitation; a null
		// groupId would be appended as the text "null".
		StringBuilder builder = new StringBuilder(GroupFactory.getBaseUrl());
		builder.append("/groups").append("/").append(groupId)
				.append("/sessions/invitation");
		return builder.toString();
	}

	public CsSession getSession() throws DaoException {
		return post(getResourceUri(), null, null, CsSession.class);
	}
}
