/*
 * Holds overall homework progress (finished and total question counts and the allotted duration)
 * with a per-subject breakdown in items.
 */
package com.nd.android.homework.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class HomeworkProgress implements Serializable {
    private static final long serialVersionUID = 243124585L;

    /**
     * 完成的题量
     */
    @JsonProperty("finished_question_num")
    public int finishedQuestionNum;

    /**
     * 总题目数
     */
    @JsonProperty("total_question_num")
    public int totalQuestionNum;

    /**
     * 规定用时
     */
    @JsonProperty("duration")
    public int duration;

    /**
     * One HomeworkProgressItem per subject. It is null when the items key is absent.
     */
    @JsonProperty("items")
    public List<HomeworkProgressItem> homeworkProgressItemList;

    public HomeworkProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
