/*
 * Brings the database to version 25 by adding a tag TEXT column to InboxItem and an origin INT
 * column to messages. Each step is guarded by its own table and column checks.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本25升级脚本
 */
public class UpgradeTo25 {

    public UpgradeTo25() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到25）
     *
     * @param dbUtils 数据库执行对象
     * @return 是否升级成功
     */
    public static boolean upgrade(DbUtils dbUtils) {
        boolean result = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            addInboxTagColumn(db);
            addMessagesOriginColumn(db);
            // The result is true for any non-null dbUtils, even when both tables are missing or
            // both columns already exist. It is false only for null.
            result = true;
        }
        return result;
    }

    /**
     * 客户端微收件箱增加tag字段
     *
     * @param db 数据库操作对象
     */
    private static void addInboxTagColumn(SQLiteDatabase db) {
        // A missing table or an existing column skips this step, so reruns leave InboxItem
        // unchanged. The messages step runs whatever happens here.
        if (IMDbUtils.isTableExist(db, "InboxItem")
                && !IMDbUtils.isExistColumn(db, "InboxItem",
                        "tag")) {
            IMDbUtils.alertColumn(db, "InboxItem",
                    "tag", "TEXT");
        }
    }

    /**
     * 增加messages表添加origin字段。
     *
     * @param db 数据库操作对象
     */
    private static void addMessagesOriginColumn(SQLiteDatabase db) {
        if (IMDbUtils.isTableExist(db, "messages")
                && !IMDbUtils.isExistColumn(db, "messages",
                        "origin")) {
            IMDbUtils.alertColumn(db, "messages",
                    "origin", "INT");
        }
    }
    
}
