/*
 * Obtains a CsSession for joining a group by POSTing with no body to base URL
 * /groups/{groupId}/sessions/request; the group id is fixed at construction.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.invitation.CsSession;

public class GroupJoinSessionDao extends RestDao<CsSession> {
	private String groupId;
	public GroupJoinSessionDao(String groupId) {
	    if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

		this.groupId = groupId;
	}

	@Override
	protected String getResourceUri() {
		StringBuilder builder = new StringBuilder(GroupFactory.getBaseUrl());
		builder.append("/groups").append("/").append(groupId)
				.append("/sessions/request");
		return builder.toString();
	}

	public CsSession getSession() throws DaoException {
		// Same shape as GetInvitationCsSessionDao, but on the request-session path; any failure
		// arrives as DaoException.
		return post(getResourceUri(), null, null, CsSession.class);
	}
}
