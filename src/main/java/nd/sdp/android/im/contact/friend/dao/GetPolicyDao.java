/*
 * Builds the address for one organization's policies from an organization id and an optional
 * policy name fixed at construction.
 */
package nd.sdp.android.im.contact.friend.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ResultGetOrgPolicy;

/**
 *@brief  获取组织隐私设置Dao
 *
 */
public class GetPolicyDao extends RestDao<ResultGetOrgPolicy>{
	/**
	 * Both fields are read on each getResourceUri call and are not changed after construction.
	 */
	private String orgId;
	private String policy;
	
	public GetPolicyDao(String orgId, String policy){
		this.orgId = orgId;
		this.policy = policy;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {

		String uri = FriendFactory.getBaseUrl() + "/policies/org/" + orgId;
		// A null or empty policy leaves out the query, and orgId is appended as it stands, even
		// when null.
		if(!TextUtils.isEmpty(policy)){
			uri += "?policy=" + policy;
		}
		return uri;
	}
	
}
