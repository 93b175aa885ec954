/*
 * Keeps a cached report per student in performance_report. Saving deletes the student's rows, sets
 * studentId on the entity and inserts it. Reading returns the first row for that student, or null.
 */
package com.nd.sdp.performance.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.PerformanceSdkConst;
import com.nd.sdp.performance.entity.PerformanceReportEntity;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class PerformanceReportOrmDao extends OrmDao<PerformanceReportEntity, String> {

    private static PerformanceReportOrmDao mInstance = null;

    /**
     * 单例模式
     */
    private PerformanceReportOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     */
    public static PerformanceReportOrmDao getInstance() {

        synchronized (PerformanceReportOrmDao.class) {
            if (mInstance == null) {
                mInstance = new PerformanceReportOrmDao();
            }
        }

        return mInstance;
    }

    private void clearPerformanceReportData(long studentId) {
        StringBuilder querySql = new StringBuilder();
        try {
            querySql.append("delete from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_REPORT);
            querySql.append(" where studentId=").append(studentId);
            mInstance.executeRaw(querySql.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void savePerformanceReportEntity(PerformanceReportEntity reportEntity,long studentId) {
        // reportEntity must not be null; it is first used on the next line, after the old rows are
        // already deleted.
        clearPerformanceReportData(studentId);
        // Stamping the id here is what lets getPerformanceReportEntity find the row.
        reportEntity.setStudentId(studentId);
        mInstance.insert(reportEntity);
    }

    public PerformanceReportEntity getPerformanceReportEntity(long studentId) {
        StringBuilder querySql = new StringBuilder();
        try {
            querySql.append("select * from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_REPORT);
            querySql.append(" where studentId=").append(studentId);
            List<PerformanceReportEntity> list = mInstance.query(querySql.toString());
            // Only the first row is used. No rows, or a thrown IllegalArgumentException, gives
            // null.
            if (list != null && !list.isEmpty()){
                return list.get(0);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
