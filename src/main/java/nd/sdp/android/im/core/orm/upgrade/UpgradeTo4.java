/*
 * When the conversation table exists, adds an unReadCount INT column, passing " default -1" as the
 * extra argument. Nothing is returned.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本4升级脚本
 */

public class UpgradeTo4 {

    public UpgradeTo4() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到4）
     *
     * @param dbUtils 数据库执行对象
     */
	public static void upgrade(DbUtils dbUtils)
	{
        // dbUtils must be non-null, since getDatabase is called on it without a check.
        SQLiteDatabase db = dbUtils.getDatabase();
        //会话表添加未读消息字段
        if (IMDbUtils.isTableExist(db, "conversation")) {
            IMDbUtils.alertColumn(db, "conversation",
                    "unReadCount", "INT", " default -1");
        }
	}
}
