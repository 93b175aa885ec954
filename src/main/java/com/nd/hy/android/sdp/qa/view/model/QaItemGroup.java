package com.nd.hy.android.sdp.qa.view.model;

import java.io.Serializable;

/**
 * Header row of the question list: a month and the number of questions asked in it.
 */
public class QaItemGroup implements Serializable {

    private String date;
    /**
     * The number of questions in the month. The caller sets it; nothing here counts them.
     */
    private int cnt;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
