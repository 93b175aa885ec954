/*
 * Base request command whose execute runs the subclass's executeRequest and rethrows any failure
 * as a CmdException with a user-facing message; execute is final, so every subclass gets this
 * conversion.
 */
package com.nd.sdf.activityui.exception;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * Del Cache业务异步请求接口
 *
 */
public abstract class CmdRequest<T> extends RequestCommand<T> {

	private Context mContext;

	public CmdRequest(Context ctx) {
		mContext = ctx;
		if (false){System.out.println(Hack.class);}
	}

	@Override
	public final T execute() throws Exception {

		try {
			return executeRequest();
		} catch (Exception e) {

			throw CmdException.parse(mContext, e);
		}
	}

	public abstract T executeRequest() throws Exception;

}
