package com.nd.module_im.im.exception;

/**
 * A wrapper around an exception.
 */
public class WrappedException extends Exception {
	
	/**
	 * Copies the cause's stack trace so logs point at the original throw site; a null argument
	 * throws a NullPointerException here.
	 */
	public WrappedException(final Throwable exception) {
		super(exception);
		this.setStackTrace(exception.getStackTrace());
	}

}
