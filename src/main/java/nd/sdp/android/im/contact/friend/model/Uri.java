/*
 * Minimal JSON holder for a single "uri" string. Any other keys in the object are ignored during
 * deserialization.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Uri {

	@JsonProperty("uri")
	public String uri;

	public Uri() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
