/*
 * Collects chains of database actions under a string task id and later runs each whole chain
 * inside one SQLite transaction. Callers may call addAction several times with the same id, then
 * call executeAction once. The chain is removed from the shared map whether it commits or not.
 * Both methods are synchronized on the single enum instance, so adding to a chain and executing it
 * never interleave.
 */
package nd.sdp.android.im.core.im.dbAction;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.dbAction.interfaceDeclare.IDbAction;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;

/**
 * 批量数据库操作执行类
 */
public enum DbActionExecutor {

    INSTANCE;

    //保存批量数据库操作任务
    private ConcurrentHashMap<String,IDbAction> actionMap = new ConcurrentHashMap<>();

    DbActionExecutor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加批量任务
     * @param taskId 任务id,用户可以多次添加任务,id相同的任务将执行传入的任务链
     * @param action 被添加的任务
     */
    public synchronized void addAction(String taskId,IDbAction action){
        // A null id is ignored, so the action is silently dropped.
        if (taskId != null){
            IDbAction actionTmp = actionMap.get(taskId);
            if (actionTmp == null){
                actionMap.put(taskId,action);
            }else {
                // Appends to the tail of the existing chain, so actions run in the order they were
                // added.
                actionTmp.addNext(action);
            }
        }
    }

    /**
     * 执行任务链
     * @param taskId 任务id
     * @return 是否执行成功
     */
    public synchronized boolean executeAction(String taskId){
        if (taskId == null){
            return false;
        }
        Log.d("DbActionExecutor","executeAction:" + taskId + ",currentThread:" + Thread.currentThread());
        boolean isSuccess = false;
        IDbAction action = actionMap.get(taskId);
        if (action != null){
            // Without a database the chain stays in the map and false is returned, so a later call
            // can still run it.
            DbUtils dbUtils = IMDbUtils.createDefaultIM();
            if (dbUtils == null){
                return false;
            }
            SQLiteDatabase db = dbUtils.getDatabase();
            try {
                db.beginTransaction();
                // A DbException from any action in the chain skips setTransactionSuccessful, so
                // endTransaction rolls back every write made by the chain.
                action.execute(dbUtils);
                db.setTransactionSuccessful();
                isSuccess = true;
            } catch (DbException e) {
                e.printStackTrace();
                CustomerLogReportUtils.reportException(e);
            } finally {
                if (db.inTransaction()) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        CustomerLogReportUtils.reportException(e);
                    }
                }
                // Removing the task in finally means a failed chain is discarded rather than kept
                // for a retry.
                actionMap.remove(taskId);
            }
        }
        return isSuccess;
    }

    /**
     * Drops the chain without running it; this method is not synchronized and relies on the
     * concurrent map alone.
     */
    public void clear(String taskId){
        actionMap.remove(taskId);
    }

}
