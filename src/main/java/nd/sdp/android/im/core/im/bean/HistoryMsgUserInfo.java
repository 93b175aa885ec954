/*
 * Carries the sender identity nested under "user_info" in a history message. It binds the
 * "user_id" and "user_name" keys to fields with plain getters and setters and ignores any other
 * keys.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsgUserInfo {

    /**
     * Either field stays null if its key is absent from the JSON.
     */
    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("user_name")
    private String userName;

    public HistoryMsgUserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
