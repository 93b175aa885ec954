package com.velsavan.android.latex.glide;

import android.graphics.Bitmap;
import android.text.TextPaint;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

import org.scilab.forge.jlatexmath.android.core.TeXFormula;

public class LatexBitmapFetcher implements DataFetcher<Bitmap> {

    private static final String LATEX_PRE = "latex://";
    private String mLatex;
    private TextPaint mPaint;
    private int mWidth;
    private int mHeight;

    private InputStream stream;

    public LatexBitmapFetcher(String latex, TextPaint paint, int width, int height) {
        mLatex = latex;
        mPaint = paint;
        mWidth = width;
        mHeight = height;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap loadData(Priority priority) throws Exception {
        String latex = mLatex;
        if(mLatex.startsWith(LATEX_PRE)) {
            latex = mLatex.substring(LATEX_PRE.length());
        }
        TeXFormula formula = TeXFormula.getPartialTeXFormula(latex);
        Bitmap b = createBitmap(mPaint, formula);
        return b;
    }

    private Bitmap createBitmap(TextPaint paint, TeXFormula formula) {
        float density = paint.density;
        // The paint's text size is in pixels; dividing by density gives the size handed to the
        // renderer, e.g. 48 px at density 3 becomes 16.
        float textSize = paint.getTextSize() / density;
        return formula.createBufferedImage(0, textSize, paint.getColor(), 0);
    }

    @Override
    public void cleanup() {
        cancel();
    }

    @Override
    public String getId() {
        // The raw string, prefix included, plus the paint size, density and color is the cache key,
        // so the same formula with and without the prefix is cached twice.
        return mLatex + "|" + mPaint.getTextSize() + "|" + mPaint.density + "|" + mPaint.getColor();
    }

    @Override
    public void cancel() {
        if (stream != null) {
            try {
                stream.close();
                stream = null;
            } catch (IOException e) {
                //Do nothing
            }
        }
    }
}
