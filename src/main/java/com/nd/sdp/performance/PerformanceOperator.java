/*
 * Implements the performance SDK entry point as a lazily created singleton that forwards each call
 * to one DAO singleton. Remote calls pack their arguments into a map whose keys match the ${...}
 * names in that DAO's URL template. Cache calls go to the ORM DAOs, keyed by student id and type.
 * Only getChildEntityList uses both sides: it reads the local child rows first and asks the server
 * only when they are missing or older than one day, then saves the fresh result. For reports, type
 * lists and details, the caller decides when to fetch, when to save and when to read the cache
 * back.
 */
package com.nd.sdp.performance;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.dao.AdminDao;
import com.nd.sdp.performance.dao.PerformanceAdminOrmDao;
import com.nd.sdp.performance.dao.PerformanceDao;
import com.nd.sdp.performance.dao.PerformanceDetailOrmDao;
import com.nd.sdp.performance.dao.PerformanceOrmDao;
import com.nd.sdp.performance.dao.PerformanceReportOrmDao;
import com.nd.sdp.performance.entity.ChildEntity;
import com.nd.sdp.performance.entity.ChildEntityList;
import com.nd.sdp.performance.entity.PerformanceDetailEntity;
import com.nd.sdp.performance.entity.PerformanceDetailEntityList;
import com.nd.sdp.performance.entity.PerformanceEntity;
import com.nd.sdp.performance.entity.PerformanceEntityList;
import com.nd.sdp.performance.entity.PerformanceReportEntity;
import com.nd.sdp.performance.entity.RoleEntityList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绩效成绩 SDK 实现入口
 */
public class PerformanceOperator implements IPerformanceOperator {

    /**
     * Shared instance, created on the first call to instance(). It is typed as the interface, so
     * callers see only IPerformanceOperator.
     */
    private static IPerformanceOperator mInstance = null;

    /**
     * 单例模式
     */
    private PerformanceOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     */
    public static IPerformanceOperator instance() {

        // Each call takes the lock on the interface class, so two threads calling at the same
        // moment still create only one instance.
        synchronized (IPerformanceOperator.class) {
            if (mInstance == null) {
                mInstance = new PerformanceOperator();
            }
        }

        return mInstance;
    }

    @Override
    public List<ChildEntity> getChildEntityList(long userId) throws DaoException {
        PerformanceAdminOrmDao mOrmDao = PerformanceAdminOrmDao.getInstance();
        List<ChildEntity> childEntityList = mOrmDao.getPerformanceChildEntityList(userId);
        // 本地缓存未超过一天时直接使用缓存
        if (childEntityList != null && !childEntityList.isEmpty()) {
            // Freshness is judged from the first row alone. This works because
            // savePerformanceChildEntity stamps one shared update time on every row of a parent.
            ChildEntity tmpEntity = childEntityList.get(0);
            long dataTime = System.currentTimeMillis() - tmpEntity.getUpdateTime();
            // Example: rows saved 23 hours ago give 82,800,000 ms, which is not above DAY_MILLIS
            // of 86,400,000, so the cache is returned. At 25 hours the server is asked again. A
            // null or empty cache skips this check.
            if (dataTime <= PerformanceSdkConst.DAY_MILLIS) {
                return childEntityList;
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("guardian_id", userId);
        ChildEntityList childList = AdminDao.getInstance().getGuardianShips(params);
        childEntityList = childList.getChildEntityList();
        // Replaces this parent's cached rows and stamps their update time. An empty server result
        // leaves the old rows untouched, but the empty list is still returned.
        mOrmDao.savePerformanceChildEntity(childEntityList, userId);

        return childEntityList;
    }

    @Override
    public PerformanceReportEntity getReportEntity(long studentId, String fromTime, String toTime)
            throws DaoException {
        // Keys must match ${student_id}, ${from_time} and ${to_time} in the report template of
        // PerformanceDao. The result is not cached here; callers store it with
        // savePerformanceReportEntity.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("student_id", studentId);
        params.put("from_time", fromTime);
        params.put("to_time", toTime);
        return PerformanceDao.getInstance().getReportEntity(params);
    }

    @Override
    public void savePerformanceReportEntity(long studentId, PerformanceReportEntity reportEntity) {
        PerformanceReportOrmDao mOrmDao = PerformanceReportOrmDao.getInstance();
        mOrmDao.savePerformanceReportEntity(reportEntity, studentId);
    }

    @Override
    public PerformanceReportEntity getCacheReportEntity(long studentId) {
        PerformanceReportOrmDao mOrmDao = PerformanceReportOrmDao.getInstance();
        return mOrmDao.getPerformanceReportEntity(studentId);
    }

    @Override
    public PerformanceEntityList getPerformanceEntityList(long studentId, String type, String fromTime,
                                                          String toTime, int myPage, int size) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("student_id", studentId);
        params.put("type", type);
        params.put("from_time", fromTime);
        params.put("to_time", toTime);
        // Page and size are boxed as Integers and fill ${page} and ${size} in the type-list URL.
        params.put("page", myPage);
        params.put("size", size);
        return PerformanceDao.getInstance().getPerformanceEntityList(params);
    }

    @Override
    public List<PerformanceEntity> getCachePerformanceEntityList(long studentId, String type) {
        return PerformanceOrmDao.getInstance().getPerformanceEntityList(studentId, type);
    }

    @Override
    public void savePerformanceEntityList(List<PerformanceEntity> performanceEntityArrayList, long studentId, String type) {
        PerformanceOrmDao.getInstance().savePerformanceEntity(performanceEntityArrayList, studentId, type);
    }

    @Override
    public PerformanceDetailEntityList getPerformanceDetailEntityList(long studentId, String type_id, String fromTime, String toTime, int myPage, int size) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("student_id", studentId);
        // type_id fills the ${type_id} path segment of the detail URL.
        params.put("type_id", type_id);
        params.put("from_time", fromTime);
        params.put("to_time", toTime);
        params.put("page", myPage);
        params.put("size", size);
        return PerformanceDao.getInstance().getPerformanceDetailEntityList(params);
    }

    @Override
    public List<PerformanceDetailEntity> getCachePerformanceDetailEntityList(long studentId, String type_id) {
        // studentId is passed as the DAO's userId, which is the column the detail table is
        // filtered on.
        return PerformanceDetailOrmDao.getInstance().getPerformanceDetailEntityList(studentId, type_id);
    }

    @Override
    public void savePerformanceDetailEntityList(List<PerformanceDetailEntity> performanceDetailEntityArrayList, long studentId, String typeId) {
        PerformanceDetailOrmDao.getInstance().savePerformanceDetailEntity(performanceDetailEntityArrayList, studentId, typeId);
    }

    @Override
    public RoleEntityList getRoleEntityList(long userId) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the user id is sent, and role lists are not cached locally.
        params.put("user_id", userId);
        return AdminDao.getInstance().getRoleList(params);
    }
}
