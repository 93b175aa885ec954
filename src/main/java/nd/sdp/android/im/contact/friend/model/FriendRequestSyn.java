/*
 * One friend request sync record read from the keys rev, action and info: the revision, an action
 * code and the FriendRequest it concerns. Unknown keys are ignored, and info is parsed with
 * FriendRequest's own key mapping.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * {"rev":1,"action":1,"info":{"uri":"","tag_id":"","message":""}}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequestSyn {
    @JsonProperty("rev")
    public long rev;
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public FriendRequest info;

    public FriendRequestSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
