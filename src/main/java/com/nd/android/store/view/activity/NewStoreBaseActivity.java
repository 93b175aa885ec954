/*
 * Base activity for the store screens. It sends commands through a dispatcher, owns a progress
 * dialog that is shown and hidden by lock and unlock calls, and records page statistics. onCreate
 * builds the dialog and a statistics page name from the subclass name. onResume starts a
 * statistics session and page under that name, and onPause ends them. onDestroy dismisses and
 * drops the dialog, after which the lock and unlock calls do nothing.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.CommandDispatcher;
import com.nd.android.store.util.EventReporter;
import com.nd.android.store.view.commonView.LoadDataProgressDialog;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

import utils.EventAspect;

/**
 *
 * 处理消息队列,全局统计等的视图基类
 * 已有视图不会自动结束,只有activity销毁时才会自动结束
 */
public class NewStoreBaseActivity extends SocialBaseCompatActivity {
    /**
     * Prefix added to every statistics page name.
     */
    private final String PAGE_PATTERN = "social_shop_";

    private LoadDataProgressDialog mProgressDialog;

    private boolean mIsLoginHandled;
    private String mPageName; //页面统计名称

    public NewStoreBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public <T> void postCommand(Command<T> command, WeakActivityCallback<T> callback) {
        // Shows the loading state by default.
        postCommand(command, callback, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new LoadDataProgressDialog(this);
        //对应页面名称,如GoodsList
        String pageName = getClass().getSimpleName();
        // Cuts off as many trailing characters as "Activity" has, so subclass names are expected
        // to end in it. For example, "CommentsListActivity" becomes "CommentsList" and then
        // "social_shop_CommentsList".
        pageName = pageName.substring(0, pageName.length() - Activity.class.getSimpleName().length());
        //对应新的页面统计名称,如social_shop_GoodsList
        mPageName = PAGE_PATTERN + pageName;
    }

    protected <T> void postCommand(Command<T> command, WeakActivityCallback<T> callback, boolean showLoading) {
        // Passes this activity along with the command and callback to the dispatcher.
        CommandDispatcher.postCommand(this, command, callback, showLoading);
    }

    public <T> void postCommand(RetrieveDataCommand<T> command, T dataType, Map<String, Object> map, boolean showLoading) {
        // Unlike the other overloads, this one does not pass the activity to the handler.
        CommandHandler.postCommand(command, dataType, map, showLoading);
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            // Calls dismissProgress with both flag values before dropping the dialog.
            mProgressDialog.dismissProgress(false);
            mProgressDialog.dismissProgress(true);
            mProgressDialog = null;
        }

        mIsLoginHandled = false;

        super.onDestroy();
    }

    public void lockLoadData() {
        lockLoadData("");
    }

    /*
     * 锁屏显示等待框
     */
    public void lockLoadData(String text) {
        // The null check makes this a no-op once onDestroy has run.
        if (mProgressDialog != null) {
            mProgressDialog.lockLoadData(text);
        }
    }

    public void lockLoadDataByBlock() {
        lockLoadDataByBlock("");
    }

    /*
     * 阻断方式锁屏显示等待框
     */
    public void lockLoadDataByBlock(String text) {
        if (mProgressDialog != null) {
            mProgressDialog.lockLoadData_Block(text);
        }
    }

    /*
     * 解锁，收起等待框
     */
    public void unLockLoadData() {
        if (mProgressDialog != null) {
            mProgressDialog.unLockLoadData();
        }
    }

    /*
     * 解锁，收起等待框
     */
    public void unLockLoadDataByBlock() {

        if (mProgressDialog != null) {
            mProgressDialog.unLockLoadData_Block();
        }
    }

    /**
     * 开始页面统计
     *
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The session starts before the page, and onPause ends them in the same order, so each
        // resume pairs with one pause.
        EventAspect.beginSession(this);
        EventAspect.startPage(this, mPageName);
        Logger.i(EventReporter.TAG, "页面名为："+mPageName);

    }

    /**
     * 结束当前页面的统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this,mPageName);
    }
}
