/*
 * Adds draft TEXT and orderTime BIGINT columns to conversation and seeds orderTime from time. Then
 * hands a recall_flag INT column to doAlertColumns.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本7升级脚本
 */
public class UpgradeTo7 {

    public UpgradeTo7() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到7）
     *
     * @param dbUtils 数据库执行对象
     */
    public static void upgrade(DbUtils dbUtils) {
        SQLiteDatabase db = dbUtils.getDatabase();

        if (IMDbUtils.isTableExist(db, "conversation")) {
            // 会话表添加草稿与会话顺序字段
            IMDbUtils.alertColumn(db, "conversation",
                    "draft", "TEXT");

            IMDbUtils.alertColumn(db, "conversation",
                    "orderTime", "BIGINT");

            // orderTime is added first so that it exists for this copy. The time source column
            // comes from the version 5 script.
            IMDbUtils.copyColumnValue(db, "conversation",
                    "time",
                    "orderTime");

        }
        // Message表添加recall_flag字段
        ArrayList<String> alertColumns = new ArrayList<String>();
		// Runs even when conversation is missing. Each name in alertColumns pairs with the type at
		// the same index in alertPropertys.
		ArrayList<String> alertPropertys = new ArrayList<String>();
		alertColumns.add("recall_flag");
		alertPropertys.add("INT");
		IMDbUtils.doAlertColumns(dbUtils, alertColumns, alertPropertys);
    }
}
