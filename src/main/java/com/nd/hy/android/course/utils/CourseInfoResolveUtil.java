/*
 * Decides from a course's status code whether the user may study it: status 20 allows it, status 0
 * allows it only when the registration type is 1, and any other status blocks it.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

/**
 * 课程信息解析工具类
 */
public class CourseInfoResolveUtil {

    public CourseInfoResolveUtil() {
    }

    /**
     * 能否学习
     *
     * @param courseInfo 课程信息
     * @return 能否学习
     */
    public static boolean isCanLearn(CourseInfo courseInfo) {
        boolean canLearn = true;
        switch (courseInfo.getStatusCode()) {
            case 0:
                int startType = courseInfo.getCourseRegistType();
                if (startType != 1) {
                    return false;
                }
                break;
            case 20:
                break;
            default:
                canLearn = false;
                break;
        }

        return canLearn;
    }
}
