package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a request to join a group: a note and the dentry ids of uploaded attachments.
 * Made with the Builder.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JoinRequest {
    /**
     * With NON_NULL, a missing note or attachment list is left out of the JSON rather than sent as
     * null.
     */
    @JsonProperty("note")
    private String note;

    @JsonProperty("attachments")
    private List<String> attachments;

    public JoinRequest() {
    }

    public String getNote() {
        return note;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public static class Builder {
        private String mNote;
        private final List<String> mAttachments = new ArrayList<>();

        public Builder appendNote(String note) {
            // Replaces rather than appends: the last note given wins.
            mNote = note;
            return this;
        }

        /** Adds the dentry ids of uploaded attachments (null entries are skipped). */
        public Builder appendAttachment(List<String> dentryIds) {
            if (dentryIds != null) {
                for (String id : dentryIds) {
                    if (id != null) {
                        mAttachments.add(id);
                    }
                }
            }
            return this;
        }

        public JoinRequest build() {
            JoinRequest request = new JoinRequest();
            request.note = mNote;
            // No attachments gives null, so the key is omitted. Otherwise a copy is taken, so
            // later appends to the builder do not change built requests.
            request.attachments = mAttachments.isEmpty() ? null : new ArrayList<>(mAttachments);
            return request;
        }
    }
}
