/*
 * Checked exception that carries either a message or an integer code, which defaults to zero.
 */
package com.nd.android.syncdoc.sdk.utils;

public class ConfException extends Exception{
	int code = 0;
	public ConfException(String msg){
		super(msg);
		
	}
	
	public ConfException(int code){
		super("");
		this.code = code;
	}
	
}
