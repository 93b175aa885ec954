/*
 * Carries the result of an HTTP action: a status, an error message and a typed response body.
 */
package com.nd.android.syncdoc.sdk.confer;

public class ConfHttpResponse<T>
{
	public enum RESULT{OK, ERROR, CANCELED};
	
	T resp;
	RESULT result;
	String errMsg;
	
	public ConfHttpResponse(RESULT result, String errMsg, T resp)
	{
		this.result = result;
		this.errMsg = processErrorMsg(errMsg);
		this.resp = resp;
	}
	
	public RESULT getCode()
	{
		return result;
	}
	
	public String getErrMsg()
	{
		return errMsg;
	}
	
	public T getResp()
	{
		return resp;
	}
	
	/**
	 * A null message stays null. Any message containing "<html>", such as an HTML error page, is
	 * replaced by a fixed short failure text. All other messages pass through unchanged.
	 */
	private String processErrorMsg(String errMsg)
	{
		if (errMsg == null)
		{
			errMsg = null;
		}else
		{
			if (errMsg.contains("<html>"))
			{
				errMsg = "http请求失败";
			}
		}
		
		return errMsg;
	}
	
}
