/*
 * Base fragment that hosts a CoursePlayer view and acts as its container. Its state is kept in
 * fields tagged with bundle keys and is reloaded from any bundle passed to start. That state
 * covers the course, resource, seek location, full-screen flags, minimum size, plugin path, user
 * id, scale type and exercise player class. After the view is built, afterCreate finds the player,
 * publishes this fragment as the launcher's current player and calls start. start readies the
 * player, applies the full-screen mode through the subclass, opens the resource and notifies the
 * course study plugin. finish and finishSilence both post a close event and remove the fragment,
 * but only the non-silent path hides the background and clears the launcher's reference.
 */
package com.nd.hy.android.platform.course.core.player.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * 抽象播放器容器
 */
public abstract class AbsPlayerDialogFragment extends BaseCourseFragment implements ICoursePlayerContainer {
    public static final String BK_COURSE = "course";
    public static final String BK_RESOURCE = "resource";
    public static final String BK_LOCATION = "location";
    public static final String BK_PLUGIN_PATH = "pluginPath";
    public static final String BK_FULL_SCREEN = "fullScreen";
    public static final String BK_AUTO_FULLSCREEN = "autoFullScreen";
    public static final String BK_USER_ID = "userId";
    public static final String BK_MIN_WIDTH = "width";
    public static final String BK_MIN_HEIGHT = "height";
    public static final String BK_SCALE_TYPE = "scaleType";
    public static final String BK_EXERCISE_PLAYER = "exercisePlayer";


    /**
     * 课程信息
     */
    @Restore(BK_COURSE)
    protected PlatformCourseInfo mPlatformCourseInfo;

    /**
     * 需要打开的平台资源
     */
    @Restore(BK_RESOURCE)
    protected PlatformResource mPlatformResource;

    /**
     * 定位位置
     */
    @Restore(BK_LOCATION)
    protected long mLocation = -1;

    /**
     * 是否全屏
     */
    @Restore(BK_FULL_SCREEN)
    protected boolean mIsFullScreen;



    /**
     * When true, SimplePlayerDialogFragment enters full screen once on start and then clears the
     * flag.
     */
    @Restore(BK_AUTO_FULLSCREEN)
    protected boolean mIsAutoFullScreen;

    /**
     * These two fields hold the container size outside full screen, which
     * SimplePlayerDialogFragment uses.
     */
    @Restore(BK_MIN_WIDTH)
    protected int mMinWidth;
    @Restore(BK_MIN_HEIGHT)
    protected int mMinHeight;

    /**
     * Found in afterCreate; it is null before the view exists, which stop and
     * onConfigurationChanged check for.
     */
    protected CoursePlayer mCoursePlayer;

    @Restore(BK_PLUGIN_PATH)
    protected String mPluginPath;

    @Restore(BK_USER_ID)
    protected String mUserId;

    @Restore(BK_SCALE_TYPE)
    protected ScaleType mScaleType;

    @Restore(BK_EXERCISE_PLAYER)
    protected Class<? extends Fragment> mExercisePlayer;

    /**
     * Optional view set through setPlayerBackground; it is shown on open, hidden on a non-silent
     * dismiss and given the player height by subclasses.
     */
    protected View mPlayerBackground;

    /**
     * Set by finishSilence and never cleared in this class, so once it is set every later dismiss
     * skips hiding the background and clearing the launcher reference.
     */
    protected boolean mFinishSilence;
    /**
     * The parent container passed to createView, held weakly; subclasses resize this parent rather
     * than the inflated view.
     */
    protected WeakReference<ViewGroup> mContainerWeakRef;


    public AbsPlayerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Builds the tag once and caches it. The shared counter starts at 1 and is pre-incremented, so
     * the first fragment to ask gets "AbsPlayerDialogFragment2" and the next gets
     * "AbsPlayerDialogFragment3".
     */
    public String generateTag() {
        if (mTag == null) {
            mTag = AbsPlayerDialogFragment.class.getSimpleName() + ++sIndex;
        }
        return mTag;
    }

    private static int sIndex = 1;
    protected String mTag;


    public void dismissAllowingStateLoss() {
        FragmentManager fragmentManager = getFragmentManager();
        // commitAllowingStateLoss lets the removal go through even after the activity state is
        // saved, at the cost of the removal being lost if that state is restored.
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        if (!mFinishSilence) {
            if (mPlayerBackground != null) {
                mPlayerBackground.setVisibility(View.GONE);
            }
            // Drops the static reference that afterCreate set; the silent path leaves it pointing
            // at this fragment.
            CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerWeakRef = new WeakReference<>(container);
        return inflater.inflate(R.layout.ele_cs_course_player, null);
    }

    /**
     * 从资源类型创建对应的播放器
     */
    protected void readyPlayer() {
        // Stops any current playback first, so calling start again with a new bundle replaces the
        // running resource.
        mCoursePlayer.stop();
        mCoursePlayer.setDelegate(this).setResourceType(mPlatformResource.getType());

        // mPlatformCourseInfo and mPlatformResource must be set by this point, because both are
        // dereferenced without checks.
        mCoursePlayer.setCover(mPlatformCourseInfo.getImageUrl());
        mCoursePlayer.setScaleType(mScaleType);
        mCoursePlayer.setPluginPath(mPluginPath);
        mCoursePlayer.setUserId(mUserId);
        mCoursePlayer.setExercisePlayer(mExercisePlayer);
        mCoursePlayer.ready();
    }

    /**
     * 开始播放
     */
    protected void open(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource) {
        // Passes -1, the same value mLocation starts with.
        open(platformCourseInfo, platformResource, -1);
    }
    protected void open(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource, long location) {

        // The player is started before the provider is opened, and the background becomes visible
        // only after the open call returns.
        mCoursePlayer.start();
        mCoursePlayer.open(new ResourceProvider(platformCourseInfo, platformResource, location));
        if (mPlayerBackground != null) {
            mPlayerBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCoursePlayer = findViewById(R.id.cp_course_player, CoursePlayer.class);
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference<>(
                AbsPlayerDialogFragment.this);
        View coverView = findViewById(R.id.v_course_player_cover, View.class);
        mCoursePlayer.setCoverView(coverView);



        // Passing null leaves the arguments untouched and plays with the fields as they already
        // stand.
        start(null);



    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }



    @Override
    public void start(Bundle bundle) {
        if (bundle != null) {
            // The new bundle replaces all arguments, so keys absent from it are dropped; loadState
            // then refreshes the tagged fields from it.
            getArguments().clear();
            getArguments().putAll(bundle);
            RestoreUtil.loadState(bundle, this);
        }
        this.readyPlayer();
        // Calls the subclass's setFullScreen with the current flag before open, so the container
        // is sized before the resource loads.
        this.setFullScreen(mIsFullScreen);
        open(mPlatformCourseInfo, mPlatformResource, mLocation);
        try {
            // Looks up the study expander through MethodBridge, then its plugin application, and
            // reports the opened resource. Any failure in this chain, including a null or a failed
            // cast at any step, is printed and does not stop playback.
            PluginApplication<CourseStudyExpander> app = (PluginApplication<CourseStudyExpander>) PluginServices
                    .getInstance()
                    .getPluginApplication(((CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander")).getAppId());

            CourseStudyExpander application = app.getPluginContext().get();
            application.onResourceAction(OnResourceListener.Action.OPEN, mPlatformResource);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if (mCoursePlayer != null) {
            mCoursePlayer.stop();
        }
    }

    @Override
    public void finish() {
        // Returns the activity to portrait before posting the close event and removing the
        // fragment; finishSilence skips this orientation reset.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);
        dismissAllowingStateLoss();
    }
    @Override
    public void finishSilence() {
        mFinishSilence = true;
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);
        dismissAllowingStateLoss();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the current mode after a configuration change so the container is resized for
        // the new screen dimensions. This is skipped before the player view exists or while
        // detached.
        if (mCoursePlayer != null && getActivity() != null) {
            this.setFullScreen(mIsFullScreen);
        }

    }

    /**
     * Empty here, so back presses are ignored unless a subclass overrides this.
     */
    @Override
    public void onBackPressed() {
    }

    public void setPlayerBackground(View view) {
        mPlayerBackground = view;
    }

    /**
     * 进入全屏
     */
    protected void onEnterFullScreen() {
        // Posts true under the full-screen change event name; onExitFullScreen posts false under
        // the same name.
        EventBus.postEvent("com.nd.hy.android.platform.course.PlayerFullScreenChanged", true);
    }

    /**
     * 退出全屏
     */
    protected void onExitFullScreen() {
        EventBus.postEvent("com.nd.hy.android.platform.course.PlayerFullScreenChanged", false);
    }
}
