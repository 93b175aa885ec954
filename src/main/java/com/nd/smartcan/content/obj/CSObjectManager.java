/*
 * Registers the TaskRecord table with the ORM helper once. Later calls return at once, and the
 * synchronized method keeps concurrent first calls from both registering.
 */
package com.nd.smartcan.content.obj;

import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.frame.orm.OrmHandler;

/**
 * 内容服务对象存储（上传、下载任务）的初始化：登记任务记录表，使断点续传的任务记录可用
 */
public final class CSObjectManager {

    private static boolean sInitialized;

    private CSObjectManager() {
    }

    public static synchronized void initialize() {
        if (sInitialized) {
            return;
        }
        OrmHandler.getOrmDatabaseHelper().registerOrmClass(TaskRecord.class);
        // Set only after registration returns, so a registration that throws is tried again on the
        // next call.
        sInitialized = true;
    }
}
