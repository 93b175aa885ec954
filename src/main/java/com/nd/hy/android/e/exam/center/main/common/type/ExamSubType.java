/*
 * Int codes for exam sub-types, 0 to 3; MeasureModuleType.transferModuleType uses them as switch
 * labels to pick a module.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * 考试类别
 */
public class ExamSubType {

    /**
     * 标准考试
     */
    public static final int STANDARD = 0;

    /**
     * 自定义考试
     */
    public static final int CUSTOM = 1;

    /**
     * 闯关
     */
    public static final int BARRIER = 2;

    /**
     * 大赛
     */
    public static final int COMPETITION = 3;

    public ExamSubType(){
    }
}
