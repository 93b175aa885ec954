/*
 * Request body for querying roles of several groups at once; Jackson writes a list of long IDs as
 * the items array.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:批量查询的请求
 * <p/>
 */
public class QueryMultiGroupRolesRequest implements Serializable {
    /**
     * Starts as an empty list, so a new request can be filled through getItems().add and then
     * serializes as an empty array; setItems(null) makes it serialize as null.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = Long.class)
    private List<Long> items = new ArrayList<Long>();

    public QueryMultiGroupRolesRequest() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Long> getItems() {
        return items;
    }

    public void setItems(List<Long> items) {
        this.items = items;
    }
}
