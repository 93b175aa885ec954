/*
 * Keeps a searchable copy of message text in the "search" table of the message-index database and
 * answers keyword queries against it. saveMessage checks isMessageIndexed and then calls insert on
 * an RxJava io thread. insert cleans the text and runs it through the same word splitter that
 * buildMatchClause applies to query keys, so stored and searched tokens agree. The two search
 * methods build SQL with buildMatchClause and hand it to queryMessages, which maps each row
 * through readSearchedMessage. delete and deleteAll remove rows by message or by conversation, and
 * a DbException caught here goes to reportError, while insert throws it to its caller.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.search.SearchedMessage;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.SqlInfo;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.core.utils.EmojiUtils;
import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MessageSearchDb {

    /**
     * Prints the stack trace and forwards the exception to CustomerLogReportUtils; callers then go
     * on and return their default result, such as false or an empty list.
     */
    private static void reportError(DbException e){
        e.printStackTrace();
        CustomerLogReportUtils.reportException(e);
    }

    /**
     * 将消息存储到数据中，以便进行全文搜索
     */
    public static void saveMessage(final SDPMessageImpl impl) {
        // Null messages and messages not flagged for database saving are dropped before any thread
        // work starts.
        if (impl == null || !impl.isSaveDb()) {
            return;
        }
        // The work runs on Schedulers.io(), so the caller returns at once and the row may not be
        // written yet when it does.
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // createMessageIndex sits outside the try, so only a DbException from the lookup
                // or the insert reaches reportError.
                DbUtils utils = IMDbUtils.createMessageIndex();
                try {
                    // Skips messages already indexed so re-saving the same message does not
                    // add a second row for the same msg_id (the table is made with the index).
                    if (isMessageIndexed(utils, impl.getLocalMsgID())) {
                        Log.d("MessageSearchDb", "exist index message:" + impl.getLocalMsgID());
                        return;
                    }
                    Log.d("MessageSearchDb", "save index message:" + impl.getLocalMsgID());
                    insert(impl, utils);
                } catch (DbException e) {
                    reportError(e);
                } finally {
                    // onCompleted is in finally, so the stream ends whether the message was
                    // already indexed, was inserted, or failed with DbException.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()));
    }


    /**
     * Writes one search row for the message on the given connection and throws DbException to the
     * caller; it does not check for an existing row, which saveMessage does first.
     */
    public static void insert(SDPMessageImpl impl, DbUtils utils)
            throws DbException {
        String key = impl.getConversationId();
        String msgId = impl.getLocalMsgID();
        impl.checkSearchText();
        String origin = impl.getSearchText();
        // Three gates return without writing: there is no search text, nothing is left after
        // emotions are replaced by spaces, or nothing is left after word splitting, for example
        // text made only of emotions.
        if (TextUtils.isEmpty(origin)) {
            return;
        }

        String content = StringUtils.replaceEmotion(origin, " ");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        content = EmojiUtils.emojiChange(content);
        // Splitting turns the text into space-separated tokens; e.g. "hi 2024 ABC", where A, B and
        // C are Chinese characters, becomes "hi 2024 AB BC C", the same form that buildMatchClause
        // gives query keys.
        content = splitWords(content);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        long time = impl.getTime();

        // Values go in as bound arguments, so quotes in the content need no escaping, unlike the
        // string-built queries below.
        StringBuffer sql = new StringBuffer();
        sql.append("insert into ").append("search")
                .append(" (msg_id,conv_id,content,time) values (?,?,?,?)");

        utils.execNonQuery(new SqlInfo(sql.toString(), msgId, key, content, time));
    }

    /**
     * 根据关键字从全局消息中搜索
     * @param key 关键字
     * @param time    指定时间，0自动忽略
     * @param limit      限制数量，0 不限制
     * @param offset     偏移位置，大于0代表有效
     * @return 返回根据搜索条件返回搜索结果
     */
    @NonNull
    public static List<SearchedMessage> searchMessageByKey(String key, long time,
                                                           int limit, long offset) {

        // A blank or whitespace-only key returns an empty list without touching the database.
        List<SearchedMessage> dbMessages = new ArrayList<>();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim()) ) {
            return dbMessages;
        }

        String matchClause = buildMatchClause(key);

        // A non-positive time means no upper bound: e.g. 0 becomes Long.MAX_VALUE, so the "time <
        // ..." filter keeps every row.
        if (time <= 0L) {
            time = Long.MAX_VALUE;
        }

        // Returns one row per conversation: cnt counts the distinct matching messages, msg_id is
        // the largest matching id, and conversations are ordered by their latest matching time,
        // newest first.
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        sql.append("conv_id").append(",");
        sql.append("count(distinct ").append("msg_id").append(") as cnt").append(", ");
        sql.append("max(").append("msg_id").append(") as ").append("msg_id").append(",");
        sql.append("time").append(" from ");

        sql.append("search").append(matchClause);
        sql.append(" and ").append("time").append(" < ").append(time);

        sql.append(" group by ").append("conv_id").append(" ");

        sql.append(" order by max(").append("time").append(") desc");

        // A zero or negative limit or offset is left out of the SQL.
        if (limit > 0) {
            sql.append(" limit ").append(limit);
        }

        if (offset > 0L) {
            sql.append(" offset ").append(offset);
        }

        return queryMessages(sql.toString());
    }

    /**
     * 根据关键字从会话消息中搜索
     * @param conversationId 会话ID
     * @param key 关键字
     * @param time    指定时间，0自动忽略
     * @param limit      限制数量，0 不限制
     * @param offset     偏移位置，大于0代表有效
     * @return 返回根据搜索条件返回搜索结果
     */
    @NonNull
    public static List<SearchedMessage> searchConversationMessageByKey(
            String conversationId, String key, long time, int limit, long offset) {
        // Same blank-key rule as the global search.
        List<SearchedMessage> dbMessages = new ArrayList<>();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim()) ) {
            return dbMessages;
        }

        String matchClause = buildMatchClause(key);
        if (time <= 0L) {
            time = Long.MAX_VALUE;
        }
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        sql.append("conv_id").append(",");
        sql.append("msg_id").append(",");
        sql.append("time").append(" from ");

        sql.append("search");
        sql.append(matchClause);
        sql.append(" and ").append("time").append(" < ").append(time);
        // The conversation id is quote-escaped into the literal; because this query selects no cnt
        // column, readSearchedMessage reports a match count of 1 for each row.
        sql.append(" and ").append("conv_id").append(" = '").append(escapeQuotes(conversationId)).append("'");
        // Grouping on conv_id, msg_id and time folds repeated rows for the same message into one
        // result row.
        sql.append(" group by ").append("conv_id").append(",");
        sql.append("msg_id").append(",").append("time");

        // Results are single messages, ordered newest first.
        sql.append(" order by ").append("time").append(" desc");

        if (limit > 0) {
            sql.append(" limit ").append(limit);
        }

        if (offset > 0L) {
            sql.append(" offset ").append(offset);
        }

        return queryMessages(sql.toString());
    }

    /**
     * Opens the message-index database, runs the SQL, and turns each cursor row into a
     * SearchedMessage marked as local with setFromServer(false); if the query throws DbException,
     * it reports the error and returns an empty list.
     */
    private static List<SearchedMessage> queryMessages(String sql) {

        List<SearchedMessage> list = new ArrayList<>();

        DbUtils utils = IMDbUtils.createMessageIndex();
        try {
            Cursor cursor = utils.execQuery(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SearchedMessage message = readSearchedMessage(cursor);
                    message.setFromServer(false);
                    list.add(message);
                }
                cursor.close();
            }
        } catch (DbException e) {
            reportError(e);
        }
        return list;
    }

    /**
     * Reads conv_id and msg_id, which both search queries select; cnt exists only in the global
     * query, so a missing column (index -1) gives a count of 1, and time is set only when that
     * column is present.
     */
    @NonNull
    private static SearchedMessage readSearchedMessage(@NonNull Cursor cursor) {
        int index;
        index = cursor.getColumnIndex("conv_id");
        String conversationId = cursor.getString(index);
        index = cursor.getColumnIndex("msg_id");
        String localMessageId = cursor.getString(index);

        SearchedMessage chatMessageInfo = new SearchedMessage();
        chatMessageInfo.setConversationId(conversationId);
        chatMessageInfo.setLocalMsgId(localMessageId);

        int countIndex = cursor.getColumnIndex("cnt");
        int count = countIndex > -1 ? cursor.getInt(countIndex) : 1;
        chatMessageInfo.setMatchCount(count);

        int timeIndex = cursor.getColumnIndex("time");
        if (timeIndex > -1) {
            chatMessageInfo.setLastTime(cursor.getLong(timeIndex));
        }
        return chatMessageInfo;
    }

    /**
     * Removes the search rows for one message id; a null id does nothing, and failures are
     * reported rather than thrown.
     */
    public static void delete(String msgId) {
        if (msgId != null) {
            String format = "delete from %s where msg_id = '%s'";
            String sql = String.format(format, "search", escapeQuotes(msgId));
            DbUtils utils = IMDbUtils.createMessageIndex();
            try {
                utils.execNonQuery(sql);
            } catch (DbException e) {
                reportError(e);
            }
        }
    }

    /**
     * Removes every search row of a conversation, with the same null and error handling as delete.
     */
    public static void deleteAll(String conversationId) {
        if (conversationId != null) {
            String format = "delete from %s where conv_id = '%s'";
            String sql = String.format(format, "search", escapeQuotes(conversationId));
            DbUtils utils = IMDbUtils.createMessageIndex();
            try {
                utils.execNonQuery(sql);
            } catch (DbException e) {
                reportError(e);
            }
        }
    }

    /**
     * Returns true when at least one row has this msg_id; a failed query is reported and reads as
     * not indexed, so saveMessage would go on to insert.
     */
    static boolean isMessageIndexed(DbUtils utils, String msgId) {
        boolean indexed = false;
        String format = "select msg_id from search where msg_id = '%s'";
        String sql = String.format(format, escapeQuotes(msgId));
        try {
            Cursor cursor = utils.execQuery(sql);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    indexed = true;
                }
                cursor.close();
            }
        } catch (DbException e) {
            reportError(e);
        }
        return indexed;
    }

    /**
     * Each call builds a new splitter through SplitWordHelper, and both indexing and querying pass
     * through here.
     */
    private static String splitWords(String content) {
        return SplitWordHelper.getSplitWord().split(content);
    }

    /**
     * Builds " where content match '<tokens>*'": the key is split the same way as indexed content,
     * quote-escaped, and given a trailing * so the last token matches as a prefix; e.g. the key
     * "hello wor" gives " where content match 'hello wor*'".
     */
    private static String buildMatchClause(String key) {
        StringBuilder matchQuery = new StringBuilder();
        matchQuery.append(" where ");
        matchQuery.append("content");
        matchQuery.append(" match '");
        matchQuery.append(escapeQuotes(splitWords(key)));
        matchQuery.append("*'");

        return matchQuery.toString();
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
