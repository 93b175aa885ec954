/*
 * One click listener for the three clickable parts of a gift-record row, chosen by view id. A tap
 * on the voice area stops playback if this log is playing. Otherwise it plays the local .amr file,
 * or starts a download that FileDownloadCallback turns into a play. The thanks and in-return
 * buttons check the network first, then open the IM chat or the backpack in present mode for the
 * sender, and stop any audio.
 */
package com.nd.android.backpacksystem.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.activity.MybagActivity;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.AudioFileUtil;
import com.nd.android.backpacksystem.util.BackpackStorage;
import com.nd.android.backpacksystem.util.FileDownloader;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.io.File;

class ItemClickListener implements View.OnClickListener {
	
	final ItemLogListItemView itemView;

	// constructor
	ItemClickListener(ItemLogListItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.llGiftRecord) {
			// State is keyed by log id in a map shared by all rows, so a recycled row still finds
			// the right state.
			if (itemView.isPlaying(itemView.itemLog.getLogId())) {
				// AudioPlayCallback.onStopPlayer then clears the playing flag and resets the
				// animation.
				AudioRecordPlayer.stop();
			} else {
				String voiceId = itemView.itemLog.getVoiceMessage();
				String fileName = AudioFileUtil.getFileName(voiceId);
				String filePath = BackpackStorage.getFilePath(itemView.activity, fileName, ".amr");
				File playFile = new File(filePath);

				// The callback starts this drawable once playback begins, so it has to be assigned
				// before play is called.
				itemView.playAnimation = (AnimationDrawable) itemView.giftRecordIcon.getDrawable();
				if (playFile.exists()) {
					try {
						AudioRecordPlayerConfig playerConfig = itemView.buildPlayerConfig(itemView.itemLog.getLogId(), filePath);
						AudioRecordPlayer.play(itemView.activity, playerConfig);
					} catch (IllegalArgumentException e) {
						itemView.setPlaying(itemView.itemLog.getLogId(), false);
						e.printStackTrace();
					} catch (IllegalStateException e) {
						itemView.setPlaying(itemView.itemLog.getLogId(), false);
						e.printStackTrace();
					}
				} else {
					if (!AppUtils.isNetworkAvailable(itemView.activity)) {
						ToastUtils.showRes(itemView.activity, R.string.bp_network_error_to_set_network);
						// Returns before tracking, so offline taps are not recorded as play
						// events.
						return;
					}
					String cs = CsManager.getDownCsUrlByRangeDen(itemView.itemLog.getVoiceMessage());
					Logger.d("@@", "@@ getDownloadFileUrl: " + cs);
					FileDownloader fileDownloader = new FileDownloader(itemView.downloadListener);
					File tempFile = new File(BackpackStorage.getFilePath(itemView.activity, fileName, ".temp"));
					// Downloads into a .temp file; the callback renames it to .amr only after
					// success.
					fileDownloader.download(cs, tempFile);
				}
				// Recorded both when a local file plays and when a download starts.
				itemView.trackEvent("social_backpack_giftbox_play_voice");
			}
		}

		if (v.getId() == R.id.btnThanks) {
			if (!AppUtils.isNetworkAvailable(itemView.activity)) {
				ToastUtils.showRes(itemView.activity, R.string.bp_network_error_to_set_network);
				return;
			} else {
				// The chat id is the sender's uid.
				AppFactory.instance().goPage(itemView.activity, "cmp://com.nd.social.im/chat?id="+String.valueOf(itemView.itemLog.getSourceUid()));
				AudioRecordPlayer.stop();
			}
			itemView.trackEvent("social_backpack_giftbox_thank");
		}

		if (v.getId() == R.id.btnInReturn) {
			if(!AppUtils.isNetworkAvailable(itemView.activity)){
				ToastUtils.showRes(itemView.activity, R.string.bp_network_error_to_set_network);
			}else{
				Intent intent = new Intent(itemView.activity, MybagActivity.class);
				// Opens the backpack in present mode with the sender's uid as the gift target.
				intent.putExtra("isPresentMode", true);
				intent.putExtra("uid", itemView.itemLog.getSourceUid());
				itemView.activity.startActivity(intent);
				AudioRecordPlayer.stop();
				itemView.trackEvent("social_backpack_giftbox_return");
			}
		}
	}
}
