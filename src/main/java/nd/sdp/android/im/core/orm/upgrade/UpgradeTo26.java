/*
 * When UploadInfo exists, rewrites every md5 value as md5, an underscore and uploadId joined
 * together. Returns true only in that case.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本26升级脚本
 */
public class UpgradeTo26 {

    public UpgradeTo26() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到26）
     *
     * @param dbUtils 数据库执行对象
     * @return 是否升级成功
     */
    public static boolean upgrade(DbUtils dbUtils) {
        boolean result = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            if (IMDbUtils.isTableExist(db, "UploadInfo")) {
                //更新文件上传表的md5字段
                db.execSQL(buildUploadMd5Sql());
                result = true;
            }
        }
        return result;
    }

    /**
     * 利用文件的md5并uploadId进行文件的md5的构建。
     *
     * @return sql语句
     */
    private static String buildUploadMd5Sql() {
        StringBuilder sqlBuilder = new StringBuilder();
        // There is no WHERE clause and no column check, so each call rewrites all rows. An md5 of
        // "abc" with uploadId 7 becomes "abc_7", and a second call gives "abc_7_7". By SQLite's ||
        // rules, a NULL md5 or uploadId yields NULL.
        sqlBuilder.append("update ").append("UploadInfo").append(" set ")
                .append("md5").append(" = ")
                .append("md5")
                .append(" || '_' || ").append("uploadId");
        return sqlBuilder.toString();
    }
}
