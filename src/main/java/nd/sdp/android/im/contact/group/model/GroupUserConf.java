/*
 * Holds a user's configuration for one group; its only value is the privacy setting, which is read
 * from the invite_cfg key.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户对于群的配置信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupUserConf {

    /**
     * 群隐私设置
     */
    @JsonProperty("invite_cfg")
    private int privacy;

    public GroupUserConf() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }
}
