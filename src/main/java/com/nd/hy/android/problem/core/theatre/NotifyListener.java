/*
 * Contract for sending events from a fragment to the viewers in the page's fragment area and for
 * reading the current quiz position; it extends Serializable so implementations can be serialized.
 */
package com.nd.hy.android.problem.core.theatre;

import android.util.Log;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 在fragment发送事件到页面上fragment区域里的事件监听者
 */

public interface NotifyListener extends Serializable {

    /**
     * 注册事件的监听者
     */
    void registerViewer(DramaViewer dramaViewer);

    /**
     * 发送事件到监听者
     */
    void postEvent(IEvent event);

    /**
     * 发送事件到监听者
     */
    void postEvent(String eventCode);

    /**
     * 发送事件到监听者，可以指定当前题目的位置
     */
    void postEvent(String eventCode, int position);

    /**
     * 获取当前题目位置
     */
    int getCurrentQuizPosition();

    /**
     * Fallback implementation that delivers nothing: each method only logs an error under the
     * NotifyListener tag.
     */
    class NoneNotifyListener implements NotifyListener {

        public NoneNotifyListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void registerViewer(DramaViewer dramaViewer) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public void postEvent(IEvent event) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public void postEvent(String eventCode) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public void postEvent(String eventCode, int position) {
            Log.e("NotifyListener", "no impl");
        }

        @Override
        public int getCurrentQuizPosition() {
            Log.e("NotifyListener", "no impl");
            // Callers using this fallback therefore always treat the first quiz as current.
            return 0;
        }
    }
}
