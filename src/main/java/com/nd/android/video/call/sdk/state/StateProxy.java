/*
 * Proxy handler that logs the wrapped object and each invoked method name under the TelecomLink
 * tag, then forwards the call and returns its result.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class StateProxy implements InvocationHandler {
	private Object obj;

	public StateProxy(Object obj) {
		super();
		this.obj = obj;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Log.e("TelecomLink", obj.toString() + ", method:" + method.getName());
		Object retVal = method.invoke(obj, args);

		return retVal;
	}
}
