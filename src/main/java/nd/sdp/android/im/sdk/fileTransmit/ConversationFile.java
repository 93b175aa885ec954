/*
 * Jackson-mapped record of a file in a conversation, mapping the JSON keys onto read-only fields.
 * Equality and hashing depend only on id.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unknown JSON keys are skipped, so extra server fields do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConversationFile {

    @JsonProperty("id")
    private String id;
    @JsonProperty("uid")
    private String ownerId;
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("name")
    private String fileName;
    /**
     * A missing "size" key leaves this at 0.
     */
    @JsonProperty("size")
    private long fileSize;

    public ConversationFile() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public String getDentryId() {
        return dentryId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Two files are equal when their ids match or both ids are null; name, size and times are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationFile)) return false;
        ConversationFile that = (ConversationFile) o;
        if (id != null) {
            return id.equals(that.id);
        }else if(that.id != null){
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: a null id hashes to 0, matching the rule that null ids are equal.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
