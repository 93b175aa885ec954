/*
 * Cleans the pictures table and puts a unique index on it. First it deletes rows whose pictureId
 * matches no localMsgId in messages, then it creates the index over conversationId, time, path and
 * url. Returns true whenever pictures exists, even if the index could not be built.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本27升级脚本
 */
public class UpgradeTo27 {

    public UpgradeTo27() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到27）
     *
     * @param dbUtils 数据库执行对象
     * @return 是否升级成功
     */
    public static boolean upgrade(DbUtils dbUtils) {
        boolean result = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            if (IMDbUtils.isTableExist(db, "pictures")) {
                // The delete runs before the index so that fewer rows can collide when the unique
                // index is built.
                deleteInvalidRecord(db);
                createUniqueIndexForPictures(db);
                result = true;
            }
        }
        return result;
    }

    /**
     * 删除无效记录（pictureId不在messages表localMsgId中的记录）
     *
     * @param db 数据库操作对象
     */
    private static void deleteInvalidRecord(SQLiteDatabase db) {
        // Without the where clause every row is deleted. By SQL NOT IN rules, a single NULL
        // localMsgId in messages makes the test unknown for all rows, so then none are deleted.
        String sql = "delete from " + "pictures" + " ";
        // 当messages表不存在时，直接删除所有
        if (IMDbUtils.isTableExist(db, "messages")) {
            sql += "where " + "pictureId"
                    + " not in(select " + "localMsgId" + " from "
                    + "messages" + ")";
        }
        db.execSQL(sql);
    }

    /**
     * 为pictures表创建唯一索引。
     *
     * @param db 数据库操作对象
     */
    private static void createUniqueIndexForPictures(SQLiteDatabase db) {
        // "if not exists" lets a rerun pass once the index is in place. A failure is only printed
        // and does not change the returned result.
        String sql = "CREATE UNIQUE INDEX if not exists unique_index_pictures On " + "pictures" + " ("
                + "conversationId" + ","
                + "time" + ","
                + "path" + ","
                + "url" + ")";
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            // 当存在已经冲突时，会抛异常。
            e.printStackTrace();
        }
    }

}
