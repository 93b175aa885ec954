// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the original library.
package com.github.mikephil.charting.components;

/**
 * The text drawn in a corner of a chart.
 */
public class Description extends ComponentBase {
    /**
     * This is empty by default here, so nothing is drawn; MPAndroidChart starts with "Description
     * Label".
     */
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
