/*
 * Static helpers that read and write InboxItem rows in the default IM database from
 * IMDbUtils.createDefaultIM(). Each method that opens the database itself treats a null database
 * or a DbException, which it prints, as failure, returning an empty list, null or false instead of
 * throwing. saveInboxItemWithoutTransaction instead uses the caller's db and lets DbException
 * propagate, so it can run inside a wider transaction. Queries order by inbox_id with the
 * descending flag, and getMaxInboxIdItem relies on that to read the largest id as the first row.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * inbox数据库操作类
 */

public class InboxDbOperator {

    /**
     * 查询本地所有 inboxItem
     * @return 本地已存在的 inboxItem
     */
    public static List<InboxItem> getAllLocalInbox(){
        // Starting from an empty list means a null result or a caught error both yield an empty
        // list, never null.
        List<InboxItem> items = new ArrayList<>();
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                items = db.findAll(Selector.from(InboxItem.class)
                        .orderBy(InboxItem.COLUMN_INBOX_ID, true));
                if (items == null){
                    items = new ArrayList<>();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * 保存单独的 InboxItem
     * @param inboxItem inboxItem
     * @return 保存是否成功
     */
    public static boolean saveOperation(InboxItem inboxItem) {
        boolean res = false;

        // Items with an inbox id of zero or below are never saved and give false.
        if (null != inboxItem && inboxItem.getInboxId() > 0) {
            DbUtils db = IMDbUtils.createDefaultIM();
            if (db != null) {
                try {
                    // Inserts a new row or overwrites the one with the same inbox_id key.
                    db.saveOrUpdate(inboxItem);

                    res = true;
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }


    /**
     * 保存单独的 InboxItem（没有事务）
     * <br>在（复杂）事务内时，需要保存 InboxItem 时调用
     * @param inboxItem inboxItem
     * @param db 打开好的数据库
     * @return 保存是否成功
     * @throws DbException 如果保存失败
     */
    public static boolean saveInboxItemWithoutTransaction(InboxItem inboxItem, DbUtils db) throws DbException {
        boolean res = false;

        if (null != inboxItem && inboxItem.getInboxId() > 0 && db != null) {
            db.saveOrUpdateWithNoTransaction(inboxItem, InboxItem.TABLE_NAME);
            res = true;
        }

        return res;
    }

    /**
     * 删除某个时间点之前的 inbox
     * @param msgTime 某个时间点，单位是（sencond）
     * @return 删除是否成功
     */
    public static boolean deleteInboxBefore(long msgTime) {
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // Removes rows whose msg_time is strictly earlier; returns true also when no row
                // matched.
                db.delete(InboxItem.class, WhereBuilder.b(InboxItem.COLUMN_MSG_TIME, "<", msgTime));
                return true;
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * 获取inboxId最大的item
     * @return inboxId最大的item, no item return null
     */
    public static InboxItem getMaxInboxIdItem(){
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // The first row of a descending order holds the largest inbox id; an empty table
                // gives null.
                return db.findFirst(Selector.from(InboxItem.class).orderBy(InboxItem.COLUMN_INBOX_ID ,true));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns rows with msg_time at or after msgTime and inbox_id at most lastInboxId, largest id
     * first; e.g. msgTime 1000 and lastInboxId 50 keep ids 50, 48 and 47 if each has a time of
     * 1000 or later, and drop id 51.
     */
    public static List<InboxItem> getItemsAfter(long msgTime, long lastInboxId){
        List<InboxItem> items = new ArrayList<>();
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                WhereBuilder where = WhereBuilder.b(InboxItem.COLUMN_MSG_TIME, ">=", msgTime);
                where.and(InboxItem.COLUMN_INBOX_ID, "<=", lastInboxId);
                items = db.findAll(Selector.from(InboxItem.class).where(where)
                        .orderBy(InboxItem.COLUMN_INBOX_ID,true));
                if (items == null){
                    items = new ArrayList<>();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * 指定 inboxId 的 InboxItem 是否存在
     * @param inboxId inboxId
     * @return true 存在，false 不存在
     */
    public static boolean exist(long inboxId) {
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                // Looks the row up by its inbox_id key; a database error also gives false, so it
                // reads the same as a missing row.
                InboxItem conversationItem = db.findById(InboxItem.class, inboxId);
                return null != conversationItem;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
