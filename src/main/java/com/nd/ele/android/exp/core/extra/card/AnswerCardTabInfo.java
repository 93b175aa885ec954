/*
 * Pairs a tab name with the sections shown on that tab. The dialog uses the name as the page title
 * and gives the list to that page's grid. Unlike AnswerCardInfo, it is not Serializable.
 */
package com.nd.ele.android.exp.core.extra.card;

import java.util.List;

/**
 * 答题卡的标签页及其数据
 */
public class AnswerCardTabInfo {

    private String tabName;
    private List<AnswerCardInfo> mAnswerCardInfoList;

    public AnswerCardTabInfo() {
    }

    /**
     * Keeps the list reference as given; the dialog passes a list that is never null.
     */
    public AnswerCardTabInfo(String tabName, List<AnswerCardInfo> answerCardInfoList) {
        this.tabName = tabName;
        mAnswerCardInfoList = answerCardInfoList;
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
        mAnswerCardInfoList = answerCardInfoList;
    }
}
