/*
 * Base for every director, passing each posted event on to a handler set through setEventHandler.
 * It also provides launch and onSaveInstanceState as empty hooks for subclasses to override.
 */
package com.nd.hy.android.problem.core.theatre.director;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.EventHandler;
import com.nd.hy.android.problem.core.event.EventListener;
import com.nd.hy.android.problem.core.event.IEvent;

import java.io.Serializable;

/**
 * 导演
 *
 */
public abstract class DramaDirector implements Serializable, EventListener, EventHandler {

    private EventHandler mEventHandler;

    /**
     * 设置事件处理器
     *
     * @param eventHandler 事件处理器
     */
    public void setEventHandler(EventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    /**
     * 发布事件
     *
     * @param event 事件
     */
    @Override
    public void postEvent(IEvent event) {
        // An event posted before a handler is set, or after it is set to null, is silently
        // dropped.
        if (mEventHandler != null) {
            mEventHandler.postEvent(event);
        }
    }

    /**
     * 启动舞台 - launch
     *
     * @param arguments 额外参数
     */
    public void launch(Bundle arguments) {

    }

    /**
     * Hook onSaveInstanceState
     *
     * @param outState 包裹
     */
    public void onSaveInstanceState(Bundle outState) {

    }
}
