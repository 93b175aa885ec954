/*
 * Serializable type carrying two Integer type codes, 1 for public course and 2 for train, with no
 * instance state of its own.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudyTypeItem implements Serializable {
    public static final Integer TYPE_PUBLIC_COURSE = 1;
    public static final Integer TYPE_TRAIN = 2;
    private static final String EMPTY_STRING = "";

    public StudyTypeItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
