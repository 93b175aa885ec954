/*
 * Global transfer settings, built once through Builder. The constructor fills every gap. A missing
 * handler becomes one on the main looper. A missing executor becomes a fixed pool of
 * threadPoolSize threads, 3 unless changed. A missing downloader becomes a BaseFileDownLoader
 * built on the stored context. The uploader has no default and may stay null. customExecutor
 * records whether the pool came from the caller rather than from createExecutor.
 */
package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.download.IFileDownloader;
import com.nd.smartcan.datatransfer.upload.IFileUpLoader;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <b>说明：</b>DataTransfer的全局配置：上下文、回调所在的Handler、任务线程池、默认下载器和上传器。
 */
public final class DataTransferConfiguration {

    /**
     * Used when threadPoolSize is never called, or is only called with zero or a negative value.
     */
    public static final int DEFAULT_THREAD_POOL_SIZE = 3;

    final Context context;
    final Handler handler;
    final Executor mTaskExecutor;
    /**
     * true: 线程池由调用方提供，destroy时不关闭
     */
    final boolean customExecutor;
    final IFileDownloader mIFileDownloader;
    final IFileUpLoader mIFileUpLoader;

    private DataTransferConfiguration(Builder builder) {
        this.context = builder.context;
        this.handler = builder.handler != null ? builder.handler : new Handler(Looper.getMainLooper());
        // Read from the builder, not from mTaskExecutor, because mTaskExecutor is never null once
        // the next line runs.
        this.customExecutor = builder.taskExecutor != null;
        this.mTaskExecutor = builder.taskExecutor != null ? builder.taskExecutor : createExecutor(builder.threadPoolSize);
        // The downloader receives the context chosen in the Builder constructor: the application
        // context when it exists, otherwise the context passed in, which may be null.
        this.mIFileDownloader = builder.fileDownloader != null ? builder.fileDownloader : new BaseFileDownLoader(builder.context);
        this.mIFileUpLoader = builder.fileUpLoader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Core and maximum size are both threadPoolSize, and the queue is unbounded. At most
     * threadPoolSize tasks run at once; further tasks wait in the queue instead of being rejected.
     * Example: with the default 3, a fourth task starts only when one of the first three finishes.
     */
    private static ExecutorService createExecutor(int threadPoolSize) {
        // The counter belongs to each pool, so thread names run datatransfer-1, datatransfer-2 and
        // so on.
        final AtomicInteger count = new AtomicInteger(1);
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "datatransfer-" + count.getAndIncrement());
                // Threads run one step below Thread.NORM_PRIORITY.
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            }
        };
        return new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
    }

    public static class Builder {
        private final Context context;
        private Handler handler;
        private Executor taskExecutor;
        private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private IFileDownloader fileDownloader;
        private IFileUpLoader fileUpLoader;

        public Builder(Context context) {
            // The configuration keeps the application context when getApplicationContext returns
            // one, rather than the context passed in. Otherwise it falls back to the given
            // context, and a null context stays null.
            this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 回调执行所在的Handler，默认主线程
         */
        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            // Zero or negative sizes are ignored and the earlier value is kept. Example:
            // threadPoolSize(0) right after construction leaves 3. The size has no effect at all
            // once taskExecutor is given.
            if (threadPoolSize > 0) {
                this.threadPoolSize = threadPoolSize;
            }
            return this;
        }

        /**
         * A non-null executor replaces createExecutor entirely and sets customExecutor to true.
         */
        public Builder taskExecutor(Executor executor) {
            this.taskExecutor = executor;
            return this;
        }

        public Builder fileDownloader(IFileDownloader fileDownloader) {
            this.fileDownloader = fileDownloader;
            return this;
        }

        public Builder fileUpLoader(IFileUpLoader fileUpLoader) {
            this.fileUpLoader = fileUpLoader;
            return this;
        }

        public DataTransferConfiguration build() {
            return new DataTransferConfiguration(this);
        }
    }
}
