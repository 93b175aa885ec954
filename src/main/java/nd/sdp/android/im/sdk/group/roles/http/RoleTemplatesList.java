/*
 * Holds a list response of role templates: the total count and the items array, each element a
 * RoleTemplate.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * There are no setters, so Jackson fills total and tempList through the annotated private fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleTemplatesList implements Serializable {
    /**
     * Taken from the payload as is and not derived from tempList's size, so the two can differ.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = RoleTemplate.class)
    private List<RoleTemplate> tempList;

    public RoleTemplatesList() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public List<RoleTemplate> getTempList() {
        return tempList;
    }
}
