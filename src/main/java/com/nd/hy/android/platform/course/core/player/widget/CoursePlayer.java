/*
 * Frame layout that hosts a course player and holds the settings it needs. Callers set the
 * delegate and options, call ready to build a fresh AbsPlayer through
 * CoursePlayerProvider.Builder, then call start and open with a ResourceProvider. Settings are
 * read at different steps: resource type, plugin path, offline and scale type in ready; cover,
 * cover view and user id in start; offline again and the exercise class in open. Changing resource
 * type, plugin path or scale type takes effect only on the next ready.
 */
package com.nd.hy.android.platform.course.core.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

public class CoursePlayer extends FrameLayout {

    /**
     * Null until ready succeeds and again after stop; start and open depend on it.
     */
    private AbsPlayer mPlayer;
    private ICoursePlayerContainer mPlayerDelegate;
    private ResourceType mResourceType;
    private String mPluginPath;
    private String mCover;
    private View mCoverView;
    private boolean mOffline;

    private ScaleType mScaleType;

    private String mUserId;

    /**
     * Passed on in open through the course info's extra data, not through the arguments bundle.
     */
    protected Class<? extends Fragment> mExercisePlayer;

    public CoursePlayer(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Required before ready; returns this so setup calls can be chained.
     */
    public CoursePlayer setDelegate(ICoursePlayerContainer activity) {
        mPlayerDelegate = activity;
        return this;
    }

    public CoursePlayer setResourceType(ResourceType resourceType) {
        mResourceType = resourceType;
        return this;
    }

    public AbsPlayer getPlayer() {
        return mPlayer;
    }

    public void setPluginPath(String pluginPath) {
        mPluginPath = pluginPath;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setCoverView(View coverView) {
        mCoverView = coverView;
    }

    public void setOffline(boolean offline) {
        mOffline = offline;
    }

    public void setScaleType(ScaleType type) {
        mScaleType = type;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
        this.mExercisePlayer = exercisePlayer;
    }

    /**
     * Without a delegate nothing is built and mPlayer keeps its current value. Otherwise the
     * previous player is stopped before its reference is replaced.
     */
    public void ready() {
        if (mPlayerDelegate == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please set activity before open resource");
        } else {
            stop();
            mPlayer = new CoursePlayerProvider.Builder(mPlayerDelegate, this, mResourceType, mPluginPath).setOffline(mOffline)
                    .setScaleType(mScaleType)
                    .build();
        }
    }

    /**
     * Must follow a successful ready, because mPlayer is used here without a null check.
     */
    public void start() {
        mPlayer.setCoverUrl(mCover);
        mPlayer.setCoverView(mCoverView);
        mPlayer.setUserId(mUserId);
        mPlayer.start();
    }

    public void setSize(boolean isFullScreen) {
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Height follows a 15:8 ratio of the screen width; for example, a width of 1080 gives a
        // height of 576.
        int height = width * 8 / 15;
        if (isFullScreen) {
            height = dm.heightPixels;
        } else if (Math.abs(height - dm.heightPixels) <= 200) {
            height = dm.heightPixels / 2;
        }
        // Needs layout params already assigned, as they are once the view sits in a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        mPlayer = null;
    }

    public void open(ResourceProvider resourceProvider) {
        if (mPlayer == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please start player before open resource");
        } else {

            // Resource and course info are keyed by their classes' simple names; the offline
            // branch also needs a download task on the provider.
            Bundle arguments = new Bundle();
            arguments.putSerializable(PlatformResource.class.getSimpleName(),
                    resourceProvider.getPlatformResource());
            arguments.putSerializable(PlatformCourseInfo.class.getSimpleName(),
                    resourceProvider.getPlatformCourseInfo());
            if (mOffline) {
                arguments.putLong("repoExtraDataDownloadTaskId", resourceProvider
                        .getDownloadTask()
                        .getTaskId());
            }
            // Writes into the provider's own course info object, so the exercise class is visible
            // to anything else holding that object.
            resourceProvider.getPlatformCourseInfo().getExData().put("bk_exercise_class", mExercisePlayer);

            mPlayer.setArguments(arguments);
            // Arguments are set first so the player has them when it opens the resource.
            mPlayer.open(resourceProvider);
        }
    }
}
