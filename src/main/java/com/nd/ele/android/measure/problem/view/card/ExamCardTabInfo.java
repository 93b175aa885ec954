/*
 * Plain holder pairing a tab label with the answer card sections listed under it.
 * ExamCardPpwHelper builds one per pager page, using the name as the page title and the list to
 * fill that page's grid.
 */
package com.nd.ele.android.measure.problem.view.card;

import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.List;

public class ExamCardTabInfo {
    private String tabName;
    private List<AnswerCardInfo> mAnswerCardInfoList;

    public ExamCardTabInfo() {
    }

    public ExamCardTabInfo(String tabName, List<AnswerCardInfo> answerCardInfoList) {
        this.tabName = tabName;
        this.mAnswerCardInfoList = answerCardInfoList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public void setAnswerCardInfoList(List<AnswerCardInfo> answerCardInfoList) {
        this.mAnswerCardInfoList = answerCardInfoList;
    }
}
