package com.nd.ele.android.measure.problem.qti.data.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * The id and type of one QTI item of a paper, by its index in the answer sequence; the type tells
 * a question ("assessment_item_ref" and the like) from courseware ("assessment_courseware_object").
 */
public class QtiQuizIdInfo implements Serializable {

    private String mQuizId;
    private String mType;

    /**
     * Serializable, so it can travel in a Bundle or Intent. Both strings are set only here.
     */
    public QtiQuizIdInfo(String quizId, String type) {
        mQuizId = quizId;
        mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getQuizId() {
        return mQuizId;
    }

    public String getType() {
        return mType;
    }
}
