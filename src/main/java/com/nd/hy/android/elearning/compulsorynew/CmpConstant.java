/*
 * Holds format templates for the cmp page addresses used to open training, exam, course and
 * my-study pages; most have an _OLD twin that reaches the same page through an older route
 * carrying an egoPageName parameter. Placeholders are positional, so for example
 * String.format(CMP_EXAM_LAUN, "42") ends in "exam_id=42".
 */
package com.nd.hy.android.elearning.compulsorynew;

public class CmpConstant {

    public static final String CMP_TRAINID_LAUN = "cmp://com.nd.elearning.train/etraincert?trainId=%1$s";
    public static final String CMP_TRAINID_LAUN_OLD = "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s";

    public static final String CMP_EXAM_LAUN = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s";
    public static final String CMP_EXAM_LAUN_OLD = "cmp://com.nd.hy.elearning/eexam?egoPageName=ELExamPrepareViewController&examId=%1$s";

    public static final String CMP_COURSE_LAUN = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s";
    public static final String CMP_COURSE_LAUN_OLD = "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s";

    /**
     * 继续学习
     * courseId
     */
    public static final String CMP_COURSE_LAUN_CONTINUE = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&auto_play=false";
    public static final String CMP_COURSE_LAUN_CONTINUE_OLD = "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s&auto_play=false";

    /**
     * 继续学习
     * 定位到某个具体资源 resource
     */
    public static final String CMP_COURSE_LAUN_CONTINUE_RESOURCE = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&resource_id=%2$s&auto_play=false";
    /**
     * Takes two arguments in order, course id then resource id, so
     * String.format(CMP_COURSE_LAUN_CONTINUE_RESOURCE_OLD, "c1", "r9") ends
     * "courseId=c1&resource_id=r9&auto_play=false".
     */
    public static final String CMP_COURSE_LAUN_CONTINUE_RESOURCE_OLD = "cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s&resource_id=%2$s&auto_play=false";


    /**
     * The single placeholder fills the path segment, naming the my-study page to open.
     */
    public static final String CMP_ELE_MY_STUDY = "cmp://com.nd.sdp.component.ele-my-study/%1$s";


    public CmpConstant() {
    }
}
