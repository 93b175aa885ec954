/*
 * Shows loading dialogs for an Activity in two independent kinds. The non-blocking kind can be
 * closed with the back key and is counted by mDataLoadLock. The blocking kind cannot be cancelled
 * and is counted by mDataLoadLock_Block. Each lock call raises its counter and shows a new dialog
 * of that kind. Each unlock call lowers the counter and dismisses the dialog once the counter
 * reaches zero. dismissProgress resets a counter to zero and closes its dialog no matter how many
 * locks are outstanding.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;

public class LoadDataProgressDialog {
	private Activity mActivity;
	private ProgressDialog mProgressDialog;
	private ProgressDialog mBlockProgressDialog;
	/**
	 * This counts lockLoadData calls not yet matched by an unlock. A back press can drive it below
	 * zero, and lockLoadData clamps it back to zero first.
	 */
	private int mDataLoadLock = 0;
	private int mDataLoadLock_Block = 0;



	public LoadDataProgressDialog(Activity activity) {
		mActivity = activity;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected void showProgress(String strContext, boolean isBlock) {
		// Nothing is shown for a finishing Activity, since its window is going away.
		if (!mActivity.isFinishing()) {
			if (isBlock) {
				// Any earlier dialog of the same kind is dismissed first, so only one dialog per
				// kind is visible. For example, two lockLoadData calls leave the counter at 2 with
				// a single dialog on screen.
				if ((mBlockProgressDialog != null && !mActivity.isFinishing())) {
					mBlockProgressDialog.dismiss();
					mBlockProgressDialog = null;
				}
				mBlockProgressDialog = new ProgressDialog(mActivity);
				mBlockProgressDialog.setMessage(strContext);
				mBlockProgressDialog.setIndeterminate(true);
				// A blocking dialog cannot be cancelled by the user, so only unLockLoadData_Block
				// or dismissProgress(true) closes it.
				mBlockProgressDialog.setCancelable(false);
				mBlockProgressDialog.show();
			} else {
				if ((mProgressDialog != null && !mActivity.isFinishing())) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mProgressDialog = new ProgressDialog(mActivity);
				mProgressDialog.setMessage(strContext);
				mProgressDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
										 KeyEvent event) {
						// A back press releases one lock and closes the dialog. Returning false
						// leaves the key to the dialog's default handling as well.
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								mDataLoadLock--;
								dialog.dismiss();
							}
						}
						return false;
					}
				});
				// An exception from show is swallowed, and the field still refers to the unshown
				// dialog.
				try {
					mProgressDialog.show();
				}catch (Exception ex){}
			}
		}
	}

	/**
	 * To dismiss progress dialog
	 * 
	 * @param isBlock
	 *            if use block
	 */
	public void dismissProgress(boolean isBlock) {
		if (isBlock) {
			// The counter is reset rather than decremented, so every outstanding blocking lock is
			// cleared at once.
			mDataLoadLock_Block = 0;
			if (mBlockProgressDialog != null && !mActivity.isFinishing()) {
				mBlockProgressDialog.dismiss();
				mBlockProgressDialog = null;
			}
		} else {
			mDataLoadLock = 0;
			if (mProgressDialog != null && !mActivity.isFinishing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	/**
	 * To lock user operation
	 * @param strLockTip
	 *            hint message when lock operate
	 */
	public void lockLoadData(String strLockTip) {
		// This clamp handles back presses that left the counter negative: at -1, a lock goes to 0
		// and then to 1.
		if (mDataLoadLock < 0) {
			mDataLoadLock = 0;
		}
		mDataLoadLock++;
		showProgress(strLockTip, false);
	}

	/**
	 * To lock all operate
	 * @param strLockTip
	 *            hint message when lock operate
	 */
	public void lockLoadData_Block(String strLockTip) {
		if (mDataLoadLock_Block < 0) {
			mDataLoadLock_Block = 0;
		}
		mDataLoadLock_Block++;
		showProgress(strLockTip, true);
	}

	/**
	 * Returns true while at least one non-blocking lock is outstanding.
	 */
	protected boolean isLockLoadData() {
		if (mDataLoadLock > 0) {
			return true;
		}
		return false;
	}

	/**
	 * To un-lock user operate
	 */
	public void unLockLoadData() {
		// With two locks the counter is 2; the first unlock leaves 1 and keeps the dialog, and the
		// second reaches 0 and dismisses it. At zero or below, the dialog is dismissed directly.
		if (mDataLoadLock > 0) {
			mDataLoadLock--;
			if (mDataLoadLock == 0) {
				dismissProgress(false);
			}
		} else {
			dismissProgress(false);
		}
	}

	/**
	 * To un-lock all operate
	 */
	public void unLockLoadData_Block() {
		// This mirrors unLockLoadData for the blocking counter and dialog.
		if (mDataLoadLock_Block > 0) {
			mDataLoadLock_Block--;
			if (mDataLoadLock_Block == 0) {
				dismissProgress(true);
			}
		} else {
			dismissProgress(true);
		}
	}
}
