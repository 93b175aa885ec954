/*
 * Jackson target for one friend sync entry: the revision it carries, an integer action code and
 * the Friend record it concerns. Unknown JSON keys are skipped rather than failing the read.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.Friend;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendSyn {

    @JsonProperty("rev")
    public long rev;

    @JsonProperty("action")
    public int action;

    @JsonProperty("info")
    public Friend info;

    public FriendSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
