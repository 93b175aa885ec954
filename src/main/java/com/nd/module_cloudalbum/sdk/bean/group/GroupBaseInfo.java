/*
 * Jackson-bound model of a group's avatar, id and name; unknown JSON keys are skipped when reading
 * and null fields are left out when writing.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  群组信息模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupBaseInfo {

    /**
     * The JSON keys "gAvatar" and "gName" differ in case from the field names, so these
     * annotations are what connect them.
     */
    @JsonProperty("gAvatar")
    private String  gavatar;
    @JsonProperty("gid")
    private String gid;
    @JsonProperty("gName")
    private String gname;

    public GroupBaseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getGavatar() {
        return gavatar;
    }

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGavatar(String gavatar) {
        this.gavatar = gavatar;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
