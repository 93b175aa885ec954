/*
 * Checked exception that carries only a message and marks a transfer task that was paused.
 */
package com.nd.smartcan.content.base.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 上传、下载任务被暂停时抛出，任务记录的状态已在抛出前更新
 */
public class TaskPauseException extends Exception {

    public TaskPauseException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
