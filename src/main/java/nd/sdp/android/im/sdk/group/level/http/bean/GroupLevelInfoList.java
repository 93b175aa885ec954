/*
 * Holds the grade settings reply as two Jackson-bound lists, one under the JSON key items and one
 * under expires, with each element decoded as a GroupLevelSetting.
 */
package nd.sdp.android.im.sdk.group.level.http.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty, so a reply that lacks either key leaves an empty list rather than null.
 */
public class GroupLevelInfoList {

    //生效信息
    @JsonProperty("items")
    @JsonDeserialize(contentAs = GroupLevelSetting.class)
    private List<GroupLevelSetting> items = new ArrayList<>();

    //失效信息
    @JsonProperty("expires")
    @JsonDeserialize(contentAs = GroupLevelSetting.class)
    private List<GroupLevelSetting> expires = new ArrayList<>();

    public List<GroupLevelSetting> getItems() {
        return items;
    }

    /**
     * The setters store the given reference, so passing null replaces the empty default and the
     * matching getter then returns null.
     */
    public void setItems(List<GroupLevelSetting> items) {
        this.items = items;
    }

    public List<GroupLevelSetting> getExpires() {
        return expires;
    }

    public void setExpires(List<GroupLevelSetting> expires) {
        this.expires = expires;
    }

}
