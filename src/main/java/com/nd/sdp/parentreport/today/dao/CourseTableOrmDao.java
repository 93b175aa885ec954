/*
 * Binds the shared per-student cache to the course timetable table, with a single instance for the
 * whole process.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.parentreport.today.entity.CourseTableEntity;

/**
 * The cached timetable of a student.
 */
public class CourseTableOrmDao extends TodayCacheOrmDao<CourseTableEntity> {

    private static final CourseTableOrmDao INSTANCE = new CourseTableOrmDao();

    public static CourseTableOrmDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        return "today_course_table";
    }

    @Override
    protected void setStudentId(CourseTableEntity entity, long studentId) {
        // Called for each entity before it is inserted, so cached rows can be found again by the
        // student's id.
        entity.setStudentId(studentId);
    }
}
