/*
 * Integer codes for an exam's sub-kind, running from the default exam or exercise at 0 through
 * custom, barrier and competition at 1 to 3.
 */
package com.nd.hy.android.ele.exam.data.model.type;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试的子类型
 *
 */

public class ExamSubType {
    public static final int STANDARD = 0;// 默认的考试，或者练习,
    public static final int CUSTOM = 1;
    public static final int BARRIER = 2;//闯关
    public static final int COMPETITION = 3;//竞赛

    public ExamSubType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
