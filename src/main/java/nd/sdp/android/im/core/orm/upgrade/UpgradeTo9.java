/*
 * When the pictures table exists, adds a size BIGINT column to it, passing "0" as the extra
 * argument to alertColumn.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本9升级脚本
 */
public class UpgradeTo9 {

    public UpgradeTo9() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到9）
     *
     * @param dbUtils 数据库操作对象
     */
	public static void upgrade(DbUtils dbUtils)
	{
        // dbUtils must be non-null; getDatabase is called on it without a check.
        SQLiteDatabase db = dbUtils.getDatabase();
        if (IMDbUtils.isTableExist(db, "pictures")) {
            //添加pictures表的size字段
            IMDbUtils.alertColumn(dbUtils.getDatabase(), "pictures", "size", "BIGINT", "0");
        }
	}

 
}
