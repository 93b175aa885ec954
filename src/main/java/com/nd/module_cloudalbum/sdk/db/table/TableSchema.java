package com.nd.module_cloudalbum.sdk.db.table;

/**
 * 表schema基类
 */
public class TableSchema {
}
