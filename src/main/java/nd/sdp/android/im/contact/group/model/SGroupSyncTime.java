/*
 * Carries the two sync times of a group list response as plain strings, bound by Jackson from the
 * keys list_time and related_list_time; keys it does not know are skipped, and a key that is
 * absent leaves its field null.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SGroupSyncTime {
    /**
     * JSON key bound to listTime through the annotation on its setter.
     */
    public static final String JSON_PROPERTY_LIST_TIME = "list_time";
    public static final String JSON_PROPERTY_RELATED_LIST_TIME = "related_list_time";

    /**
     * 群组同步时间。
     */
    private String listTime;
    /**
     * 关联群组同步时间。
     */
    private String relatedListTime;

    public SGroupSyncTime(){
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public String getListTime() {
        return listTime;
    }

    @JsonProperty(JSON_PROPERTY_LIST_TIME)
    public void setListTime(final String listTime) {
        this.listTime = listTime;
    }

    public String getRelatedListTime() {
        return relatedListTime;
    }

    @JsonProperty(JSON_PROPERTY_RELATED_LIST_TIME)
    public void setRelatedListTime(final String relatedListTime) {
        this.relatedListTime = relatedListTime;
    }
}
