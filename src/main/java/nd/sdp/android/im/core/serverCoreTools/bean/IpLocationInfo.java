/*
 * Jackson-mapped entry of an IP location answer, pairing a queried IP address with the address
 * text returned for it. Unknown JSON fields are ignored, so extra fields from the server don't
 * make parsing fail.
 */
package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where an IP address is: the address text the server gives for it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IpLocationInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key ip_address differs from the Java field name, so the mapping is set here.
     */
    @JsonProperty("ip_address")
    private String ipAddress;

    @JsonProperty("address")
    private String address;

    public IpLocationInfo() {
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
