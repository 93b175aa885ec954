/*
 * A singleton that looks up user nicknames in the background: each fetchNickname call wraps its
 * listener, uid and tag in a new NicknameHandler and queues a NicknameTask on a shared executor.
 */
package com.nd.android.backpacksystem.util;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 昵称异步加载工具
 */
public class NicknameLoader {
	private ThreadPoolExecutor executor;
	private static NicknameLoader instance;

	private NicknameLoader() {
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
		// With an unbounded queue, the pool never grows past its one core thread, so lookups run
		// one at a time in submission order.
		executor = new ThreadPoolExecutor(1, 5, 10, TimeUnit.SECONDS, queue);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public synchronized static NicknameLoader getInstance() {
		if (instance == null) {
			instance = new NicknameLoader();
		}
		return instance;
	}

	public String fetchNickname(long uid, int tag, NicknameListener listener) {
		// The handler binds to the caller's Looper, so the caller's thread must have one.
		Handler handler = new NicknameHandler(this, listener, uid, tag);
		Runnable task = new NicknameTask(this, uid, handler);
		executor.execute(task);
		// The uid as text is returned at once; the nickname comes later, if at all, through the
		// listener.
		return Long.toString(uid);
	}

	public interface NicknameListener {
		public void onNicknameResult(String nickname, long uid, int tag);
	}
}
