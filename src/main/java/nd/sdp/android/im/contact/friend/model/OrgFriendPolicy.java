/*
 * Jackson maps one organisation policy entry from JSON: its name into policy and its integer
 * setting into policy_value. POLICY_KEY_ADD_FRIEND holds one such policy name.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class OrgFriendPolicy {
	
	public static final String POLICY_KEY_ADD_FRIEND = "friend_without_approval";
	
	@JsonProperty("policy")
	public String policy;
	
	@JsonProperty("policy_value")
	public int policy_value;

	public OrgFriendPolicy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
