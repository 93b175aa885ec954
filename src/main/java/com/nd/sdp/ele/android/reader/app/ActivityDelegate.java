/*
 * AppDelegate backed by a softly held FragmentActivity. Full screen maps to landscape orientation
 * and normal mode to portrait. Full-screen state is read back from the current configuration's
 * orientation. Each activity access sits in a try block that swallows exceptions, so a cleared
 * reference or failing call gives null, false or no action instead of a crash.
 */
package com.nd.sdp.ele.android.reader.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.imapp.fix.Hack;

public class ActivityDelegate extends AppDelegate<FragmentActivity>{
	
	public ActivityDelegate(FragmentActivity appDelegate) {
		super(appDelegate);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void setFullScreen(boolean fullScreen) {
		try{
			// Only the requested orientation changes; no window flags are touched.
			if (fullScreen) {
				appDelegate.get().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				appDelegate.get().setRequestedOrientation(
						ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}catch (Exception e) {
			
		}
	}
	
	@Override
	public FragmentManager getFragmentManager() {
		FragmentManager fragmentManager = null;
		try{
			fragmentManager = appDelegate.get().getSupportFragmentManager();
		}catch (Exception e) {
		}
		return fragmentManager;
	}
	
	@Override
	public Context getContext() {
		Context context = null;
		try{
			context = appDelegate.get();
		}catch (Exception e) {
		}
		return context;
	}

	@Override
	public boolean isFullScreen() {
		boolean isHorizontalFullScreen = false;
		try{
			Configuration mConfiguration = appDelegate.get().getResources()
					.getConfiguration();
			// Any landscape orientation, including one from rotating the device, reads as full
			// screen.
			isHorizontalFullScreen = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		}catch (Exception e) {
		}
		return isHorizontalFullScreen;
	}
	
	@Override
	public void finish(ReaderPlayer readerPlayer) {
		// The player is stopped first; if the activity reference is cleared, only the activity
		// finish below is skipped.
		super.finish(readerPlayer);
		try{
			appDelegate.get().finish();
		}catch (Exception e) {
		}
	}
	
}
