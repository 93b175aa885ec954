/*
 * Maps the group_p2p response body: a total count and an items list of P2PEntityGroup. Unknown
 * JSON properties are ignored.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroupInfo {
    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    /**
     * items stays null when the JSON has no items property. requestP2PEntityGroup checks for null
     * and for an empty list before reading the first entry.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = P2PEntityGroup.class)
    private List<P2PEntityGroup> items;

    public P2PEntityGroupInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getEntityGroup() {
        return total;
    }

    public void setEntityGroup(int total) {
        this.total = total;
    }

    public List<P2PEntityGroup> getMembers() {
        return items;
    }

    public void setMembers(List<P2PEntityGroup> items) {
        this.items = items;
    }


}
