/*
 * Holds one int, agree, bound to the JSON key agree by its field annotation; without
 * ignoreUnknown, Jackson's default settings reject extra keys when reading it.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserConfirmGroupInviteesCont {
    /**
     * 是否接受入群。
     */
    @JsonProperty("agree")
    private int agree;

    public UserConfirmGroupInviteesCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(final int agree) {
        this.agree = agree;
    }
}
