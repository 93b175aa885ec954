/*
 * Applies one database upgrade status to the UI on the main thread, using the dialog owned by the
 * listener that posted it. Progress sets the dialog text from the message and shows the dialog.
 * Success and failure dismiss the dialog and show a toast. Any other status does nothing.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

class RecentContactFragmentDbUpgradeStatusRunnable implements Runnable {
	final RecentContactFragmentDbUpgradeListener listener;

	final IIMDbUpgradeListener.UPGRADE_STATUS status;
	final Activity activity;
	final String msg;
	
	RecentContactFragmentDbUpgradeStatusRunnable(RecentContactFragmentDbUpgradeListener listener, IIMDbUpgradeListener.UPGRADE_STATUS status, Activity activity, String msg) {
		this.listener = listener;
	  this.status = status;
	  this.activity = activity;
	  this.msg = msg;
	  if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	  }
    }

	@Override
	public void run() {
	    if (listener.fragment.isAdded() && !listener.fragment.isDetached()) {
	        // Called for every status so the dialog is never null in the cases below, even when
	        // the first event is a success or a failure.
	        listener.createDialog();
	        switch (status) {
	            case SUCCESS:
	                listener.dialog.dismiss();
	                ToastUtils.display(activity, R.string.im_chat_db_update_success);
	                break;
	            case FAIL:
	                listener.dialog.dismiss();
	                ToastUtils.display(activity, R.string.im_chat_db_update_fail);
	                break;
	            case PROGRESS:
	                String str = listener.fragment.getString(R.string.im_chat_db_updating, msg);
	                listener.dialog.setContent(str);
	                listener.dialog.show();
	                break;
	            default:
	                break;
	        }
	    }
	}

}
