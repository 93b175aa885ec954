/*
 * Hosts the course player in a mode that is full screen from creation until it closes. onCreate
 * forces the full-screen flag and posts the enter event. setFullScreen then requests an
 * orientation from the resource type and stretches the container, and the background's height, to
 * the screen size less the status bar. Leaving full screen, by back press or setFullScreen(false),
 * closes the whole fragment through finish, which stops the player, dismisses it and posts the
 * exit event.
 */
package com.nd.hy.android.platform.course.core.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.utils.CourseCoreScreenUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 资源播放器容器
 */
public class FullScreenPlayerDialogFragment extends AbsPlayerDialogFragment {

    public FullScreenPlayerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Arguments are attached before the fragment is added, so the framework keeps them across
     * recreation.
     */
    public static FullScreenPlayerDialogFragment newInstance(Bundle arguments) {
        FullScreenPlayerDialogFragment playerDialogFragment = new FullScreenPlayerDialogFragment();
        playerDialogFragment.setArguments(arguments);
        return playerDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is forced to true here whatever the arguments hold, and the enter event goes
        // out before any view is built.
        mIsFullScreen = true;
        onEnterFullScreen();
    }

    /**
     * 按了下返回键
     */
    @Override
    public void onBackPressed() {
        // setFullScreen(false) itself calls finish, which stops the player and dismisses the
        // fragment.
        setFullScreen(false);
        finish();
    }

    /**
     * 结束整个资源窗口
     */
    @Override
    public void finish() {
        //退出时停止
        mCoursePlayer.stop();
        // The base finish resets the activity to portrait, posts the close-resource event and
        // removes the fragment; the exit event follows, so listeners see the resource closed
        // before full screen ends.
        super.finish();
        onExitFullScreen();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.mIsFullScreen = fullScreen;
        CourseCoreScreenUtil.setNavigation(getActivity(), fullScreen);

        FragmentActivity activitySoftReference = getActivity();
        if (activitySoftReference != null) {
            // 横屏 全屏显示
            if (mPlatformResource.getType() == ResourceType.VIDEO
                    || mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
                activitySoftReference.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (mPlatformResource.getType() == ResourceType.DOCUMENT
                    || mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
                activitySoftReference.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
                activitySoftReference.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        if (fullScreen) {
            int[] screenDimention = AndroidUtil.getScreenDimention(getContext());
            int width = screenDimention[0];
            int height = screenDimention[1];
            // The container is the parent remembered in createView; it becomes screen width by
            // screen height less the status bar, e.g. dimensions 1080 by 1920 with a 63-pixel
            // status bar give 1080 by 1857.
            ViewGroup.LayoutParams layoutParams = mContainerWeakRef.get().getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height - AndroidUtil.getStatusBarHeight(getContext());
            mContainerWeakRef.get().setLayoutParams(layoutParams);
            if (mPlayerBackground != null) {
                // The background, when set, takes only the new height and keeps its own width.
                ViewGroup.LayoutParams layoutParams1 = mPlayerBackground.getLayoutParams();
                layoutParams1.height = layoutParams.height;
                mPlayerBackground.setLayoutParams(layoutParams1);
            }
        } else {
            // There is no small layout in this mode, so turning full screen off closes the player.
            finish();
        }

    }

}
