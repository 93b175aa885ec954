/*
 * Carries a file's type, name, dentry id and id, which Jackson maps to and from the JSON fields
 * biz, name, dentry_id and id.
 */
package nd.sdp.android.im.core.im.conversation.file.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class FileInfo {
    /**
     * The field is named type in code but appears as biz in JSON.
     */
    @JsonProperty("biz")
    private int type;

    public FileInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("name")
    private String name;

    @JsonProperty("dentry_id")
    private  String dentryId;

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    @JsonProperty("id")
    private String id;

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }
}
