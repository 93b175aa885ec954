/*
 * Adds a qosflag column to messages with defaultQos as its default when the column is missing,
 * then sets it to 2 on messages whose contenttype contains burn. upgrade returns false without
 * changes for a null argument or a missing messages table, and true otherwise.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 添加消息默认qos
 */
public class UpgradeTo22 {

    public UpgradeTo22() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级方法
     *
     * @param dbUtils  数据库连接
     */
    public static boolean upgrade(DbUtils dbUtils, String defaultQos){

        if (dbUtils == null || defaultQos == null) {
            return false;
        }

        SQLiteDatabase database = dbUtils.getDatabase();

        if (!IMDbUtils.isTableExist(database, "messages")) {
            return false;
        }

        if(!IMDbUtils.isExistColumn(database, "messages", "qosflag")){
            // defaultQos is spliced into the SQL text, so it must be a valid literal. The value
            // "1" gives "alter table messages add qosflag INT default 1", and existing rows then
            // read 1.
            String builder = "alter table " + "messages" + " add " + "qosflag" +
                " INT default " + defaultQos;
            database.execSQL(builder);
        }

        String sql = "update " + "messages" + " set " +
                "qosflag" + " = 2 where " +
                "contenttype" + " like '%burn%'";
        database.execSQL(sql);
        return true;
    }
}
