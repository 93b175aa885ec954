/*
 * Base fragment that posts commands through CommandHandler after a network check and drives a
 * LoadDataProgressDialog for loading indicators. With isConcurrent true, results pass through
 * FragmentCallback and are dropped once the activity is gone; with false they go straight to the
 * caller's callback. The dialog is created in onCreate only when an activity is present. Each lock
 * and unlock method therefore does nothing before that point or after onDestroy.
 */
package com.nd.android.store.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.exception.CmdException;
import com.nd.android.store.exception.ErrorCode;
import com.nd.android.store.util.NetworkChecker;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

public abstract class StoreBaseFragment extends Fragment
{
    public boolean mbGettingMore = false;

    private LoadDataProgressDialog mProgressDialog;

    public StoreBaseFragment()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if ( activity != null ) {
            mProgressDialog = new LoadDataProgressDialog(activity);
        }
    }

    /**
     * Defaults isConcurrent to true, so results are delivered only while the activity is alive.
     */
    public <T> void postCommand(Command<T> command, WeakActivityCallback<T> callback ) {
        this.postCommand(command,callback,true);
    }

    /**
     * Forwards directly to CommandHandler, with no network check and no lifecycle guard.
     */
    public <T> void postCommand(RetrieveDataCommand<T> command, T todoTask, Map<String, Object> mapData, boolean bNeedWait)
    {
        CommandHandler.postCommand(command, todoTask, mapData, bNeedWait);
    }

    /**
     * 异步请求数据到服务端
     * @param command 请求命令
     * @param callback 回调
     * @param isConcurrent 是否仅在界面存活时回调
     */
    public <T> void postCommand(Command<T> command, WeakActivityCallback<T> callback, boolean isConcurrent)
    {
        // Without a network the command is never posted; the callback fails at once, on the
        // calling thread, with ErrorCode.APP_NO_NETWORK.
        if (NetworkChecker.isNetworkAvailable(getActivity()))
        {
            if(isConcurrent){
                CommandHandler.postCommand(command, new FragmentCallback(this, callback));
            }else{
                CommandHandler.postCommand(command, callback);
            }
        }
        else
        {
            callback.onFail(new CmdException(getString(R.string.store_network_unavailable),
                    null, null, ErrorCode.APP_NO_NETWORK));
        }
    }

    /** 锁定数据加载,防重机制推迟数据加载，不弹出Block式等待对话框 */
    public void lockLoadData() {
        // The no-argument overloads show an empty message.
        this.lockLoadData("");
    }

    public void lockLoadData(String message) {
        if ( mProgressDialog != null ) {
            mProgressDialog.lockLoadData(message);
        }
    }

    /** 锁定数据加载，弹出Block式等待对话框 */
    public void lockLoadDataByBlock() {
        this.lockLoadDataByBlock("");
    }

    public void lockLoadDataByBlock(String message) {
        if ( mProgressDialog != null ) {
            mProgressDialog.lockLoadData_Block(message);
        }
    }

    public void unLockLoadData() {
        if ( mProgressDialog != null ) {
            mProgressDialog.unLockLoadData();
        }
    }

    public void unLockLoadDataByBlock() {
        if ( mProgressDialog != null ) {
            mProgressDialog.unLockLoadData_Block();
        }
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            // Dismisses both the plain and the blocking dialog before dropping the reference; this
            // also resets both lock counters to zero.
            mProgressDialog.dismissProgress(false);
            mProgressDialog.dismissProgress(true);
            mProgressDialog = null;
        }

        super.onDestroy();
    }

}
