/*
 * Carries the agree flag for answering a group join request, sent under the key agree.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PatchGroupApproveCont {

    @JsonProperty("agree") private int agree; //修改群加入请求（0：拒绝、1：同意）

    public PatchGroupApproveCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }
}
