/*
 * Wraps a private string-keyed map, created empty for each instance. ManagedTask hands arrays of
 * these to doTask.
 */
package com.nd.android.u.tast.lottery.common.task;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class TaskParams {
    private HashMap<String, Object> params = null;
    public TaskParams() {
        this.params = new HashMap<String, Object>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
