/*
 * Holds one page of friend sync results: Jackson fills end from "e" and friendSyns from "items",
 * building each list element as a FriendSyn.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FriendSynResult {


    @JsonProperty("e")
    public int end;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = FriendSyn.class)
    public List<FriendSyn> friendSyns;

    public FriendSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
