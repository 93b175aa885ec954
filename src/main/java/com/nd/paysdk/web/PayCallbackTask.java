/*
 * Turns one payment result into a JavaScript call on the web page. run builds a javascript: URL
 * that calls ndwebpay.payCallback with channel, state, code and message, logs it, and loads it
 * into the owning script's WebView. It is meant to run on the handler thread that
 * CallbackDispatcher posts it to.
 */
package com.nd.paysdk.web;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

final class PayCallbackTask implements Runnable {

	final CallbackDispatcher dispatcher;
	final ChargeInfo info;
	final PayState state;
	final int code;
	final String message;
	

    PayCallbackTask(CallbackDispatcher dispatcher, ChargeInfo info, PayState state, int code, String message)
    {
        this.dispatcher = dispatcher;
        this.info = info;
        this.state = state;
        this.code = code;
        this.message = message;
    }
	
	
    @Override
    public final void run() {
    	Object[] args = new Object[4];
        // A null info becomes an empty channel string.
        StringBuilder channelBuilder = new StringBuilder().append(info != null ? info.getChannel() : "");
        args[0] = escapeJsString(channelBuilder.toString());
        args[1] = escapeJsString(this.state.toString());
        args[2] = Integer.valueOf(this.code);
        args[3] = escapeJsString(String.valueOf(this.message));
        // With channel "wx", a state whose toString is Fail, code 0 and message "ok", the URL is
        // javascript:ndwebpay.payCallback('wx','Fail',0,'ok').
        String url =String.format("javascript:ndwebpay.payCallback('%s','%s',%d,'%s')", args);
        dispatcher.script.debugLog(url);
        dispatcher.script.webView.loadUrl(url);
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
