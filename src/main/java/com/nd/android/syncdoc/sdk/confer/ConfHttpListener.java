/*
 * Receives the outcome of an asynchronous conference HTTP action.
 */
package com.nd.android.syncdoc.sdk.confer;

public interface ConfHttpListener
{
	void onResponse(ConfHttpResponse response);
}
