/*
 * Hosts the course player inline at a small stored size and lets it switch to and from full
 * screen. Back in the small mode stops and closes the player, while back in full screen only
 * returns to the small size. setFullScreen resizes the container either to the screen less the
 * status bar or to the stored minimum width and height. It also matches the background height,
 * changes orientation by resource type and posts the full-screen change event. start enters full
 * screen once when the auto-full-screen flag is set.
 */
package com.nd.hy.android.platform.course.core.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.utils.CourseCoreScreenUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单的视频播放对话框
 */
public class SimplePlayerDialogFragment extends AbsPlayerDialogFragment {

    public SimplePlayerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SimplePlayerDialogFragment newInstance(Bundle arguments) {
        SimplePlayerDialogFragment playerDialogFragment = new SimplePlayerDialogFragment();
        playerDialogFragment.setArguments(arguments);
        return playerDialogFragment;
    }

    /**
     * 按了下返回键
     */
    @Override
    public void onBackPressed() {
        if (!isFullScreen()) {
            stop();
            finish();
        } else {
            setFullScreen(false);
        }
    }

    @Override
    public void start(Bundle data) {
        // The base start already calls setFullScreen with the current flag, so with auto full
        // screen on, setFullScreen runs twice and posts an event each time.
        super.start(data);
        if (mIsAutoFullScreen) {
            setFullScreen(true);
            // Cleared after the first use, so a later start(null) keeps the current mode. A later
            // start with a bundle holding autoFullScreen true reloads the flag and enters full
            // screen again.
            mIsAutoFullScreen = false;
        }

    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        CourseCoreScreenUtil.setNavigation(getActivity(), fullScreen);
        this.mIsFullScreen = fullScreen;
        // The layout params object is changed in place and set back, which makes the view apply
        // the new size.
        ViewGroup.LayoutParams containerLayoutParams = mContainerWeakRef.get().getLayoutParams();
        if (mIsFullScreen) {
            // Orientation is requested before resizing when entering full screen, and after
            // resizing when leaving it.
            changeOrientation(fullScreen);
            int width;
            int height;
            int[] screenDimention = AndroidUtil.getScreenDimention(getContext());
            width = screenDimention[0];
            height = screenDimention[1];

            containerLayoutParams.width = width;
            // With screen dimensions 720 by 1280 and a 50-pixel status bar, the container becomes
            // 720 by 1230.
            containerLayoutParams.height = height - AndroidUtil.getStatusBarHeight(getContext());

            mContainerWeakRef.get().setLayoutParams(containerLayoutParams);

        } else {
            // mMinWidth and mMinHeight come from the width and height state keys; both are 0
            // unless set, which gives a zero-sized container.
            containerLayoutParams.width = mMinWidth;
            containerLayoutParams.height = mMinHeight;
            mContainerWeakRef.get().setLayoutParams(containerLayoutParams);
            changeOrientation(fullScreen);
        }

        if(mPlayerBackground!=null) {
            ViewGroup.LayoutParams layoutParams1 = mPlayerBackground.getLayoutParams();
            // The background follows the container height in both modes and keeps its own width.
            layoutParams1.height = containerLayoutParams.height;
            mPlayerBackground.setLayoutParams(layoutParams1);
        }

        // An event is posted on every call, even when the mode does not change, as when
        // onConfigurationChanged reapplies the current mode.
        if (fullScreen) {
            onEnterFullScreen();
        }else{
            onExitFullScreen();
        }

    }

    /**
     * Video requests sensor landscape in full screen and documents let the sensor rotate freely;
     * both return to portrait in small mode. Unknown types are logged and always set to portrait.
     */
    private void changeOrientation(boolean fullScreen) {
        if (mPlatformResource.getType() == ResourceType.VIDEO
                || mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
            getActivity().setRequestedOrientation(
                    fullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT
                || mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
            if (fullScreen) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
