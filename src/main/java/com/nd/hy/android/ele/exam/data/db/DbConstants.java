/*
 * Names for database columns; the Table group is empty, so no table names are defined here.
 */
package com.nd.hy.android.ele.exam.data.db;

/**
 * 存储常量
 */
public interface DbConstants {
    //表名的常量定义

    /** 表常量 */
    interface Table {
    }

    /** 列常量 */
    interface Column {
        String HYEE_ID = "_id";

        String HYEE_NAME = "name";

        String HYEE_USER_ID = "userId";
    }
}
