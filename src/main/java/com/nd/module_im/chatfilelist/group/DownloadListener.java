/*
 * Adapts the download manager's observer callbacks to the presenter's view, passing each task id
 * straight through. It holds only the presenter and reads the presenter's view, downloadManager
 * and context on each call. Only onComplete does extra work, reading the finished file's path
 * before telling the view.
 */
package com.nd.module_im.chatfilelist.group;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Forwards download events to the view by task id. Cancel and error both map to showMessage, and
 * errorCode is dropped.
 */
class DownloadListener implements DownloadObserver.OnDownloadLisener {

	final BaseFileListPresenter presenter;

	DownloadListener(BaseFileListPresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onPause(String taskId) {
		presenter.view.showDownloadPaused(taskId);
	}

	@Override
	public void onComplete(String taskId) {
		String path = null;
		// Any exception from the lookup is caught and logged, so the view is always told that the
		// download finished.
		try {
			// When the info lookup fails or finds nothing, the view still gets onComplete with a
			// null path.
			IDownloadInfo info = presenter.downloadManager.getDownloadInfo(presenter.context, BaseDownloadInfo.class, taskId);
			if (info != null) {
				path = info.getFilePath();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		presenter.view.showFilePath(taskId, path);
	}
	@Override
	public void onProgress(String taskId, long currentSize, long totalSize) {
		// Sizes are forwarded exactly as given; no percentage is computed here.
		presenter.view.onProgress(taskId, currentSize, totalSize);
	}

	@Override
	public void onCancel(String taskId) {
		presenter.view.showMessage(taskId);
	}

	@Override
	public void onError(String taskId, int errorCode) {
		presenter.view.showMessage(taskId);
	}
}
