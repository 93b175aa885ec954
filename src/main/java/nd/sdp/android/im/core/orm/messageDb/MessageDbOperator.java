/*
 * Static store for chat messages in the current user's database, obtained from
 * IMDbUtils.createDefaultIM. Writes go through save, which makes sure the table exists, turns
 * every column of the SDPMessageImpl table description into ContentValues, and inserts with
 * replace on conflict; the message is then passed to MessageSearchDb. Reads go through list and
 * first, which query with a WHERE text and string arguments and rebuild rows with
 * SDPMessageImpl.parseFromCursor. Apart from the methods that declare DbException, database errors
 * are reported and turned into false, 0, null, an empty list or a plain return.
 * getHistoryMsgsApiKey does not touch the database: it asks the server and returns a key to the
 * answer.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ShareObservableMap;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.table.ColumnField;
import nd.sdp.android.im.core.orm.frame.table.Table;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * Reads and writes the messages table ("messages") of the current user's IM database. Rows are
 * turned back into messages by SDPMessageImpl.parseFromCursor. Lists of earlier messages come
 * newest first; lists of later messages oldest first.
 */
public final class MessageDbOperator {
    private static final String TAG = "MessageDbOperator";
    public static final String TABLE_NAME = SDPMessageImpl.TABLE_NAME;

    private MessageDbOperator() {
    }

    // ---------------------------------------------------------------- write

    /** Stores the message (replacing the row with its local id) and indexes its text for search. */
    public static boolean saveOrUpdate(SDPMessageImpl message) {
        // Messages not meant to be stored are refused before the database is opened.
        if (message == null || !message.isSaveDb()) {
            return false;
        }
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return false;
        }
        try {
            save(message, db);
        } catch (DbException e) {
            report(e);
            return false;
        }
        MessageSearchDb.saveMessage(message);
        return true;
    }

    /** Stores a received message with the given (transaction holding) database. */
    public static void saveMessageOnReceived(SDPMessageImpl message, DbUtils dbUtils) throws DbException {
        // Unlike saveOrUpdate, errors propagate to the caller as DbException instead of being
        // reported here.
        if (message == null || !message.isSaveDb()) {
            return;
        }
        save(message, dbUtils);
        MessageSearchDb.saveMessage(message);
    }

    private static void save(SDPMessageImpl message, DbUtils db) throws DbException {
        // Creates the table on first use, so an insert into a fresh database finds it.
        db.createTableIfNotExist(SDPMessageImpl.class, TABLE_NAME, true);
        // Reading getMsgSeq assigns the sequence of a new message before it is stored.
        message.getMsgSeq();
        ContentValues values = new ContentValues();
        // Columns come from the cached Table description, so every stored field of SDPMessageImpl
        // is written, the id included.
        for (ColumnField column : Table.get(SDPMessageImpl.class).getColumns()) {
            Object value = column.getColumnValue(message);
            String key = column.getColumnName();
            // ContentValues has only typed put methods. Longs and ints keep their type, and other
            // numbers such as Float are widened to double. Any other value is stored as its
            // toString text.
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Integer) {
                values.put(key, (Integer) value);
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                values.put(key, value.toString());
            }
        }
        try {
            // CONFLICT_REPLACE removes a row clashing on a key or unique column before inserting,
            // so saving a message again replaces it; a result of -1 means the insert failed.
            long row = db.getDatabase().insertWithOnConflict(TABLE_NAME, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (row == -1) {
                throw new DbException("save message " + message.getLocalMsgID() + " failed");
            }
        } catch (DbException e) {
            // The DbException thrown just above is passed on as is rather than wrapped a second
            // time.
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Deletes the message's row; true when the row is gone. */
    public static boolean deleteMessage(SDPMessageImpl message) {
        if (message == null || TextUtils.isEmpty(message.getLocalMsgID())) {
            return false;
        }
        return delete(SDPMessageImpl.COLUMN_LOCAL_MSG_ID + "=?", new String[]{message.getLocalMsgID()});
    }

    /** Deletes every message of the conversation. */
    public static boolean deleteAllMessage(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        return delete(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=?", new String[]{conversationId});
    }

    private static boolean delete(String where, String[] args) {
        SQLiteDatabase database = database();
        if (database == null) {
            return false;
        }
        try {
            // Zero deleted rows also returns true; true means only that no exception occurred.
            database.delete(TABLE_NAME, where, args);
            return true;
        } catch (Exception e) {
            report(e);
            return false;
        }
    }

    /** Marks every message of the conversation read; true when it worked. */
    public static boolean setAllMessageRead(String conversationId) {
        SQLiteDatabase database = database();
        if (database == null || TextUtils.isEmpty(conversationId)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(SDPMessageImpl.COLUMN_IS_READ, 1);
        try {
            // Only rows still unread are updated; true is returned even when none matched.
            database.update(TABLE_NAME, values, SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND "
                    + SDPMessageImpl.COLUMN_IS_READ + "=0", new String[]{conversationId});
            return true;
        } catch (Exception e) {
            report(e);
            return false;
        }
    }

    /**
     * Marks the conversation's messages up to msgId read (a read position synced from elsewhere),
     * with the given database (null: the current user's).
     */
    public static void syncMessageRead(String conversationId, long msgId, DbUtils dbUtils) {
        // Falls back to the current user's database when no DbUtils is given.
        DbUtils db = dbUtils != null ? dbUtils : IMDbUtils.createDefaultIM();
        if (TextUtils.isEmpty(conversationId) || db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(SDPMessageImpl.COLUMN_IS_READ, 1);
        try {
            db.createTableIfNotExist(SDPMessageImpl.class, TABLE_NAME, true);
            // Only unread rows of the conversation whose server id is not above msgId are changed.
            db.getDatabase().update(TABLE_NAME, values, SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND "
                            + SDPMessageImpl.COLUMN_MSG_ID + "<=? AND " + SDPMessageImpl.COLUMN_IS_READ + "=0",
                    new String[]{conversationId, String.valueOf(msgId)});
        } catch (Exception e) {
            report(e);
        }
    }

    /** Moves the messages of a local conversation id to the server's conversation id. */
    public static void resetMessageConversationId(String oldConversationId, String newConversationId) {
        SQLiteDatabase database = database();
        // Nothing happens when either id is empty or both ids are equal.
        if (database == null || TextUtils.isEmpty(oldConversationId) || TextUtils.isEmpty(newConversationId)
                || oldConversationId.equals(newConversationId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(SDPMessageImpl.COLUMN_CONVERSATION_ID, newConversationId);
        try {
            database.update(TABLE_NAME, values, SDPMessageImpl.COLUMN_CONVERSATION_ID + "=?",
                    new String[]{oldConversationId});
        } catch (Exception e) {
            report(e);
        }
    }

    // ---------------------------------------------------------------- read one

    /** The message with the local id, in the conversation when conversationId is not empty. */
    public static SDPMessageImpl getMessageByLocalMsgId(String conversationId, String localMsgId) {
        if (TextUtils.isEmpty(localMsgId)) {
            return null;
        }
        if (TextUtils.isEmpty(conversationId)) {
            // Without a conversation id, the local id alone selects the row.
            return first(SDPMessageImpl.COLUMN_LOCAL_MSG_ID + "=?", new String[]{localMsgId}, null);
        }
        return first(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_LOCAL_MSG_ID + "=?",
                new String[]{conversationId, localMsgId}, null);
    }

    /** The conversation's message with the server id msgId. */
    public static SDPMessageImpl getMessageByMsgId(String conversationId, long msgId) {
        return first(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_MSG_ID + "=?",
                new String[]{conversationId, String.valueOf(msgId)}, null);
    }

    /** The conversation's message with the client sequence msgSeq. */
    public static SDPMessageImpl getMessageByMsgSeq(String conversationId, long msgSeq) {
        return first(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_MSG_SEQ + "=?",
                new String[]{conversationId, String.valueOf(msgSeq)}, null);
    }

    /** The conversation's message sent at time (the server's message time). */
    public static SDPMessageImpl getMessageByTime(String conversationId, long time) {
        return first(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_TIME + "=?",
                new String[]{conversationId, String.valueOf(time)}, null);
    }

    /** The newest message of the conversation. */
    public static SDPMessageImpl getLatestMessage(String conversationId) {
        // Ordered by message time, newest first; first then reads a single row through a limit of
        // 1.
        return first(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=?", new String[]{conversationId},
                SDPMessageImpl.COLUMN_TIME + " DESC");
    }

    /**
     * Whether the query (built by AbandonConditionBuilder) finds a stored message, which makes a
     * newly received message redundant; false for null.
     */
    public static boolean isAbandon(String sql) {
        SQLiteDatabase database = database();
        // A missing table means nothing is stored yet, so the message is not abandoned.
        if (TextUtils.isEmpty(sql) || database == null || !tableExists(database)) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            // The SQL runs as given with no arguments, and any row at all makes the result true.
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            report(e);
            return false;
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
    }

    // ---------------------------------------------------------------- read lists

    /** The count messages before endMsg (all from the newest when endMsg is null), newest first. */
    public static List<ISDPMessage> getEarlierMessages(String conversationId, ISDPMessage endMsg, int count) {
        if (endMsg == null) {
            // Without an end message, the newest count messages are returned.
            return list(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=?", new String[]{conversationId},
                    SDPMessageImpl.COLUMN_TIME + " DESC", count);
        }
        // The comparison is strictly earlier by time, so endMsg itself and messages with the same
        // time are left out.
        return list(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_TIME + "<?",
                new String[]{conversationId, String.valueOf(endMsg.getTime())},
                SDPMessageImpl.COLUMN_TIME + " DESC", count);
    }

    /** The count messages from the one with msgId on (that one included), oldest first. */
    public static List<ISDPMessage> getLaterMessages(String conversationId, long startMsgId, int count) {
        // Ordered by server id and then by time, oldest first; >= keeps the start message in the
        // result.
        return list(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_MSG_ID + ">=?",
                new String[]{conversationId, String.valueOf(startMsgId)},
                SDPMessageImpl.COLUMN_MSG_ID + " ASC, " + SDPMessageImpl.COLUMN_TIME + " ASC", count);
    }

    /** The conversation's unread messages, newest first. */
    public static List<ISDPMessage> getAllUnreadMessage(String conversationId) {
        // A limit of 0 means no LIMIT clause, so every matching row comes back.
        return list(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_IS_READ + "=0",
                new String[]{conversationId}, SDPMessageImpl.COLUMN_TIME + " DESC", 0);
    }

    /** The number of unread messages others sent in the conversation. */
    public static int getUnreadMessageCount(String conversationId) {
        SQLiteDatabase database = database();
        if (database == null || TextUtils.isEmpty(conversationId) || !tableExists(database)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            String self = IMSDKGlobalVariable.getCurrentUri();
            // The current user's own messages are not counted. ifnull counts a missing sender as
            // someone else's, because NULL<>? is never true.
            cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE "
                            + SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_IS_READ
                            + "=0 AND ifnull(" + SDPMessageImpl.COLUMN_SENDER + ",'')<>?",
                    new String[]{conversationId, self == null ? "" : self});
            // COUNT(*) returns a single row, and the count is read from its column 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            report(e);
            return 0;
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
    }

    /** The conversation's messages still being sent, oldest first. */
    public static List<ISDPMessage> getAllSendingMessage(String conversationId) {
        return list(SDPMessageImpl.COLUMN_CONVERSATION_ID + "=? AND " + SDPMessageImpl.COLUMN_STATUS + "=?",
                new String[]{conversationId, String.valueOf(MessageStatus.SEND_SENDING.getValue())},
                SDPMessageImpl.COLUMN_TIME + " ASC", 0);
    }

    /** All messages being sent or failed to send, oldest first (for the automatic resend). */
    public static List<ISDPMessage> getAllUnSuccessMessage() {
        // This covers all conversations, unlike the other lists.
        return list(SDPMessageImpl.COLUMN_STATUS + " IN (?,?)",
                new String[]{String.valueOf(MessageStatus.SEND_SENDING.getValue()),
                        String.valueOf(MessageStatus.SEND_FAIL.getValue())},
                SDPMessageImpl.COLUMN_TIME + " ASC", 0);
    }

    /** The messages with the local ids, in the order of the ids; ids not found are left out. */
    public static List<ISDPMessage> getMessageByIds(List<String> localMsgIds) {
        List<ISDPMessage> result = new ArrayList<>();
        if (localMsgIds == null || localMsgIds.isEmpty()) {
            return result;
        }
        // One '?' per id; for example three ids give IN (?,?,?).
        StringBuilder where = new StringBuilder(SDPMessageImpl.COLUMN_LOCAL_MSG_ID).append(" IN (");
        for (int i = 0; i < localMsgIds.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(')');
        List<ISDPMessage> found = list(where.toString(), localMsgIds.toArray(new String[0]), null, 0);
        // Rows come back in database order, so a map by local id restores the order of the
        // argument list; a duplicated id in the argument yields the same message twice.
        Map<String, ISDPMessage> byId = new HashMap<>();
        for (ISDPMessage m : found) {
            byId.put(m.getLocalMsgID(), m);
        }
        for (String id : localMsgIds) {
            ISDPMessage m = byId.get(id);
            if (m != null) {
                result.add(m);
            }
        }
        return result;
    }

    /** The messages whose search text contains text, newest first. */
    public static List<ISDPMessage> searchMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        // Backslash, % and _ are escaped so they match literally under ESCAPE '\'; for example 50%
        // becomes the pattern %50\%%.
        String pattern = "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        return list(SDPMessageImpl.COLUMN_SEARCH_TEXT + " LIKE ? ESCAPE '\\'", new String[]{pattern},
                SDPMessageImpl.COLUMN_TIME + " DESC", 0);
    }

    // ---------------------------------------------------------------- server history

    /**
     * Asks the IM server for limit messages of the conversation before startMsgId and returns the
     * key under which ShareObservableMap holds the Observable of the answer.
     */
    public static String getHistoryMsgsApiKey(final String conversationId, long startMsgId, int limit) {
        // A random key, so each request gets its own entry in ShareObservableMap.
        String key = UUID.randomUUID().toString();
        // take(1) keeps only the first matching answer. replay with autoConnect(0) subscribes at
        // once, so an answer that arrives before the caller subscribes through the key is still
        // delivered.
        Observable<IConversation.QueryHistoryResult> answer = GetHistoryMessagePublishSubject.INSTANCE
                .getQueryObservable()
                .filter(new Func1<IConversation.QueryHistoryResult, Boolean>() {
                    @Override
                    public Boolean call(IConversation.QueryHistoryResult result) {
                        // Answers for other conversations are ignored, and a null conversationId
                        // matches none.
                        return result != null && conversationId != null
                                && conversationId.equals(result.conversationId);
                    }
                })
                .take(1)
                .replay()
                .autoConnect(0);
        ShareObservableMap.getInstance().put(key, answer);
        // 0 is sent when the conversation is unknown or is not a ConversationImpl.
        int entityGroupType = 0;
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        if (conversation instanceof ConversationImpl) {
            entityGroupType = ((ConversationImpl) conversation).getEntityGroupTypeValue();
        }
        try {
            _IMManager.instance.getCoreOperator().getConvHistoryMessage(conversationId, startMsgId, entityGroupType, limit);
        } catch (RuntimeException e) {
            Log.w(TAG, "history request failed: " + e);
            IConversation.QueryHistoryResult failed = new IConversation.QueryHistoryResult();
            failed.conversationId = conversationId;
            GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(failed);
        }
        return key;
    }

    // ---------------------------------------------------------------- helpers

    private static SQLiteDatabase database() {
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db == null) {
            return null;
        }
        try {
            // A failed create is only reported; the database is still returned.
            db.createTableIfNotExist(SDPMessageImpl.class, TABLE_NAME, true);
        } catch (DbException e) {
            report(e);
        }
        return db.getDatabase();
    }

    private static boolean tableExists(SQLiteDatabase database) {
        return IMDbUtils.isTableExist(database, TABLE_NAME);
    }

    private static SDPMessageImpl first(String where, String[] args, String orderBy) {
        List<ISDPMessage> list = list(where, args, orderBy, 1);
        return list.isEmpty() ? null : (SDPMessageImpl) list.get(0);
    }

    private static List<ISDPMessage> list(String where, String[] args, String orderBy, int limit) {
        List<ISDPMessage> result = new ArrayList<>();
        SQLiteDatabase database = database();
        if (database == null) {
            return result;
        }
        // A null argument, such as a null conversationId, returns an empty list without querying.
        for (String a : args) {
            if (a == null) {
                return result;
            }
        }
        Cursor cursor = null;
        try {
            // A null column list selects all columns for parseFromCursor, and a limit of 0 or less
            // means no LIMIT.
            cursor = database.query(TABLE_NAME, null, where, args, null, null, orderBy,
                    limit > 0 ? String.valueOf(limit) : null);
            while (cursor.moveToNext()) {
                SDPMessageImpl message = SDPMessageImpl.parseFromCursor(cursor);
                // Rows that parseFromCursor cannot turn into a message are skipped.
                if (message != null) {
                    result.add(message);
                }
            }
        } catch (Exception e) {
            // An error keeps the rows read so far, and the cursor is closed either way.
            report(e);
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
        return result;
    }

    private static void report(Exception e) {
        Log.w(TAG, "message database: " + e);
        CustomerLogReportUtils.reportException(e);
    }
}
