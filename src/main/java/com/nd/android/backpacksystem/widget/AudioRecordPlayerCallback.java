/*
 * Mirrors media playback state into a SendGiftDialog: on start it sets the dialog's isPlaying flag
 * and runs a frame animation, and on completion or stop it clears the flag and rewinds the
 * animation. The animation drawable is built on the first callback and cached on the dialog, so
 * later callbacks reuse it.
 */
package com.nd.android.backpacksystem.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.nd.android.backpacksystem.R;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.smartcan.commons.util.logger.Logger;

class AudioRecordPlayerCallback extends SensorPlayerCallback {
	
	final SendGiftDialog audioView;

	AudioRecordPlayerCallback(SendGiftDialog audioView,Context context) {
		super(context);
		this.audioView = audioView;
	}
	
	@Override
	public void onStartPlayer(MediaPlayer player) {
		super.onStartPlayer(player) ;
		Logger.d("AudioRecordPlayer", "@@ onStartPlayer...") ;
		updatePlayAnimation(true) ;
		this.audioView.isPlaying = true ;
	}

	@Override
	public void onPlayComplete() {
		super.onStopPlayer() ;
		Logger.d("AudioRecordPlayer", "@@ onPlayComplete...") ;
		this.audioView.isPlaying = false ;
		updatePlayAnimation(false) ;
	}
	
	@Override
	public void onStopPlayer() {
		super.onStopPlayer() ;
		Logger.d("AudioRecordPlayer", "@@ onStopPlayer()...") ;
		this.audioView.isPlaying = false ;
		updatePlayAnimation(false) ;
	}
	
	/**
	 * The drawable is loaded into recordAnimImage only while the dialog's cached reference is
	 * null. Stopping acts only on a running animation, and selectDrawable(0) then shows the first
	 * frame, so the idle icon does not freeze mid-animation.
	 */
	private void updatePlayAnimation(boolean isPlaying) {
		if(this.audioView.recordAnimDrawable == null) {
			this.audioView.recordAnimImage.setImageResource(R.drawable.bp_anim_play_record_green);
			this.audioView.recordAnimDrawable = (AnimationDrawable) this.audioView.recordAnimImage.getDrawable() ;
		}
		if(isPlaying) 
			this.audioView.recordAnimDrawable.start();
		else
			if(this.audioView.recordAnimDrawable.isRunning()) {
				this.audioView.recordAnimDrawable.stop();
				this.audioView.recordAnimDrawable.selectDrawable(0);
			}		
	}	
}
