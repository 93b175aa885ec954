/*
 * Checked exception that carries only a message. It signals that a transfer was submitted again
 * while the same task is still running.
 */
package com.nd.smartcan.datatransfer.SelfException;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 相同的上传或下载任务还没有结束时，再次提交同一任务
 */
public class DuplicateTaskException extends Exception {

    public DuplicateTaskException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
