/*
 * One concern sync record, parsed with Jackson: the revision number, an action code and the
 * Concern it applies to, which carries uri and conv_id. Unknown keys are ignored.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * {"rev":1,"action":1,"info":{"uri":"","conv_id":""}}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConcernSyn {
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public Concern info;

    public ConcernSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
