/*
 * Length-limiting input filter that also notifies a LengthBeyond listener when an edit would push
 * the text past the maximum; the trimming itself is left to the standard LengthFilter.
 */
package com.nd.module_im.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.nd.sdp.imapp.fix.Hack;

public class LengthFilterWithCallback extends InputFilter.LengthFilter {
    private final int mMax;
    private LengthBeyond mLengthBeyond;

    public LengthFilterWithCallback(int max, LengthBeyond lengthBeyond) {
        super(max);
        mMax = max;
        mLengthBeyond = lengthBeyond;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Counts the whole current text plus the whole source, ignoring the replaced range: with
        // max 5 and text "abcd", typing "xy" gives 6 and fires the callback.
        int destOld = (dest == null) ? 0 : dest.length();
        int destNew = (source == null) ? 0 : source.length();
        if (destOld + destNew > mMax && mLengthBeyond != null) {
            mLengthBeyond.onLengthBeyond();
        }

        return super.filter(source, start, end, dest, dstart, dend);
    }

    public interface LengthBeyond {
        void onLengthBeyond();
    }
}
