/*
 * Wraps a single cfg_mobile string read from JSON, with a plain getter and setter; any other key
 * in the input is skipped on read.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMessageConfig {
    @JsonProperty("cfg_mobile")
    private String cfg_mobile;

    public GroupMessageConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCfg_mobile() {
        return cfg_mobile;
    }

    public void setCfg_mobile(String cfg_mobile) {
        this.cfg_mobile = cfg_mobile;
    }

}
