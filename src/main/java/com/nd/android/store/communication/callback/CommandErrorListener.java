/*
 * Base for data-retrieve listeners: each exception passed to onException is first converted by
 * CmdException.parse, using the Context given at construction, and the result goes to the
 * subclass's handleError.
 */
package com.nd.android.store.communication.callback;

import android.content.Context;

import com.nd.android.store.exception.CmdException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

public abstract class CommandErrorListener<T> implements IDataRetrieveListener<T> {
	private Context context;
	public CommandErrorListener(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onException(Exception exception) {
		Exception e = CmdException.parse(context, exception);
		
		handleError(e);
	}

	public abstract void handleError(Exception e);
}
