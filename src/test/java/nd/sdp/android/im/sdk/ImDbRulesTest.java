/*
 * Exercises DbUtils database files. The first test creates a versioned file with a table and a
 * row, opens it once without a version, and reopens it with the version to check that both
 * survived. The second test builds the old layout by hand, a conversation table plus one message
 * table per conversation, runs UpgradeTo10.upgrade, and reads back the conversation's lastMsgId.
 */
package nd.sdp.android.im.sdk;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * im-sdk's rules for its database files: a kept file keeps its version and tables, and the upgrade that
 * merges the old message tables points each conversation at its latest message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImDbRulesTest {

    @Test
    public void openingWithoutAVersionKeepsTheFileAndItsTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is opened at version 3, and the table and row written next are what must still
        // be there after the open without a version.
        DbUtils db = DbUtils.create(app, "kept.db", 3, null);
        db.execNonQuery("create table note (text varchar(20))");
        db.execNonQuery("insert into note values ('kept')");
        // This open without a version is the step under test; its result is not used.
        DbUtils.create(app, "kept.db");
        db = DbUtils.create(app, "kept.db", 3, null);
        assertEquals(3, db.getDatabase().getVersion());
        // moveToFirst returning true shows that at least one row of the note table survived.
        assertTrue(db.getDatabase().rawQuery("select * from note", null).moveToFirst());
    }

    @Test
    public void theMergeUpgradePointsAConversationAtItsLatestMessage() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "merge.db");
        SQLiteDatabase sql = db.getDatabase();
        // The columns are listed without types because SQLite accepts untyped columns; only their
        // names matter to the upgrade.
        sql.execSQL("create table conversation (conversationid varchar(20) primary key, contactid, draft, time,"
                + " uptime, entitygroupid, listener, entitygrouptype, unreadcount, ordertime, extra_info)");
        sql.execSQL("insert into conversation (conversationid, contactid) values ('c1', '1002')");
        // The per-conversation message table is named message_ followed by the conversation id,
        // here c1.
        sql.execSQL("create table message_c1 (wseq, msgId, localMsgId, conversationId, time, sender, status,"
                + " rawMessage, isRead, contentType, ext_values, localPath, searchText, ext1, ext2,"
                + " contentEncoding, entityGroupType, inBoxMsgId, isAck, replaceId, recall_flag, isResend)");
        sql.execSQL("insert into message_c1 (msgId, localMsgId, conversationId, time, contentType)"
                + " values (1, 'earlier', 'c1', 100, 'text/plain')");
        // 'later' has both the larger msgId (2) and the larger time (200), so it is the latest
        // under either ordering.
        sql.execSQL("insert into message_c1 (msgId, localMsgId, conversationId, time, contentType)"
                + " values (2, 'later', 'c1', 200, 'text/plain')");
        UpgradeTo10.upgrade(db);
        Cursor c = sql.rawQuery("select lastMsgId from conversation where conversationid = 'c1'", null);
        assertTrue(c.moveToFirst());
        assertEquals("later", c.getString(0));
    }
}
