/*
 * Pairs a color value with the label shown beside it in a chart legend; both can be replaced
 * through setters.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图例
 */

public class Legend {
    /**
     * A plain int with no range check; any int is accepted as is.
     */
    private int color;
    private String legendName;

    public Legend(int color, String legendName) {
        this.color = color;
        this.legendName = legendName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLegendName() {
        return legendName;
    }

    public void setLegendName(String legendName) {
        this.legendName = legendName;
    }
}
