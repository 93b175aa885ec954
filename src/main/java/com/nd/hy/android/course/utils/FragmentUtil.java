package com.nd.hy.android.course.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.course.R;

public class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * 为 Activity 加载单 Fragment 布局作为 ContentView
     *
     * @param activity activity
     */
    public static void generateContainerForToolbarActivity(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.course_activity_single_fragment, null, false);
        activity.setContentView(view);
    }

    /**
     * 为 Activity 生成一个占满屏幕的 FrameLayout 作为 ContentView
     *
     * @param activity activity
     */
    public static void generateContainerForActivity(Activity activity) {
        FrameLayout view = new FrameLayout(activity);
        // -1 is MATCH_PARENT in both directions, so the frame fills the screen.
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // This id is the container that addFragmentToContentView adds fragments into.
        view.setId(R.id.ele_vw_container);
        activity.setContentView(view);
    }

    /**
     * 将 Fragment 放置于 Activity 的 FrameLayout
     *
     * @param fragmentActivity fragmentActivity
     * @param fragment         目标 Fragment
     * @param fragmentTag      二次查找 Fragment 的 Tag
     */
    public static void addFragmentToContentView(FragmentActivity fragmentActivity, Fragment fragment, String fragmentTag) {

        final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fragment that is already added is only shown again, which avoids adding it twice.
        if(!fragment.isAdded()) {
            transaction.add(R.id.ele_vw_container, fragment, fragmentTag);
        }else {
            transaction.show(fragment);
        }
        // A plain commit throws if the activity state has already been saved.
        transaction.commit();
    }
}
