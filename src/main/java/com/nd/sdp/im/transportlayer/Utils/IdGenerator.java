/*
 * Hands out packet request ids from one atomic counter shared by the whole process.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于生成packet中请求id的生成器
 * 所有生成的Id以2开始升序增加
 *
 */
public final class IdGenerator
{
	private static final AtomicInteger counter = new AtomicInteger(2);

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static int nextId()
	{
		// Atomic, so concurrent callers get distinct ids in the order 2, 3, 4 and on.
		return counter.getAndIncrement();
	}
}
