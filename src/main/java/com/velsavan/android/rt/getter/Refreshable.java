/*
 * Host callbacks a UrlDrawable uses: refresh after its content or size changes, drawables shown
 * while loading or after a failure, and the TextPaint a LatexDrawable renders formulas with.
 */
package com.velsavan.android.rt.getter;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public interface Refreshable {
    void refresh();
    Drawable getLoadingRes();
    Drawable getErrorRes();
    TextPaint getTextPaint();
}
