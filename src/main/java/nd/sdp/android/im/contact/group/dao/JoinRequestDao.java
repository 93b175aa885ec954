/*
 * Submits a join request for one group: post sends the JoinRequest as the body to base URL
 * /groups/{groupId}/requests and maps the reply to ResultUserReq.
 */
package nd.sdp.android.im.contact.group.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

public class JoinRequestDao extends RestDao<ResultUserReq> {
	private String groupId;

	public JoinRequestDao(String groupId) {
	    if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

		this.groupId = groupId;
	}

	@Override
	protected String getResourceUri() {
		StringBuilder builder = new StringBuilder(GroupFactory.getBaseUrl());
		builder.append("/groups").append("/").append(groupId)
				.append("/requests");
		return builder.toString();
	}

	/**
	 * This overload takes only the request and always targets the constructor's group id. Example:
	 * groupId "5" posts to B/groups/5/requests.
	 */
	public ResultUserReq post(JoinRequest req) throws DaoException {
		return post(getResourceUri(), req, null, ResultUserReq.class);
	}
}
