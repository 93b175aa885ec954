/*
 * Carries five revision numbers read from JSON, one for each synced data set: tags, blacklist,
 * concerns, friends and friend requests. Unknown keys are ignored, and a missing key leaves its
 * field at 0.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendSynRevison {

	@JsonProperty("tag_rev")
	public long tagRev;

	@JsonProperty("blacklist_rev")
	public long blackListRev;

	@JsonProperty("concern_rev")
	public long concernRev;

	@JsonProperty("friend_rev")
	public long friendRev;

	@JsonProperty("request_rev")
	public long requestRev;

	public FriendSynRevison() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
