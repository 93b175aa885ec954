/*
 * Declares the DBFlow database that the MyStudy models and migrations attach to, and sets its file
 * name and schema version.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * MyStudy 数据库配置
 */
@Database(name = EleMyStudyDatabase.NAME, version = EleMyStudyDatabase.NEW_DB_VERSION_CODE        // 数据库版本号
        ,
          generatedClassSeparator = "_"                      // 设置数据库表生成文件命名风格为_
)
public class EleMyStudyDatabase
{
    /**
     * 数据库名称
     */
    public static final String NAME = "MyStudyDatabase";

    /**
     * The current schema version, equal to the newest migration shown (7010).
     */
    public static final int NEW_DB_VERSION_CODE = 7010;

    /**
     * 旧版本号
     */
    @Deprecated
    public static final int VERSION = 3122;
}
