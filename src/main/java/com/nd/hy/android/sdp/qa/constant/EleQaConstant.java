/*
 * Holds numeric codes for six question list categories, numbered 1 to 6 with no gaps, plus an
 * avatar size of 80 whose unit the code does not state.
 */
package com.nd.hy.android.sdp.qa.constant;

import com.nd.sdp.imapp.fix.Hack;

public class EleQaConstant {

    public static final int QUESTION_ALL = 1;
    public static final int QUESTION_MINE = 2;
    public static final int QUESTION_NEW = 3;
    public static final int QUESTION_FAQ = 4;
    public static final int QUESTION_HOT = 5;
    public static final int QUESTION_ATTENTION = 6;

    public static final int AVATAR_SIZE = 80;

    public EleQaConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
