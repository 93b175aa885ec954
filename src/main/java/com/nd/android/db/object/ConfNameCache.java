package com.nd.android.db.object;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会议中用户显示名的本地缓存：uid 为主键
 */
@DatabaseTable(tableName = "ConfNameCache")
public class ConfNameCache {

    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_NAME = "name";

    @DatabaseField(id = true, columnName = COLUMN_UID)
    private String uid;

    @DatabaseField(columnName = COLUMN_NAME)
    private String name;

    public ConfNameCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConfNameCache(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
