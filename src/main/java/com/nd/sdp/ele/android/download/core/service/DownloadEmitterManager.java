/*
 * Runs queued download tasks on a thread pool while keeping the number of active downloads at or
 * below a limit. Tasks enter as AbsTaskEmitter instances built from stored DownloadTask records.
 * They either join the waiting TaskQueue or are subscribed at once and tracked as (taskId,
 * Subscription) pairs. call() is the dispatcher loop: it takes queued emitters once a slot is
 * free, until cancel() clears mIsRunning. The public operations start, queue, pause, delete or
 * restart tasks. Each state change is written back through DownloadTaskDao and announced with
 * EventDispatcher.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;

/**
 * 下载线程管理
 * <p>
 * 1. 当waitingQueue.size()+downloadingThreads.size()<maxDownloadThreadCount的时候：直接下载
 *
 */
public class DownloadEmitterManager implements Action1<rx.Emitter<Void>>, Cancellable {

	private static final String TAG = "DownloadEmitterManager";

	/* 最大下载任务数目 */
	private static final int MAX_DOWNLOAD_THREAD_COUNT = 3;

	/* 上下文 */
	private Context mContext;

	/* 默认的线程工厂 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		// Per-class counter, so thread names are numbered from 1 in creation order across all
		// manager instances.
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			String threadName = "DownloadEmitter #" + mCount.getAndIncrement();
			Logger.getLogger().debug(TAG, "create thread: " + threadName);
			return new Thread(r, threadName);
		}
	};

	/* 线程池*/
	private ThreadPoolExecutor mDownloadExecutorService;

	/* 最大可用下载线程的数目*/
	private int mMaxDownloadThreadCount = MAX_DOWNLOAD_THREAD_COUNT;

	/* 等待线程管理队列 */
	private TaskQueue mThreadQueue = new TaskQueue();

	/* 正在下载的线程 */
	private List<Pair<Long, Subscription>> mDownloadingSubscriptions = new ArrayList<>();

	/* 读写锁，在多线程操作中保证线程安全 */
	private ReadWriteLock mDownloadingThreadLock = new ReentrantReadWriteLock();
	/**
	 * Both views come from one ReentrantReadWriteLock, so a thread holding the write lock may also
	 * take the read lock. offer() and getDownloadingThreadCount() rely on this when called from
	 * write-locked sections.
	 */
	private Lock mDownloadingReadLock = mDownloadingThreadLock.readLock();
	private Lock mDownloadingWriteLock = mDownloadingThreadLock.writeLock();                    // 获取读写锁

	/* 表示下载线程是否正在运行 */
	private volatile Boolean mIsRunning = false;

	public DownloadEmitterManager(Context context) {
		mContext = context;
		// With a SynchronousQueue and an unbounded maximum, every submitted emitter gets its own
		// thread, new or idle. The limit on concurrent downloads is therefore enforced only by
		// this class, not by the pool.
		mDownloadExecutorService = new ThreadPoolExecutor(
				MAX_DOWNLOAD_THREAD_COUNT, Integer.MAX_VALUE,                               // 初始线程数目以及线程数量的最大值
				60L, TimeUnit.SECONDS,                                                        // 保持生存一分钟
				new SynchronousQueue<Runnable>(),                                             // 内部队列没有作用，只是为了防止任务提交失败，任务提交到线程池后肯定会创建或使用线程
				sThreadFactory);                                                              // 线程工厂
		// 非核心线程闲置超时60s会被回收，应该是把核心线程超时时间设置为1分钟
		// 核心线程指的是给定的最小线程数目，默认情况下即使是空闲，也不会被回收
		mDownloadExecutorService.allowCoreThreadTimeOut(true);
	}

	/**
	 * 下载线程管理的开始
	 */
	@Override
	public void call(rx.Emitter<Void> voidEmitter) {
		// Registering this object as the cancellation makes unsubscribing the outer emitter call
		// cancel(), which ends the loop below.
		voidEmitter.setCancellation(this);
		mIsRunning = true;
		// Blocks the calling thread. poll() sleeps until a slot is free and a task is queued, and
		// returns null only after cancel(), which exits the loop.
		while (isRunning()) {
			// 看任务队列中有没有正在等待中的任务，如果有就执行
			// 保证正在执行的任务数目不超过规定值
			AbsTaskEmitter emitter = mThreadQueue.poll();               // 任务从内部队列中取出
			if (emitter == null) {
				break;
			}
			// The write lock keeps subscription and list insertion atomic with respect to readers
			// counting or searching the list.
			mDownloadingWriteLock.lock();               // 获取写锁
			mDownloadingSubscriptions.add(new Pair<Long, Subscription>(
					emitter.getTaskId(),
					subscribeEmitter(emitter)
			));               // 添加到正在下载任务中
			mDownloadingWriteLock.unlock();               // 释放写锁
		}
	}

	/**
	 * 在线程池中订阅任务发射器，并分发任务的各个事件
	 */
	protected Subscription subscribeEmitter(final AbsTaskEmitter emitter) {
		// The returned Subscription is already active. Unsubscribing it stops the emitter, and the
		// doOnUnsubscribe hook also drops the pair from the list; that lookup simply finds nothing
		// if the caller removed it first.
		return Observable.create(emitter, rx.Emitter.BackpressureMode.BUFFER)
				// 取消订阅时从正在下载的任务中移除
				.doOnUnsubscribe(() -> removeDownloadingThread(emitter.getTaskId()))
				// 指定该操作的线程
				.subscribeOn(Schedulers.from(mDownloadExecutorService))
				// 订阅时发送开始事件
				.doOnSubscribe( () -> new EventDispatcher()
								.start(emitter.getTaskId(), emitter.getTask().getProgress())
								.send(mContext)
				).subscribe(
						(x) -> onTaskStatus(x),
						(err) -> onSubscribeError(emitter, err),
						() -> onSubscribeCompleted(emitter)
				)
				;
	}

	/**
	 * 执行过程中的状态回调
	 *
	 * @param taskStatus 返回数据
	 */
	final void onTaskStatus(AbsTaskEmitter.TaskStatus taskStatus) {
		// Status values not listed here produce no event. An error status reported as a value, not
		// as onError, is broadcast as a pause carrying that error status.
		switch (taskStatus.getStatus()) {
			case STATUS_PREPARING:
				new EventDispatcher().prepared(taskStatus.getTaskId()).send(mContext);
				break;
			case STATUS_DOWNLOADING:
				new EventDispatcher().progress(taskStatus.getTaskId(),
						taskStatus.getProgress(), taskStatus.getFileSize()).send(mContext);
				break;
			case STATUS_ERROR:
				new EventDispatcher().pause(taskStatus.getTaskId(), taskStatus.getStatus()).send(mContext);
				break;
			case STATUS_PAUSE:
				new EventDispatcher().pause(taskStatus.getTaskId(), taskStatus.getStatus()).send(mContext);
				break;
		}
	}

	final void onSubscribeError(AbsTaskEmitter emitter, Throwable throwable) {
		// Only the throwable's message is forwarded, which can be null.
		new EventDispatcher().error(emitter.getTaskId(), throwable.getMessage()).send(mContext);
	}

	final void onSubscribeCompleted(AbsTaskEmitter emitter) {
		new EventDispatcher().complete(emitter.getTaskId()).send(mContext);
	}

	/**
	 * 结束下载线程的管理
	 */
	@Override
	public void cancel() throws Exception {
		// Only stops taking new tasks from the queue; downloads already subscribed keep running.
		mIsRunning = false;
	}

	/*======================================以下是提供的操作====================================*/

	/**
	 * 立即下载线程
	 * <p>根据最大线程数目决定会创建线程还是放在等待执行队列中</p>
	 * <p>taskId不合法则抛异常提示</p>
	 *
	 * @param taskIds 任务的id
	 */
	public void immediateDownloadThread(@NonNull List<Long> taskIds) {
		// Only the first mMaxDownloadThreadCount ids are started immediately; the rest are queued
		// by the second loop.
		DownloadChecker.checkTaskToContinue(taskIds);
		int index;
		for (index = 0; index < mMaxDownloadThreadCount && index < taskIds.size(); ++index) {
			long taskId = taskIds.get(index);
			if (!hasDownloadingThread(taskId)) {                // 已经在下载的task则跳过
				mDownloadingWriteLock.lock();
				AbsTaskEmitter downloadEmitter = createDownloadEmitter(taskId);
				mDownloadingSubscriptions.add(new Pair<Long, Subscription>(
						taskId,
						subscribeEmitter(downloadEmitter))
				);
				// Starting a task over the limit evicts the oldest running entry at index 0. For
				// example, with a limit of 3 and tasks A, B, C running, starting D unsubscribes A
				// and re-queues a fresh emitter for it. offer() may then sleep 100 ms and mark A
				// waiting while the write lock is still held.
				if (getDownloadingThreadCount() > mMaxDownloadThreadCount) {
					// 踢出最早开始的task并从mDownloadingSubscriptions中移除，将其放入等待队列
					Pair<Long, Subscription> downloadSubscription = mDownloadingSubscriptions.remove(0);
					downloadSubscription.second.unsubscribe();
					mThreadQueue.offer(createDownloadEmitter(downloadSubscription.first));
				}
				mDownloadingWriteLock.unlock();
			}
		}

		// 把剩余的线程放入等待队列中
		for (; index < taskIds.size(); ++index) {
			long taskId = taskIds.get(index);
			if (!hasWaitingThread(taskId)) {
				addDownloadThread(taskId);                // 添加到等待队列中
			}
		}
	}

	/**
	 * 继续下载线程
	 *
	 * @param taskIds 任务的taskId
	 */
	public void continueDownloadThread(@NonNull List<Long> taskIds) {
		DownloadChecker.checkTaskToContinue(taskIds);
		for (long taskId : taskIds) {
			// Skips ids already running or queued, so repeated calls do not create duplicate
			// emitters.
			if (!hasDownloadingThread(taskId) && !hasWaitingThread(taskId)) {
				addDownloadThread(taskId);
			}
		}
	}

	/**
	 * 把下载线程添加进等待线程队列中
	 */
	private void addDownloadThread(long taskId) {
		mThreadQueue.offer(createDownloadEmitter(taskId));
	}

	/**
	 * 创建下载的观察者
	 *
	 * @param taskId 任务的id
	 * @return 下载任务的观察者
	 */
	private AbsTaskEmitter createDownloadEmitter(long taskId) {
		// Builds a new emitter from the current database record each time, so re-queued tasks
		// resume from their stored state.
		DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
		return DownloadThreadConfig.createTaskThread(mContext, downloadTask);
	}

	/**
	 * 暂停正在下载的线程
	 *
	 * @param taskIds 任务的id
	 */
	public void pauseThread(@NonNull List<Long> taskIds) {
		DownloadChecker.checkTaskToPause(taskIds);                // 先检验taskId
		pauseDownloadThreadWithoutCheck(taskIds);
	}

	/**
	 * 暂停下载线程
	 */
	private void pauseDownloadThreadWithoutCheck(@NonNull List<Long> taskIds) {
		for (long taskId : taskIds) {
			// 1. 尝试从正在下载的task移除，能移除则调用其回调
			if (removeDownloadingThread(taskId)) {
				onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);
			}
			// 2. 如果本地内部队列移除task，也能移除成功
			else if (removeWaitingThread(taskId)) {
				onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);
			}
			else {
				DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
				if (downloadTask != null && !downloadTask.isCompleted()) {                  // 任务存在并且未被完成
					Logger.getLogger().warn(TAG, "error status" + downloadTask.getStatus().toString() + ", set task to pause status");
					onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);
				}
			}
		}
	}

	/**
	 * 暂停所有线程
	 */
	public void pauseAllThread() {
		pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE);
	}

	/**
	 * 由网络变化导致的线程暂停
	 */
	public void callOnNetworkChange() {
		pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
	}

	/**
	 * 由网络类型不对导致的线程暂停
	 */
	public void callOnNetworkTypeError() {
		pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
	}

	/**
	 * 暂停所有线程
	 *
	 * @param pauseStatus 暂停的状态
	 */
	private void pauseAllThreadWithStatus(DownloadStatus pauseStatus) {
		// 1. 取消所有在等待队列里面的任务
		synchronized (mThreadQueue) {
			// Iterates the raw LinkedList under the TaskQueue monitor, the same monitor its
			// synchronized methods use. it.remove() is the only removal permitted during
			// iteration.
			Iterator<AbsTaskEmitter> it = mThreadQueue.mTaskQueue.iterator();
			while (it.hasNext()) {
				AbsTaskEmitter downloadEmitter = it.next();
				// A network-change pause leaves white-listed tasks queued; any other pause status
				// removes every queued task.
				if (pauseStatus == DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE
						&& NetworkManager.isInWhiteList(downloadEmitter.getTaskId())) {
					continue;                   // 如果由网络变化导致的暂停，并且在白名单当中，无需重新等待
				}
				it.remove();                    // 直接移除，这样就不需要等待重新执行
				onDownloadThreadPause(downloadEmitter.getTaskId(), pauseStatus);
			}
		}

		// 2. 取消所有正在下载的任务
		mDownloadingWriteLock.lock();
		if (!mDownloadingSubscriptions.isEmpty()) {
			int size = getDownloadingThreadCount();
			// Walks backwards so remove(pos) shifts only entries already visited. For example,
			// with size 3, removing index 2 and then 1 keeps index 0 valid.
			for (int pos = size - 1; pos >= 0; --pos) {
				Pair<Long, Subscription> downloadSubscription = mDownloadingSubscriptions.get(pos);
				// 如果是在白名单当中，不取消下载
				if (pauseStatus != DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE
						|| !NetworkManager.isInWhiteList(downloadSubscription.first)) {
					mDownloadingSubscriptions.remove(pos);
					downloadSubscription.second.unsubscribe();              // 取消订阅
					onDownloadThreadPause(downloadSubscription.first, pauseStatus);
				}
			}
		}
		mDownloadingWriteLock.unlock();
	}

	/**
	 * 删除下载线程
	 */
	public synchronized void deleteDownloadThread(@NonNull List<Long> taskIds, boolean deleteFile) {
		DownloadChecker.checkTaskToDelete(taskIds);
		for (long taskId : taskIds) {
			removeDownloadingThread(taskId);
			removeWaitingThread(taskId);
			DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
			if (downloadTask != null) {
				// Runs synchronously on the caller's thread. After the last resource the
				// subscriber unsubscribes, so deleteTaskAndNotify runs once per task even when no
				// files are removed.
				Observable.from(downloadTask.getResources())
						.doOnUnsubscribe(() -> deleteTaskAndNotify(taskId))
						.filter(downloadResource -> filterResourceByDeleteFile(deleteFile, downloadResource))
						.subscribe(DownloadEmitterManager::deleteResource);
			}
		}
	}

	/**
	 * 把任务从数据库中删除
	 */
	final void deleteTaskAndNotify(long taskId) {
		DownloadTaskDao.deleteTask(taskId);
		new EventDispatcher().delete(taskId).send(mContext);
	}

	/**
	 * 资源过滤
	 *
	 * @param deleteFile        是否删除文件
	 * @param downloadResource  本地资源文件
	 * @return                  是否需要进一步的操作
	 */
	static Boolean filterResourceByDeleteFile(boolean deleteFile, DownloadResource downloadResource) {
		// Ignores the resource: either every resource of the task is deleted, or none is,
		// depending on the caller's flag.
		return deleteFile;
	}

	/**
	 * 删除本地文件
	 */
	static void deleteResource(DownloadResource downloadResource) {
		// The delete action is created and invoked directly on the calling thread.
		DownloadThreadConfig.createDeleteResourceThread(downloadResource).call(downloadResource);
	}

	/**
	 * 重新下载线程
	 */
	public synchronized void reDownloadThread(@NonNull List<Long> taskIds) {
		DownloadChecker.checkTaskToReDownload(taskIds);
		// Order matters. Pausing removes the task from both the running list and the queue, so
		// continueDownloadThread below will queue it again instead of skipping it.
		pauseDownloadThreadWithoutCheck(taskIds);
		Observable.from(taskIds).subscribe(this::reDownloadTask);
		continueDownloadThread(taskIds);
	}

	final void reDownloadTask(Long taskId) {
		// Assumes the task record exists; the checker call in reDownloadThread runs first. Each
		// resource file is deleted, and only after the last one are the stored resources cleared
		// and the re-download event sent.
		Observable<List<DownloadResource>> just = Observable.just(DownloadTaskDao.getTask(taskId).getResources());
		Observable<DownloadResource> downloadResourceObservable = just.flatMap(Observable::from);

		downloadResourceObservable.doOnCompleted(() -> {
					DownloadTaskDao.clearResource(taskId);
					new EventDispatcher().reDownload(taskId).send(mContext);
				})
				.subscribe(resource -> DownloadThreadConfig.createDeleteResourceThread(resource).call(resource));
	}

	/* ============================================= 队列管理 ============================================  */

	private boolean hasDownloadingThread(long taskId) {
		// Every exit path releases the read lock, including the early return when a match is
		// found.
		mDownloadingReadLock.lock();
		if (!mDownloadingSubscriptions.isEmpty()) {
			for (Pair<Long, Subscription> downloadSubscription : mDownloadingSubscriptions) {
				if (downloadSubscription.first == taskId) {
					mDownloadingReadLock.unlock();
					return true;
				}
			}
		}
		mDownloadingReadLock.unlock();
		return false;
	}

	/**
	 * 判断线程是否存在于等待执行的队列中
	 *
	 * @param taskId 任务的id
	 * @return 存在则返回true，否则false
	 */
	private boolean hasWaitingThread(long taskId) {
		synchronized (mThreadQueue) {
			if (mThreadQueue.size() > 0) {
				// 从队尾开始查找
				for (int pos = mThreadQueue.size() - 1; pos >= 0; --pos) {
					// get() and size() take the same monitor held here, which is reentrant, so the
					// scan sees a stable queue.
					if (mThreadQueue.get(pos).getTaskId() == taskId) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * 从正在下载的任务中移除目标
	 *
	 * @param taskId 任务的id
	 * @return 是否移除成功
	 */
	private boolean removeDownloadingThread(long taskId) {
		// A read lock cannot be upgraded, so it is released before the write lock is taken.
		// Between the two locks the list may change, and the search below runs only under the
		// write lock.
		mDownloadingReadLock.lock();
		if (!mDownloadingSubscriptions.isEmpty()) {
			mDownloadingReadLock.unlock();
			mDownloadingWriteLock.lock();
			for (Pair<Long, Subscription> downloadSubscription : mDownloadingSubscriptions) {
				if (downloadSubscription.first != taskId) {
					continue;
				}
				// find it
				// try remove
				if (mDownloadingSubscriptions.remove(downloadSubscription)) {
					downloadSubscription.second.unsubscribe();
					mDownloadingWriteLock.unlock();
					return true;
				}

				// 移除失败则记录日志
				String tid = String.valueOf(downloadSubscription.first);
				Logger.getLogger().error(TAG, "downloadThreads remove return false, taskId = " + tid);

				break;
			}
			mDownloadingWriteLock.unlock();
			return false;
		}
		mDownloadingReadLock.unlock();
		return false;
	}

	/**
	 * 从等待队列中移除任务
	 *
	 * @param taskId 任务的id
	 * @return 是否移除成功
	 */
	private boolean removeWaitingThread(long taskId) {
		synchronized (mThreadQueue) {
			if (mThreadQueue.size() > 0) {
				for (int pos = mThreadQueue.size() - 1; pos >= 0; --pos) {
					if (mThreadQueue.get(pos).getTaskId() == taskId) {
						// Removes by object rather than by index. Because each emitter is a
						// distinct instance, the entry found at pos is the one removed.
						mThreadQueue.remove(mThreadQueue.get(pos));
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * @return 获取正在下载的线程数目
	 */
	public int getDownloadingThreadCount() {
		int count;
		try {
			// Acquiring inside try is safe here because lock() on a ReentrantReadWriteLock does
			// not throw in normal use.
			mDownloadingReadLock.lock();
			count = mDownloadingSubscriptions.size();
		} finally {
			mDownloadingReadLock.unlock();
		}
		return count;
	}

	/**
	 * @return 获取等待执行的线程数目
	 */
	public int getWaitingThreadCount() {
		return mThreadQueue.size();
	}

	/**
	 * 设置最大下载线程数目
	 * <p>运行的情况下禁止设置</p>
	 *
	 * @param maxDownloadThreadCount 最大下载线程数目
	 */
	public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
		// The limit can change only before call() starts or after cancel(), so poll() and offer()
		// never see it change mid-loop.
		if (isRunning()) {
			Logger.getLogger().warn("DownloadThreadManager", "DownloadThreadManager is running, maxDownloadThreadCount cannot be modified!");
		}
		else {
			mMaxDownloadThreadCount = maxDownloadThreadCount;
		}
	}

	/**
	 * @return 下载线程管理器是否任在运行下载
	 */
	boolean isRunning() {
		return mIsRunning;
	}

	/**
	 * 下载线程暂停
	 *
	 * @param taskId 暂停的任务id
	 */
	private void onDownloadThreadPause(long taskId, DownloadStatus pauseState) {
		DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
		// Assumes the record exists; a missing task here would fail on the null record.
		downloadTask.setStatus(pauseState);                             // 修改task的状态
		downloadTask.update();
		new EventDispatcher().pause(downloadTask.getTaskId(), pauseState).send(mContext);              // @发送线程暂停的状态
	}

	/**
	 * 下载线程等待
	 *
	 * @param taskId 等待的任务id
	 */
	private void onDownloadThreadWait(long taskId) {
		try {
			// Sleeps 100 ms on the caller's thread before marking the task waiting. If
			// interrupted, the status and event are skipped entirely.
			Thread.sleep(100);
			DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
			downloadTask.setStatus(DownloadStatus.STATUS_WAITING);
			downloadTask.update();
			new EventDispatcher().waiting(downloadTask.getTaskId()).send(mContext);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 任务队列的处理
	 */
	private class TaskQueue {

		/* 线程等待队列 */
		private Queue<AbsTaskEmitter> mTaskQueue = new LinkedList<AbsTaskEmitter>();

		public TaskQueue() {
			super();
		}

		/**
		 * 添加（如果在执行队列执行，如果不适合执行则等待执行）
		 */
		public void offer(AbsTaskEmitter emitter) {
			// The count is taken before the new emitter is added, so it excludes it. For example,
			// with a limit of 3, two running and one waiting gives 3 ≥ 3, so the new task is
			// marked waiting; with two running and none waiting, it is not.
			int doingOrWaitingNum = getDownloadingThreadCount() + size();          // 正在下载的任务 和 即将下载的任务总数目
			synchronized (this) {
				mTaskQueue.offer(emitter);
			}
			// 以整个下载任务的队列总数判定
			if (doingOrWaitingNum >= mMaxDownloadThreadCount) {                 // 如果数目超标，那么等待休眠
				onDownloadThreadWait(emitter.getTaskId());
			}
		}

		/**
		 * 轮询
		 *
		 * @return AbsTaskEmitter 队列头部可以执行的任务
		 */
		public AbsTaskEmitter poll() {
			AbsTaskEmitter taskThread = null;
			// Each failed check sleeps one second, so a freed slot can take up to about a second
			// to be reused.
			while (isRunning()) {                                                   // 循环直到找到可以执行的任务或停止运行
				// Polls once a second until a slot is free under the limit and a task is queued;
				// returns null once the manager stops running, so the loop in call() checks the
				// result.
				if (getDownloadingThreadCount() < mMaxDownloadThreadCount) {        // 如果线程执行的数目没有超过目标
					synchronized (this) {
						taskThread = mTaskQueue.poll();
					}
					if (taskThread != null) {
						break;
					}
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return taskThread;
		}

		/**
		 * 根据索引找到某一个任务对象
		 *
		 * @param position 索引位置
		 * @return AbsTaskEmitter 对象
		 */
		public synchronized AbsTaskEmitter get(int position) {
			// The queue is always the LinkedList created above, so the cast is valid. An index
			// past the end returns null instead of throwing.
			return position >= size() ? null : ((LinkedList<AbsTaskEmitter>) mTaskQueue).get(position);
		}

		/**
		 * @return 队列长度
		 */
		public synchronized int size() {
			return mTaskQueue.size();
		}

		/**
		 * Synchronized on the same monitor as get() and size(), so the removal cannot interleave
		 * with a scan in hasWaitingThread or removeWaitingThread.
		 */
		public synchronized boolean remove(AbsTaskEmitter taskThread) {
			return mTaskQueue.remove(taskThread);
		}
	}
}
