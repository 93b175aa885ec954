/*
 * Abstract link from the reader to its host screen. Subclasses supply the context, the fragment
 * manager and full-screen control. The host is held through a SoftReference, so get() may return
 * null once the collector clears it.
 */
package com.nd.sdp.ele.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.SoftReference;

public abstract class AppDelegate<T> {
	
	protected SoftReference<T> appDelegate;
	
	public AppDelegate(T appDelegate) {
		this.appDelegate = new SoftReference<T>(appDelegate);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * The base step only stops the player; subclasses that override this call it first.
	 */
	public void finish(ReaderPlayer readerPlayer) {
		readerPlayer.stop();
	}	
	
	/**
	 * 上下文
	 * @return
	 */
	public abstract Context getContext();
	/**
	 * 获取FragmentManager
	 * @return
	 */
	public abstract FragmentManager getFragmentManager();
	/**
	 * 设置是否横向全屏
	 * 
	 * @param fullScreen
	 */
	public abstract void setFullScreen(boolean fullScreen);
	/**
	 * 是否横向全屏
	 * 
	 * @return
	 */
	public abstract boolean isFullScreen();

}
