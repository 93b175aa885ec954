/*
 * Maps SQLite's built-in sqlite_master catalogue as an ORMLite class, so its rows can be queried
 * like any stored table. ORMLite fills the fields by reflection, and callers only read them
 * through the getters.
 */
package com.nd.smartcan.frame.orm.ormutil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of SQLite's own catalogue table sqlite_master: one table, index, view or trigger.
 */
@DatabaseTable(tableName = "sqlite_master")
public class SQLiteMaster {
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "tbl_name")
    private String tblName;
    @DatabaseField(columnName = "rootpage")
    private int rootpage;
    @DatabaseField(columnName = "sql")
    private String sql;

    /**
     * ORMLite needs this no-argument constructor to create an object for each row it reads.
     */
    public SQLiteMaster() {
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTblName() {
        return tblName;
    }

    public String getSql() {
        return sql;
    }
}
