/*
 * Marks messages sent by the current user as read, then resets each conversation's positive
 * unReadCount to the number of unread messages it actually holds. upgrade returns false without
 * changes when dbUtils is null or messages is missing.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 修正消息未读数：自己发送的消息置为已读，并重新统计会话未读数
 */
public class UpgradeTo23 {

    public UpgradeTo23() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级方法
     *
     * @param dbUtils  数据库连接
     */
    public static boolean upgrade(DbUtils dbUtils){

        if (dbUtils == null) {
            return false;
        }

        SQLiteDatabase database = dbUtils.getDatabase();
        if (!IMDbUtils.isTableExist(database, "messages")) {
            return false;
        }

        String sql = "update messages set isread = 1 where messages.sender = ? and isread = 0";
        // The uri is bound as text through String.valueOf. This runs first so that the recount
        // below already excludes the user's own messages.
        database.execSQL(sql, new Object[]{String.valueOf(IMSDKGlobalVariable.getCurrentUri())});

        if (IMDbUtils.isTableExist(database, "conversation")) {
            sql = "update conversation set unReadCount = " +
                    "(select count(1) from messages where " +
                    "conversation.conversationid=conversationId and messages.isRead=0)" +
                    " where unReadCount > 0";
            database.execSQL(sql);
        }

        return true;
    }
}
