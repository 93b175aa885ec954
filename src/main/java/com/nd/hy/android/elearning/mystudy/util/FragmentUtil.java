package com.nd.hy.android.elearning.mystudy.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a single fragment as the whole content of an activity.
 */
public class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * Makes a plain container, the one addFragmentToContentView fills, the activity's content
     * view.
     */
    public static void generateContainerForActivity(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        container.setId(CONTAINER_ID);
        activity.setContentView(container);
    }

    public static void addFragmentToContentView(FragmentActivity activity, Fragment fragment, String tag) {
        // A fragment that already has this tag, such as one restored after the activity is
        // recreated, is kept rather than replaced.
        if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
            // Allowing state loss lets this run after the activity saved its state, but the change
            // may then be lost on restore.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(CONTAINER_ID, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * One id is shared by every activity and made once when the class loads, so both methods use
     * the same container.
     */
    private static final int CONTAINER_ID = View.generateViewId();
}
