/*
 * Task status contract: the view side can cancel a task, and the listener receives status updates.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

public interface TaskStatusView extends ViewCallback {


    // listener
    interface TaskStatusListener extends OwnerProvider {

        // data
        void updateTaskStatus(ResultGetTaskStatus result);
    }

    //cancel task
    void cancelTask();
}
