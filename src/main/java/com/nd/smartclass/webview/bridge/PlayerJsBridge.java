/*
 * Relays two page-load notifications from the web container's JavaScript to one registered
 * IPlayerListener; the host sets the listener, and each @JsMethod call forwards to it or is
 * dropped while none is set.
 */
package com.nd.smartclass.webview.bridge;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class PlayerJsBridge {

	/**
	 * Null until setPlayerListener is called, and it can be replaced or cleared at any time.
	 */
	private IPlayerListener mPlayerListener;
	
	public PlayerJsBridge() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public IPlayerListener getPlayerListener() {
		return mPlayerListener;
	}

	public void setPlayerListener(IPlayerListener playerListener) {
		this.mPlayerListener = playerListener;
	}

	/**
	 * The JSON argument is ignored; only the event itself is passed on.
	 */
	@JsMethod
    public void onPageLoaded(final INativeContext context, JSONObject string) {
		if(mPlayerListener != null) {
			mPlayerListener.onPageLoaded();
		}
	}
	
	@JsMethod
    public void onMainLoaded(final INativeContext context, JSONObject string) {
		if(mPlayerListener != null) {
			mPlayerListener.onMainLoaded();
		}
	}
	
    public interface IPlayerListener {

    	/**
    	 * 容器事件: 正片加载完成
    	 */
    	void onMainLoaded();
    	
    	/**
    	 * 容器事件: 某一页加载完成
    	 */
    	void onPageLoaded();
    	
    	void prepareSwitchPage(int startPageNum, int exactlyNum, boolean isFromFork);
    }
}
