/*
 * Keeps one process-wide stack of open create-room activities, so a flow that spans several
 * screens can close them all at once. Callers push activities, remove them one at a time, and
 * finishAll empties the stack. The single enum instance holds this shared state for the whole
 * process.
 */
package com.nd.android.im.chatroom_ui.view.activity.room.stack;

import android.app.Activity;

import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomBaseActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Stack;

/**
 * Activity堆栈
 */
public enum ActivityStack {
    INSTANCE;

    /**
     * Holds strong references, so an activity stays reachable here until it is removed or popped
     * by finishAll. Stack's own methods are synchronized.
     */
    private final Stack<Activity> activities = new Stack<>();

    ActivityStack() {
        // The branch is never taken; it only keeps a compile-time reference to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only CreateRoomBaseActivity subclasses can be pushed, though the stack itself holds plain
     * Activity references until remove or finishAll.
     */
    public <T extends CreateRoomBaseActivity> void push(T activity) {
        activities.push(activity);
    }

    /**
     * Removes by equality wherever the activity sits in the stack, not just from the top; an
     * activity that is not present is ignored.
     */
    public <T extends CreateRoomBaseActivity> void remove(T activity) {
        activities.remove(activity);
    }

    /**
     * Pops newest first, so activities finish in reverse order of push, and the stack is always
     * empty afterwards.
     */
    public void finishAll() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            // Skips activities that are already finishing so finish is not called twice on them.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
