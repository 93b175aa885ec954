/*
 * Tests each bridge reply path with echo methods: a synchronous return, an asynchronous success, a
 * delayed failure and a progress notification, each sending back the JSON argument's text.
 */
package com.nd.smartclass.webview.bridge;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TestJsBridge {

	public TestJsBridge() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsMethod
	public String testMethod(final INativeContext context, JSONObject string) {
		Log.i("mainActivity", "================= TestJsBridge ================ " + string);
		return string.toString();
	}
	
	@JsMethod(sync = false)
	public void testAsyncMethodSuccess(final INativeContext context, JSONObject string) {
		Log.i("mainActivity", "================= testAsyncMethodSuccess ================ " + string);
		context.success(string.toString());
	}
	
	@JsMethod(sync = false)
	public void testAsyncMethodFail(final INativeContext context, JSONObject string) {
		Log.i("mainActivity", "================= testAsyncMethodFail ================ " + string);
		// A new Timer per call runs the task on its own background thread, so the failure reaches
		// JavaScript about three seconds later, after this method has returned.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				context.fail(string.toString());
			}
		}, 3*1000L);
	}
	
	@JsMethod(sync = false)
	public void testAsyncMethodProgress(final INativeContext context, JSONObject string) {
		Log.i("mainActivity", "================= testAsyncMethodFail ================ " + string);
		// Uses notify rather than success, so JavaScript gets a progress update instead of a final
		// result.
		context.notify(string.toString());
	}
}
