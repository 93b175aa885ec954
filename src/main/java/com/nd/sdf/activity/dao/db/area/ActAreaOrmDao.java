/*
 * Empties the local active_area_info table with one raw delete through the shared ORM instance;
 * any exception is printed and swallowed, so callers get no signal that the clear failed.
 */
package com.nd.sdf.activity.dao.db.area;

import com.nd.sdf.activity.module.area.Area;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

public class ActAreaOrmDao extends OrmDao<Area, String> {
    public final static ActAreaOrmDao dao = new ActAreaOrmDao();

    public ActAreaOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清楚所有数据
     */
    public static void clearAll() {
        try {
            // 清除缓存
            dao.executeRaw("delete from active_area_info");
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }
}
