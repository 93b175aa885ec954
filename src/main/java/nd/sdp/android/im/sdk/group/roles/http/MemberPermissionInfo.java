/*
 * Holds the permission strings a group member has, bound by Jackson from the items key; unknown
 * keys are skipped.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:返回群成员拥有的权限.
 * <p/>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberPermissionInfo implements Serializable {
    /**
     * Null when items is absent. The getter returns the field itself, so a caller that changes the
     * list changes this object.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = String.class)
    private List<String> permList;

    public MemberPermissionInfo() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群成员拥有的权限列表
     */
    public List<String> getPermList() {
        return permList;
    }

    public void setPermList(List<String> permList) {
        this.permList = permList;
    }
}
