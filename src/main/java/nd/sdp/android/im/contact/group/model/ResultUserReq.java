/*
 * Jackson target for the reply to a group-member operation: result is an int code and policy a
 * ModelJoinPolicy. Only getters exist, so both are fixed after parsing.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 操作群成员返回结果类
 *
 */
public class ResultUserReq {

    /**返回码*/
    @JsonProperty("result")
    private int result;

    /**加群政策*/
    @JsonProperty("policy")
    private ModelJoinPolicy policy;

    public ResultUserReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the reply has no policy key.
     */
    public ModelJoinPolicy getPolicy() {
        return policy;
    }

    public int getResult() {
        return result;
    }

}
