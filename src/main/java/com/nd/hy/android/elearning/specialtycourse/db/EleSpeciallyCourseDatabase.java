/*
 * Name and schema version of the module's database; an installed copy at a lower version is
 * migrated up to 4.
 */
package com.nd.hy.android.elearning.specialtycourse.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库定义
 * 数据库名，版本号
 */
public class EleSpeciallyCourseDatabase {

    public static final String NAME = "SpeciallyCourseDatabase";
    public static final int VERSION = 4;

    public EleSpeciallyCourseDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
