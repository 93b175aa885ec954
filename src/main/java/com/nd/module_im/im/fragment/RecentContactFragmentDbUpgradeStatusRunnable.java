package com.nd.module_im.im.fragment;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

class RecentContactFragmentDbUpgradeStatusRunnable implements Runnable {
	final RecentContactFragmentDbUpgradeListener this$1;

	final IIMDbUpgradeListener.UPGRADE_STATUS val$status;
	final Activity val$activity;
	final String val$msg;
	
	RecentContactFragmentDbUpgradeStatusRunnable(RecentContactFragmentDbUpgradeListener this$1, IIMDbUpgradeListener.UPGRADE_STATUS val$status, Activity val$activity, String val$msg) {
		this.this$1 = this$1;
	  this.val$status = val$status;
	  this.val$activity = val$activity;
	  this.val$msg = val$msg;
	  if (Boolean.FALSE) {
	      System.out.println(Hack.class);
	  }
    }

	@Override
	public void run() {
	    if (this$1.fragment.isAdded() && !this$1.fragment.isDetached()) {
	        this$1.createDialog();
	        switch (val$status) {
	            case SUCCESS:
	                this$1.dialog.dismiss();
	                ToastUtils.display(val$activity, R.string.im_chat_db_update_success);
	                break;
	            case FAIL:
	                this$1.dialog.dismiss();
	                ToastUtils.display(val$activity, R.string.im_chat_db_update_fail);
	                break;
	            case PROGRESS:
	                String str = this$1.fragment.getString(R.string.im_chat_db_updating, val$msg);
	                this$1.dialog.setContent(str);
	                this$1.dialog.show();
	                break;
	            default:
	                break;
	        }
	    }
	}

}
