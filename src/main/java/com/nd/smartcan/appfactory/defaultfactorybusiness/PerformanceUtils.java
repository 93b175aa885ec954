/*
 * Static queries and cleanup over the performance table. A launch is identified by the "begin"
 * rows of a ua: getBootList collects them in save order with one row per ua. The unuploaded,
 * cleanup and ua-to-upload-time helpers all build on that list. Deleting a launch removes every
 * row of its ua, not only the begin row. Some methods catch failures and return false or an empty
 * list, while setUploadTimeByUa and cleanInCompleteData let exceptions propagate.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;
import android.content.pm.PackageManager;

import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动性能数据的查询与清理。每次启动的数据以 ua 区分，启动开始的记录 process 为 "begin"，
 * 其 uploadTime 记录上传时间（"0" 为未上传）。
 */
public final class PerformanceUtils {

    private static final String TAG = "PerformanceUtils";
    private static final String TABLE = "ApfDataCollectionTable";
    private static final String PROCESS_BEGIN = "begin";
    private static final String NOT_UPLOADED = "0";

    private PerformanceUtils() {
    }

    /**
     * Returns null when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 删除其它应用版本的数据
     *
     * @return 是否执行成功
     */
    public static boolean deleteOldVersionData(ApfEventBeanOrmDao dao, String versionName) {
        try {
            // Rows with a null versionName are always deleted. If versionName itself is null, "<>
            // ?" is never true in SQL, so only the null-version rows go.
            dao.executeRaw("delete from " + TABLE + " where versionName is null or versionName <> ?", versionName);
            return true;
        } catch (RuntimeException e) {
            Logger.w(TAG, "deleteOldVersionData error " + e.getMessage());
            return false;
        }
    }

    /**
     * 只保留最近 keepCount 次启动的数据
     *
     * @return 是否执行成功
     */
    public static boolean cleanPreData(ApfEventBeanOrmDao dao, int keepCount) {
        try {
            List<ApfEventBean> boots = getBootList(dao);
            // Deletes the oldest launches first. For example, 5 launches with keepCount 3 delete
            // indices 0 and 1. With keepCount 0 every launch is deleted, and when keepCount is at
            // least the size nothing is deleted.
            for (int i = 0; i < boots.size() - keepCount; i++) {
                cleanInCompleteData(dao, boots.get(i).getUa());
            }
            return true;
        } catch (RuntimeException e) {
            Logger.w(TAG, "cleanPreData error " + e.getMessage());
            return false;
        }
    }

    /**
     * @return 某次启动某一采集类别的数据，按保存顺序
     */
    public static List<ApfEventBean> getAllDataByUa(ApfEventBeanOrmDao dao, String ua, String traceName) {
        try {
            QueryBuilder<ApfEventBean, Long> qb = dao.queryBuilder();
            // Both ua and traceName must match, so one launch's rows come back one trace category
            // at a time.
            qb.where().eq("ua", ua).and().eq("traceName", traceName);
            qb.orderBy("saveId", true);
            return qb.query();
        } catch (SQLException e) {
            Logger.w(TAG, "getAllDataByUa error " + e.getMessage());
            return new ArrayList<ApfEventBean>();
        }
    }

    /**
     * @return 每次启动的开始记录，按时间先后
     */
    public static List<ApfEventBean> getBootList(ApfEventBeanOrmDao dao) {
        try {
            QueryBuilder<ApfEventBean, Long> qb = dao.queryBuilder();
            // Only begin rows count. A ua without a begin row never appears as a launch.
            qb.where().eq("process", PROCESS_BEGIN);
            qb.orderBy("saveId", true);
            // Several begin rows for one ua collapse to the first saved one.
            return distinctByUa(qb.query());
        } catch (SQLException e) {
            Logger.w(TAG, "getBootList error " + e.getMessage());
            return new ArrayList<ApfEventBean>();
        }
    }

    /**
     * @return 还未上传的每次启动的开始记录
     */
    public static List<ApfEventBean> getUnUploadListGroupByUa(ApfEventBeanOrmDao dao) {
        List<ApfEventBean> result = new ArrayList<ApfEventBean>();
        for (ApfEventBean bean : getBootList(dao)) {
            // Both null and "0" mean not uploaded.
            if (bean.getUploadTime() == null || NOT_UPLOADED.equals(bean.getUploadTime())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 记录某次启动的数据已上传
     */
    public static void setUploadTimeByUa(ApfEventBeanOrmDao dao, long uploadTime, String ua) {
        // Only the begin rows are marked, which are the rows getBootList and
        // getUnUploadListGroupByUa read back.
        dao.executeRaw("update " + TABLE + " set uploadTime = ? where ua = ? and process = ?",
                String.valueOf(uploadTime), ua, PROCESS_BEGIN);
    }

    /**
     * @return 每次启动的 ua 到上传时间
     */
    public static HashMap<String, String> getListPerData(ApfEventBeanOrmDao dao) {
        // LinkedHashMap keeps launch order even though the declared type is HashMap. A null upload
        // time is kept as a null value.
        HashMap<String, String> result = new LinkedHashMap<String, String>();
        for (ApfEventBean bean : getBootList(dao)) {
            result.put(bean.getUa(), bean.getUploadTime());
        }
        return result;
    }

    /**
     * 删除某次启动的数据
     */
    public static void cleanInCompleteData(ApfEventBeanOrmDao dao, String ua) {
        // Removes every row of the launch, whatever its process, with no exception handling.
        dao.executeRaw("delete from " + TABLE + " where ua = ?", ua);
    }

    /**
     * 删除所有性能数据
     *
     * @return 是否执行成功
     */
    public static boolean cleanAllData(ApfEventBeanOrmDao dao) {
        try {
            dao.executeRaw("delete from " + TABLE);
            return true;
        } catch (RuntimeException e) {
            Logger.w(TAG, "cleanAllData error " + e.getMessage());
            return false;
        }
    }

    /**
     * Keeps the first row for each ua, in order of first appearance. For example, begin rows with
     * ua A, B, A give [A (first), B]. Rows with a null ua are dropped, and a null list gives an
     * empty one.
     */
    private static List<ApfEventBean> distinctByUa(List<ApfEventBean> list) {
        Map<String, ApfEventBean> map = new LinkedHashMap<String, ApfEventBean>();
        if (list != null) {
            for (ApfEventBean bean : list) {
                if (bean.getUa() != null && !map.containsKey(bean.getUa())) {
                    map.put(bean.getUa(), bean);
                }
            }
        }
        return new ArrayList<ApfEventBean>(map.values());
    }
}
