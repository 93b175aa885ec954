/*
 * Caches activity lists in the local ORM table active_info, keyed by user id and activity type,
 * through one shared instance. saveActivitiesByType replaces a user's rows for a type: it deletes
 * them with clearCurrentUserData and then inserts the new list. getCacheActivityByType reads the
 * rows back as an ActivityModuleList. The delete and select SQL is built by string concatenation,
 * with escapeSql applied to each value.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.dao;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动本地插入、读取处理
 *
 */
public class ActActivityCacheDao extends OrmDao<ActivityModule, String> {

    private static ActActivityCacheDao instance = null;

    /**
     * 私有构造方法
     */
    private ActActivityCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取实例
     *
     */
    public static ActActivityCacheDao getInstance() {

        // Because the lock is taken on every call, concurrent first calls create only one
        // instance, and the methods below all work on it.
        synchronized (ActActivityCacheDao.class) {
            if (instance == null) {
                instance = new ActActivityCacheDao();

            }
        }

        return instance;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside the quoted SQL literal, e.g. ab'c
        // becomes ab''c.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 删除指定用户、指定活动类别的缓存数据
     */
    public void clearCurrentUserData(String uid, String type) {
        try {
            // A null uid becomes the text null here, which matches what String.valueOf stores for
            // a null uid in saveActivitiesByType.
            String sql = "delete from active_info where uid='" + escapeSql(uid) + "' and activity_type='" + escapeSql(type) + "'";
            instance.executeRaw(sql);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按照活动类别插入数据
     *
     */
    public void saveActivitiesByType(ActivityModuleList acts, String uid, String type) {

        if (null != acts) {
            List<ActivityModule> list = acts.getList();
            // A null or empty list returns without touching the cache, so the existing rows for
            // this user and type are kept.
            if (null != list && !list.isEmpty()) {
                try {
                    clearCurrentUserData(uid, type);
                    for (ActivityModule obj : list) {
                        // Each item is stamped with the same uid and type that
                        // clearCurrentUserData just deleted by, so the next save or read finds
                        // these rows.
                        obj.setUid(String.valueOf(uid));
                        obj.setActivityType(type);
                    }

                    instance.insert(list, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     *
     * 按照活动类别读出缓存里活动数据
     *
     * @param uid,
     * @param type
     */
    public ActivityModuleList getCacheActivityByType(String uid, String type) {
        ActivityModuleList acts = new ActivityModuleList();
        try {
            String sql = "select * from active_info where uid = '" + escapeSql(uid) + "' and activity_type = '" + escapeSql(type) + "'";
            List<ActivityModule> data = instance.query(sql);

            acts.setList(data);
            acts.setCount(20); // 默认设置为20（取缓存数据只能加载前20条，无法获取真实总数，不影响分页加载，不影响流程）

        } catch (IllegalArgumentException e) {
            // The caller still gets a non-null, empty list with count 0 instead of the exception.
            e.printStackTrace();
            acts.setList(new ArrayList<ActivityModule>());
            acts.setCount(0);
        }
        return acts;
    }
}
