/*
 * Receives payment results and reposts each one, wrapped in a PayCallbackTask, onto the owning
 * PayJavaScript's handler, so the page callback runs on that handler's thread.
 */
package com.nd.paysdk.web;

import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

final class CallbackDispatcher implements PayCallBack {
	final PayJavaScript script;

CallbackDispatcher(PayJavaScript script) {
	this.script = script;
}

@Override
public final void onComplete(ChargeInfo info, PayState state, int code, String message) {
	this.script.handler.post(new PayCallbackTask(this, info, state, code, message));
}
}
