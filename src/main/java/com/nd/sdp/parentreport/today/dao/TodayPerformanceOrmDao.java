/*
 * Binds the shared per-student cache to the today performance table, using one instance created
 * when the class loads.
 */
package com.nd.sdp.parentreport.today.dao;

import com.nd.sdp.parentreport.today.entity.TodayPerformanceReportEntity;

/**
 * The cached today performance totals of a student.
 */
public class TodayPerformanceOrmDao extends TodayCacheOrmDao<TodayPerformanceReportEntity> {

    private static final TodayPerformanceOrmDao INSTANCE = new TodayPerformanceOrmDao();

    public static TodayPerformanceOrmDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        return "today_performance_report";
    }

    @Override
    protected void setStudentId(TodayPerformanceReportEntity entity, long studentId) {
        // Each entity gets the student's id before insert, since both the delete and the load
        // filter on that column.
        entity.setStudentId(studentId);
    }
}
