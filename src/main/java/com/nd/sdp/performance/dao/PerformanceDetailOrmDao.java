/*
 * Caches detail rows in performance_detail, grouped by a userId and typeId pair. Saving deletes
 * the rows for that pair and inserts the new list. Reading selects them with the same where
 * clause, so the delete and the select must stay in step. Single quotes in the type id are doubled
 * before it is quoted.
 */
package com.nd.sdp.performance.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.PerformanceSdkConst;
import com.nd.sdp.performance.entity.PerformanceDetailEntity;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

public class PerformanceDetailOrmDao extends OrmDao<PerformanceDetailEntity, String> {
    private static PerformanceDetailOrmDao mInstance = null;

    /**
     * 单例模式
     */
    private PerformanceDetailOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     */
    public static PerformanceDetailOrmDao getInstance() {

        synchronized (PerformanceDetailOrmDao.class) {
            if (mInstance == null) {
                mInstance = new PerformanceDetailOrmDao();
            }
        }

        return mInstance;
    }

    private void clearPerformanceDetailData(long userId,String typeId) {
        StringBuilder deleteBuilder = new StringBuilder();
        try {
            deleteBuilder.append("delete from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_DETAIL);
            // 转义单引号，避免拼接 SQL 被注入
            deleteBuilder.append(" where userId=").append(userId).append(" and typeId='").append(typeId == null ? null : typeId.replace("'", "''")).append("'");
            // Failures are printed and swallowed, so the insert still runs after a failed delete.
            mInstance.executeRaw(deleteBuilder.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void savePerformanceDetailEntity(List<PerformanceDetailEntity> detailEntities,long userId,String typeId) {

        // A null or empty list returns before the delete, so the earlier rows are kept.
        if (detailEntities == null || detailEntities.isEmpty()) {
            return;
        }

        try {
            clearPerformanceDetailData(userId,typeId);
            // The entities are inserted as given. To be read back for this pair, they must already
            // carry the same userId and typeId values.
            mInstance.insert(detailEntities, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<PerformanceDetailEntity> getPerformanceDetailEntityList(long userId,String typeId) {
        StringBuilder querySql = new StringBuilder();
        List<PerformanceDetailEntity> list = null;
        try {
            querySql.append("select * from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_DETAIL);
            // Example: typeId a'b becomes typeId='a''b'. A null typeId is appended as the text
            // null, giving typeId='null'.
            querySql.append(" where userId=").append(userId).append(" and typeId='").append(typeId == null ? null : typeId.replace("'", "''")).append("'");
            // Returns null when the query throws IllegalArgumentException.
            list = mInstance.query(querySql.toString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return list;
    }
}
