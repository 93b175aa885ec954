/*
 * Tracks ChatActivity instances in the order they are created, using callbacks registered once on
 * the Application. When one more than the limit is open, it finishes the oldest. init also sets up
 * ActivityStackManager on every call, even when this manager is already registered.
 */
package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.appFactoryComponent.ActivityLifecycleAdapter;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The open chat screens. Chat screens stack up as the user jumps from chat to chat; only the
 * latest few stay open, the oldest is closed when there are more.
 */
public enum ChatActivityStackManager {
    INSTANCE;

    /** chat screens kept open at most */
    private static final int MAX_CHAT_ACTIVITIES = 3;

    private final List<Activity> chatActivities = new ArrayList<>();
    private boolean registered;

    ChatActivityStackManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized void init(Context context) {
        // This runs before the registered check, so the general stack gets its own chance to
        // register; its init returns early when it already has.
        ActivityStackManager.INSTANCE.init(context);
        if (registered || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!(activity instanceof ChatActivity)) {
                    return;
                }
                chatActivities.add(activity);
                // For example, opening a fourth chat makes the size 4, which is above 3, so entry
                // 0 is taken out and finished, and the list is back to 3.
                if (chatActivities.size() > MAX_CHAT_ACTIVITIES) {
                    Activity oldest = chatActivities.remove(0);
                    // A screen that is already finishing is not finished again; either way it has
                    // left the list.
                    if (!oldest.isFinishing()) {
                        oldest.finish();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // This also drops chat screens the user closes; for the oldest one, already
                // removed above, the call finds nothing and does nothing.
                chatActivities.remove(activity);
            }
        });
    }
}
