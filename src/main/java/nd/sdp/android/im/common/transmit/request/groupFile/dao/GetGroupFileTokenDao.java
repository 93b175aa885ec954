/*
 * DAO for a group's get_token action, with the response decoded as TokenInfo.
 */
package nd.sdp.android.im.common.transmit.request.groupFile.dao;

import com.nd.smartcan.content.base.authorize.TokenInfo;

import nd.sdp.android.im.common.SimpleDao;
import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;

public class GetGroupFileTokenDao extends SimpleDao<TokenInfo>{

	private String groupId;
	public GetGroupFileTokenDao(String gid){
		this.groupId = gid;
	}
	/** <transmit_url>/groups/<group_id>/files/actions/get_token */
	@Override
	protected String getResourceUri() {
        // For group id "42" this gives <transmit url>/groups/42/files/actions/get_token; the base
        // URL is joined before formatting, so only the single %s is filled.
        return String.format(GroupFileTransmitConfig.getTransmitUrl() + "/groups/%s/files/actions/get_token", groupId);
	}
}
