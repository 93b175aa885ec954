/*
 * Calls the today report web service for one student. Each method joins getResourceUri with a path
 * template whose ${...} names, such as student_id, from_time and course_id, are left for the
 * params map handed along with it. The answer is read into the entity class the method passes. The
 * base address comes from configuration in setServiceHostConfig, and one lazily created instance
 * is shared. Failures reach the caller as DaoException.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.parentreport.today.entity.AddCourseResultEntity;
import com.nd.sdp.parentreport.today.entity.CourseTableEntityList;
import com.nd.sdp.parentreport.today.entity.PostCourseTableEntity;
import com.nd.sdp.parentreport.today.entity.PracticeAccuracyEntityList;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntityList;
import com.nd.sdp.parentreport.today.entity.TodayPerformanceReportEntity;
import com.nd.sdp.parentreport.today.entity.UpdateCourseTableEntity;
import com.nd.sdp.performance.dao.BaseDao;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Client for the today report service ("report_today_service_host"): a student's performance,
 * practice accuracy, subjects and timetable.
 */
public class TodayReportDao extends BaseDao<Object> {

    /**
     * Key under which setServiceHostConfig looks up the service address in the app configuration.
     */
    private static final String SERVICE_HOST_CONFIG_KEY = "report_today_service_host";

    private static final String GET_PERFORMANCE_REPORT =
            "/students/${student_id}/assessment/report?from_time=${from_time}&to_time=${to_time}";
    private static final String GET_PRACTICE_ACCURACY =
            "/students/${student_id}/practice_accuracy?from_time=${from_time}&to_time=${to_time}";
    private static final String GET_SUBJECTS = "/students/${student_id}/subjects";
    private static final String COURSE_TABLES = "/students/${student_id}/course_tables";
    private static final String COURSE_TABLE = "/students/${student_id}/course_tables/${course_id}";

    /**
     * Created by the first getInstance call and shared after that.
     */
    private static TodayReportDao instance;

    private TodayReportDao() {
    }

    public static TodayReportDao getInstance() {
        // Creation happens under the class lock, so concurrent first calls still make one
        // instance.
        synchronized (TodayReportDao.class) {
            if (instance == null) {
                instance = new TodayReportDao();
            }
        }
        return instance;
    }

    @Override
    public void setServiceHostConfig(IConfigBean configBean) {
        setServiceConfig(configBean, SERVICE_HOST_CONFIG_KEY);
    }

    public TodayPerformanceReportEntity getPerformanceReport(Map<String, Object> params) throws DaoException {
        // The template names student_id, from_time and to_time; the answer is read as one
        // TodayPerformanceReportEntity.
        return get(getResourceUri() + GET_PERFORMANCE_REPORT, params, TodayPerformanceReportEntity.class);
    }

    public PracticeAccuracyEntityList getPracticeAccuracy(Map<String, Object> params) throws DaoException {
        return get(getResourceUri() + GET_PRACTICE_ACCURACY, params, PracticeAccuracyEntityList.class);
    }

    public StudentSubjectEntityList getSubjects(Map<String, Object> params) throws DaoException {
        return get(getResourceUri() + GET_SUBJECTS, params, StudentSubjectEntityList.class);
    }

    public CourseTableEntityList getCourseTables(Map<String, Object> params) throws DaoException {
        return get(getResourceUri() + COURSE_TABLES, params, CourseTableEntityList.class);
    }

    public AddCourseResultEntity postCourseTable(Map<String, Object> params, PostCourseTableEntity entity) throws DaoException {
        // Sends the course as the request body; the answer carries the new course's id.
        return post(getResourceUri() + COURSE_TABLES, entity, params, AddCourseResultEntity.class);
    }

    public void updateCourseTable(Map<String, Object> params, UpdateCourseTableEntity entity) throws DaoException {
        // The single-course template names course_id besides student_id; the answer is read as
        // text and not returned.
        put(getResourceUri() + COURSE_TABLE, entity, params, String.class);
    }

    public void deleteCourseTable(Map<String, Object> params) throws DaoException {
        // Uses the same single-course address as the update, with no body.
        delete(getResourceUri() + COURSE_TABLE, params, String.class);
    }
}
