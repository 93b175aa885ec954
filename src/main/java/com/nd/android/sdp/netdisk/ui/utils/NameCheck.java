/*
 * Flags a file name that contains any of the nine characters in REG.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NameCheck {

    //不能包含这些字符 \ / : * ? " < > |
    public static final String REG = "[\\\\/:*?\"<>|]";

    public NameCheck() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isError(CharSequence src) {
        Pattern p = Pattern.compile(REG);
        Matcher m = p.matcher(src);
        // find() matches anywhere in the text, so "a/b" is an error.
        return m.find();
    }
}
