/*
 * Caches each guardian's child list in the performance_student table, keyed by the parentId
 * column. Saving deletes the parent's old rows, stamps every new row with the parent id and one
 * shared update time, then inserts them all. Reading selects the rows for a parent.
 * PerformanceOperator relies on that shared time to judge the age of the whole list from its first
 * row.
 */
package com.nd.sdp.performance.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.PerformanceSdkConst;
import com.nd.sdp.performance.entity.ChildEntity;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

public class PerformanceAdminOrmDao extends OrmDao<ChildEntity, String> {

    private static PerformanceAdminOrmDao mInstance = null;

    /**
     * 单例模式
     */
    private PerformanceAdminOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     */
    public static PerformanceAdminOrmDao getInstance() {

        synchronized (PerformanceAdminOrmDao.class) {
            if (mInstance == null) {
                mInstance = new PerformanceAdminOrmDao();
            }
        }

        return mInstance;
    }

    private void clearPerformanceChildData(long parentId) {
        StringBuilder deleteBuilder = new StringBuilder();
        try {
            deleteBuilder.append("delete from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_STUDENT);
            deleteBuilder.append(" where parentId=").append(parentId);
            // Failures are printed and swallowed, so the insert in savePerformanceChildEntity
            // still runs after a failed delete.
            mInstance.executeRaw(deleteBuilder.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void savePerformanceChildEntity(List<ChildEntity> childEntities, long parentId) {

        // A null or empty list returns before the delete, so the old rows survive.
        if (childEntities == null || childEntities.isEmpty()) {
            return;
        }

        try {
            clearPerformanceChildData(parentId);
            // One timestamp for the whole batch gives every row of a parent the same age.
            long currentTime = System.currentTimeMillis();
            for (ChildEntity mEntity : childEntities) {
                mEntity.setParentId(parentId);
                mEntity.setUpdateTime(currentTime);
            }
            mInstance.insert(childEntities, false);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public List<ChildEntity> getPerformanceChildEntityList(long parentId) {
        StringBuilder querySql = new StringBuilder();
        List<ChildEntity> list = null;
        try {
            querySql.append("select * from ").append(PerformanceSdkConst.TABLE_NAME.TABLE_PERFORMANCE_STUDENT);
            querySql.append(" where parentId=").append(parentId);
            // Returns the rows found, or null if the query throws IllegalArgumentException. The
            // caller checks for both null and empty.
            list = mInstance.query(querySql.toString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return list;
    }


}
