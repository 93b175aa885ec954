/*
 * Singleton ITodayOperator that turns each call into a parameter map and forwards it.
 * TodayReportDao handles performance, practice accuracy, subjects and timetable edits, and
 * TodayWorkDao handles homework progress and accuracy. Cache reads and saves go to one ORM DAO per
 * report kind, keyed by student id. It holds no state of its own, and the helpers below build the
 * shared student_id and time-range parameters.
 */
package com.nd.sdp.parentreport.today;

import com.nd.sdp.parentreport.today.dao.CourseTableOrmDao;
import com.nd.sdp.parentreport.today.dao.PracticeAccuracyOrmDao;
import com.nd.sdp.parentreport.today.dao.TodayPerformanceOrmDao;
import com.nd.sdp.parentreport.today.dao.TodayReportDao;
import com.nd.sdp.parentreport.today.dao.TodayWorkDao;
import com.nd.sdp.parentreport.today.dao.WorkCorrectRateOrmDao;
import com.nd.sdp.parentreport.today.dao.WorkProgressOrmDao;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a student's day from the today report and homework services and keeps the last answers
 * in the local database.
 */
public final class TodayOperator implements ITodayOperator {

    /** Homework accuracy is asked per day. */
    private static final String STAT_TIME_TYPE_DAY = "day";

    /**
     * Created eagerly, so instance() needs no locking; callers see only the interface type.
     */
    private static final TodayOperator INSTANCE = new TodayOperator();

    private TodayOperator() {
    }

    public static ITodayOperator instance() {
        return INSTANCE;
    }

    /**
     * Every request map starts from this one entry, with the id stored as a boxed long rather than
     * a string.
     */
    private static Map<String, Object> student(long studentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("student_id", studentId);
        return params;
    }

    /**
     * Null times become empty strings, so from_time and to_time are always present. For example,
     * (7, null, "t1") gives {student_id=7, from_time="", to_time="t1"}.
     */
    private static Map<String, Object> studentRange(long studentId, String fromTime, String toTime) {
        Map<String, Object> params = student(studentId);
        params.put("from_time", fromTime == null ? "" : fromTime);
        params.put("to_time", toTime == null ? "" : toTime);
        return params;
    }

    /**
     * Null-safe head of a list: null for a null or empty list, otherwise element 0. Any further
     * elements are ignored.
     */
    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public TodayPerformanceReportEntity getTodayPerformanceReport(long studentId, String fromTime, String toTime) throws DaoException {
        return TodayReportDao.getInstance().getPerformanceReport(studentRange(studentId, fromTime, toTime));
    }

    @Override
    public TodayPerformanceReportEntity getCachePerformance(long studentId) {
        // The performance cache is kept as a list, and only its first entry is returned, or null
        // when nothing was saved.
        return first(TodayPerformanceOrmDao.getInstance().load(studentId));
    }

    @Override
    public void savePerformance(long studentId, TodayPerformanceReportEntity entity) {
        // A null report is skipped rather than saved. A report is stored as a one-element list
        // because the ORM DAO takes lists, which first() reads back on load.
        if (entity != null) {
            TodayPerformanceOrmDao.getInstance().save(studentId, java.util.Collections.singletonList(entity));
        }
    }

    @Override
    public HomeworkProgressEntity getHomeworkProgress(long studentId, String date) throws DaoException {
        Map<String, Object> params = student(studentId);
        // The homework progress request uses a single date key, and a null date is sent as an
        // empty string.
        params.put("date", date == null ? "" : date);
        return TodayWorkDao.getInstance().getHomeworkProgress(params);
    }

    @Override
    public HomeworkProgressEntity getCacheHomeworkProgress(long studentId) {
        return WorkProgressOrmDao.getInstance().getWorkProgress(studentId);
    }

    @Override
    public void saveHomeworkProgress(long studentId, HomeworkProgressEntity entity) {
        // The entity is handed to the ORM DAO as given, with no null filtering here.
        WorkProgressOrmDao.getInstance().saveWorkProgress(studentId, entity);
    }

    @Override
    public HomeworkCorrectRateEntity getHomeworkCorrectRate(long studentId, String fromTime, String toTime) throws DaoException {
        // The homework service names the range begin and end instead of from_time and to_time, and
        // also needs stat_time_type, so studentRange is not reused.
        Map<String, Object> params = student(studentId);
        params.put("begin", fromTime == null ? "" : fromTime);
        params.put("end", toTime == null ? "" : toTime);
        params.put("stat_time_type", STAT_TIME_TYPE_DAY);
        return TodayWorkDao.getInstance().getHomeworkCorrectRate(params);
    }

    @Override
    public HomeworkCorrectRateEntity getCacheHomeworkCorrectRate(long studentId) {
        return WorkCorrectRateOrmDao.getInstance().getWorkCorrectRate(studentId);
    }

    @Override
    public void saveHomeworkCorrectRate(long studentId, HomeworkCorrectRateEntity entity) {
        WorkCorrectRateOrmDao.getInstance().saveWorkCorrectRate(studentId, entity);
    }

    @Override
    public PracticeAccuracyEntityList getPracticeAccuracyList(long studentId, String fromTime, String toTime) throws DaoException {
        return TodayReportDao.getInstance().getPracticeAccuracy(studentRange(studentId, fromTime, toTime));
    }

    @Override
    public PracticeAccuracyEntityList getCachePracticeAccuracyList(long studentId) {
        // An empty cache comes back as null rather than an empty list, so callers can tell no
        // cache from cached data. Otherwise the items are wrapped in a new
        // PracticeAccuracyEntityList.
        List<PracticeAccuracyEntity> items = PracticeAccuracyOrmDao.getInstance().load(studentId);
        if (items == null || items.isEmpty()) {
            return null;
        }
        PracticeAccuracyEntityList list = new PracticeAccuracyEntityList();
        list.setItems(items);
        return list;
    }

    @Override
    public void savePracticeAccuracy(long studentId, List<PracticeAccuracyEntity> list) {
        PracticeAccuracyOrmDao.getInstance().save(studentId, list);
    }

    @Override
    public StudentSubjectEntityList getStudentSubjectList(long studentId) throws DaoException {
        return TodayReportDao.getInstance().getSubjects(student(studentId));
    }

    @Override
    public CourseTableEntityList getCourseTableList(long studentId) throws DaoException {
        return TodayReportDao.getInstance().getCourseTables(student(studentId));
    }

    @Override
    public CourseTableEntityList getCacheCourseTableList(long studentId) {
        // Same null-for-empty rule as the practice accuracy cache.
        List<CourseTableEntity> items = CourseTableOrmDao.getInstance().load(studentId);
        if (items == null || items.isEmpty()) {
            return null;
        }
        CourseTableEntityList list = new CourseTableEntityList();
        list.setItems(items);
        return list;
    }

    @Override
    public void saveCourseTableList(long studentId, List<CourseTableEntity> list) {
        CourseTableOrmDao.getInstance().save(studentId, list);
    }

    @Override
    public AddCourseResultEntity postCourseTable(long studentId, PostCourseTableEntity entity) throws DaoException {
        // The new course entity is passed apart from the student_id parameter map.
        return TodayReportDao.getInstance().postCourseTable(student(studentId), entity);
    }

    @Override
    public void updateCourseTable(long studentId, String courseId, UpdateCourseTableEntity entity) throws DaoException {
        Map<String, Object> params = student(studentId);
        // course_id picks the slot to change; unlike the time values, it is passed as given with
        // no empty-string substitution.
        params.put("course_id", courseId);
        TodayReportDao.getInstance().updateCourseTable(params, entity);
    }

    @Override
    public void deleteCourseTable(long studentId, String courseId) throws DaoException {
        Map<String, Object> params = student(studentId);
        // Delete uses the same student_id plus course_id map as update, with no entity.
        params.put("course_id", courseId);
        TodayReportDao.getInstance().deleteCourseTable(params);
    }
}
