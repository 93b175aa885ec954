/*
 * Gathers picture records into one pictures table. When pictures does not exist yet, it is created
 * from PictureKeyMessage. The rows of each picture_key table are then copied into it, and each
 * source table is dropped after its copy. Once pictures exists, later calls do nothing.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * 版本8升级脚本
 */
public class UpgradeTo8 {

    public UpgradeTo8() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到8）
     *
     * @param dbUtils 数据库操作对象
     */
    public static void upgrade(DbUtils dbUtils) {
        SQLiteDatabase db = dbUtils.getDatabase();

        if (!IMDbUtils.isTableExist(db, "pictures")) {
            try {
                // 创建新的pictures表
                dbUtils.createTableIfNotExist(PictureKeyMessage.class, "pictures");
                // Migration runs only after a successful create. A DbException from the create
                // skips migration and is only printed.
                migratePictureKeyTables(dbUtils, "picture_key", "pictures");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 迁移picture_key表
     *
     * @param dbUtils 数据库操作对象
     * @param tablePart 表名片段
     * @param targetTable 新的表名
     */
    private static void migratePictureKeyTables(DbUtils dbUtils, String tablePart, String targetTable) {
        if (dbUtils == null) {
            return;
        }

        SQLiteDatabase database = dbUtils.getDatabase();
        if (database == null) {
            return;
        }

        // SQLite LIKE ignores ASCII case and treats _ as any one character, so it also matches a
        // name like pictureXkey1. The contains check below keeps only names holding tablePart
        // exactly. "order by name" copies picture_key_1 before picture_key_2.
        String sql = "select name from sqlite_master where type='table' and name like 'picture_key%' order by name";
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            StringBuilder sqlBuilder = new StringBuilder();
            // The first %s takes the target and the second the source, for example "insert into
            // pictures (pictureId,...) select pictureId,... from picture_key_1".
            sqlBuilder.append("insert into %s (").append("pictureId,name,conversationId,time,path,url")
                    .append(" ) select ").append("pictureId,name,conversationId,time,path,url")
                    .append(" from %s");

            String tableName;
            String insertSql = sqlBuilder.toString();
            int count = 0;// 使用了多少的表
            while (cursor.moveToNext()) {
                tableName = cursor.getString(0);
                if (tableName.contains(tablePart)) {
                    count++;
                    database.execSQL(String.format(insertSql, targetTable, tableName));
                    database.execSQL("drop table " + tableName);
                }
            }
            // count is the number of tables migrated, while getCount is every row the LIKE query
            // returned.
            Log.d("DbUtils", "total copied:" + count + ",total tables:" + cursor.getCount());
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
