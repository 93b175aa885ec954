/*
 * When conversation exists, adds upTime and time BIGINT columns to it, each passed " default -1".
 * Then hands isAck and isForwardMsg INT columns to doAlertColumns.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本5升级脚本
 */
public class UpgradeTo5 {

    public UpgradeTo5() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到5）
     *
     * @param dbUtils 数据库执行对象
     */
    public static void upgrade(DbUtils dbUtils) {
        // dbUtils must be non-null; it is dereferenced here without a check.
        SQLiteDatabase db = dbUtils.getDatabase();
        // 会话表添加upTime,time字段
        if (IMDbUtils.isTableExist(db, "conversation")) {
            IMDbUtils.alertColumn(db, "conversation",
                    "upTime", "BIGINT", " default -1");
            IMDbUtils.alertColumn(db, "conversation",
                    "time", "BIGINT", " default -1");
        }

        // Message表添加isAck和isForwardMsg字段
        ArrayList<String> alertColumns = new ArrayList<String>();
        // The two lists are parallel: the name at index i pairs with the type at index i, so isAck
        // gets INT and isForwardMsg gets INT. This step runs whether or not conversation exists.
        ArrayList<String> alertPropertys = new ArrayList<String>();
        alertColumns.add("isAck");
        alertColumns.add("isForwardMsg");
        alertPropertys.add("INT");
        alertPropertys.add("INT");
        IMDbUtils.doAlertColumns(dbUtils, alertColumns, alertPropertys);
    }
}
