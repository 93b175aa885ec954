/*
 * Wraps a set of related groups as Jackson reads it: the count comes from total and the entries
 * from items, with each entry bound as an SRelatedGroup. Unknown keys are ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SRelatedGroupList {
    public static final String JSON_PROPERTY_TOTAL = "total";
    public static final String JSON_PROPERTY_ITEMS = "items";

    /**
     * 关联群组总个数。
     */
    private int mTotal;
    /**
     * 关联群组列表。
     */
    private List<SRelatedGroup> mSRelatedGroupList;

    public SRelatedGroupList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The total is kept as sent and never checked against the list, so it can differ from the list
     * size; it stays 0 when the key is absent.
     */
    public int getTotal() {
        return mTotal;
    }

    @JsonProperty(JSON_PROPERTY_TOTAL)
    public void setTotal(final int total) {
        this.mTotal = total;
    }

    /**
     * Returns the stored list itself, or null when items was absent.
     */
    public List<SRelatedGroup> getSRelatedGroupList() {
        return mSRelatedGroupList;
    }

    @JsonProperty(JSON_PROPERTY_ITEMS)
    @JsonDeserialize(contentAs = SRelatedGroup.class)
    public void setSRelatedGroupList(final List<SRelatedGroup> sRelatedGroupList) {
        this.mSRelatedGroupList = sRelatedGroupList;
    }

    @Override
    public String toString() {
        return "SRelatedGroupList{"
                + "mTotal=" + mTotal + ", "
                + "mSRelatedGroupList=" + mSRelatedGroupList
                + '}';
    }
}
