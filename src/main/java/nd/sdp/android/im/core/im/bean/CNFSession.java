/*
 * Holds a file-transmit session read from JSON, with the "path", "session" and "expire_at" keys
 * bound to public fields and any other keys ignored. Both ISession getters return their fields
 * unchanged.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CNFSession implements ISession{

    @JsonProperty("path")
    public String path;

    @JsonProperty("session")
    public String session;

    /**
     * Neither getter reads this value.
     */
    @JsonProperty("expire_at")
    public long expire_at;

    public CNFSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public String getPath() {
        return path;
    }
}
