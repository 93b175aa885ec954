/*
 * Gathers the string constants used as download event names and as the keys for their extra
 * values, such as task id, speed, file size, progress, pause status and error message. Interface
 * fields are implicitly public static final, so each value is fixed once the interface is
 * initialized.
 */
package com.nd.sdp.ele.android.download.core.base;

import android.os.Process;

import com.nd.sdp.imapp.fix.Hack;

public interface Events {

    /**
     * Because Process.myPid() is appended, the value differs from process to process. It is
     * computed once, when this interface is first initialized in a process.
     */
    @Deprecated
    String ACTION_FILTER = "com.nd.hy.android.component.download.DownloadService:" + Process.myPid();

    String EVENT_ADD = "eventAdd";
    String EVENT_START = "eventStart";
    String EVENT_WAIT = "eventWait";
    String EVENT_COMPLETED = "eventCompleted";
    String EVENT_DELETED = "eventDeleted";
    String EVENT_ERROR = "eventError";
    String EVENT_PAUSE = "eventPause";
    String EVENT_PREPARED = "eventPrepared";
    String EVENT_PROGRESS = "eventProgress";
    String EVENT_SPEED = "eventSpeed";
    String EVENT_REDOWNLOAD = "eventReDownload";

    /**
     * Key under which the event name itself, one of the EVENT_ values above, is carried.
     */
    String EVENT_KEY = "actionKey";

    String EVENT_EXTRA_ERROR_MSG = "actionErrorMsg";
    String EVENT_EXTRA_PAUSE_STATUS = "actionPauseStatus";
    String EVENT_EXTRA_TASK_ID = "actionTaskId";
    String EVENT_EXTRA_TASK_SPEED = "actionTaskSpeed";
    String EVENT_EXTRA_TASK_FILE_SIZE = "actionTaskFileSize";
    String EVENT_EXTRA_TASK_PROGRESS = "actionTaskProgress";

    /**
     * Evaluating this field runs begin$ during interface initialization; its value is always true.
     */
    boolean begin$ = begin$();

    private static boolean begin$() {
        if (Boolean.FALSE) {
            // never executed; only keeps a reference to Hack
            System.out.println(Hack.class);
        }
        return true;
    }
}
