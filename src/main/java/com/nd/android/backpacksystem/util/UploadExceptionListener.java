/*
 * Logs content-service upload exceptions for giveItem. It leaves the shared lock untouched, so
 * only VoiceUploadListener or the timeout ends giveItem's wait.
 */
package com.nd.android.backpacksystem.util;

import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 上传异常监听
 */
class UploadExceptionListener implements ContentServiceExceptionListener
{
	final BackpackTasks owner;

	UploadExceptionListener(BackpackTasks tasks)
	{
		this.owner = tasks;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onException(String s, String s1, boolean b, Exception e)
	{
		Logger.w("giveItem", "s=" + s + ", s1=" + s1 + ", b=" + b);
		e.printStackTrace();
	}
}
