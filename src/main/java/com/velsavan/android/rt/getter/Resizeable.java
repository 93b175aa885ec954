/*
 * Supplies the maximum width a UrlDrawable may take; a value of zero or less makes it fall back to
 * its own default.
 */
package com.velsavan.android.rt.getter;

public interface Resizeable {
    int getLimitWidth();
}
