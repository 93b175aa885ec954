package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;

/**
 * Answer of the IP location query: one entry per address found.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryLocationResult {
    /**
     * contentAs makes each list element an IpLocationInfo.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = IpLocationInfo.class)
    private ArrayList<IpLocationInfo> locationInfoList;

    public QueryLocationResult() {
    }

    /** The entries; an empty list when the server gave none. */
    public ArrayList<IpLocationInfo> getLocationInfoList() {
        // When the field is null, each call returns a new list, so adding to it stores nothing in
        // this object.
        return locationInfoList == null ? new ArrayList<IpLocationInfo>() : locationInfoList;
    }

    public void setLocationInfoList(ArrayList<IpLocationInfo> list) {
        this.locationInfoList = list;
    }
}
