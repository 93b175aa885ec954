/*
 * Carries the filter and sort choices as one Serializable value: two nullable Boolean flags and
 * three lists of selected tags and sort parameters. The constructor takes every field at once, and
 * the setters can later swap any of them. Because it is Serializable, the TagStat and SortParam
 * elements must be serializable too, or Java serialization fails with NotSerializableException.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筛选条件
 */

public class FilterConditions implements Serializable {

    /**
     * 掌握度
     */
    private Boolean isMastered;
    /**
     * 重点标注
     */
    private Boolean isMarkKey;
    /**
     * 题目类型
     */
    private ArrayList<TagStat> selectedQuestionTypeTags;
    /**
     * 错误原因
     */
    private ArrayList<TagStat> selectedWrongReasonTags;
    /**
     * 排序方式
     */
    private ArrayList<SortParam> selectedSortParam;


    public FilterConditions(Boolean isMastered, Boolean isMarkKey, ArrayList<TagStat> selectedQuestionTypeTags,
                            ArrayList<TagStat> selectedWrongReasonTags, ArrayList<SortParam> selectedSortParam) {
        this.isMastered = isMastered;
        this.isMarkKey = isMarkKey;
        // The lists are stored by reference, not copied, so later changes to the caller's list
        // show up here and the reverse.
        this.selectedQuestionTypeTags = selectedQuestionTypeTags;
        this.selectedWrongReasonTags = selectedWrongReasonTags;
        this.selectedSortParam = selectedSortParam;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Returns a Boolean, not a boolean, so null is a third state next to true and false; a caller
     * that unboxes it without a null check gets a NullPointerException.
     */
    public Boolean getMastered() {
        return isMastered;
    }

    public void setMastered(Boolean mastered) {
        isMastered = mastered;
    }

    /**
     * Same three-state rule as getMastered: null, true or false, with null passed through from the
     * constructor or setMarkKey unchanged.
     */
    public Boolean getMarkKey() {
        return isMarkKey;
    }

    public void setMarkKey(Boolean markKey) {
        isMarkKey = markKey;
    }

    public ArrayList<TagStat> getSelectedQuestionTypeTags() {
        return selectedQuestionTypeTags;
    }

    public void setSelectedQuestionTypeTags(ArrayList<TagStat> selectedQuestionTypeTags) {
        this.selectedQuestionTypeTags = selectedQuestionTypeTags;
    }

    public ArrayList<TagStat> getSelectedWrongReasonTags() {
        return selectedWrongReasonTags;
    }

    public void setSelectedWrongReasonTags(ArrayList<TagStat> selectedWrongReasonTags) {
        this.selectedWrongReasonTags = selectedWrongReasonTags;
    }

    /**
     * May return null or an empty list as given to the constructor; nothing here supplies a
     * default sort.
     */
    public ArrayList<SortParam> getSelectedSortParam() {
        return selectedSortParam;
    }

    public void setSelectedSortParam(ArrayList<SortParam> selectedSortParam) {
        this.selectedSortParam = selectedSortParam;
    }
}
