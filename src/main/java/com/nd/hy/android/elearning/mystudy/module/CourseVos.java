/*
 * Describes one course inside a continue-study record, mapped from the JSON keys id, course_name
 * and leave_task_count. Its nested ListConverter lets a whole list of courses be stored in a
 * single database column.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

/**
 * 课程
 */

public class CourseVos {
    @JsonProperty("id")
    private String courseId;
    @JsonProperty("course_name")
    private String courseName;
    /**
     * The remaining task count is kept as a String, so callers must parse it before doing
     * arithmetic.
     */
    @JsonProperty("leave_task_count")
    private String leaveTaskCount;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLeaveTaskCount() {
        return leaveTaskCount;
    }

    public void setLeaveTaskCount(String leaveTaskCount) {
        this.leaveTaskCount = leaveTaskCount;
    }

    /**
     * LIst数据库存储
     */
    public static class ListConverter extends TypeConverter<String, List<CourseVos>> {
        @Nullable
        @Override
        public String getDBValue(List<CourseVos> model) {
            // Both directions delegate to ConvertUtils, so the stored text is whatever it writes
            // and reads back. EleContinueStudyInfo uses this converter for its course list.
            return ConvertUtils.getDBValue(model);
        }

        @Nullable
        @Override
        public List<CourseVos> getModelValue(String data) {
            return ConvertUtils.getModelListValue(data, CourseVos.class);
        }
    }
}
