/*
 * Merges the message store into one messages table. First, upgrade passes the conversation table's
 * lastMsgId column, typed varChar(60), to IMDbUtils.alertColumn. Then, in one transaction, it
 * makes sure messages exists from the SDPMessageImpl mapping and lets migrateMessageTables copy
 * each other table whose name starts with message into it and drop that table.
 * migrateMessageTables then points each conversation's lastmsgid at its newest message. Progress,
 * success and failure go to IMDbUtils.listener when one is set.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

public class UpgradeTo10 {

    public UpgradeTo10() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级方法
     *
     * @param dbUtils  数据库连接
     */
    public static void upgrade(DbUtils dbUtils){
        SQLiteDatabase db = dbUtils.getDatabase();
        // This step runs before beginTransaction, so whatever it changes is not undone if the
        // merge below rolls back.
        if(IMDbUtils.isTableExist(db,"conversation")){
            IMDbUtils.alertColumn(db, "conversation", "lastMsgId", "varChar(60)");
        }
        db.beginTransaction();
        try {
            // The messages table must exist before migrateMessageTables inserts into it.
            dbUtils.createTableIfNotExist(SDPMessageImpl.class,"messages",false);
            migrateMessageTables(db);
            db.setTransactionSuccessful();
            // The appended flag is true when no listener is registered; it does not show the
            // upgrade result.
            Log.w("dbMerge","upgrade success:" + (null == IMDbUtils.listener));
            if(null != IMDbUtils.listener){
                IMDbUtils.listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.SUCCESS,null);
            }
        } catch (Exception e) {
            // An SQL error anywhere above skips setTransactionSuccessful, so endTransaction below
            // rolls back the copies, drops and conversation update together. The listener gets
            // FAIL with the exception message.
            e.printStackTrace();
            Logger.w("dbMerge", e.getMessage());
            if(null != IMDbUtils.listener){
                IMDbUtils.listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.FAIL,e.getMessage());
            }
        }
        // endTransaction commits only if setTransactionSuccessful was reached; otherwise
        // everything since beginTransaction is rolled back.
        db.endTransaction();
    }

    /**
     * 将message开头的旧消息表合并到messages表并删除旧表，再更新会话的最后一条消息
     */
    private static void migrateMessageTables(SQLiteDatabase db) {
        // SQLite's LIKE is case-insensitive for ASCII, and this pattern also matches messages
        // itself, which the loop filters out.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name like 'message%' order by name", null);
        if(cursor != null){

            long time = System.currentTimeMillis();
            // totalCount counts every matched table, including messages when it exists, so
            // progress can stop short of the total. With message_a, message_b and messages, the
            // reports are 1/3 and then 2/3.
            int totalCount = cursor.getCount();

            StringBuilder insertSql = new StringBuilder("insert into messages (");
            appendMessageColumns(insertSql);
            insertSql.append(" ) select ");
            appendMessageColumns(insertSql);
            // Both %s slots receive the same old table name. The subquery drops rows whose
            // conversationId or msgId is null or empty. By grouping on msgId it lets one
            // localMsgId through per msgId, so duplicate copies of one message are inserted once.
            insertSql.append(" from %s as m where localMsgId in (select localMsgId from %s where ifnull(conversationId,'')!='' and ifnull(msgId,'')!='' group by msgId) ");
            int count = 0;
            while (cursor.moveToNext()){
                String column = cursor.getString(0);
                // Only tables other than messages are handled. Each drop comes after its copy, so
                // a failing insert throws before that table's data is removed.
                if(column.contains("message") && !column.equalsIgnoreCase("messages")){
                    db.execSQL(String.format(insertSql.toString(),column,column));
                    db.execSQL("drop table " + column);
                    count++;
                    if(null != IMDbUtils.listener){
                        IMDbUtils.listener.onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS.PROGRESS,count +"/" +totalCount);
                    }
                }
            }
            // REPLACE rewrites each conversation row that has messages, setting lastmsgid to the
            // localmsgid of the row with the largest time for that conversationid.
            // Conversations with no messages are left unchanged.
            String updateConSql = "replace into conversation(contactid,draft,time,uptime,entitygroupid,listener,entitygrouptype,conversationid,unreadcount,ordertime,extra_info,lastmsgid)\n" +
                    " select \n" +
                    " conversation.contactid,\n" +
                    " conversation.draft,\n" +
                    " conversation.time,\n" +
                    " conversation.uptime,\n" +
                    " conversation.entitygroupid,\n" +
                    " conversation.listener,\n" +
                    " conversation.entitygrouptype,\n" +
                    " conversation.conversationid,\n" +
                    " conversation.unreadcount,\n" +
                    " conversation.ordertime,\n" +
                    " conversation.extra_info,\n" +
                    " test.localmsgid from conversation join " +
                    " (select conversationid,localmsgid,max(time) from messages group by conversationid ) as test " +
                    " on (test.conversationid = conversation.conversationid);";
            // This runs after every old table is merged, so lastmsgid is computed over the
            // complete messages table.
            db.execSQL(updateConSql);

            Log.d("dbMerge", "move data used:" + (System.currentTimeMillis() - time) +
                    ",total tables:" + totalCount);
            if(!cursor.isClosed()){
                cursor.close();
            }
        }
    }

    /**
     * The same list is written on both the insert side and the select side, which keeps columns
     * aligned by position. An old table lacking any of these columns makes its insert throw, and
     * that fails the whole upgrade.
     */
    private static void appendMessageColumns(StringBuilder builder){
        builder.append("wseq").append(",").append("msgId")
                .append(",").append("localMsgId").append(",").
                append("conversationId").append(",").append("time").append(",")
                .append("sender").append(",").append("status").append(",")
                .append("rawMessage").append(",").append("isRead").append(",")
                .append("contentType").append(",").append("ext_values").append(",")
                .append("localPath").append(",").append("searchText")
                .append(",").append("ext1").append(",").append("ext2").append(",")
                .append("contentEncoding").append(",").append("entityGroupType").append(",")
                .append("inBoxMsgId").append(",").append("isAck")
                .append(",").append("replaceId").append(",")
                .append("recall_flag").append(",").append("isResend");
    }
}
