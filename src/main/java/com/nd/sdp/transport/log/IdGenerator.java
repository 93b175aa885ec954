/*
 * Hands out increasing long IDs starting at 1 from one shared AtomicLong, so concurrent callers
 * never receive the same value.
 */
package com.nd.sdp.transport.log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicLong;

/**
 * ID生成器
 * 
 * 获取下一个递增ID
 * 
 */
public final class IdGenerator {

	private static final AtomicLong sequence = new AtomicLong(1L); // 原子长整形处理类

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取下一个递增ID
	 * 
	 * @return 下一个递增ID
	 */
	public static long nextId() {
		return sequence.getAndIncrement();
	}
}
