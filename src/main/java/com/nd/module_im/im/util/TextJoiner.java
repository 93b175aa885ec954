/*
 * Joins any number of CharSequence arguments, such as a zipped set of RxJava results, into one
 * text separated by CRLF and capped at 400 characters.
 */
package com.nd.module_im.im.util;

import android.text.SpannableStringBuilder;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.FuncN;

final class TextJoiner implements FuncN<CharSequence> {
    TextJoiner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Object... args) {
        final int len = args.length;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < len; i++) {
            // Each argument must be a CharSequence, otherwise the cast throws ClassCastException.
            // Spans on the arguments are kept by the builder.
            builder.append((CharSequence) args[i]);
            // The separator goes only between items, so three items give two CRLFs and no trailing
            // one.
            if (i != len - 1) {
                builder.append("\r\n");
            }
        }

        // Longer text is cut to its first 400 characters. For example, two 199-character parts
        // plus the CRLF make 400 and are kept, while three 200-character parts make 604 and are
        // cut.
        return builder.length() > 400 ? builder.subSequence(0, 400) : builder;
    }
}
