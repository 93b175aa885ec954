/*
 * Holds the evaluation scores for one item as four integer totals plus a per-character score list;
 * absent numeric keys leave those fields at 0.
 */
package com.nd.smartclass.webview.bridgemodel;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class QuestionAnswerCallbackAnswerResponseResult {

    @JsonProperty("integrity")
    public int integrity;

    @JsonProperty("accuracy")
    public int accuracy;

    @JsonProperty("fluency")
    public int fluency;

    @JsonProperty("overall")
    public int overall;

    /**
     * One entry per scored character, in JSON array order.
     */
    @JsonProperty("scores")
    public List<QuestionAnswerCallbackAnswerResponseResultScore> scores;

    public QuestionAnswerCallbackAnswerResponseResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
