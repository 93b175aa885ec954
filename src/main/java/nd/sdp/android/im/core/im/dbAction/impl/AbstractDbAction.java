/*
 * Base of a singly linked chain of database actions, each carrying one data object of type T.
 * addNext walks the chain to append at its end. execute runs the current action and then recurses
 * into the next one, so a whole chain runs front to back on one DbUtils.
 */
package nd.sdp.android.im.core.im.dbAction.impl;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.dbAction.interfaceDeclare.IDbAction;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

public abstract class AbstractDbAction<T> implements IDbAction{

    protected IDbAction mNextAction;
    protected T mData;

    public AbstractDbAction(T data){
        mData = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将传入的任务追加到任务链末尾
     * @param action 标识为下一个动作的任务
     */
    @Override
    public void addNext(IDbAction action){
        if (mNextAction == null){
            mNextAction = action;
        }else {
            // Recurses down to the last node, so each append costs one call per existing link.
            mNextAction.addNext(action);
        }
    }

    /**
     * 执行当前任务,执行完后继续执行下一个任务
     */
    @Override
    public void execute(DbUtils dbUtils) throws DbException {
        if (mNextAction == null){
            Log.d("AbstractDbAction:", "currentThread:" + Thread.currentThread()+":" + getClass().getSimpleName() + ",next:null");
        }else {
            Log.d("AbstractDbAction:", "currentThread:" + Thread.currentThread()+":" + getClass().getSimpleName() + ",next:" + mNextAction.getClass().getSimpleName());
        }
        // The current action runs before the next one; an exception here stops the rest of the
        // chain.
        executeCurrent(dbUtils);
        if (mNextAction != null){
            mNextAction.execute(dbUtils);
        }
    }

    protected abstract void executeCurrent(DbUtils dbUtils) throws DbException;


}
