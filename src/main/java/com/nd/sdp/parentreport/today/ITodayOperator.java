/*
 * Contract for a student's day data, keyed by student id. Most report kinds have a network getter
 * that may throw DaoException, a cache getter that reads the local copy without throwing, and a
 * save method that writes that copy. The pairing lets callers show the last saved answer when a
 * fetch fails. Course table slots can also be added, updated and deleted on the service.
 */
package com.nd.sdp.parentreport.today;

import com.nd.sdp.parentreport.today.entity.AddCourseResultEntity;
import com.nd.sdp.parentreport.today.entity.CourseTableEntity;
import com.nd.sdp.parentreport.today.entity.CourseTableEntityList;
import com.nd.sdp.parentreport.today.entity.HomeworkCorrectRateEntity;
import com.nd.sdp.parentreport.today.entity.HomeworkProgressEntity;
import com.nd.sdp.parentreport.today.entity.PostCourseTableEntity;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntity;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntityList;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntityList;
import com.nd.sdp.parentreport.today.entity.TodayPerformanceReportEntity;
import com.nd.sdp.parentreport.today.entity.UpdateCourseTableEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The data of a student's day: performance, homework progress and accuracy, practice accuracy,
 * subjects and timetable, from the services and from the local cache.
 */
public interface ITodayOperator {

    /**
     * The time bounds are passed to the service as strings; the implementation sends null as an
     * empty value.
     */
    TodayPerformanceReportEntity getTodayPerformanceReport(long studentId, String fromTime, String toTime) throws DaoException;

    /**
     * Returns null when nothing has been saved for the student.
     */
    TodayPerformanceReportEntity getCachePerformance(long studentId);

    void savePerformance(long studentId, TodayPerformanceReportEntity entity);

    /**
     * Progress is asked for a single date rather than a range.
     */
    HomeworkProgressEntity getHomeworkProgress(long studentId, String date) throws DaoException;

    HomeworkProgressEntity getCacheHomeworkProgress(long studentId);

    void saveHomeworkProgress(long studentId, HomeworkProgressEntity entity);

    HomeworkCorrectRateEntity getHomeworkCorrectRate(long studentId, String fromTime, String toTime) throws DaoException;

    HomeworkCorrectRateEntity getCacheHomeworkCorrectRate(long studentId);

    void saveHomeworkCorrectRate(long studentId, HomeworkCorrectRateEntity entity);

    PracticeAccuracyEntityList getPracticeAccuracyList(long studentId, String fromTime, String toTime) throws DaoException;

    PracticeAccuracyEntityList getCachePracticeAccuracyList(long studentId);

    /**
     * Takes the raw items, whereas the cache getter hands them back wrapped in a
     * PracticeAccuracyEntityList.
     */
    void savePracticeAccuracy(long studentId, List<PracticeAccuracyEntity> list);

    /**
     * Subjects have a network getter only, with no cache or save counterpart.
     */
    StudentSubjectEntityList getStudentSubjectList(long studentId) throws DaoException;

    CourseTableEntityList getCourseTableList(long studentId) throws DaoException;

    CourseTableEntityList getCacheCourseTableList(long studentId);

    void saveCourseTableList(long studentId, List<CourseTableEntity> list);

    /**
     * Adds a slot and returns the service's result; update and delete address an existing slot by
     * its courseId.
     */
    AddCourseResultEntity postCourseTable(long studentId, PostCourseTableEntity entity) throws DaoException;

    void updateCourseTable(long studentId, String courseId, UpdateCourseTableEntity entity) throws DaoException;

    void deleteCourseTable(long studentId, String courseId) throws DaoException;
}
