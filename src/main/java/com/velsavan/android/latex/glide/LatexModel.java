/*
 * Holds a LaTeX string and the TextPaint whose size and color it is drawn with; LatexModule turns
 * it into a LatexBitmapFetcher.
 */
package com.velsavan.android.latex.glide;

import android.text.TextPaint;

import com.nd.sdp.imapp.fix.Hack;

public class LatexModel {

    public LatexModel(String url, TextPaint paint) {
        this.url = url;
        this.paint = paint;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String url;
    TextPaint paint;

    String getLatexContent() {
        return url;
    }

    TextPaint getViewPaint() {
        return paint;
    }
}
