/*
 * Holds the note sent with a request to join a group, under the JSON key note; unknown keys in
 * incoming JSON are skipped on read.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyGroupMemberCont {
    public static final String NOTE = "note";

    @JsonProperty(NOTE)
    String note;

    public ApplyGroupMemberCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
