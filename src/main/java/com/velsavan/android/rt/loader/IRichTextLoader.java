package com.velsavan.android.rt.loader;

import android.content.Context;

import com.velsavan.android.rt.getter.Refreshable;
import com.velsavan.android.rt.getter.Resizeable;

/**
 * An image of rich text that loads itself once the text is shown; it redraws the view through
 * the Refreshable and fits the view's width through the Resizeable.
 */
public interface IRichTextLoader {
    void onImageLoader(Context context, Refreshable refreshable, Resizeable resizeable);
}
