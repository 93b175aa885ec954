/*
 * Callback that receives an object's counter and whether the change succeeded.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;

/**
 * 计数器变化回调
 */
public interface CounterCallback {
    public void onCounterChanged(CmtIrtObjectCounter cmtIrtObjectCounter, boolean success);
}
