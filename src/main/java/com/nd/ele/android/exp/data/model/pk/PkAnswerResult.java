/*
 * Jackson reads the result of a PK answer: its status, the points it won, the answer itself and
 * the user's best earlier answer. Unknown keys are ignored.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * PK作答结果: the points won by an answer, its status and the best earlier answer of the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PkAnswerResult implements Serializable {
    @JsonProperty("status")
    private int status;
    @JsonProperty("pk_point")
    private int pkPoint;
    @JsonProperty("pk_answer")
    private PkAnswer pkAnswer;
    /**
     * Left null when the reply has no best_history_pk_answer.
     */
    @JsonProperty("best_history_pk_answer")
    private PkAnswer bestHistoryPkAnswer;

    public PkAnswerResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStatus() {
        return status;
    }

    public int getPkPoint() {
        return pkPoint;
    }

    public PkAnswer getPkAnswer() {
        return pkAnswer;
    }

    public PkAnswer getBestHistoryPkAnswer() {
        return bestHistoryPkAnswer;
    }

}
