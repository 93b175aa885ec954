/*
 * Timetable view callbacks: cached and freshly fetched course tables, plus success or error
 * results for adding and deleting a course.
 */
package com.nd.sdp.parentreport.today.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdp.parentreport.today.entity.CourseTableEntityList;

/**
 *课表
 */

public interface ITimeTableView extends MVPView
{
    void handleCacheCourses(CourseTableEntityList result);

    void handleDelCourse();

    void handleDelCourseError(String result);

    void handleGetCourses(CourseTableEntityList result);

    void handleGetCoursesError(String result);

    void handleAddCourse(String result);

    void handleAddCourseError(String result);
}
