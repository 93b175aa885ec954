/*
 * String codes naming the business context of an exam detail: training or blended class.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

public class ExamDetailCustomType {
    public static final String AUXO_TRAIN = "auxo-train"; //训练
    public static final String BUSINESS_COURSE = "business_course"; //混合培训班

    public ExamDetailCustomType(){

    }
}
