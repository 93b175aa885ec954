/*
 * Plain view model for one exam row, filled by CourseExamConverter and read by the code that shows
 * exams.
 */
package com.nd.hy.android.course.model;

public class CourseExamVM {
    public String id;
    /**
     * Starts as UNKNOWN, and the converter leaves it there for logged-out users and for status
     * codes it does not map.
     */
    public ExamStatus examStatus = ExamStatus.UNKNOWN;
    public String duration;                //考试时长
    public String name;
    public String status;
    public String time;

    public boolean isRegist;               // 是否报名
    public boolean enableClick;            // 是否可点击
    public boolean isNeedAutoAccess;       // 是否自动报名
    public String score;
    public boolean hasScore;               // 是否评分比
    public boolean isPassed;
    /**
     * Values are set by CourseExamConverter from the user's status codes.
     */
    public enum ExamStatus {
        UNKNOWN,
        INSUFFICIENT_HOURS,       //学时不足
        UPCOMING,                 //即将开始
        FINISHED,                 //已结束
        FINISHED_AND_SCORE,       //已结束，且有得分
        NO_CHANCE,                //已结束,不再有考试机会
        START,                    //立刻开始
        RETRY,                    //重新考试
        CONTINUE,                 //继续考试
        NEED_CORRECT,             //需要批改

    }

}
