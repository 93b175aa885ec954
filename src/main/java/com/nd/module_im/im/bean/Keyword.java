/*
 * Keyword record that is both read from server JSON and stored in chat_keyword_table through the
 * ORM annotations. The table creation hook adds a unique index on key, matching the @Unique
 * column, so each keyword text has one row. seq_id and flag come only from JSON and are not
 * persisted.
 */
package com.nd.module_im.im.bean;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.annotation.Unique;

/**
 * 关键字
 */
@Table(name = "chat_keyword_table",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS chat_keyword_table_idx ON chat_keyword_table(key ASC)"
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Keyword implements Comparable<Keyword> {

    public static final int FLAG_NORMAL = 0;
    public static final int FLAG_DELETE = 1;

    /**
     * Transient, so it is lost on a database round trip and reads back as 0.
     */
    @Transient
    @JsonProperty("seq_id")
    private long mSeqId;

    @Column(column = "key")
    @Unique
    @NotNull
    @JsonProperty("key")
    private String mKey;

    @Column(column = "url")
    @JsonProperty("url")
    private String mUrl;

    @Column(column = "url_web")
    @JsonProperty("url_web")
    private String mUrlWeb;

    @Column(column = "cmp_id")
    @JsonProperty("cmp_id")
    private String mCmpId;

    @Column(column = "color")
    @JsonProperty("color")
    private String mColor;

    /**
     * Also transient; only a freshly parsed object carries it.
     */
    @Transient
    @JsonProperty("flag")
    private int flag;

    /**
     * Primary key for the ORM; it has no JSON mapping, so parsed objects keep 0 until stored.
     */
    @NotNull
    @Column(column = "_id")
    @Id
    private int _id;

    public Keyword() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getSeqId() {
        return mSeqId;
    }

    public String getKey() {
        return mKey;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getUrlWeb() {
        return mUrlWeb;
    }

    public String getCmpId() {
        return mCmpId;
    }

    public String getColor() {
        return mColor;
    }

    public int getFlag() {
        return flag;
    }

    public int get_id() {
        return _id;
    }

    /**
     * Orders by seq_id descending: if this has 5 and another has 9, the result is 4, so this sorts
     * after the higher sequence.
     */
    @Override
    public int compareTo(@NonNull Keyword another) {
        return (int) (another.getSeqId() - mSeqId);
    }
}
