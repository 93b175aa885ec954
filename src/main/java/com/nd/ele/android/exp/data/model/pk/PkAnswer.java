/*
 * Jackson reads one side's PK answer. It links the answer id to its PK and PK record, to the
 * numeric user id, to a status code, to the user's exam session and to the user's display info.
 * Unknown keys are ignored.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 一次PK作答: the answer sheet of one side of a PK, with its exam session and user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkAnswer implements Serializable {
    @JsonProperty("id")
    private String pkAnswerId;
    @JsonProperty("pk_id")
    private String pkId;
    @JsonProperty("pk_record_id")
    private String pkRecordId;
    /**
     * Read as a long number, while the PK, record and answer ids are strings.
     */
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("status")
    private int status;
    /**
     * A nested object, left null when the key is absent.
     */
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;
    /**
     * The JSON key "user" fills ucUserDisplay.
     */
    @JsonProperty("user")
    private UcUserDisplay ucUserDisplay;

    public PkAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPkAnswerId() {
        return pkAnswerId;
    }

    public String getPkId() {
        return pkId;
    }

    public String getPkRecordId() {
        return pkRecordId;
    }

    public long getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public UcUserDisplay getUcUserDisplay() {
        return ucUserDisplay;
    }

}
