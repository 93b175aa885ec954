/*
 * Groups the option lists a filter panel can offer: mastery choices, question-type and
 * wrong-reason TagStat lists, and SortTag sort choices. Each list starts null and is set as a
 * whole reference; nothing is copied or checked.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FilterTags {

    /**
     * MasteredTag has only MASTERED and NOT_MASTER, so this list can hold no other values.
     */
    private List<MasteredTag> masteredTags;
    private List<TagStat> questionTypes;
    private List<TagStat> wrongReasonTags;
    private List<SortTag> sortTags;

    public FilterTags() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MasteredTag> getMasteredTags() {
        return masteredTags;
    }

    public void setMasteredTags(List<MasteredTag> masteredTags) {
        this.masteredTags = masteredTags;
    }

    public List<TagStat> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<TagStat> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public List<TagStat> getWrongReasonTags() {
        return wrongReasonTags;
    }

    public void setWrongReasonTags(List<TagStat> wrongReasonTags) {
        this.wrongReasonTags = wrongReasonTags;
    }

    public List<SortTag> getSortTags() {
        return sortTags;
    }

    public void setSortTags(List<SortTag> sortTags) {
        this.sortTags = sortTags;
    }
}
