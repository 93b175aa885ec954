/*
 * Decides how and where a course resource is played and tracks the active player. start() first
 * checks a downloaded file against the current video engine or document opener. On a mismatch it
 * shows a dialog whose two choices, play anyway or re-download, both end in playResource.
 * playResource sends offline configs to CoursePlayerActivity and opens URL resources in
 * WebViewActivity. Otherwise it shows a full-screen or small dialog fragment in the config's
 * container, or reuses, restarts or replaces the running one. The containers set the static weak
 * reference themselves, and together with mCurrentConfig it forms the shared state; a non-null
 * reference means a player is running.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.hermes.frame.view.Navigator;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.url.WebViewActivity;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayerLauncher {

    FragmentActivity mFragmentActivity;
    View mPlayerBackground;
    Config mCurrentConfig;

    /**
     * Static, so every launcher instance sees the same running container. Containers set it when
     * created and clear it in onDestroy; stopSilence also clears it.
     */
    public static WeakReference<ICoursePlayerContainer> sCoursePlayerSoftReference;

    public CoursePlayerLauncher(FragmentActivity activity) {
        mFragmentActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setPlayerBackground(View playerBackground) {
        mPlayerBackground = playerBackground;
    }

    public boolean isSupport(ResourceType resourceType) {
        return CoursePlayerProvider.isSupport(resourceType);
    }

    public boolean isRunning() {
        // Tests only that the reference exists, not that get() still returns a container.
        return sCoursePlayerSoftReference != null;
    }

    public boolean isResourceOpening(final PlatformResource resource) {
        // Matches by uuid, so the current resource's uuid must be non-null and the argument must
        // be non-null.
        return isRunning() && mCurrentConfig != null && mCurrentConfig.mPlatformResource != null
                && mCurrentConfig.mPlatformResource.getUuid().equals(resource.getUuid());
    }

    public void start(Config config) {
        // A location of -1 is passed through unchanged into the player bundle under "location".
        start(config, -1);
    }

    public void start(final Config config, final long location) {
        // checkDownloadFileType returns true whenever no check applies, so only a detected
        // mismatch reaches the dialog.
        if (!checkDownloadFileType(config)) {
            showReDownloadDialog(config, new ReDownloadDialogFragment.OnReDownloadListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPlay(DialogFragment dialog, Config config) {
                    // Plays despite the format mismatch, with the same location the caller gave.
                    dialog.dismissAllowingStateLoss();
                    mCurrentConfig = config;
                    playResource(mCurrentConfig, location);
                }

                @Override
                public void onReDownload(DialogFragment dialog, Config config) {
                    dialog.dismissAllowingStateLoss();
                    mCurrentConfig = config;
                    DownloadTask downloadTask = mCurrentConfig.mDownloadTask;
                    // With no task in the config, the task is looked up by resource type and uuid,
                    // as checkDownloadFileType does. The re-download is queued and playback starts
                    // at once.
                    if (downloadTask == null) {
                        downloadTask = DownloadHelper
                                .getDownloadTask(mCurrentConfig.mPlatformResource.getType(), mCurrentConfig.mPlatformResource.getUuid());
                    }
                    DownloadManager.getInstance().reDownload(downloadTask.getTaskId());
                    playResource(mCurrentConfig, location);
                }
            });
        } else {
            playResource(config, location);
        }
    }

    private void playResource(final Config config, final long location) {
        // Offline playback passes only the task id, scale type, plugin path and user id.
        // CoursePlayerActivity reads the resource and course info back from the task, so
        // mDownloadTask must be non-null here.
        if (config.mOffline) {
            mCurrentConfig = config;
            Bundle bundle = new Bundle();
            bundle.putLong(CoursePlayerActivity.BK_DOWNLOAD_TASK_ID, mCurrentConfig.mDownloadTask.getTaskId());
            bundle.putSerializable(CoursePlayerActivity.BK_SCALE_TYPE, mCurrentConfig.mScaleType);
            bundle.putString(CoursePlayerActivity.BK_PLUGIN_PATH, mCurrentConfig.mPluginPath);
            bundle.putString(CoursePlayerActivity.BK_USER_ID, mCurrentConfig.mUserId);
            new Navigator(mFragmentActivity).to(CoursePlayerActivity.class).with(bundle).go();
            return;
        } else {
            // Computed from the config's mask, but the reuse branches below pass the running
            // container's own isFullScreen() instead.
            boolean fullScreen = getFullScreenType(config);
            if (!isRunning()) {
                if (config.mPlatformResource.getType() == ResourceType.URL || config.mPlatformResource.getType() == ResourceType.NDR_URL) {
                    // A web page is not tracked as a player, so no current config is kept for it.
                    mCurrentConfig = null;
                    WebViewActivity.start(mFragmentActivity, config.mPlatformCourseInfo, config.mPlatformResource);
                    return;
                }
                mCurrentConfig = config;
                Bundle bundle = buildPlayerBundle(mCurrentConfig, fullScreen, location);
                AbsPlayerDialogFragment fragment;
                if (fullScreen) {
                    fragment = FullScreenPlayerDialogFragment.newInstance(bundle);
                } else {
                    fragment = SimplePlayerDialogFragment.newInstance(bundle);
                }
                fragment.setPlayerBackground(mPlayerBackground);
                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                // replace() swaps whatever fragment sits in the config's container for the new
                // player.
                transaction.replace(mCurrentConfig.mContainerId, fragment, fragment.generateTag());
                transaction.commitAllowingStateLoss();
                return;
            }
            // Same resource type as the running player: the container is reused with the new
            // bundle and keeps its current full-screen mode. For example, video after video calls
            // start(bundle) on the running container.
            if (mCurrentConfig != null && mCurrentConfig.mPlatformResource.getType() == config.mPlatformResource.getType()) {
                mCurrentConfig = config;
                Bundle bundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen(), location);
                sCoursePlayerSoftReference.get().start(bundle);
                return;
            }
            // A running player cannot show URLs, so it is stopped first. The web page is then
            // opened directly.
            if (config.mPlatformResource.getType() == ResourceType.URL || config.mPlatformResource.getType() == ResourceType.NDR_URL) {
                stop();
                WebViewActivity.start(mFragmentActivity, config.mPlatformCourseInfo, config.mPlatformResource);
                return;
            }
            // The type changed but the wanted layout matches the running fragment's class, so that
            // fragment is stopped and started again with the new bundle.
            if ((fullScreen && sCoursePlayerSoftReference.get() instanceof FullScreenPlayerDialogFragment)
                    || (!fullScreen && sCoursePlayerSoftReference.get() instanceof SimplePlayerDialogFragment)) {
                mCurrentConfig = config;
                Bundle bundle = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen(), location);
                sCoursePlayerSoftReference.get().stop();
                sCoursePlayerSoftReference.get().start(bundle);
            } else {
                // The layout class differs: stopSilence nulls the shared reference, so this
                // recursive call takes the not-running branch above and commits a fresh fragment
                // of the right class.
                stopSilence();
                playResource(config, location);
            }
        }
    }

    /**
     * mFullScreen: 0 small window, 7 full screen for all types,
     * otherwise bit 1 video, bit 2 document, bit 4 exercise.
     */
    private boolean getFullScreenType(Config config) {
        // Worked example with mask 3: VIDEO gives 3&1 = 1, full screen. DOCUMENT gives 3&2 = 2,
        // full screen. EXERCISE gives 3&4 = 0, small window. URL and other types stay false.
        boolean fullScreen = false;
        if (config.mFullScreen == 0) {
            return false;
        }
        if (config.mFullScreen == 7) {
            return true;
        }
        if (config.mPlatformResource.getType() == ResourceType.VIDEO
                || config.mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
            fullScreen = (config.mFullScreen & 1) == 1;
        } else if (config.mPlatformResource.getType() == ResourceType.DOCUMENT
                || config.mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
            fullScreen = (config.mFullScreen & 2) == 2;
        } else if (config.mPlatformResource.getType() == ResourceType.EXERCISE
                || config.mPlatformResource.getType() == ResourceType.NDR_EXERCISE) {
            fullScreen = (config.mFullScreen & 4) == 4;
        }
        return fullScreen;
    }

    /**
     * Unlike stopSilence, this calls finish() and leaves the shared reference for the container's
     * onDestroy to clear.
     */
    public void stop() {
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get().stop();
            sCoursePlayerSoftReference.get().finish();
        }
        mCurrentConfig = null;
    }

    /**
     * The reference is cleared at once, not in onDestroy, so playResource's recursive call sees no
     * running player.
     */
    private void stopSilence() {
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get().stop();
            sCoursePlayerSoftReference.get().finishSilence();
        }
        sCoursePlayerSoftReference = null;
        mCurrentConfig = null;
    }

    /**
     * Forwards back presses to the running container; nothing happens when none is registered or
     * it has been collected.
     */
    public void onBackPressed() {
        if (sCoursePlayerSoftReference != null) {
            ICoursePlayerContainer coursePlayerContainer = sCoursePlayerSoftReference.get();
            if (coursePlayerContainer != null) {
                coursePlayerContainer.onBackPressed();
            }
        }
    }

    /**
     * These keys form the bundle that the dialog fragments receive and that running containers get
     * through start(bundle). "location" carries the value given to start, -1 by default.
     */
    private Bundle buildPlayerBundle(final Config config, boolean fullScreen, final long location) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", config.mPlatformCourseInfo);
        bundle.putSerializable("resource", config.mPlatformResource);
        bundle.putSerializable("scaleType", config.mScaleType);
        bundle.putInt("width", config.mMiniWidth);
        bundle.putInt("height", config.mMiniHeight);
        bundle.putBoolean("fullScreen", fullScreen);
        bundle.putBoolean("autoFullScreen", config.mAutoFullScreen);
        bundle.putString("pluginPath", config.mPluginPath);
        bundle.putString("userId", config.mUserId);
        bundle.putSerializable("exercisePlayer", config.mExercisePlayer);
        bundle.putLong("location", location);
        return bundle;
    }

    /**
     * With a task in the config, the resource is read from the task's own data rather than from
     * the config; otherwise the task is looked up by type and uuid. No task or no resource means
     * nothing to check, and types other than video and document pass unchecked.
     */
    private boolean checkDownloadFileType(final Config config) {
        // 资源下载完成之后，下载文件类型的校验条件
        DownloadTask downloadTask = config.mDownloadTask;
        PlatformResource resource = config.mPlatformResource;
        if (downloadTask == null) {
            downloadTask = DownloadHelper.getDownloadTask(config.mPlatformResource.getType(), config.mPlatformResource.getUuid());
        } else {
            ResourceProvider provider = new ResourceProvider(downloadTask);
            resource = provider.getPlatformResource();
        }

        if (downloadTask == null || resource == null)
            return true;

        if (resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO) {
            return checkVideoFileType(downloadTask);
        } else if (resource.getType() == ResourceType.DOCUMENT || resource.getType() == ResourceType.NDR_DOCUMENT) {
            return checkDocumentFileType(downloadTask);
        }
        return true;
    }

    /**
     * Uses the uri of the first resource whose extra data is "video". The ORIGINAL engine rejects
     * names containing "f4v", and the VLC engines reject names containing "mp4". For example,
     * "lesson.mp4" under VLC returns false and triggers the dialog. The match is a plain substring
     * test anywhere in the uri; other engines always pass.
     */
    private boolean checkVideoFileType(DownloadTask unit) {
        boolean typeMatched = true;
        // 校验视频的格式
        List<DownloadResource> resources = unit.getResources();
        String fileName = null;
        for (DownloadResource vo : resources) {
            if ("video".equals(vo.getExtraData())) {
                fileName = vo.getUri();
                break;
            }
        }

        if (fileName != null) {

            EngineType engineType = VideoEngineManager.getEngineType();
            if (engineType == EngineType.ORIGINAL) {
                if (fileName.indexOf("f4v") != -1) {
                    typeMatched = false;
                }
            } else if ((engineType == EngineType.VLC || engineType == EngineType.VLC_NEW)) {
                if (fileName.indexOf("mp4") != -1) {
                    typeMatched = false;
                }
            }

        }
        return typeMatched;
    }

    /**
     * Checks only document type 1, using the first resource marked "document". A ".pdf" name needs
     * open type "pdf", and a ".jpg" name needs "image". For example, "a.pdf" with open type
     * "image" returns false. Any parse failure is printed and leaves the result true.
     */
    private boolean checkDocumentFileType(DownloadTask unit) {
        // 只有pdf/jpg两种文档的预览提示/打开
        boolean type = true;
        List<DownloadResource> resources = unit.getResources();
        String fileName = null;
        for (DownloadResource vo : resources) {
            if ("document".equals(vo.getExtraData())) {
                fileName = vo.getUri();
                break;
            }
        }
        if (fileName != null) {
            String repositoryExtraDataStr = ((ResourceRepository)unit.getRepositories().get(0)).getExtraData();
            try {
                JSONObject jb = new JSONObject(repositoryExtraDataStr);
                // JSONObject.getString throws when the key is missing, so that case ends in the
                // JSONException catch and the result stays true.
                String repoExtraDataDocumentStr = jb.getString("repoExtraDataDocument");
                if(repoExtraDataDocumentStr == null) return type;
                DocumentResource documentResource = DownloadHelper.getMapperInstance().readValue(repoExtraDataDocumentStr, DocumentResource.class);
                if (documentResource.getDocumentType() == 1) { // document
                    String mOpenDocType = DownloadHelper.getDocType();
                    // pdf
                    if (fileName.indexOf(".pdf") != -1 && !mOpenDocType.equals("pdf")) {
                        type = false;
                    }
                    // image
                    if (fileName.indexOf(".jpg") != -1 && !mOpenDocType.equals("image")) {
                        type = false;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    private void showReDownloadDialog(final Config config, ReDownloadDialogFragment.OnReDownloadListener listener) {
        // The dialog is found by its class simple name, the same tag used when it is added below.
        ReDownloadDialogFragment fragment = (ReDownloadDialogFragment) mFragmentActivity.getSupportFragmentManager()
                .findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new ReDownloadDialogFragment(config);
        } else {
            // When the dialog is already showing, this call returns without attaching the new
            // listener, so the new config is not used.
            if (fragment.isVisible()) {
                return;
            }
        }
        // An added but hidden dialog is dismissed and replaced, so it is never added twice under
        // the same tag.
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
            fragment = new ReDownloadDialogFragment(config);
        }
        fragment.setOnReDownloadListener(listener);
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, ReDownloadDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Records the config without playing it, so getCurrentConfig and isResourceOpening report it.
     */
    public void setUnSupportResourceConfig(Config config) {
        mCurrentConfig = config;
    }

    public Config getCurrentConfig() {
        return mCurrentConfig;
    }

    /**
     * build() copies each field into a new Config. Unset ints stay 0, so by default the container
     * id is 0 and the full-screen mask is 0, a small window.
     */
    public static class ConfigBuilder {

        int mContainerId;

        PlatformCourseInfo mPlatformCourseInfo;

        PlatformResource mPlatformResource;

        DownloadTask mDownloadTask;

        String mPluginPath;

        ScaleType mScaleType;

        String mUserId;

        private Class<? extends Fragment> mExercisePlayer;

        boolean mOffline;

        int mMiniWidth;

        int mMiniHeight;

        int mFullScreen;

        public ConfigBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ConfigBuilder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        public ConfigBuilder setPlatformCourseInfo(PlatformCourseInfo platformCourseInfo) {
            mPlatformCourseInfo = platformCourseInfo;
            return this;
        }

        public ConfigBuilder setPlatformResource(PlatformResource platformResource) {
            mPlatformResource = platformResource;
            return this;
        }

        public ConfigBuilder setDownloadTask(DownloadTask downloadTask) {
            mDownloadTask = downloadTask;
            return this;
        }

        public ConfigBuilder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public ConfigBuilder setOffline(boolean offline) {
            mOffline = offline;
            return this;
        }

        /**
         * 设置全屏的类型
         *
         * @param fullScreenType 0 小屏, 7 全屏, 或 1 视频/2 文档/4 练习 全屏及其组合
         */
        public ConfigBuilder setFullScreen(int fullScreenType) {
            mFullScreen = fullScreenType;
            return this;
        }

        public ConfigBuilder setMiniSize(int width, int height) {
            mMiniWidth = width;
            mMiniHeight = height;
            return this;
        }

        /**
         * Kept for callers but stores nothing.
         */
        @Deprecated
        public ConfigBuilder setReaderFitWidth(boolean fitWidth) {
            return this;
        }

        public ConfigBuilder setScaleType(ScaleType scaleType) {
            mScaleType = scaleType;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            mUserId = userId;
            return this;
        }

        /**
         * 练习详情页
         *
         * @param exercisePlayer Fragment Class
         */
        public ConfigBuilder setExercisePlayer(Class<? extends Fragment> exercisePlayer) {
            mExercisePlayer = exercisePlayer;
            return this;
        }

        public Config build() {
            Config config = new Config();
            config.mContainerId = mContainerId;
            config.mPlatformCourseInfo = mPlatformCourseInfo;
            config.mPlatformResource = mPlatformResource;
            config.mDownloadTask = mDownloadTask;
            config.mPluginPath = mPluginPath;
            config.mOffline = mOffline;
            config.mFullScreen = mFullScreen;
            config.mMiniWidth = mMiniWidth;
            config.mMiniHeight = mMiniHeight;
            config.mScaleType = mScaleType;
            config.mUserId = mUserId;
            config.mExercisePlayer = mExercisePlayer;
            return config;
        }
    }

    /**
     * Fields are package-private and read directly by the launcher; only the builder and
     * setPlatformResource fill them.
     */
    public static class Config {

        int mContainerId;

        PlatformCourseInfo mPlatformCourseInfo;

        PlatformResource mPlatformResource;

        DownloadTask mDownloadTask;

        String mPluginPath;

        ScaleType mScaleType;

        String mUserId;

        int mMiniWidth;

        int mMiniHeight;

        boolean mAutoFullScreen;

        private Class<? extends Fragment> mExercisePlayer;

        int mFullScreen;

        boolean mOffline;

        public Config() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Replaces the resource that isResourceOpening compares and that playResource reads for
         * type and uuid.
         */
        public void setPlatformResource(PlatformResource platformResource) {
            mPlatformResource = platformResource;
        }
    }

}
