/*
 * Deletes one user's cached activities of one type from the local active_info table, using a raw
 * SQL statement through the shared ORM instance dao. Any error is printed and swallowed.
 */
package com.nd.sdf.activity.dao.db.activity;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

public class ActActivityOrmDao extends OrmDao<ActivityModule, String> {
    public final static ActActivityOrmDao dao = new ActActivityOrmDao();

    public ActActivityOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清除当前用户下的信息
     */
    public static void clearCurrentUserData(String uid, String type) {
        try {
            // 清除缓存
            dao.executeRaw("delete from active_info where uid='" + escapeSql(uid) + "' and activity_type='" + escapeSql(type) + "'");
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside its quoted literal, for example a'b
        // becomes a''b; a null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }
}
