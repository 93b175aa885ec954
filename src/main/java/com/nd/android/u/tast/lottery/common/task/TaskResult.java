package com.nd.android.u.tast.lottery.common.task;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Outcome codes that ManagedTask.doTask returns and listeners receive in onTaskFinished.
 */
public enum TaskResult {
    /**
     * return ok
     */
    OK,
     /**
     * return ok
     */
    OK_WITHOUT_MSG,
    /**
     * return half success
     */
    HALF,
    /**
     * return falied
     */
    FAILED,
    
    /**
     * return falied
     */
    FAILED_WITHOUT_MSG,
    
    
    /**
     * task is cancelled
     */
    CANCELLED,
    /**
     * IO error
     */
    IO_ERROR,
    /**
     * auth error
     */
    AUTH_ERROR,
    
    IMAGEURL_ERROR,
    
    TICKET_AUTH_ERROR,
    /**
     * No Result
     */
    No_RESULT,
    
    WAIT,
    
    WAIT_WITHOUT_MSG;

    /**
     * The constant-false guard never runs; it only makes the enum reference Hack.class.
     */
    TaskResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
