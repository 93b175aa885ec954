package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Watches the IM session of this process. When the user is forced offline, the process is ended
 * (rather than showing the offline dialog) only if the session was restored by the system after
 * the process had been killed, i.e. no screen of this run ever started it: the flag is set in
 * {@link #init} and kept across processes until {@link #clear}.
 */
public enum SessionGuard {
    INSTANCE;

    private static final String PREF = "im_session_guard";
    private static final String KEY_PID = "pid";

    private SharedPreferences preferences;
    private boolean restoredSession;

    SessionGuard() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Example: the stored pid is 1234 and this process is 5678, so the session counts as restored.
     * With no stored pid (0) or the same pid, it does not.
     */
    public synchronized void init(Context context) {
        if (context == null) {
            return;
        }
        preferences = context.getApplicationContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
        int lastPid = preferences.getInt(KEY_PID, 0);
        int pid = android.os.Process.myPid();
        restoredSession = lastPid != 0 && lastPid != pid;
        // Stores this process's pid so the next process can compare against it.
        preferences.edit().putInt(KEY_PID, pid).apply();
    }

    /** whether a forced offline should end the process instead of showing the dialog */
    public synchronized boolean shouldKillProcess() {
        return restoredSession;
    }

    /**
     * Removes the stored pid, so the next init sees 0 and does not count as restored.
     */
    public synchronized void clear() {
        restoredSession = false;
        if (preferences != null) {
            preferences.edit().remove(KEY_PID).apply();
        }
    }
}
