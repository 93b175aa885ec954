/*
 * One pie slice: a float percent and the Legend that names and colors it. Neither value is
 * checked, so nothing here makes the percents of several slices add up to a total.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 饼图数据
 */

public class PieData {

    /**
     * 该属性对应值的百分比
     */
    private float percent;
    /**
     * Kept by reference, so one Legend shared by several slices changes in all of them at once.
     */
    private Legend legend;

    public PieData(float percent, Legend legend) {
        this.percent = percent;
        this.legend = legend;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setLegend(Legend legend) {
        this.legend = legend;
    }
}
