package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Body of the IP location query: the IP addresses to look up.
 */
public class QueryLocationRequest {
    /**
     * Written under the plural key ip_addresses. Unlike the answer beans, this class has no
     * ignoreUnknown.
     */
    @JsonProperty("ip_addresses")
    private ArrayList<String> ipAddress;

    public QueryLocationRequest() {
    }

    public ArrayList<String> getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(ArrayList<String> ipAddress) {
        this.ipAddress = ipAddress;
    }
}
