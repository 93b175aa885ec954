/*
 * Caches one student's performance list per type in performance_type. Saving deletes the rows for
 * the studentId and performanceType pair, writes that pair onto every entity and inserts the list.
 * Reading filters on the same pair. Saving an empty or null list leaves the old rows in place.
 */
package com.nd.sdp.performance.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.PerformanceSdkConst;
import com.nd.sdp.performance.entity.PerformanceEntity;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

public class PerformanceOrmDao extends OrmDao<PerformanceEntity, String> {

    private static PerformanceOrmDao mInstance = null;

    /**
     * 单例模式
     */
    private PerformanceOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     */
    public static PerformanceOrmDao getInstance() {

        synchronized (PerformanceOrmDao.class) {
            if (mInstance == null) {
                mInstance = new PerformanceOrmDao();
            }
        }

        return mInstance;
    }

    private void clearPerformanceTypeData(long studentId,String type) {
        StringBuilder querySql = new StringBuilder();
        try {
            querySql.append("delete from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_TYPE);
            // 转义单引号，避免拼接 SQL 被注入
            querySql.append(" where studentId=").append(studentId).append(" and performanceType='").append(type == null ? null : type.replace("'", "''")).append("'");
            // Failures are printed and swallowed, so the insert goes ahead even if the old rows
            // were not removed.
            mInstance.executeRaw(querySql.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void savePerformanceEntity(List<PerformanceEntity> performanceEntities,long studentId,String type) {

        if (performanceEntities == null || performanceEntities.isEmpty()) {
            return;
        }

        try {
            clearPerformanceTypeData(studentId,type);
            // Setting both keys here makes the rows match the where clause of
            // getPerformanceEntityList, whatever the server sent in those fields.
            for (PerformanceEntity mEntity : performanceEntities) {
                mEntity.setStudentId(studentId);
                mEntity.setPerformanceType(type);
            }
            mInstance.insert(performanceEntities, false);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<PerformanceEntity> getPerformanceEntityList(long studentId,String type) {
        StringBuilder querySql = new StringBuilder();
        List<PerformanceEntity> list = null;
        try {
            querySql.append("select * from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_TYPE);
            // Example: type a'b becomes performanceType='a''b'. A null type is appended as the
            // text null.
            querySql.append(" where studentId=").append(studentId).append(" and performanceType='").append(type == null ? null : type.replace("'", "''")).append("'");
            // Returns null when the query throws IllegalArgumentException.
            list = mInstance.query(querySql.toString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return list;
    }
}
