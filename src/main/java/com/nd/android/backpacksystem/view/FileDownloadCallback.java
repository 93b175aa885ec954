package com.nd.android.backpacksystem.view;

import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.FileDownloader;
import com.nd.android.backpacksystem.util.ToastUtils;

import java.io.File;

/**
 * Handles the download of a voice message that is saved to a .temp file. On success the file is
 * renamed to .amr and a click on the record area plays it. On failure the download icon comes back
 * so the user can retry.
 */
class FileDownloadCallback implements FileDownloader.DownloadListener2 {

	final ItemLogListItemView itemView;

	// constructor
	FileDownloadCallback(ItemLogListItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onSuccess(String filePath) {
		resetUi();

		// For example, ".../abc.temp" becomes ".../abc.amr", the name the click handler and
		// setData look for.
		String toFile = filePath.replace(".temp", ".amr");
		File fileObj = new File(filePath);
		fileObj.renameTo(new File(toFile));
		// auto play
		itemView.giftRecordLayout.performClick();
	}
	
	@Override
	public void onProgress(long completedSize, long totalSize) {
	}

	@Override
	public void onStart() {
		itemView.downloadIcon.setVisibility(View.GONE);
		itemView.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String errorMsg) {
		resetUi();
		// Hides the play icon that resetUi just showed and shows the download icon, so a later tap
		// downloads again.
		itemView.giftRecordIcon.setVisibility(View.GONE);
		itemView.downloadIcon.setVisibility(View.VISIBLE);
		ToastUtils.showRes(itemView.activity, R.string.bp_record_file_down_fail);
	}
	
	/**
	 * Shows the play icon, stops any running animation and hides the spinner; both success and
	 * failure start with this.
	 */
	private void resetUi() {
		itemView.giftRecordIcon.setVisibility(View.VISIBLE);
		itemView.stopPlayingAnimation();
		itemView.loadingBar.setVisibility(View.GONE);
	}
}
