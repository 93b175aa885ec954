/*
 * Sets up a single-fragment activity. A generateContainer method inflates a container layout, with
 * or without a toolbar, and makes it the content view. addFragmentToContentView then puts a
 * fragment into the view with id vw_container. The container must be set first, because the
 * transaction targets that id inside the current content view.
 */
package com.nd.hy.android.hermes.frame.view.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.hy.android.hermes.compat.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 *     {@link android.support.v4.app.FragmentActivity} 操作相关工具类
 *     外部调用做基本容器状态保证，内部默认没有Toolbar, 如需Toolbar 请自行设置
 * </pre>
 *
 */
public class FragmentUtils {

    public FragmentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 适配带Toolbar的Activity,Activity 注入{@link FragmentUtils#generateContainerForActivity(Activity)}
     *
     * @param activity {@link Activity}
     */
    public static void generateContainerForToolbarActivity(Activity activity) {

        // Uses the library's toolbar layout as the container.
        generateContainerForToolbarActivity(activity, R.layout.hms_activity_single_fragment_with_toolbar);
    }

    /**
     * 适配带Toolbar的Activity,Activity 注入{@link FragmentUtils#generateContainerForActivity(Activity)}
     *
     * @param activity {@link Activity}
     */
    public static void generateContainerForToolbarActivity(Activity activity, int layout) {

        // Differs from generateContainerForActivity only in that the caller chooses the layout.
        generateContainerForActivity(activity, layout);
    }

    /**
     * Inflating with a null root means the layout root's own layout_ attributes are not applied;
     * setContentView(View) then makes the view fill the window.
     */
    private static void generateContainerForActivity(Activity activity, int layout) {

        // 创建根布局
        View rootView = activity.getLayoutInflater()
                .inflate(layout, null, false);

        // 设置根布局
        activity.setContentView(rootView);

    }

    /**
     * 通过Activity {@link Activity}，注入容器
     *
     * @param activity {@link Activity}
     */
    public static void generateContainerForActivity(Activity activity) {

        generateContainerForActivity(activity, R.layout.hms_activity_single_fragment);
    }

    /**
     * 将fragment添加到{@link FragmentActivity#setContentView(View)}的布局文件中
     *
     * @param fragmentActivity FragmentActivity必须包含id为{@link R.id#vw_container}的子布局
     * @param fragment         fragment
     * @param fragmentTag      fragment的tag
     */
    public static void addFragmentToContentView(FragmentActivity fragmentActivity,
                                                Fragment fragment,
                                                String fragmentTag) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one, and the
        // tag lets it be found later with findFragmentByTag.
        ft.replace(R.id.vw_container, fragment, fragmentTag);
        // commit only schedules the transaction, so the fragment is not yet attached when this
        // returns; committing after the activity has saved its state throws IllegalStateException.
        ft.commit();
    }

}
