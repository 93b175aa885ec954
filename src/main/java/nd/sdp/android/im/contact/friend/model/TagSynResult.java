/*
 * One page of tag sync entries: "e" fills end and "items" becomes a list of TagSyn. Unknown
 * top-level keys are skipped instead of failing the read.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TagSynResult {

	@JsonProperty("e")
	public int end;

	@JsonProperty("items")
    @JsonDeserialize(contentAs = TagSyn.class)
	public List<TagSyn> tagSyns;

	public TagSynResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
