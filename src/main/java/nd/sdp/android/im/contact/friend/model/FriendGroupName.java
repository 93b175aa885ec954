/*
 * Request body for creating a friend group, holding only the title. FriendGroupDaoManager.create
 * fills it with setName and posts it. Unknown keys are ignored when parsing.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendGroupName {

    @JsonProperty("title")
    public String friendGroupName;// 标签名

    public FriendGroupName() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFriendGroupName() {
        return friendGroupName;
    }

    public void setName(String friendGroupName) {
        this.friendGroupName = friendGroupName;
    }
}
