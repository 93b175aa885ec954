/*
 * Abstract bridge between the reader and its host. It gives the reader a context, a
 * FragmentManager and full-screen control, and receives its finish requests; the host is held only
 * through a SoftReference.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.SoftReference;

/**
 * 阅读器的宿主（如 Activity）。宿主以软引用持有，get() 可能返回 null。
 */
public abstract class AppDelegate<T> {

    /**
     * Protected and not final, so subclasses can read the host through it or replace the
     * reference.
     */
    protected SoftReference<T> appDelegate;

    public AppDelegate(T appDelegate) {
        this.appDelegate = new SoftReference<>(appDelegate);
    }

    /**
     * 结束阅读：停止阅读器；子类可同时关闭宿主
     */
    public void finish(ReaderPlayer readerPlayer) {
        // The player must be non-null. The default stops the player and leaves the host open.
        readerPlayer.stop();
    }

    public abstract Context getContext();

    public abstract FragmentManager getFragmentManager();

    /**
     * 设置是否横向全屏
     */
    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFullScreen();
}
