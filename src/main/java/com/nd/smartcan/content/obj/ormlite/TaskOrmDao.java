/*
 * Static access to TaskRecord rows through the ORMLite DAO that OrmHandler registers. Every method
 * is static synchronized, so within the process calls are serialized on the class. Failures never
 * propagate: they are logged as warnings, after which queries return null and writes return false.
 * Records are keyed by taskId plus taskType, and createOrUpdate replaces a row rather than editing
 * it in place.
 */
package com.nd.smartcan.content.obj.ormlite;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.util.List;

/**
 * <b>说明：</b>任务记录 {@link TaskRecord} 的数据库读写；出错时只记日志，查询返回null
 */
public final class TaskOrmDao {

    private static final String TAG = "TaskOrmDao";
    /**
     * Matches the download value of TaskRecord.taskType and is used by the two download-only
     * queries.
     */
    private static final int TASK_TYPE_DOWNLOAD = 2;

    private TaskOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetched on every call instead of being held in a field.
     */
    private static RuntimeExceptionDao<TaskRecord, Object> dao() {
        return OrmHandler.getOrmDatabaseHelper().registerOrmClass(TaskRecord.class);
    }

    /**
     * @param taskId   任务id
     * @param taskType 1 上传，2 下载
     */
    public static synchronized TaskRecord queryByTaskId(String taskId, int taskType) {
        try {
            List<TaskRecord> list = dao().queryBuilder().where().eq("taskId", taskId).and().eq("taskType", taskType).query();
            // If several rows share the pair, the first one the query returns is used; null means
            // either no match or an error.
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            Logger.w(TAG, "queryByTaskId:" + e.getMessage());
            return null;
        }
    }

    public static synchronized List<TaskRecord> queryDownloadTaskByDentryId(String dentryId) {
        try {
            // Null signals an error, so callers must check for null as well as for an empty list.
            return dao().queryBuilder().where().eq("dentryId", dentryId).and().eq("taskType", TASK_TYPE_DOWNLOAD).query();
        } catch (Exception e) {
            Logger.w(TAG, "queryDownloadTaskByDentryId:" + e.getMessage());
            return null;
        }
    }

    public static synchronized List<TaskRecord> queryDownloadTaskByRemotePath(String remotePath) {
        try {
            return dao().queryBuilder().where().eq("remotePath", remotePath).and().eq("taskType", TASK_TYPE_DOWNLOAD).query();
        } catch (Exception e) {
            Logger.w(TAG, "queryDownloadTaskByRemotePath:" + e.getMessage());
            return null;
        }
    }

    /**
     * 新记录插入；已有相同taskId和taskType的记录时覆盖它
     */
    public static synchronized boolean createOrUpdate(TaskRecord record) {
        if (record == null) {
            return false;
        }
        try {
            RuntimeExceptionDao<TaskRecord, Object> dao = dao();
            // Replacement is a delete followed by an insert, so the stored row gets a new
            // generated id, and older TaskRecord objects for the same task keep a stale id.
            List<TaskRecord> list = dao.queryBuilder().where().eq("taskId", record.getTaskId()).and().eq("taskType", record.getTaskType()).query();
            if (list != null && !list.isEmpty()) {
                DeleteBuilder<TaskRecord, Object> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("taskId", record.getTaskId()).and().eq("taskType", record.getTaskType());
                deleteBuilder.delete();
            }
            // create returns the number of rows inserted, so 1 means success.
            return dao.create(record) == 1;
        } catch (Exception e) {
            Logger.w(TAG, "createOrUpdate:" + e.getMessage());
            return false;
        }
    }

    public static synchronized boolean updateData(TaskRecord record) {
        if (record == null) {
            return false;
        }
        try {
            // ORMLite updates by the generated id, so the record must come from the table or from
            // create; a fresh TaskRecord with id 0 matches no row and yields false.
            return dao().update(record) == 1;
        } catch (Exception e) {
            Logger.w(TAG, "updateData:" + e.getMessage());
            return false;
        }
    }

    /**
     * 删除该taskId的全部记录
     */
    public static synchronized boolean delete(String taskId) {
        try {
            DeleteBuilder<TaskRecord, Object> deleteBuilder = dao().deleteBuilder();
            // Matches on taskId only, so both the upload record and the download record for that
            // id are removed.
            deleteBuilder.where().eq("taskId", taskId);
            return deleteBuilder.delete() > 0;
        } catch (Exception e) {
            Logger.w(TAG, "delete:" + e.getMessage());
            return false;
        }
    }
}
