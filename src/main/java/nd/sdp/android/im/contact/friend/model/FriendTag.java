/*
 * Jackson maps the "tag_id" JSON key onto tagId, which stays 0 when the key is absent.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class FriendTag {
	@JsonProperty("tag_id")
	public long tagId;

	public FriendTag() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
