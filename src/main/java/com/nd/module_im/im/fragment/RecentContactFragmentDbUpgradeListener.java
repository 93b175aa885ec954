/*
 * Listens for IM database upgrade events and shows their progress on the recent-contact screen.
 * Each non-null status is logged and posted to the activity's UI thread as a
 * RecentContactFragmentDbUpgradeStatusRunnable. That runnable shows or dismisses the single dialog
 * this listener creates lazily.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

class RecentContactFragmentDbUpgradeListener implements IIMDbUpgradeListener {
	final RecentContactFragment fragment;

	/**
	 * Shared by all status runnables; createDialog creates it once and it is reused afterwards.
	 */
	MaterialDialog dialog;
	 RecentContactFragmentDbUpgradeListener(RecentContactFragment fragment) {
	     this.fragment = fragment;
	     if (Boolean.FALSE) {
	         System.out.println(Hack.class);
	     }
	 }

	@Override
	public void onUpgradeStatusChanged(IIMDbUpgradeListener.UPGRADE_STATUS status, String msg) {
	    if (status != null) {
	        Logger.d("dbMerge", status + "," + msg);
	        Activity activity = fragment.getActivity();
	        // Without an activity the event is logged but nothing is shown.
	        if (activity != null) {
	            activity.runOnUiThread(new RecentContactFragmentDbUpgradeStatusRunnable(this, status, activity, msg));
	        }

	    }
	}

	final void createDialog() {
	    if (dialog == null) {
	        dialog = new MaterialDialog.Builder(fragment.getActivity())
	                .title(R.string.im_chat_db_update)
	                .build();
	        dialog.setCancelable(false);
	    }
	}

}
