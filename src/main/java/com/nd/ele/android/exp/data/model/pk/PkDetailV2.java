/*
 * Holds one PK's detail as Jackson reads it from JSON: the nested pk object, the rule text, the
 * user's exam session and a play count. Each value is filled through its @JsonProperty key and
 * read back through a getter.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * PK详情: the PK plan, its rules text, the user's current exam session and how often the user has played it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkDetailV2 implements Serializable {
    @JsonProperty("pk")
    private PkVo pkVo;
    @JsonProperty("rule_description")
    private String ruleDescription;
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;
    /**
     * Stays 0 when the key is absent, since an int has no null form.
     */
    @JsonProperty("user_pk_times")
    private int userPkTimes;

    public PkDetailV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PkVo getPkVo() {
        return pkVo;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public int getUserPkTimes() {
        return userPkTimes;
    }

}
