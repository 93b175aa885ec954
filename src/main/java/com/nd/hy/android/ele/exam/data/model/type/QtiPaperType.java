/*
 * Integer codes for a paper's source kind; 1, 2 and 4 are distinct powers of two, unlike the
 * sequential codes in the other type classes.
 */
package com.nd.hy.android.ele.exam.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Qti试卷类型
 *
 */

public class QtiPaperType {
    public static final int CLOUD = 1;
    public static final int USER_DATA = 2;
    public static final int QTI = 4;// qti试卷,(试卷和项目的关系)

    public QtiPaperType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
