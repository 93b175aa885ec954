/*
 * Base type for one schema migration step: subclasses carry a version number and apply their
 * changes in migrate against the open database.
 */
package com.nd.module_cloudalbum.sdk.sync.db.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库迁移基类
 */
public abstract class DatabaseMigration {
    public int version; // 版本号

    /**
     * 执行具体的迁移
     */
    public abstract void migrate(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
}
