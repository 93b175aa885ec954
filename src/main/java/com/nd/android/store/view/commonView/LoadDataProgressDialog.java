/*
 * Shows loading dialogs for one Activity and keeps two independent counters: one for a cancelable
 * dialog that listens to keys, one for a non-cancelable blocking dialog. Each lock raises its
 * counter and shows a fresh dialog. Each unlock lowers the counter and dismisses the dialog only
 * at zero, so nested locks need matching unlocks. dismissProgress sets a counter straight to zero,
 * ending every outstanding lock of that kind.
 */
package com.nd.android.store.view.commonView;

import android.app.Activity;
import android.app.ProgressDialog;

import com.nd.sdp.imapp.fix.Hack;

public class LoadDataProgressDialog {
    /**
     * 数据加载锁(请勿直接访问)
     * 注意 >0 为锁定"（不是大于等于)
     */
    //todo:考虑用原子计数来控制
    int mDataLoadLock = 0;
    private int mDataLoadLock_Block = 0;

    /** 进度条 */
    private ProgressDialog mProgressDialog;
    private ProgressDialog mBlockProgressDialog;

    private Activity mActivity;

	public LoadDataProgressDialog(Activity activity) {
		super();
		this.mActivity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /** 显示进度框 block-是否显示block式对话框 */
    protected void showProgress(String strMessage, boolean bBlock) {
        // When the activity is finishing no dialog is shown, though the caller has already raised
        // the counter.
        if(!mActivity.isFinishing()){
            if (bBlock) {
                // Replacing the existing dialog means repeated locks show one dialog with the
                // latest message instead of stacking dialogs.
                if (mBlockProgressDialog != null && !mActivity.isFinishing()) {
                    mBlockProgressDialog.dismiss();
                    mBlockProgressDialog = null;
                }

                // 创建新对象
                mBlockProgressDialog = new ProgressDialog(mActivity);
                mBlockProgressDialog.setMessage(strMessage);  //设置进度条提示内容
                mBlockProgressDialog.setIndeterminate(true);  //设置进度是否显示具体数值
                mBlockProgressDialog.setCancelable(false);   //设置进度不可按退回键取消
                mBlockProgressDialog.show();
            }
            else
            {
                if (mProgressDialog != null && !mActivity.isFinishing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }

                // 创建新对象
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setMessage(strMessage);  //设置进度条提示内容
                // 监听屏蔽返回键时间
                mProgressDialog.setOnKeyListener(new DialogKeyListener(this));
                try {
                    mProgressDialog.show();  //显示进度条
                } catch(Exception e){
                    //preventWindowLeaked，抓取到了，可以知道弹出来的进度条异常退出了
                }
            }

        }
    }

    /** 隐藏进度框 block-是否hidden的为block式对话框 */
    public void dismissProgress(boolean bBlock)
    {
        if (bBlock)
        {
            // The counter is zeroed even when the activity is finishing and the dialog is left in
            // place.
            mDataLoadLock_Block = 0;
            if (mBlockProgressDialog != null && !mActivity.isFinishing())
            {
                mBlockProgressDialog.dismiss();
                mBlockProgressDialog = null;
            }
        }
        else
        {
            mDataLoadLock = 0;
            if (mProgressDialog != null && !mActivity.isFinishing())
            {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /** 锁定数据加载,防重入(注意要跟UnLoad成对出现) */
    public void lockLoadData(final String msg) {
        // A negative counter is clamped to zero first, so the count after any lock is at least 1.
        if (mDataLoadLock < 0) {
            mDataLoadLock = 0;
        }
        mDataLoadLock++;

        this.showProgress(msg, false);
    }

    /** 锁定数据加载,防重入(注意要跟UnLoad成对出现),阻止式 */
    public void lockLoadData_Block(final String msg) {
        if (mDataLoadLock_Block < 0) {
            mDataLoadLock_Block = 0;
        }
        mDataLoadLock_Block++;

        this.showProgress(msg, true);
    }

    protected boolean isLockLoadData() {
        return (mDataLoadLock > 0);
    }

    /** 解锁数据加载 */
    public void unLockLoadData() {
        // Example: two lockLoadData calls give a count of 2; the first unlock leaves 1 and the
        // dialog stays, and the second reaches 0 and dismisses it.
        if (mDataLoadLock > 0) {
            mDataLoadLock--;

            if (mDataLoadLock == 0) {
                this.dismissProgress(false);
            }
        }
        else {
            // An unlock with no outstanding lock still calls dismissProgress, which keeps the
            // counter at zero.
            this.dismissProgress(false);
        }
    }

    public void unLockLoadData_Block() {
        // Mirrors unLockLoadData, using the blocking dialog and its own counter.
        if (mDataLoadLock_Block > 0) {
            mDataLoadLock_Block--;

            if (mDataLoadLock_Block == 0) {
                this.dismissProgress(true);
            }
        }
        else {
            this.dismissProgress(true);
        }
    }
}
