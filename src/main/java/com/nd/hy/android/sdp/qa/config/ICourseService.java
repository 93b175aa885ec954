/*
 * Supplied through EleQaConfig.setCourseService and used to fetch one page of courses.
 */
package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

public interface ICourseService {


    /**
     * 获取课程列表
     */
    CourseList getCourseList(int page, int pageSize);
}
