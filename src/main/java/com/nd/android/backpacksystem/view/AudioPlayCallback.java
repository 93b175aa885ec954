/*
 * Links audio player events to one gift-record row. Starting playback starts the row's animation
 * and marks the log id as playing in the map shared by all rows. Completion and stop both clear
 * that mark and reset the animation.
 */
package com.nd.android.backpacksystem.view;

import android.content.Context;
import android.media.MediaPlayer;

import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.smartcan.commons.util.logger.Logger;

class AudioPlayCallback extends SensorPlayerCallback {

	final ItemLogListItemView listItemView;
	/**
	 * Log id of the record, not a list index; it is used as the key for the shared playing-state
	 * map.
	 */
	final int position;

	// constructor
	AudioPlayCallback(ItemLogListItemView listItemView, Context context, int position) {
		super(context);
		this.listItemView = listItemView;
		this.position = position;
	}

	@Override
	public void onStartPlayer(MediaPlayer player) {
		super.onStartPlayer(player);
		Logger.d("@@", "@@ audio player start.." + position + ", callbackObj:" + hashCode());
		// playAnimation must already be set on the row; the click handler assigns it before it
		// starts playback.
		listItemView.playAnimation.start();
		listItemView.setPlaying(position, true);
	}

	@Override
	public void onPlayComplete() {
		super.onStopPlayer();
		Logger.d("@@", "@@ audio player stop.." + position + ", callbackObj:" + hashCode());
		listItemView.setPlaying(position, false);
		listItemView.stopPlayingAnimation();
	}

	@Override
	public void onStopPlayer() {
		super.onStopPlayer();
		Logger.d("@@", "@@ audio player stop.." + position + ", callbackObj:" + hashCode());
		listItemView.setPlaying(position, false);
		listItemView.stopPlayingAnimation();
	}
}
