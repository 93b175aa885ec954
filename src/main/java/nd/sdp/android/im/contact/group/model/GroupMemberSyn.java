/*
 * Holds one member-sync entry read from JSON: an action code, the member info and a revision
 * number, kept in public fields; unknown keys are ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 组成员同步对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMemberSyn {
    @JsonProperty("action")
    public int action;
    @JsonProperty("info")
    public GroupMember info;
    @JsonProperty("rev")
    public long rev;

    public GroupMemberSyn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
