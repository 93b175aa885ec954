/*
 * Html.ImageGetter that returns an empty UrlDrawable at once for every img source. It picks
 * LatexDrawable when LatexSupport.checkLatexUrl accepts the source and passes the drawable to the
 * callback as an IRichTextLoader; the drawable loads only once something calls its onImageLoader.
 */
package com.velsavan.android.rt.getter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.loader.IRichTextLoader;
import com.velsavan.android.rt.module.LatexSupport;

public class UrlImageGetter implements Html.ImageGetter {
    Callback mCallback;

    public UrlImageGetter(Callback callback) {
        mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable getDrawable(String source) {

        UrlDrawable drawable;

        if (LatexSupport.checkLatexUrl(source)) {
            drawable = new LatexDrawable(source);
        } else {
            drawable = new UrlDrawable(source);
        }

        // With no callback the drawable is still returned, but nothing here starts its load, so it
        // stays blank.
        if (mCallback != null) {
            mCallback.loadImage(drawable);
        }
        return drawable;
    }

    public interface Callback {
        void loadImage(IRichTextLoader iRichTextLoader);
    }
}
