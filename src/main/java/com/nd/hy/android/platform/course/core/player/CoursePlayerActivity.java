/*
 * Plays one downloaded course resource offline, full screen, in its own activity. beforeCreate
 * reads the launch extras and loads the download task. It then decodes the JSON extra data on the
 * task's first repository into a PlatformResource and picks the screen orientation from its type.
 * afterCreate registers the activity in the launcher's static weak reference, finds the
 * CoursePlayer view and calls open(), which configures the player from the same task and starts
 * it. Back press and stop() halt the player and drop it. onDestroy clears the static reference,
 * which the launcher reads as its "a player is running" flag.
 */
package com.nd.hy.android.platform.course.core.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseActivity;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CoursePlayerActivity extends BaseCourseActivity implements ICoursePlayerContainer {

    private String mPluginPath;

    private ScaleType mScaleType;

    private DownloadTask mDownloadTask;

    private ResourceType mResourceType;

    private long taskId;

    private String mUserId;

    /**
     * Nothing in this class assigns this flag, so isFullScreen reports true unless a subclass
     * changes it.
     */
    protected boolean mIsFullScreen = true;

    /**
     * These four keys are filled by CoursePlayerLauncher.playResource on its offline path; this
     * activity reads them back in beforeCreate.
     */
    public static final String BK_PLUGIN_PATH = "pluginPath";

    public static final String BK_SCALE_TYPE = "scaleType";

    public static final String BK_DOWNLOAD_TASK_ID = "downloadTaskId";

    public static final String BK_USER_ID = "userId";

    private CoursePlayer mCoursePlayer;

    public CoursePlayerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The intent must carry extras, or getExtras() returns null and this line throws.
        mPluginPath = getIntent().getExtras().getString(BK_PLUGIN_PATH);
        mScaleType = (ScaleType) getIntent().getExtras().getSerializable(BK_SCALE_TYPE);
        // Bundle.getLong yields 0 when the key is absent, so a missing id looks up task 0.
        taskId = getIntent().getExtras().getLong(BK_DOWNLOAD_TASK_ID);
        mUserId = getIntent().getExtras().getString(BK_USER_ID);
        //NOT ASYNC!
        mDownloadTask = DownloadTaskDao.getTask(taskId);
        if (mDownloadTask == null) {
            Log.e("CoursePlayerActivity", "download task not found");
            // finish() does not return from this method, so return here to skip the try below.
            finish();
            return;
        }
        try {
            // Only the first repository is read, so the task must have at least one.
            ResourceRepository resourceRepository = (ResourceRepository) mDownloadTask.getRepositories().get(0);
            String repoExtraData = resourceRepository.getExtraData();
            JSONObject jsonObject = new JSONObject(repoExtraData);
            // A missing key throws JSONException here, which the catch below turns into finish().
            String repoExtraDataPlatformResourceStr = jsonObject.getString("repoExtraDataPlatformResource");
            PlatformResource platformResource = DownloadHelper.getMapperInstance()
                    .readValue(repoExtraDataPlatformResourceStr, PlatformResource.class);
            mResourceType = platformResource.getType();
            //根据不同类型，设置不同的转向
            if (mResourceType == ResourceType.VIDEO || mResourceType == ResourceType.NDR_VIDEO) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CoursePlayerActivity", "download task PlatformResource not found");
            // On this path mResourceType stays null, and afterCreate still calls open() because
            // mDownloadTask is set.
            finish();
        }
    }

    private void open() {
        ResourceRepository resourceRepository = (ResourceRepository) mDownloadTask.getRepositories().get(0);
        String repoExtraData = resourceRepository.getExtraData();
        // Stops any earlier playback before the player is reconfigured for this task.
        mCoursePlayer.stop();
        mCoursePlayer.setDelegate(this);
        mCoursePlayer.setResourceType(mResourceType);
        try {
            // The course info sits under a separate key of the same repository JSON; a parse
            // failure only leaves the cover unset.
            JSONObject jsonObject = new JSONObject(repoExtraData);
            String repoExtraDataPlatformCourseInfoStr = jsonObject.getString("repoExtraDataPlatformCourseInfo");
            PlatformCourseInfo platformCourseInfo = DownloadHelper.getMapperInstance()
                    .readValue(repoExtraDataPlatformCourseInfoStr, PlatformCourseInfo.class);
            mCoursePlayer.setCover(platformCourseInfo.getImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCoursePlayer.setOffline(true);
        mCoursePlayer.setPluginPath(mPluginPath);
        mCoursePlayer.setScaleType(mScaleType);
        mCoursePlayer.setUserId(mUserId);
        // Chooses a default plugin configuration by type when none was passed. For example, VIDEO
        // with no path gets "plt_vd_doc_and_exercise.xml". Types other than video and document
        // keep null.
        if (mPluginPath == null) {
            if (mResourceType == ResourceType.VIDEO || mResourceType == ResourceType.NDR_VIDEO) {
                mPluginPath = "plt_vd_doc_and_exercise.xml";
            } else if (mResourceType == ResourceType.DOCUMENT || mResourceType == ResourceType.NDR_DOCUMENT) {
                mPluginPath = "hy_rd_configuration.xml";
            }
        }
        mCoursePlayer.setPluginPath(mPluginPath);
        mCoursePlayer.ready();
        mCoursePlayer.start();
        // The provider is built from the same download task, so the player reads its files
        // offline.
        mCoursePlayer.open(new ResourceProvider(mDownloadTask));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registered before the task check, so a finishing activity still counts as running until
        // onDestroy clears it.
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference<ICoursePlayerContainer>(this);
        mCoursePlayer = (CoursePlayer) findViewById(R.id.cp_course_player);
        if (mDownloadTask == null) {
            return;
        }
        open();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // Leaving full screen stops the player; a request to enter full screen does nothing.
        if (!fullScreen) {
            stop();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing null under the support-library fragments key means a recreated activity restores
        // no fragments.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Empty here, so a launcher request to restart this container with a new bundle has no effect.
     */
    @Override
    public void start(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_course_player;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back press stops playback without the default finish.
        stop();
    }

    @Override
    public void stop() {
        // The player is nulled after stopping, so repeated stop() calls do nothing.
        if (mCoursePlayer != null) {
            mCoursePlayer.stop();
            mCoursePlayer = null;
        }
    }

    @Override
    public void finishSilence() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared reference makes CoursePlayerLauncher.isRunning() return false.
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
    }

}
