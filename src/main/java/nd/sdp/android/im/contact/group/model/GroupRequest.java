/*
 * Carries a group request read from JSON: a URI, an integer status and a note, with unknown keys
 * skipped. Plain getters and setters expose each field.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRequest {
    @JsonProperty("uri") String uri;
    /**
     * Stays 0 when the JSON has no status key.
     */
    @JsonProperty("status") int status;
    @JsonProperty("note") String note; // 请求说明

    public GroupRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
