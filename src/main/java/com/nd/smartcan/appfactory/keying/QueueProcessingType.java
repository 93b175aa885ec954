/*
 * Order in which a task queue takes its tasks.
 */
package com.nd.smartcan.appfactory.keying;

/**
 * 任务队列的处理顺序
 */
public enum QueueProcessingType {
    /**
     * First in, first out: the oldest task runs first.
     */
    FIFO,
    /**
     * Last in, first out: the newest task runs first.
     */
    LIFO
}
