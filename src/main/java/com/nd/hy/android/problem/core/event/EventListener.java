/*
 * Listener contract that handles an event within a ProblemContext and returns an RxJava Observable
 * of follow-up events, which must never be null.
 */
package com.nd.hy.android.problem.core.event;

import android.support.annotation.NonNull;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * 事件监听者：处理事件，返回接下来的事件流（项为 null 表示没有后续事件）
 */
public interface EventListener {
    @NonNull
    Observable<IEvent> onEvent(ProblemContext context, IEvent event);
}
