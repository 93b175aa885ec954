/*
 * Display fields for one course learner, set by CourseUserConverter.
 */
package com.nd.hy.android.course.model;

public class CourseUserVM {
    public String avatarUrl;
    public String userNumber;
    public String name;
}
