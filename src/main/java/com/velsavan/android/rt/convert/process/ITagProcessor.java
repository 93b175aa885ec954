/*
 * Pair of hooks that rewrite raw markup before parsing and the parsed Spanned after parsing.
 */
package com.velsavan.android.rt.convert.process;

import android.text.Spanned;

public interface ITagProcessor {

    String onPreProcess(String content);

    Spanned onSufProcess(Spanned spanned);
}
