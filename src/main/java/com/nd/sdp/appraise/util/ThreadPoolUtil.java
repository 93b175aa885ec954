/*
 * Each call creates and returns a separate new cached thread pool.
 */
package com.nd.sdp.appraise.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
	public static ExecutorService getThreadPool(){
		ExecutorService threadPool = Executors.newCachedThreadPool();// 创建一个线程池
		return threadPool;
	}
}
