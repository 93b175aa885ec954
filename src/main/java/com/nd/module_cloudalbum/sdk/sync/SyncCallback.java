/*
 * Callback contract for an AlbumTask's lifecycle (start, syncing, progress, pre-complete, complete
 * and cancel), each passed the task and an optional Bundle of extras; SyncManager implements it
 * and supplies the Context.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_cloudalbum.sdk.sync.albumtask.AlbumTask;

public interface SyncCallback {
	public Context getContext();
	
	/**
	 * 云相册同步开始
	 */
	public void onSyncStart(AlbumTask task, Bundle bd);
	
	/**
	 * 云相册同步中
	 */
	public void onSyncing(AlbumTask task, Bundle bd);
	
	/**
	 * 云相册同步过程中断
	 * */
	public void onSyncCancel(AlbumTask task, Throwable t, Bundle bd);
	
	public void onComplete(AlbumTask task, Bundle bd);
	
	/**
	 * 同步完成之前的回调
	 */
	public void onPreComplete(AlbumTask task, Bundle bd);
	
	public void onSyncProgress(AlbumTask task, Bundle bd);
}
