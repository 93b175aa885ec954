/*
 * JSON body of the recommended-group option, mapped to key "status". RecommendGroupDao writes 1 or
 * 0 and treats only 1 as enabled.
 */
package nd.sdp.android.im.sdk.group.recommend.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RecommendStatus {
    @JsonProperty("status")
    private int status = 0;

    public RecommendStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
