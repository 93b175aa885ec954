/*
 * Upload listener that passes the voice upload result back to the waiting giveItem. Success stores
 * the URL in the owner's voiceUrl and failure only logs. Both notify the shared static lock so the
 * wait ends early, while progress and session refresh are ignored.
 */
package com.nd.android.backpacksystem.util;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 语音上传监听
 */
class VoiceUploadListener implements ContentServiceTransmitListener
{
	final BackpackTasks owner;

	VoiceUploadListener(BackpackTasks tasks)
	{
		this.owner = tasks;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public boolean isCancelled(String path)
	{
		// Never asks for an upload to be cancelled.
		return false;
	}

	public void onFail(String path, String errorMsg, int code)
	{
		synchronized (BackpackTasks.lock)
		{
			Logger.w("giveItem", "msg=" + errorMsg);
			// voiceUrl stays empty, so the gift is sent without voice.
			BackpackTasks.lock.notify();
		}
	}

	public void onProgressed(String path, long current, long total)
	{
	}

	public void onRefreshSession(ContentServiceUploadEntity entity)
			throws ResourceException
	{
	}

	public void onSuccess(String path, String url, String session)
	{
		synchronized (BackpackTasks.lock)
		{
			this.owner.voiceUrl = url;
			BackpackTasks.lock.notify();
		}
	}
}
