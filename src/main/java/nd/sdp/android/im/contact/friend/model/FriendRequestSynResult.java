/*
 * Holds one page of friend-request sync results as Jackson maps them: the "e" value goes into end
 * and each "items" entry becomes a FriendRequestSyn.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FriendRequestSynResult {
	@JsonProperty("e")
	public int end;

	@JsonProperty("items")
    @JsonDeserialize(contentAs = FriendRequestSyn.class)
	public List<FriendRequestSyn> requestSyns;

	public FriendRequestSynResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
