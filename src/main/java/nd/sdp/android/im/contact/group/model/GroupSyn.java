/*
 * Describes one group sync record from JSON: an integer action, a long rev and the group node it
 * applies to, in public fields.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true) public class GroupSyn {
    @JsonProperty("action") public int action;
    @JsonProperty("rev") public long rev;
    @JsonProperty("info") public GroupNode info;

    public GroupSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
