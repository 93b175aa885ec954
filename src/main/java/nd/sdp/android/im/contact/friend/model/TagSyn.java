/*
 * One tag sync entry read from JSON: its revision, an integer action code and the FriendGroup it
 * concerns. Unknown keys are ignored.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TagSyn {

	@JsonProperty("rev")
	public long rev;

	@JsonProperty("action")
	public int action;

	@JsonProperty("info")
	public FriendGroup info;

	public TagSyn() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
