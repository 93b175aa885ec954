package com.nd.smartcan.datalayer.tools;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 工作线程
 */

public class WorkerThread extends Thread {
	
	private IActionInterface mAction;
	private boolean mShutDown = false;
	/**
	 * Held by run() for a whole loop pass. await releases it while waiting, so notifyNewJob can
	 * signal.
	 */
	final Lock mSyncLock = new ReentrantLock();
	
	/**
	 * Foreground wait in seconds. 0 means waiting until signalled.
	 */
	int mTimeInterval;
	int mTimeIntervalBackground;
	
	Map<String, Object> mDefaultParam;
	
	// 回调接口
	private IActionInterface mCompletionAction;
	
	// 是否需要网络
	boolean mNeedNetWork;
	// 是否需要SD卡
	boolean mNeedSdCard;
	private String name;
	
	// 线程池
	private Map<String, WorkerThread> mThreadMap;
	
	/**
	 * 设置当前环境参数
	 */
	public void setContextParam(Map<String, Object> mContextParam) {
		this.mContextParam = mContextParam;
	}

	Map<String, Object> mContextParam;
	
	/**
	 * Guards only the move between mWaitingJob and mPenddingJob. It is separate from mSyncLock so
	 * jobs can be queued while the worker is running.
	 */
	final Lock mJobLock = new ReentrantLock();
	final Condition mWaitJob = mSyncLock.newCondition();
	final Vector<Map<String, Object>> mPenddingJob = new Vector<Map<String, Object>>();
	Vector<Map<String, Object>> mWaitingJob = new Vector<Map<String, Object>>();
	boolean mPause = false;
	// Set by notifyNewJob, so a wake-up sent while the worker holds mSyncLock is not lost.
	volatile boolean mWakeUp = false;

	private static WorkerThread mControllerInstance;

    // 保留对Hack类的引用
    public WorkerThread() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	/**
	 * 返回当前元素的单例，如果当前实例为空，则创建
	 * 
	 * @return 单例
	 */
	private static WorkerThread getInstance() {
		// Lazy controller that owns the name-to-thread map. It is not itself started as a worker.
		if (mControllerInstance == null) {
			mControllerInstance = new WorkerThread();
		}
		return mControllerInstance;
	}
	
	/**
	 * 作为工作线程，如果name为空则创建一个
	 * 
	 * @param name 线程名
	 * @return WorkerThread
	 */
	public static WorkerThread workerWithName(String name) {
		String aName;
		if (StringUtils.isEmpty(name))
			aName = "work_" + (int)(Math.random()*10000);
		else
			aName = name;
		
		WorkerThread controller = WorkerThread.getInstance();
		// The same name returns the same instance. The thread is only created here, not started.
		WorkerThread rThread = controller.getThread(aName);
		return rThread;
	}

	/**
	 * 网络状态变化时，提醒后台线程
	 */
	public static void networkChanged() {
		Logger.i(WorkerThread.class, "network state changed.");
		WorkerThread controller = WorkerThread.getInstance();
		controller.notifyAllWorker();
		return;
	}
	
	/**
	 * 当app切换到前台时提醒后台线程
	 */
	public static void appToForeground() {
		WorkerThread controller = WorkerThread.getInstance();
		controller.notifyAllWorker();
	}

	
	/**
	 * 创建或获取一个存在的线程
	 * 
	 * @param name 线程名
	 * @return WorkerThread
	 */
	private WorkerThread getThread(String name) {
		// The map is created lazily before it is locked.
		if (mThreadMap == null) {
			mThreadMap = new HashMap<String, WorkerThread>();
		}
		synchronized (mThreadMap) {
			WorkerThread aThread = mThreadMap.get(name);
			if (aThread == null) {
				aThread = new WorkerThread();
				aThread.name = name;
				mThreadMap.put(name, aThread);
			}
			return aThread;
		}
	}
	
	/**
	 * 在线程池中删除名字为name的线程
	 * 
	 * @param name 线程名
	 */
	private void removeThread(String name) {
		if (mThreadMap == null) {
			mThreadMap = new HashMap<String, WorkerThread>();
		}
		synchronized (mThreadMap) {
			mThreadMap.remove(name);
		}
	}
	
	/**
	 * 通知所有线程池中的线程
	 */
	private void notifyAllWorker() {
		if (mThreadMap == null) {
			mThreadMap = new HashMap<String, WorkerThread>();
		}
		synchronized (mThreadMap) {
			for (WorkerThread aThread : mThreadMap.values()) {
				Logger.d(this.getClass(), "notify thread:" + aThread.name);
				aThread.notifyNewJob();
			}
		}
	}
	
	/**
	 * 设置入口函数,即需要执行的回调函数
	 * 
	 * @param act 回调函数
	 */
	public void setJobEntry(IActionInterface act) {
		mAction = act;
	}

	/********************************************************************************************
	 * 设置缺省参数，当没有参数时使用此默认参数
	 */
	public void setDefaultParam(Map<String, Object> defaultParam)
	{
		mDefaultParam = defaultParam;
	}
	
	
	/**
	 * 设置时间间隔，在没有任何数据时
	 * 
	 * @param s 间隔大小(以秒为单位)
	 */
	public void setTimeInterval(int s) {
		mTimeInterval = s;
		// With no background interval set yet, it defaults to 60 times the foreground one, so 5 s
		// becomes 300 s.
		if (mTimeIntervalBackground == 0) {
			mTimeIntervalBackground = s*60; // default
		}
	}
	
	/**
	 * 后台环境中的时间间隔
	 * 
	 * @param s 间隔大小(以秒为单位)
	 */
	public void setTimeIntervalBackground(int s) {
		mTimeIntervalBackground = s;
	}

	/**
	 * 是否需要网络
	 * 
	 * @param f true 需要
	 */
	public void setNeedNetwork(boolean f) {
		this.mNeedNetWork = f;
		return;
	}

	/**
	 * 是否需要使用SD卡
	 * 
	 * @param f true使用
	 */
	public void setSdCard(boolean f) {
		this.mNeedSdCard = f;
	}
	
	/********************************************************************************************
	 * 终止线程运行
	 */
	public void shutdown() {
		// The completion callback runs before the flag is set and before removal from the map.
		if (mCompletionAction != null) {
			mCompletionAction.doAction(null);
		}
		this.mShutDown = true;
		// Wakes the worker so it sees the flag instead of sleeping out its interval.
		notifyNewJob();
		
		WorkerThread controller = WorkerThread.getInstance();
		// After removal, workerWithName with the same name creates a fresh thread.
		controller.removeThread(name);
	}
	
	@SuppressWarnings("hiding")
	private boolean mQuitOnFinished = false;
	
	/********************************************************************************************
	 * 检查线程运行和退出条件
	 * 
	 * @return 线程当前的运行状态
	 */
	public boolean isShutDown() {
		return this.mShutDown;
	}
	
	public void pauseJob() {
		this.mPause = true;
		notifyNewJob();
	}
	
	public void resumeJob() {
		this.mPause = false;
		notifyNewJob();
	}

	// 重试次数上限及当前已重试的次数
	private int mRetry = 0;
	private int mCount = 0;
	@Override
	public void run() {
		// Each pass checks preconditions, drains the jobs, then waits. The shutdown flag is read
		// only at the top of a pass.
		while (this.mShutDown == false) {
			boolean tobeContinue = false;
			Object result = null;
			mSyncLock.lock(); // lock make sure loop for worker
			mWakeUp = false;
			
			if (mNeedNetWork == true) {
				if (!SdkEnvironment.isNetworkAvailable()) {
					Logger.i(this.getClass(), "network not available, wait ");
					tobeContinue = true;
				}
			} 
			if (mNeedSdCard == true) {
				if (!SdkEnvironment.isSdcardExist()) {
					Logger.i(this.getClass(), "sdcard not available, wait ");
					tobeContinue = true;
				}
			}
			
			if (mPause == true) {
				tobeContinue = true;
			}

			// A missing network, a missing SD card or a pause skips the work and goes straight to
			// waiting.
			if (tobeContinue == false) {
				// do worker
				Map<String,Object> param = getPendingJob();
				// The default param runs once per pass, only when no job is queued.
				if (param == null)
					param = mDefaultParam;
				while (param != null) {
					 // Keeps taking queued jobs until the queue is empty or a pause is seen. Only
					 // the last result is kept.
					 result = mAction.doAction(param);					
					 if (mPause) {
						 break;
					 }
					 param = getPendingJob();
				}
				// A quit-on-finished worker stops only if the last action returned non-null. The
				// completion callback then runs inside shutdown().
				if (mQuitOnFinished == true && result != null) {
					Logger.d(this.getClass(), "quitOnFinished");
					// 任务所有执行完毕
					shutdown();
					// Returns while still holding mSyncLock.
					return;
				}
			}
			// Counts passes, not failures. With a retry of 3, passes 1 to 3 increment the count
			// and pass 4 shuts the thread down. 0 means unlimited.
			if (mRetry > 0) {
				if (mCount >= mRetry) {
					Logger.d(this.getClass(), "reach retry times : " + mRetry);
					shutdown();
					return;
				} else {
					mCount++;
				}
			}
			
			int sec = 0;
			// Applies the same 60 times default as setTimeInterval when no background interval was
			// set.
			if (mTimeIntervalBackground == 0) {
				mTimeIntervalBackground = mTimeInterval * 60;
			}
			
			if (SdkEnvironment.isAppOnForeground()) {
				sec = mTimeInterval;
			} else {
				sec = mTimeIntervalBackground;
			}
			// waiting for new job
			try {
				if (mWakeUp) {
					// A wake-up came during this pass: start the next pass at once.
				} else if (sec == 0) {
					// Zero waits until signalled. A signal, a timeout or an interrupt all start a
					// new pass.
					this.mWaitJob.await();
				}
				else {
					this.mWaitJob.await(sec, TimeUnit.SECONDS);
				}
			} catch (InterruptedException e) {
				Logger.i(this.getClass(), "InterruptedException");
			}

			mSyncLock.unlock();
		} // while
	}

	/**
	 * 唤醒等待中的工作线程
	 */
	public void notifyNewJob() {
		try {
			// Waits at most 50 microseconds for the lock. If the worker is busy and holds it, the
			// wake-up flag makes it start its next pass instead of waiting.
			mWakeUp = true;
			if (this.mSyncLock.tryLock(50, TimeUnit.MICROSECONDS)) {
				try {
					Logger.i(this.getClass(), "notify");
					mWaitJob.signal();
				} catch (Exception e) {
					Logger.i(this.getClass(), "InterruptedException");
				} finally {
					Logger.i(this.getClass(), "notifyMsg unlock");
					mSyncLock.unlock();
				}
			}
		} catch (InterruptedException e) {
			Logger.w(this.getClass(), ""+e.getMessage());
		}
	}

	/********************************************************************************************
	 * 获取执行命令队列
	 * @return 返回参数对象
	 */
	public Map<String, Object> getPendingJob() {
		Map<String, Object> aMsg = null;

		// Waiting jobs move into the pending queue only when that queue is empty, which keeps FIFO
		// order across the two queues.
		if (this.mPenddingJob.size() == 0) {
			try {
				// If the job lock is not free within 50 microseconds, this call returns null even
				// though jobs are waiting.
				if (mJobLock.tryLock(50, TimeUnit.MICROSECONDS)) {
					try {
						this.mPenddingJob.addAll(mWaitingJob);
						this.mWaitingJob.clear();
					} catch (Exception e) {
						Logger.w(this.getClass(), "" + e.getMessage());
					} finally {
						mJobLock.unlock();
					}
				}
			} catch (Exception e) {
				Logger.w(this.getClass(), "" + e.getMessage());
			}
		}
		if (this.mPenddingJob.size() != 0) {
			aMsg = this.mPenddingJob.firstElement();
			if (aMsg != null) {
				try {
					this.mPenddingJob.remove(0);
				} catch (Exception e) {
					Logger.w(this.getClass(), "" + e.getMessage());
				}
			}
		}
		return aMsg;
	}
	
	/**
	 * 添加新任务的接口
	 * 
	 * @param obj 参数列表对象，需要显示转换
	 */
	public void notifyNewJob(Object obj){
		Map<String,Object> param = new HashMap<String, Object>();
		// Wraps the object under the key "param".
		param.put("param", obj);
		notifyNewJob(param);
	}

	/********************************************************************************************
	 * 分别向当前线程等待队列和命令执行队列添加命令
	 * @param param 参数
	 */
	public void notifyNewJob(Map<String, Object> param) {
		try {
			// Waits for the job lock, which is held only briefly, then queues this param.
			mJobLock.lockInterruptibly();
			try {
				this.mWaitingJob.add(param);
			} catch (Exception e) {
				Logger.w(this.getClass(), "" + e.getMessage());
			} finally {
				mJobLock.unlock();
			}

			// Signals if the worker is waiting; if it is busy, the wake-up flag makes it start
			// its next pass instead of waiting.
			mWakeUp = true;
			if (this.mSyncLock.tryLock(50, TimeUnit.MICROSECONDS)) {
				try {
					Logger.i(this.getClass(), "notify");
					mWaitJob.signal();
				} catch (Exception e) {
					Logger.i(this.getClass(), "InterruptedException");
				} finally {
					Logger.i(this.getClass(), "notifyMsg unlock");
					mSyncLock.unlock();
				}
			}
		} catch (InterruptedException e) {
			Logger.w(this.getClass(), "" + e.getMessage());
		}
	}

	/**
	 * 对当前线程进行开启操作，如果以运行则不操作
	 */
	public void startThread() {
		// A thread that has already finished is not alive, so start() throws again. That exception
		// is caught and logged.
		if (!this.isAlive()) {
			Logger.i(this.getClass(), "worker thread start");
			try {
				this.start();
			} catch (Exception e) {
				Logger.w(this.getClass(), "" + e.getMessage());
			}
		} else {
			Logger.i(this.getClass(), "worker thread already start");
		}
	}

	/**
	 * 获取当前线程是否需要在运行结束时退出
	 * 
	 * @return true 需要
	 */
	public boolean isQuitOnFinished() {
		return mQuitOnFinished;
	}

	/********************************************************************************************
	 * 设置是否需要当前后台线程在执行结束时退出
	 * @param quitOnFinished true:执行结束后结束线程
	 */
	public void setQuitOnFinished(boolean quitOnFinished) {
		this.mQuitOnFinished = quitOnFinished;
	}

	/********************************************************************************************
	 * 任务完成后的后续回调操作
	 * @return 回调函数
	 */
	public IActionInterface getCompleteAction() {
		return mCompletionAction;
	}

	/********************************************************************************************
	 * 设置完成后的回调
	 * @param completeAction 回调函数
	 */
	public void setCompleteAction(IActionInterface completeAction) {
		this.mCompletionAction = completeAction;
	}

	/**
	 * 设置重试次数, 循环执行达到该次数后，线程结束
	 * @param retry 重试次数
	 */
	public void setRetry(int retry) {
		// 0 disables the limit. See the pass count in run().
		this.mRetry = retry;
	}

	/**
	 * 获取重试次数
	 * 
	 * @return 重试次数
	 */
	public int getRetry() {
		return mRetry;
	}

}
