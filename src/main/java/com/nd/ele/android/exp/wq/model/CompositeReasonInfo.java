/*
 * Holds the figures behind a wrong-reason pie chart: a list of PieData slices, one float percent
 * and a list of reason strings. It computes nothing; callers fill it through setters, and each
 * field stays null or 0 until set.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CompositeReasonInfo {

    private List<PieData> pieDatas;
    /**
     * Defaults to 0f until setMostReasonPercent is called; nothing here ties it to the percents
     * inside pieDatas.
     */
    private float mostReasonPercent;
    private List<String> mostReasons;

    public CompositeReasonInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<PieData> getPieDatas() {
        return pieDatas;
    }

    public void setPieDatas(List<PieData> pieDatas) {
        this.pieDatas = pieDatas;
    }

    public float getMostReasonPercent() {
        return mostReasonPercent;
    }

    public void setMostReasonPercent(float mostReasonPercent) {
        this.mostReasonPercent = mostReasonPercent;
    }

    public List<String> getMostReasons() {
        return mostReasons;
    }

    public void setMostReasons(List<String> mostReasons) {
        this.mostReasons = mostReasons;
    }
}
