/*
 * Holds the startup settings for the app factory, built once through its nested Builder and then
 * read-only. The Builder either takes a caller-supplied Executor or records pool size, priority
 * and queue order, and build() turns those into a default executor through
 * DefaultConfigurationFactory. build() must run on the main thread, because it checks the looper
 * first and then creates a Handler tied to the calling thread. The private constructor only copies
 * the Builder's fields, so every value is settled before the config exists.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.QueueProcessingType;
import com.nd.smartcan.appfactory.utils.DefaultConfigurationFactory;

import java.util.concurrent.Executor;

public final class AppFactoryConfig
{

	/**
	 * True only when the caller passed an executor to taskExecutor(); set during build(), false
	 * when the default executor was created.
	 */
	final boolean customExecutor;

	/**
	 * Pool size, priority and processing order are used only to create the default executor, so
	 * they have no effect once a custom executor is given.
	 */
	final int threadPoolSize;
	final int threadPriority;

	final QueueProcessingType tasksProcessingType;

	public final Context context;
	
	public final Executor mTaskExecutor;

	/**
	 * Created in build() with new Handler(), which binds to the current thread's looper; the
	 * main-thread check there means runnables posted here run on the main thread.
	 */
	public final Handler mHandler;
	
	/**
	 * Same object as the public context field; getContext() returns this copy.
	 */
	private Context mContext;
	

	private AppFactoryConfig(AppFactoryConfig.Builder builder)
	{
		context = builder.mContext;
		mContext = builder.mContext;
		
		mTaskExecutor = builder.mTaskExecutor;
		customExecutor = builder.customExecutor;
		tasksProcessingType = builder.tasksProcessingType;
		threadPoolSize = builder.threadPoolSize;
		threadPriority = builder.threadPriority;
		mHandler = builder.mHandler;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * Builder which helps build config.
	 */
	public static final class Builder
	{
		private static final String TAG = "AppFactoryConfigBuilder";
		private static final String WARNING_OVERLAP_EXECUTOR = "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls "
				+ "can overlap taskExecutor()  calls.";
		public static final int DEFAULT_THREAD_POOL_SIZE = 5;
		/**
		 * NORM_PRIORITY is 5, so the default priority is 3.
		 */
		public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;
		public static final QueueProcessingType DEFAULT_TASK_PROCESSING_TYPE = QueueProcessingType.FIFO;

		private Executor mTaskExecutor = null;
		private Handler mHandler;
		private boolean customExecutor = false;

		private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
		private int threadPriority = DEFAULT_THREAD_PRIORITY;
		private QueueProcessingType tasksProcessingType = DEFAULT_TASK_PROCESSING_TYPE;

		private Context mContext;

		public Builder(Context context)
		{
			// Keeps the application context rather than the one passed in, so an Activity is not
			// held by the config; a null argument throws here.
			mContext = context.getApplicationContext();
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		/**
		 * Sets a custom {@link Executor} for tasks. When set, the thread pool size,
		 * thread priority and processing order settings are not used.
		 * 
		 * @see Builder#threadPoolSize(int)
		 * @see Builder#tasksProcessingOrder(QueueProcessingType)
		 */
		public Builder taskExecutor(Executor mExecutor)
		{
			this.mTaskExecutor = mExecutor;
			return this;
		}

		/**
		 * Stored without a range check and passed unchanged to the executor factory.
		 */
		public Builder threadPoolSize(int setThreadPoolSize)
		{
			if (mTaskExecutor != null)
			{
				Log.w(TAG, WARNING_OVERLAP_EXECUTOR);
			}
			threadPoolSize = setThreadPoolSize;
			return this;
		}

		public Builder threadPriority(int setThreadPriority)
		{
			if (mTaskExecutor != null)
			{
				Log.w(TAG, WARNING_OVERLAP_EXECUTOR);
			}
			// Clamps to the Thread priority range, e.g. 0 becomes MIN_PRIORITY (1) and 12 becomes
			// MAX_PRIORITY (10).
			if (setThreadPriority < Thread.MIN_PRIORITY)
			{
				threadPriority = Thread.MIN_PRIORITY;
			}
			else
			{
				if (setThreadPriority > Thread.MAX_PRIORITY)
				{
					threadPriority = Thread.MAX_PRIORITY;
				}
				else
				{
					threadPriority = setThreadPriority;
				}
			}
			return this;
		}

		public Builder tasksProcessingOrder(QueueProcessingType setTasksProcessingType)
		{
			if (mTaskExecutor != null)
			{
				Log.w(TAG, WARNING_OVERLAP_EXECUTOR);
			}
			this.tasksProcessingType = setTasksProcessingType;
			return this;
		}

		/**
		 * Throws IllegalArgumentException when called off the main thread.
		 */
		public AppFactoryConfig build()
		{
			initEmptyFieldsWithDefaultValues();
			return new AppFactoryConfig(this);
		}

		private void initEmptyFieldsWithDefaultValues()
		{
			// Checked before anything is created, so a failed build leaves no executor or Handler
			// behind.
			if (Looper.myLooper() != Looper.getMainLooper())
			{
				throw new IllegalArgumentException("必须在主线程中对AppFactoryConfig 初始化");
			}
			if (mTaskExecutor == null)
			{
				mTaskExecutor = DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority,
						tasksProcessingType);
			}
			else
			{
				// The overlap warnings in the setters only appear when taskExecutor() was called
				// before them.
				customExecutor = true;
			}
			if (null == mHandler)
			{
				mHandler = new Handler();
			}
		}
	}
}
