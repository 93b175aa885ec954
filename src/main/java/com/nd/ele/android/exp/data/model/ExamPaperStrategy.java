/*
 * Serializable JSON holder for how an exam's paper is chosen. It has a type code, FIX_PAPER or
 * STRATEGY_PAPER, a list of paper ids and a nested PaperStrategy. The class holds all three
 * independently, and nothing ties the filled fields to the type code.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamPaperStrategy implements Serializable {

    public static final int FIX_PAPER = 0;

    public static final int STRATEGY_PAPER = 1;

    @JsonProperty("exam_paper_strategy_type")
    private int examPaperStrategyType;
    @JsonProperty("paper_strategy")
    private PaperStrategy paperStrategy;
    @JsonProperty("paper_ids")
    private List<String> paperIds;


    public ExamPaperStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps the single id in a new mutable list, so (FIX_PAPER, "p1") gives paperIds ["p1"] and
     * leaves paperStrategy null. A null paperId becomes a one-element list holding null.
     */
    public ExamPaperStrategy(int examPaperStrategyType, String paperId) {
        this.examPaperStrategyType = examPaperStrategyType;
        List<String> paperIds = new ArrayList<>();
        paperIds.add(paperId);
        this.paperIds = paperIds;
    }

    public int getExamPaperStrategyType() {
        return examPaperStrategyType;
    }

    public void setExamPaperStrategyType(int examPaperStrategyType) {
        this.examPaperStrategyType = examPaperStrategyType;
    }

    public PaperStrategy getPaperStrategy() {
        return paperStrategy;
    }

    public void setPaperStrategy(PaperStrategy paperStrategy) {
        this.paperStrategy = paperStrategy;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<String> getPaperIds() {
        return paperIds;
    }

    public void setPaperIds(List<String> paperIds) {
        this.paperIds = paperIds;
    }

}
