/*
 * Rebuilds the conversation table around a new primary key, local_conversationId, formed from
 * entityGroupType, an underscore and contactId. Inside one transaction, upgrade fills that key in
 * the old table, renames the table to temp, creates the new eight-column table, copies the shared
 * columns across and drops temp. Old columns not in the new schema are not carried over. upgrade
 * returns true only when every step ran and the transaction was marked successful.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 表模式升级到19
 *
 */
public class UpgradeTo19 {

    public UpgradeTo19() {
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
        boolean createTableResult = false;
        // With a null dbUtils or no conversation table, nothing changes and false is returned.
        if(dbUtils != null && IMDbUtils.isTableExist(dbUtils.getDatabase(), "conversation")) {

            SQLiteDatabase mDataBase = dbUtils.getDatabase();
            mDataBase.beginTransaction();
            // The column must exist before updateLocalConversationIds writes into it.
            IMDbUtils.alertColumn(mDataBase, "conversation", "local_conversationId", "TEXT");
            try {
                updateLocalConversationIds(mDataBase);

                StringBuilder renameTableBuffer = new StringBuilder();
                renameTableBuffer.append("alter table ")
                        //原表名
                        .append("conversation")
                        .append(" rename to ")
                        //新表名
                        .append("temp");

                // The rename frees the name conversation for the new table. The create below uses
                // IF NOT EXISTS, so it only builds the new schema because this rename came first.
                mDataBase.execSQL(renameTableBuffer.toString());

                String createTableSql = "CREATE TABLE IF NOT EXISTS conversation ( " +
                        "\"local_conversationId\"  TEXT PRIMARY KEY," +
                        "\"time\"  INTEGER," +
                        "\"contactId\"  TEXT NOT NULL," +
                        "\"entityGroupId\"  TEXT," +
                        "\"conversationId\"  TEXT," +
                        "\"entityGroupType\"  INTEGER," +
                        "\"unReadCount\"  INTEGER," +
                        "\"lastMsgId\"  TEXT )";
                mDataBase.execSQL(createTableSql);

                copyConversationRows(mDataBase, "temp");
                mDataBase.execSQL("drop table " + "temp");
                // Success is marked last, so a failure anywhere above leaves the finally block's
                // endTransaction to roll back the rename, create and copy.
                mDataBase.setTransactionSuccessful();
                createTableResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDataBase.endTransaction();
            }
        }
        return createTableResult;
    }

    /**
     * For entityGroupType 0 and contactId 1001 the key becomes 0_1001. If either value is NULL the
     * key is NULL, because concatenating with NULL yields NULL.
     */
    private static void updateLocalConversationIds(@NonNull SQLiteDatabase mDataBase) {
        StringBuilder updateBuffer = new StringBuilder();
        updateBuffer.append("update ")
                .append("conversation")
                .append(" set ")
                .append("local_conversationId")
                .append(" = ")
                .append("entityGroupType")
                .append(" || '_' || ")
                .append("contactId");
        mDataBase.execSQL(updateBuffer.toString());
    }

    /**
     * Copies rows from the table named by s. With REPLACE, rows sharing a local_conversationId do
     * not fail the copy; the row inserted later replaces the earlier one. A NULL contactId breaks
     * the NOT NULL rule, which aborts the statement and rolls back the upgrade.
     */
    private static void copyConversationRows(@NonNull SQLiteDatabase mDataBase, String s) {
        StringBuilder copyBuffer = new StringBuilder();
        copyBuffer.append("replace into ")
                //新建的表表名
                .append("conversation").
                //先确定列
                append(" ( ").
                //主键
                        append("local_conversationId").append(",")
                //联系人id
                .append("contactId").append(",")
                        //会话创建时间戳
                .append("time").append(",")
                        //关联的组会话entityGroupId
                .append("entityGroupId").append(",")
                        //关联的组会话entityGroupType
                .append("entityGroupType").append(",")

                        //关联的会话id字段
                .append("conversationId").append(",")
                        // 未读消息条数
                .append("unReadCount").append(",")
                        //最后一条消息id
                .append("lastMsgId").
                append(" ) ").
                        append(" select ")
                //主键
                .append("local_conversationId").
                append(",")
                //联系人id
                .append("contactId").append(",")
                        //会话创建时间戳
                .append("time").append(",")
                //关联的组会话entityGroupId
                .append("entityGroupId").append(",")
                        //关联的组会话entityGroupType
                .append("entityGroupType").append(",")
                        //关联的会话id字段
                .append("conversationId").append(",")
                        // 未读消息条数
                .append("unReadCount").append(",")
                        //最后一条消息id
                .append("lastMsgId").
                append(" from ").append(s);

        mDataBase.execSQL(copyBuffer.toString());
    }
}
