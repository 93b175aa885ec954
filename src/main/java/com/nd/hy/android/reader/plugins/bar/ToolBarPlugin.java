/*
 * Drives toolbar visibility by broadcasting through NotificationService. A single tap flips it,
 * using the visibility of the plugin registered as "@+id/reader_ctrl". A delayed handler message
 * broadcasts hide 4000 ms after construction, after a tap that shows the bar, or after a toolbar
 * action ends. An action start cancels the pending hide, so the bar stays up while the user works
 * with it.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.NotificationService;
import com.nd.hy.android.reader.core.ToolBar;
import com.nd.hy.android.reader.core.listener.OnGestureListener;
import com.nd.hy.android.reader.core.listener.OnToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class ToolBarPlugin extends ReaderPlugin implements OnGestureListener, OnToolBarListener, ToolBar {

	private static final int				AUTO_HIDE_DELAY 	= 4000;

	public ToolBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
		super(pluginContext, pluginEntry);
		// Field initializers run before this constructor body, so the handler already exists here,
		// and the first hide is queued at creation.
		mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean isToolBarVisible() {
		ReaderPlugin videoPlugin = (ReaderPlugin) getPluginContext().getPluginManager().getPlugin(
				"@+id/reader_ctrl");
		if (videoPlugin != null) {
			return videoPlugin.isVisible();
		}
		// If that plugin is not found, the toolbar counts as hidden, so the next tap broadcasts
		// show.
		return false;
	}

	@Override
	public void onToolBarActionStart() {
		mAutoHideHandler.removeMessages(0);
	}

	@Override
	public void onToolBarStateChanged(boolean visible) {
	}

	@Override
	public void onToolBarActionEnd() {
		mAutoHideHandler.removeMessages(0);
		mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
	}

	@Override
	public void onGestureSingleTapUp(MotionEvent event) {
		boolean isVisible = isToolBarVisible();
		NotificationService.get(getAppId()).onToolBarStateChanged(!isVisible);
		// Only a tap that shows the bar re-arms the 4000 ms hide, and a tap that hides it leaves
		// any pending message in place.
		if (!isVisible) {
			mAutoHideHandler.removeMessages(0);
			mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
		}
	}

	private Handler mAutoHideHandler = new Handler() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Exceptions thrown while broadcasting the hide are caught and dropped.
				if (getPluginContext().getPluginManager() != null) {
					NotificationService.get(getAppId()).onToolBarStateChanged(false);
				}
			} catch (Exception exception) {

			}
		}
	};

}
