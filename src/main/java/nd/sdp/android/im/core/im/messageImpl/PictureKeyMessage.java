/*
 * Stores one picture record of a conversation as a row of the pictures table, described both by
 * ORM annotations and by a hand-written CREATE TABLE in createTableIfNotExist. Records sort by
 * time. Equality and hashing use only pictureId and conversation id, so two records sharing that
 * pair but differing in path still count as one in sets. INDEX_SQL adds a unique index and a plain
 * index over conversationId and time, the same columns createTableIfNotExist indexes.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name = PictureKeyMessage.TABLE_NAME, execAfterTableCreated = PictureKeyMessage.INDEX_SQL)
public class PictureKeyMessage implements Comparable<PictureKeyMessage> {
    /**
     * Four %s placeholders must be filled before execution, and the string holds two CREATE INDEX
     * statements separated by a semicolon. The unique index rejects a second row with the same
     * conversationId, time, path and url.
     */
    public static final String INDEX_SQL = "CREATE UNIQUE INDEX if not exists unique_index_%s ON %s " +
            "(conversationId,time,path,url);" + "create index if not exists index_%s on %s (conversationId,time)";
    /**
     * Values stored in mHasOrigin and read back through hasOrigin().
     */
    public static final int NO_ORIGIN = 0;
    public static final int HAS_ORIGIN = 1;
    public static final String TABLE_NAME = "pictures";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";


    /**
     * The primary key is supplied by the caller, never generated, and must not be null; equals and
     * hashCode dereference it, so a null id throws NullPointerException.
     */
    @Id(column = "pictureId")
    @NoAutoIncrement
    @NotNull
    protected String pictureId;

    @Column(column = "name")
    protected String mName;
    /**
     * This column is also the leading column of both conversation indexes.
     */
    @Column(column = COLUMN_CONVERSATION_ID)
    @NoAutoIncrement
    protected String mConversationId;//会话id
    @Column(column = "time")
    protected long time;
    @Column(column = "path")
    protected String mPath;
    @Column(column = "size")
    protected long mSize;
    @Column(column = "thumb")
    protected String mThumb;
    @Column(column = "thumbpath")
    protected String mThumbPath;
    @Column(column = "md5")
    protected String mMd5;
    @Column(column = "url")
    protected String mUrl;
    @Column(column = "hasorigin")
    protected int mHasOrigin;

    public PictureKeyMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        this.mConversationId = conversationId;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    @Override
    public int compareTo(PictureKeyMessage another) {
        // Sorts ascending by time; for example, time 5 against 9 gives -1. Equal times give 0 even
        // for different pictures.
        return time > another.time ? 1 : (time == another.time ? 0 : -1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PictureKeyMessage)) {
            return false;
        }
        PictureKeyMessage object = (PictureKeyMessage) o;
        // Compares pictureId first; the conversation id comparison then treats two nulls as equal.
        if (!pictureId.equals(object.pictureId)) {
            return false;
        }
        if (mConversationId != null) {
            return mConversationId.equals(object.mConversationId);
        } else {
            return object.mConversationId == null;
        }
    }

    @Override
    public int hashCode() {
        int result = pictureId.hashCode();
        // Uses the usual 31-multiplier combination over the same two fields equals uses, with a
        // null conversation id contributing 0.
        result = 31 * result + (mConversationId != null ? mConversationId.hashCode() : 0);
        return result;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.mThumbPath = thumbPath;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    /**
     * Returns the stored int as is; setHasOrigin accepts any value, not only NO_ORIGIN or
     * HAS_ORIGIN.
     */
    public int hasOrigin() {
        return mHasOrigin;
    }

    public void setHasOrigin(int hasOrigin) {
        this.mHasOrigin = hasOrigin;
    }

    /**
     * Both statements use IF NOT EXISTS, so repeated calls leave an existing table and index
     * unchanged.
     */
    public static void createTableIfNotExist(SQLiteDatabase db) {
        StringBuilder createTableSqlBuilder = new StringBuilder();
        createTableSqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" ")
                .append("('pictureId'  varchar(50) PRIMARY KEY,")
                .append("'name'  varchar(100),")
                .append("'conversationId'  varchar(20),")
                .append("'time'  INTEGER,")
                .append("'path'  varchar(200),")
                .append("'size'  BIGINT,")
                .append("'thumb'  varchar(100),")
                .append("'thumbPath'  varchar(100),")
                .append("'md5'  varchar(100),")
                .append("'url'  varchar(100) )");
        db.execSQL(createTableSqlBuilder.toString());
        // Produces an index named index_pictures on conversationId and time.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_" + TABLE_NAME + " ON " + TABLE_NAME + " (" + COLUMN_CONVERSATION_ID +
                ",time)");
    }
}
