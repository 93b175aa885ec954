/*
 * Builds and fills list-style row holders for the list view mode, using the same kind-to-layout
 * choice as the icon mode but with richer rows. File holders show the name, formatted size and
 * last update time. When a transfer record is supplied after bindDentry, they add a progress ring,
 * a speed line while bytes are moving, a downloaded marker on completion or a failure icon.
 * Directory holders show just the name. Each bind clears the recycled holder first, so bindDentry
 * has to come before bindTransmitDentry.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表
 */
public class FileListAdapter_List implements IFileAdapter {

	public FileListAdapter_List() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IFileAdapter.DentryViewHolder createViewHolder(ViewGroup parent,
			int type) {
		// type is the entry kind recovered by the caller; an unknown kind returns null.
		DentryType DentryType = com.nd.android.sdp.netdisk.ui.enunn.DentryType
				.fromValue(type);
		IFileAdapter.DentryViewHolder dentryVH = null;
		View view;
		switch (DentryType) {
		case Directory:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.netdisk_item_directory_list, parent, false);
			dentryVH = new DirectoryViewHolder(view);
			break;
		case File:
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.netdisk_item_file_list, parent, false);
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

		private static final String TAG = FileViewHolder.class.getSimpleName();
		/** 大小 */
		private final TextView sizeView;
		
		/** 下载速度 */
		private final TextView speedView;
		private final TextView statusView;

		private final CircularProgressView progressView;
		private final ImageView actionView;
		private final ImageView downloadedView;

		/** 当前下载实体 */
		private TransmitDentry dentry3;

		/**
		 * Formats update times as year/month/day hour:minute in the default locale, with one
		 * instance per holder.
		 */
		private final SimpleDateFormat dateFormat;
		

		public FileViewHolder(View view) {
			super(view);
			ComponentHolder.INSTANCE.getComponent().inject(this);
			sizeView = (TextView) view.findViewById(R.id.tv_size);
			speedView = (TextView) view.findViewById(R.id.tv_download_speed);
			statusView = (TextView) view.findViewById(R.id.tv_status);
			progressView = (CircularProgressView) view
					.findViewById(R.id.pb_download);
			actionView = (ImageView) view.findViewById(R.id.iv_action);
			downloadedView = (ImageView) view.findViewById(R.id.ivDownloaded);
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm",
					Locale.getDefault());
			// 永不执行，仅保留对 Hack 类的引用
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * 重置视图
		 */
		private void resetViews() {
			// Both the entry and the transfer record are cleared, so a recycled holder carries
			// nothing over from its previous row.
			dentry = null;
			dentry3 = null;
			iconView.setImageResource(R.drawable.netdisk_file_default);
			nameText.setText("");
			sizeView.setText("");
			statusView.setText("");
			speedView.setText("");
			speedView.setVisibility(View.GONE);
			progressView.setVisibility(View.INVISIBLE);
			actionView.setVisibility(View.GONE);
			actionView.setImageResource(R.drawable.netdisk_pause);
			downloadedView.setVisibility(View.GONE);
		}

		/**
		 * 更新状态
		 */
		private void updateStatus(TransmitDentry DentryInfo) {
			switch (DentryInfo.getStatus()) {
			// 传输中
			case 0:
				progressView.setVisibility(View.VISIBLE);
				actionView.setVisibility(View.INVISIBLE);
				actionView.setImageResource(R.drawable.netdisk_pause);
				// Float division then truncation: 250 of 1000 bytes gives 0.25 * 100 = 25. When
				// both counts are 0 the result is NaN, which casts to 0 and so shows the spinning
				// ring.
				int progress = (int) (((float) (DentryInfo
						.getTransferredBytes()) / DentryInfo.getFileSize()) * 100);
				if (progress == 0) {
					progressView.setIndeterminate(true);
					progressView.startAnimation();
				} else {
					if (progressView.isIndeterminate()) {
						progressView.setIndeterminate(false);
						progressView.resetAnimation();
					}
					progressView.setProgress(progress);

					// The speed text treats dentry3's progress as a byte count per second,
					// formatted with the platform size formatter plus "/s". It is only set once
					// the percentage is above 0.
					String speed = Formatter.formatFileSize(
							nameText.getContext(), (long) dentry3.getProgress())
							+ "/s";
					speedView.setText(speed);
					// resetViews hides speedView, so it is shown again here once a speed is known.
					if (speedView.getVisibility() == View.GONE) {
						speedView.setVisibility(View.VISIBLE);
					}
				}
				break;
			// 暂停
			case 1:
				progressView.setVisibility(View.VISIBLE);
				actionView.setVisibility(View.INVISIBLE);
				actionView.setImageResource(R.drawable.netdisk_play);
				speedView.setVisibility(View.GONE);
				break;
			// 完成
			case 2:
				progressView.setVisibility(View.INVISIBLE);
				actionView.setVisibility(View.INVISIBLE);
				speedView.setVisibility(View.GONE);
				// In this layout, completion is shown by the downloaded marker rather than by the
				// action icon.
				downloadedView.setVisibility(View.VISIBLE);
				break;
			// 失败
			case 3:
				progressView.setVisibility(View.INVISIBLE);
				actionView.setVisibility(View.VISIBLE);
				actionView.setImageResource(R.drawable.netdisk_failed);
				speedView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

		/**
		 * 绑定视图
		 */
		@Override
		public void bindDentry(NetDiskDentry DentryInfo) {
			// resetViews nulls dentry, and the lines after super.bindDentry read dentry, so the
			// base bind is relied on to store the new entry there.
			resetViews();
			super.bindDentry(DentryInfo);
			nameText.setText(dentry.getName());
			FileIconLoader.loadNetDiskDentryFileIcon(DentryInfo, iconView);
			sizeView.setText(Formatter.formatFileSize(nameText.getContext(),
					dentry.getSize()));
			// new Date takes the update time as milliseconds since the epoch.
			statusView
					.setText(dateFormat.format(new Date(dentry.getUpdateTime())));
		}

		@Override
		public void bindTransmitDentry(TransmitDentry DentryInfo) {
			// A null record is ignored, so the row keeps its plain file look with no progress or
			// speed.
			if (DentryInfo != null) {
				this.dentry3 = DentryInfo;
				updateStatus(dentry3);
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

		/**
		 * 重置
		 */
		private void resetViews() {
			// Clears the previous row's entry and name before rebinding a recycled holder.
			dentry = null;
			nameText.setText("");
		}

		@Override
		public void bindDentry(NetDiskDentry dentry2) {
			resetViews();
			super.bindDentry(dentry2);
			nameText.setText(dentry.getName());
		}

		/**
		 * Folders have no transfer status, so the record is dropped.
		 */
		@Override
		public void bindTransmitDentry(TransmitDentry dentry2) {
		}

	}

}
