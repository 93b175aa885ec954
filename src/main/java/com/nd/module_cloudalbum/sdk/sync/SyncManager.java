/*
 * Tracks album sync tasks in a map keyed by sync id and turns task lifecycle callbacks into state
 * changes and broadcast Intents. One shared instance comes from getInstance, and init must run
 * first: until then the map, pending queue and Context are null, so isTracked reports false and
 * addTask starts nothing. addTask registers a task, points its dispatcher at this manager and
 * starts it; the task then reports back through the SyncCallback methods. Completion removes the
 * entry while cancellation only resets its state. Both then call scheduleNext, which lowers the
 * running count and starts the next queued id still in the map.
 */
package com.nd.module_cloudalbum.sdk.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_cloudalbum.sdk.sync.albumtask.AlbumTask;
import com.nd.module_cloudalbum.sdk.sync.exception.AbstractSyncException;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncFailureException;
import com.nd.module_cloudalbum.sdk.sync.exception.AlbumSyncRemovedException;
import com.nd.module_cloudalbum.sdk.sync.exception.UserCancelSyncException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncManager implements SyncCallback {
	private static SyncManager instance;
	
	/**
	 * Guards the pending queue and task start or restart; addTask and scheduleNext hold it, while
	 * the state-setting callbacks and cancelTask run without it.
	 */
	private Object lock = new Object();
	/**
	 * Registered tasks by id; entries leave only through removeTask, which onComplete calls, so
	 * cancelled tasks stay here.
	 */
	private Map<String, CloudAlbumSyncInfo> syncInfos;
	/**
	 * FIFO of ids waiting to start; scheduleNext pops from the head and enqueue appends, ignoring
	 * ids already present.
	 */
	private LinkedList<String> pendingIds;
	
	/**
	 * Incremented on every start and decremented by scheduleNext(true) after a completion or
	 * cancellation.
	 */
	private AtomicInteger runningCount = new AtomicInteger();
	private Context context;
	
	private boolean initialized = false;
	
	public SyncManager() {
		// Boolean.FALSE unboxes to false, so this print never executes; the block only holds a
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Lazily creates the shared instance; synchronized so concurrent first calls get the same
	 * object.
	 */
	public static synchronized SyncManager getInstance() {
		if (instance == null) {
			instance = new SyncManager();
		}
		return instance;
	}
	
	private void sendIntent(Intent intent) {
		context.sendBroadcast(intent);
	}
	
	private final static void log(String msg) {
		Log.i("CloudalbumSyncService", msg);
	}
	
	/**
	 * completed is true when a running task just finished or was cancelled, so one slot is
	 * released before looking for more work. Ids whose entry was removed from the map are skipped
	 * by recursing with false, so the count is not decremented twice. The lock is reentrant, so
	 * the nested call and startTask run under it. A popped task gets state 1 before it starts.
	 */
	private void scheduleNext(boolean completed) {
		synchronized (lock) {
			if (completed) {
				runningCount.decrementAndGet();
			}
			if (pendingIds != null && !pendingIds.isEmpty()) {
				String syncId = pendingIds.pop();
				if (syncInfos.containsKey(syncId)) {
                    CloudAlbumSyncInfo info = syncInfos.get(syncId);
                    info.mState = 1;
					startTask(info);
				} else {
					// 任务已被移除，继续取下一个
					scheduleNext(false);
				}
			}
		}
	}
	
	/**
	 * Returns false before init or when the id is already registered, so an existing entry is
	 * never overwritten.
	 */
	private boolean putSyncInfo(CloudAlbumSyncInfo info) {
		boolean success = false;
		if (info != null && syncInfos != null && pendingIds != null) {
			String syncId = info.getId();
			if (!syncInfos.containsKey(syncId)) {
				syncInfos.put(syncId, info);
				success = true;
			}
		}
		return success;
	}
	
	private void enqueue(CloudAlbumSyncInfo info) {
		if (info != null && pendingIds != null) {
			String syncId = info.getId();
			if (!pendingIds.contains(syncId)) {
				pendingIds.add(syncId);
			}
		}
	}
	
	/**
	 * Drops the id from the pending queue only; the map entry stays, so the task remains tracked.
	 */
	private void removeFromQueue(CloudAlbumSyncInfo info) {
		if (info != null && pendingIds != null) {
			String syncId = info.getId();
			if (pendingIds.contains(syncId)) {
				pendingIds.remove(syncId);
			}
		}
	}
	
	/**
	 * Forgets the task in both the map and the pending queue; each step is skipped when that
	 * structure is absent or lacks the id.
	 */
	private void removeTask(CloudAlbumSyncInfo info) {
		if (info != null) {
			String syncId = info.getId();
			// try remove from queue
			if (syncInfos != null && syncInfos.containsKey(syncId)) {
				syncInfos.remove(syncId);
			}
			if (pendingIds != null && pendingIds.contains(syncId)) {
				pendingIds.remove(syncId);
			}
		}
	}
	
	/**
	 * Counts the task as running before calling start, matching the decrement done in
	 * scheduleNext.
	 */
	private void startTask(CloudAlbumSyncInfo info) {
		if (info != null) {
			runningCount.incrementAndGet();
			info.start();
		} else {
			enqueue(info);
		}
	}
	
	/**
	 * Must run before tasks are added; it creates fresh empty collections, so calling it again
	 * discards every tracked and pending task.
	 */
	public void init(Context context) {
		this.context = context;
		syncInfos = new ConcurrentHashMap<String, CloudAlbumSyncInfo>();
		pendingIds = new LinkedList<String>();
		
		initialized = true;
	}
	
	/**
	 * Returns true when a task was started or restarted. A new id gets a creation time only if
	 * mCreateTime is 0 or less, plus this manager as dispatcher and state 0, before being stored
	 * and started. An id already tracked restarts the stored instance with state 1 rather than the
	 * object passed in; findTask returns that live object.
	 */
	public boolean addTask(CloudAlbumSyncInfo info) {
		Log.i("CloudalbumSyncService", "addSyncTask");
		boolean started = false;
		synchronized (lock) {
			if (info.isInvalid()) {
				// 压根不合法
			} else if (!isTracked(info)) {
				// 检测不是已经在任务队列中
				if (info.mCreateTime <= 0) {
					info.mCreateTime = System.currentTimeMillis();
				}
				
				info.mSyncDispatcher = this;
				info.mState = 0;
				
				started = putSyncInfo(info);
				if (started) {
					startTask(info);
				}
			} else {
				final String syncId = info.getId();
				// 已经在任务队列中
				CloudAlbumSyncInfo orgInfo = syncInfos.get(syncId);
				if (orgInfo != null) {
					orgInfo.mState = 1;
					startTask(orgInfo);
					started = true;
				} else {
					// 不应该出现这种情况，但是如果真的出现了
					removeTask(orgInfo);
				}
			}
		}
		return started;
	}

	@Override
	public Context getContext() {
		return context;
	}

	/**
	 * Looks the entry up by task.getTaskId() while addTask keys by the info's getId(), so the
	 * state only moves to 2 when the two ids match. The start broadcast is sent either way,
	 * carrying sync id, parent id and progress.
	 */
	@Override
	public void onSyncStart(AlbumTask task, Bundle bd) {
		if (task != null) {
			String taskId = task.getTaskId();
			CloudAlbumSyncInfo info = syncInfos.get(taskId);
			if (info != null) {
				info.mState = 2;
			}
			
			Intent intent = new Intent("sync.ACTION_START");
			String syncId = task.getSyncId();
			String parentId = task.getParentId();
			float progress = task.getProgress();
			intent.putExtra("sync.ID", syncId);
			intent.putExtra("sync.PARENT_ID", parentId);
			intent.putExtra("sync.PROGRESS", progress);
			sendIntent(intent);
			log("\u3010\u540c\u6b65\u5f00\u59cb\u3011 [ " + syncId + " : " + parentId + " ] :: " + progress);
		}
	}
	
	/**
	 * Same handling as onSyncStart, but broadcasts sync.ACTION_SYNCING.
	 */
	@Override
	public void onSyncing(AlbumTask task, Bundle bd) {
		if (task != null) {
			String taskId = task.getTaskId();
			CloudAlbumSyncInfo info = syncInfos.get(taskId);
			if (info != null) {
				info.mState = 2;
			}
			
			Intent intent = new Intent("sync.ACTION_SYNCING");
			String syncId = task.getSyncId();
			String parentId = task.getParentId();
			float progress = task.getProgress();
			intent.putExtra("sync.ID", syncId);
			intent.putExtra("sync.PARENT_ID", parentId);
			intent.putExtra("sync.PROGRESS", progress);
			sendIntent(intent);
			log("\u3010\u540c\u6b65\u4e2d\u3011 [ " + syncId + " : " + parentId + " ] :: " + progress);
		}
	}
	
	/**
	 * Only keeps the state at 2; no broadcast is sent for progress updates.
	 */
	@Override
	public void onSyncProgress(AlbumTask task, Bundle bd) {
		if (task != null) {
			String taskId = task.getTaskId();
			CloudAlbumSyncInfo info = syncInfos.get(taskId);
			if (info != null) {
				info.mState = 2;
			}
		}
	}
	
	/**
	 * Broadcasts the cancel action only when the state actually changes: an entry already at 0
	 * suppresses it, while a task with no entry still broadcasts. For example, a running task
	 * (state 2) cancelled with UserCancelSyncException resets to 0 and broadcasts with
	 * EXCEPTION_NAME set to the user-cancel value; any other Throwable adds no name. The entry
	 * stays in the map, and scheduleNext(true) runs even when nothing was broadcast.
	 */
	@Override
	public void onSyncCancel(AlbumTask task, Throwable t, Bundle bd) {
		if (task != null) {
			String taskId = task.getTaskId();
			CloudAlbumSyncInfo info = syncInfos.get(taskId);
			boolean changed = true;
			if (info != null) {
				if (info.mState == 0) {
					changed = false;
				} else {
					info.mState = 0;
				}
			}
			String syncId = task.getSyncId();
			String parentId = task.getParentId();
			float progress = task.getProgress();
			
			if (changed) {
				Intent intent = new Intent("sync.ACTION_CANCEL");
				intent.putExtra("sync.ID", syncId);
				intent.putExtra("sync.PARENT_ID", parentId);
				intent.putExtra("sync.PROGRESS", progress);

				if (t instanceof AbstractSyncException) {
					if (t instanceof UserCancelSyncException) {
						intent.putExtra("sync.EXCEPTION_NAME", "sync.EXCEPTION_USER_CANCEL");
					} else if (t instanceof AlbumSyncRemovedException) {
						intent.putExtra("sync.EXCEPTION_NAME", "sync.EXCEPTION_ALBUM_REMOVED");
					} else if (t instanceof AlbumSyncFailureException){
						intent.putExtra("sync.EXCEPTION_NAME", "sync.EXCEPTION_ALBUM_FAILURE");
					}
				}
				
				// Counts are forwarded only when the Bundle holds them, so receivers may see
				// neither, one or both.
				if (bd != null) {
					if (bd.containsKey("sync.TOTAL_COUNT")) {
						intent.putExtra("sync.TOTAL_COUNT",
								bd.getInt("sync.TOTAL_COUNT"));
					}
					if (bd.containsKey("sync.COMPLETED_COUNT")) {
						intent.putExtra("sync.COMPLETED_COUNT",
								bd.getInt("sync.COMPLETED_COUNT"));
					}
				}
				
				sendIntent(intent);
			}
			log("\u3010\u540c\u6b65\u4e2d\u65ad\u3011 [ " + syncId + " : " + parentId + " ] :: " + progress);
			scheduleNext(true);
		}
	}
	
	/**
	 * Sets state 3 and broadcasts the pre-complete action with the same id, parent and progress
	 * extras.
	 */
	@Override
	public void onPreComplete(AlbumTask task, Bundle bd) {
		if (task != null) {
			String taskId = task.getTaskId();
			CloudAlbumSyncInfo info = syncInfos.get(taskId);
			if (info != null) {
				info.mState = 3;
			}
			
			Intent intent = new Intent("sync.ACTION_PRE_COMPELETE");
			String syncId = task.getSyncId();
			String parentId = task.getParentId();
			float progress = task.getProgress();
			intent.putExtra("sync.ID", syncId);
			intent.putExtra("sync.PARENT_ID", parentId);
			intent.putExtra("sync.PROGRESS", progress);
			sendIntent(intent);
			
			log("\u3010\u540c\u6b65\u5b8c\u6210\u4e4b\u524d\u3011 [ " + syncId + " : " + parentId + " ] :: " + progress);
		}
	}
	
	/**
	 * Marks the entry 4 just before removing it, so a later addTask with this id is treated as
	 * new. The broadcast also forwards total and completed counts from the Bundle when present;
	 * then scheduleNext frees the running slot.
	 */
	@Override
	public void onComplete(AlbumTask task, Bundle bd) {
		if (task != null) {
			String taskId = task.getTaskId();
			CloudAlbumSyncInfo info = syncInfos.get(taskId);
			if (info != null) {
				info.mState = 4;
				removeTask(info);
			}
			
			Intent intent = new Intent("sync.ACTION_COMPELETED");
			String syncId = task.getSyncId();
			String parentId = task.getParentId();
			float progress = task.getProgress();
			intent.putExtra("sync.ID", syncId);
			intent.putExtra("sync.PARENT_ID", parentId);
			intent.putExtra("sync.PROGRESS", progress);
			
			if (bd != null) {
				if (bd.containsKey("sync.TOTAL_COUNT")) {
					intent.putExtra("sync.TOTAL_COUNT",
							bd.getInt("sync.TOTAL_COUNT"));
				}
				if (bd.containsKey("sync.COMPLETED_COUNT")) {
					intent.putExtra("sync.COMPLETED_COUNT",
							bd.getInt("sync.COMPLETED_COUNT"));
				}
			}
			
			sendIntent(intent);
			log("\u3010\u540c\u6b65\u5b8c\u6210\u3011 [ " + syncId + " : " + parentId + " ] :: " + progress);
			scheduleNext(true);
		}
	}

	/**
	 * Returns whether the id was tracked. A tracked task leaves the pending queue and its stored
	 * instance is stopped, but it stays in the map, since only onComplete removes entries.
	 */
	public boolean cancelTask(CloudAlbumSyncInfo info) {
		Log.i("CloudalbumSyncService", "cancelSyncTask");
		boolean isTracked = isTracked(info);
		if (isTracked) {
			final String syncId = info.getId();
			CloudAlbumSyncInfo orgInfo = syncInfos.get(syncId);
			if (orgInfo != null) {
				removeFromQueue(orgInfo);
				orgInfo.stop();
			}
		}
		return isTracked;
	}
	
	/**
	 * False before init, for a null info or empty id, or when nothing is registered; otherwise
	 * checks the map by id.
	 */
	public boolean isTracked(CloudAlbumSyncInfo info) {
		if (null != info 
		        && !TextUtils.isEmpty(info.getId()) 
		        && syncInfos != null 
		        && !syncInfos.isEmpty()) {
		    return syncInfos.containsKey(info.getId());
		}
		return false;
	}
	
    /**
     * Returns the registered instance for the id, which may differ from the object the caller
     * holds.
     */
    public CloudAlbumSyncInfo findTask(CloudAlbumSyncInfo info) {
        if (null != info 
                && !TextUtils.isEmpty(info.getId()) 
                && syncInfos != null 
                && !syncInfos.isEmpty()) {
            return syncInfos.get(info.getId());
        }
        return null;
    }
}
