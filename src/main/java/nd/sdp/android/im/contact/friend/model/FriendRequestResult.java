/*
 * A list of friend requests: total holds the server's count and each entry of items is parsed as a
 * FriendRequest. This class has no JsonIgnoreProperties, so unless the mapper is configured
 * otherwise, an unknown top-level key makes Jackson's parsing fail.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FriendRequestResult {

    @JsonProperty("total")
    public int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = FriendRequest.class)
    public List<FriendRequest> items;

    public FriendRequestResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
