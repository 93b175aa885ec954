/*
 * Unchecked exception for failed network requests whose getCode always returns 400, fixed in its
 * only constructor.
 */
package com.nd.sdp.android.module.mutual.manager.base;

public class NetErrorException extends RuntimeException {
	public static final int ERROR_CODE=400;
	private Integer mStatus;
	public NetErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		mStatus=ERROR_CODE;
	}

	public Integer getCode()
	{
		return this.mStatus;
	}
}
