/*
 * Common contract for pieces that render themselves as HTML text.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

/**
 * html标签接口
 *
 */
public interface Tag 
{
	String getHtml();
}
