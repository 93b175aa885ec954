/*
 * Builds and fills grid-style row holders for the icon view mode: createViewHolder inflates a
 * directory or file grid layout chosen by the entry kind and wraps it in the matching holder. File
 * holders reset their icon and transfer widgets on each bind and load the file icon. When given a
 * transfer record, they show a progress ring for ongoing or paused transfers, or an action icon
 * for finished or failed ones. Directory holders show only what the shared base holder binds and
 * ignore transfer records.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图标
 */
public class FileListAdapter_Icon implements IFileAdapter {

	public static String TAG = "FileListAdapter_Icon";

	public FileListAdapter_Icon() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IFileAdapter.DentryViewHolder createViewHolder(ViewGroup parent,
			int type) {
		// type is the bare entry kind after the caller's right shift; a kind other than Directory
		// or File leaves the holder null.
		DentryType DentryType = com.nd.android.sdp.netdisk.ui.enunn.DentryType
				.fromValue(type);
		IFileAdapter.DentryViewHolder dentryVH = null;
		View view;
		switch (DentryType) {
		case Directory:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.netdisk_item_directory_grid, parent, false);
			dentryVH = new DirectoryViewHolder(view);
			break;
		case File:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.netdisk_item_file_grid, parent, false);
			dentryVH = new FileViewHolder(view);
			break;
		default:
			break;
		}
		return dentryVH;
	}

	/**
	 * 文件
	 */
	public static class FileViewHolder extends IFileAdapter.DentryViewHolder {

		private CircularProgressView progressView;
		private ImageView actionView;
		
		/** 进度状态 */
		private TransmitDentry dentry2;

		public FileViewHolder(View view) {
			super(view);
			progressView = (CircularProgressView) view
					.findViewById(R.id.pb_download);
			actionView = (ImageView) view.findViewById(R.id.iv_action);
			// 永不执行，仅保留对 Hack 类的引用
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Holders are recycled, so every bind starts from hidden transfer widgets and the default
		 * file icon before the new data is drawn.
		 */
		private void resetViews() {
			progressView.setVisibility(View.INVISIBLE);
			actionView.setVisibility(View.INVISIBLE);
			actionView.setImageResource(R.drawable.netdisk_pause);
			iconView.setImageResource(R.drawable.netdisk_file_default);
		}

		/**
		 * 更新状态
		 */
		private void updateStatus(TransmitDentry DentryInfo) {
			// Status codes 0 to 3 select the widgets; any other value leaves the views as
			// resetViews left them.
			switch (DentryInfo.getStatus()) {
			// 传输中
			case 0:
				progressView.setVisibility(View.VISIBLE);
				actionView.setVisibility(View.INVISIBLE);
				actionView.setImageResource(R.drawable.netdisk_pause);
				long fileSize = DentryInfo.getFileSize();
				// Multiplying as long before dividing keeps a whole-percent result: 250 of 1000
				// bytes gives 25000 / 1000 = 25. A file size of 0 yields 0.
				int progress = fileSize > 0 ? (int) (DentryInfo.getTransferredBytes() * 100L
						/ fileSize) : 0;
				// At 0 percent, whether the transfer has just started or the size is unknown, the
				// ring spins indeterminately. Once progress is positive, the ring is switched to
				// determinate, its animation is reset once, and it shows the percentage.
				if (progress == 0) {
					progressView.setIndeterminate(true);
					progressView.startAnimation();
				} else {
					if (progressView.isIndeterminate()) {
						progressView.setIndeterminate(false);
						progressView.resetAnimation();
					}
					progressView.setProgress(progress);
				}
				break;
			// 暂停
			case 1:
				progressView.setVisibility(View.VISIBLE);
				actionView.setVisibility(View.INVISIBLE);
				actionView.setImageResource(R.drawable.netdisk_play);
				break;
			// 完成
			case 2:
				progressView.setVisibility(View.INVISIBLE);
				actionView.setVisibility(View.VISIBLE);
				actionView.setImageResource(R.drawable.netdisk_ic_tick_green);
				break;
			// 失败
			case 3:
				progressView.setVisibility(View.INVISIBLE);
				actionView.setVisibility(View.VISIBLE);
				actionView.setImageResource(R.drawable.netdisk_failed);
				break;
			default:
				break;
			}
		}

		@Override
		public void bindDentry(NetDiskDentry DentryInfo) {
			// The reset runs before the base bind and the icon load, so transfer widgets left from
			// the previous row are hidden.
			resetViews();
			super.bindDentry(DentryInfo);
			FileIconLoader.loadNetDiskDentryFileIcon(DentryInfo, iconView);
		}

		@Override
		public void bindTransmitDentry(TransmitDentry DentryInfo) {
			// A null record is ignored, leaving the idle look set by bindDentry.
			if (DentryInfo != null) {
				this.dentry2 = DentryInfo;
				updateStatus(dentry2);
			}
		}

	}

	/**
	 * 文件夹
	 */
	public static class DirectoryViewHolder extends IFileAdapter.DentryViewHolder {

		public DirectoryViewHolder(View view) {
			super(view);
			// 永不执行，仅保留对 Hack 类的引用
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void bindDentry(NetDiskDentry dentry2) {
			super.bindDentry(dentry2);
		}

		/**
		 * Folders have no transfer status, so the record is dropped.
		 */
		@Override
		public void bindTransmitDentry(TransmitDentry dentry2) {
		}
	}

}
