/*
 * Runs actions one at a time on a background thread and hands each response to a listener on the
 * Android main thread. The task turns a null action, a null result or any exception from doAction
 * into an ERROR response, so a listener is never given null.
 */
package com.nd.android.syncdoc.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfHttpUtils {

	public interface Action<T> {
		public ConfHttpResponse<T> doAction();
	}

	/**
	 * A single thread means queued actions run strictly in the order they were submitted.
	 */
	static ExecutorService workerThreadPool = Executors
			.newSingleThreadExecutor();

	public static <T> void excuteAction(final Action<T> action,
			final ConfHttpListener listener) {
		Runnable runnable = new Runnable() {
			public void run() {
				ConfHttpResponse<T> response = null;
				try {
					if (action != null)
						response = action.doAction();
					if (response == null)
						response = new ConfHttpResponse<T>(
								ConfHttpResponse.RESULT.ERROR, "本地错误", null);
				} catch (Exception e1) {
					e1.printStackTrace();
					response = new ConfHttpResponse<T>(
							ConfHttpResponse.RESULT.ERROR, "本地错误", null);
				}
				if (listener != null) {
					Handler mainThread = new Handler(Looper.getMainLooper());
					final ConfHttpResponse<T> mainrsp = response;
					// Posting to the main looper makes onResponse run on the UI thread; an
					// exception it throws is printed and dropped.
					mainThread.post(new Runnable() {
						public void run() {
							try {
								listener.onResponse(mainrsp);
							} catch (Exception e) {

								e.printStackTrace();
							}
						}
					});
				}

			}
		};
		workerThreadPool.execute(runnable);
	}

	public static ExecutorService getWorkerThreadPool() {
		return workerThreadPool;
	}

}
