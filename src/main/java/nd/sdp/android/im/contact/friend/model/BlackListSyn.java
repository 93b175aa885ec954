/*
 * One blacklist sync record, parsed with Jackson, that holds the revision it belongs to, an action
 * code and the user it concerns. Unknown JSON keys are ignored, so extra server fields do not
 * break parsing.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * {"rev":1,"action":1,"info":{"uri":""}}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlackListSyn {
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public BlackListUser info;

    public BlackListSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
