/*
 * Runs one shared media player at a time for audio or video inside a host activity's container.
 * startVideo and startAudio first ask any running player to stop asynchronously;
 * startVideoByFullScreen skips that step. All three record the config, start type and full-screen
 * flag. If no unreleased player remains, media starts at once through startMedia; otherwise the
 * request waits in mIsContinuePlay until released() runs it. startMedia builds a fresh player with
 * prepare, whose content provider turns the config's URL list into Video items. A one-second timer
 * drops a waiting request with a toast if the old player is still not released.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.common.MediaStartType;
import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.utils.ToastUtil;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The helper is its own release listener: every stopAsync call passes this, so released() is where
 * deferred starts resume.
 */
public class MediaPlayHelper implements OnVideoPlayerReleaseListener {

    /**
     * Created lazily by getInstance, which checks it before and after taking the class lock so
     * only one instance is built.
     */
    private static MediaPlayHelper sInstance = null;

    /**
     * Bounds for the container ids handed out by getMediaLayoutId; the counter starts at the
     * minimum, so the first id returned is MIN_MEDIA_LAYOUT_ID + 1.
     */
    private final static int MIN_MEDIA_LAYOUT_ID = 0x10000000;
    private final static int MAX_MEDIA_LAYOUT_ID = 0x7f000000;
    private int mMediaLayoutId = MIN_MEDIA_LAYOUT_ID;

    /**
     * Replaced by each prepare call; the previous instance is only stopped through stopAsync,
     * never reused.
     */
    private VideoPlayer mVideoPlayer;

    /**
     * Hidden by start while media plays and shown again by both finish paths.
     */
    private View mCoverView;

    /**
     * Must be set before startMedia runs, because a switch on a null enum throws
     * NullPointerException.
     */
    private MediaStartType mMediaStartType;
    private boolean mIsFullScreen;
    private MediaConfig mMediaConfig;
    /**
     * True while a start request waits for the previous player's release; released() consumes it
     * once.
     */
    private boolean mIsContinuePlay;
    private Subscription mToastSubscription;

    /**
     * Default control-bar plugin configs; the audio one can be overridden per config.
     */
    private static final String VIDEO_CONFIG_PATH = "ele_exam_video.xml";
    private static final String AUDIO_CONFIG_PATH = "ele_exam_audio.xml";

    public static MediaPlayHelper getInstance() {

        if (sInstance == null) {
            synchronized (MediaPlayHelper.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayHelper();
                }
            }
        }
        return sInstance;
    }

    private MediaPlayHelper() {
    }

    /**
     * Builds a new player bound to the config's activity and container and must run before
     * showPlugin or start. Content is opened only when the player reports its application start,
     * not here.
     */
    private void prepare(final String configPath, final MediaConfig mediaConfig) {
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setPluginPath(configPath)
                .build();

        final FragmentActivity fragmentActivity = mediaConfig.getFragmentActivity();

        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(fragmentActivity) {
                    @Override
                    public void setFullScreen(boolean isFullScreen) {
                        finish(mVideoPlayer);
                        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                            fragmentActivity.finish();
                        }

                    }

                    @Override
                    public boolean isFullScreen() {
                        return mIsFullScreen;
                    }

                    @Override
                    public void finish(VideoPlayer videoPlayer) {
                        Ln.d("MediaPlayer --> finish --> stopAsync");
                        if (videoPlayer != null) {
                            videoPlayer.pause();
                            videoPlayer.stopAsync(MediaPlayHelper.this);
                        }

                        if (mCoverView != null) {
                            mCoverView.setEnabled(true);
                            mCoverView.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setContainerId(mediaConfig.getFlMediaId())
                .setConfiguration(videoConfiguration).build();

        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer videoPlayer) {

                if (mVideoPlayer != null) {
                    mVideoPlayer.open(new ContentProvider() {
                        @Override
                        public void load(OnContentLoadingListener onVideoLoadingListener) {
                            MediaResource mediaResource = mediaConfig.getMediaResource();
                            if (mediaResource != null) {
                                List<MediaResource.UrlInfo> urlInfoList = mediaResource.getUrlInfoList();
                                if (urlInfoList != null) {

                                    List<Video> videos = new ArrayList<>();
                                    for (MediaResource.UrlInfo urlInfo : urlInfoList) {
                                        // Only the first URL of each quality entry is used, so
                                        // every entry needs a non-empty URL list or get(0) throws.
                                        String url = urlInfo.getUrls().get(0);
                                        Video video = new Video();
                                        video.setQuality(Quality.map(urlInfo.getQuality()));
                                        video.setVideoUrl(url);
                                        video.setType(getVideoType(url));
                                        video.setVideoId(mediaResource.getMediaId());
                                        video.setLastPositionType(Video.LastPositionType.Manual);
                                        // Every quality gets the same start position;
                                        // startVideoByFullScreen fills it with the inline player's
                                        // last position, so switching to full screen continues
                                        // from there.
                                        video.setLastPosition(mediaConfig.getStartPosition());
                                        videos.add(video);
                                    }

                                    // When the URL list is null the loading listener is never
                                    // called, so the player receives no content.
                                    onVideoLoadingListener.onContentLoadingComplete(videos);
                                }
                            } else {
                                Ln.d("mediaResource is null");
                            }
                        }
                    });
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {

            }
        });

        mVideoPlayer.enableDebugLog(true);
    }

    @Override
    public void released() {
        Ln.d("mediaPlayer is released");
        if (mToastSubscription != null && !mToastSubscription.isUnsubscribed()) {
            mToastSubscription.unsubscribe();
        }

        if (mIsContinuePlay && !isActivityFinish()) {
            mIsContinuePlay = false;
            startMedia(mMediaConfig);
        }
    }

    private boolean isActivityFinish() {
        return mMediaConfig == null ||
                mMediaConfig.getFragmentActivity() == null ||
                mMediaConfig.getFragmentActivity().isFinishing();
    }

    private void startMedia(MediaConfig mediaConfig) {
        Ln.d("startMedia mMediaStartType：" + mMediaStartType);
        // FULL_VIDEO and VIDEO take the same path; they differ only in the config and
        // mIsFullScreen. The audio branch also shows the control-bar plugin, and the video branch
        // sets the cover image.
        switch (mMediaStartType) {
            case AUDIO:
                String audioPluginPath = mediaConfig.getAudioCtrBarPluginPath();
                // A null or empty plugin path falls back to the default audio config.
                audioPluginPath = TextUtils.isEmpty(audioPluginPath) ?
                        AUDIO_CONFIG_PATH : audioPluginPath;
                prepare(audioPluginPath, mediaConfig);
                mVideoPlayer.showPlugin(mediaConfig.getFlMediaId());
                start(mediaConfig.getCoverView());
                break;
            case FULL_VIDEO:
            case VIDEO:
                prepare(VIDEO_CONFIG_PATH, mediaConfig);
                final MediaResource mediaResource = mediaConfig.getMediaResource();
                if (mediaResource != null) {
                    mVideoPlayer.setCoverUrl(mediaResource.getFrontCoverUrl());
                }
                start(mediaConfig.getCoverView());
                break;
        }
    }

    /**
     * 开始播放视频（展示封面）
     *
     * @param mediaConfig 媒体配置
     */
    public void startVideo(final MediaConfig mediaConfig) {

        if (mediaConfig == null) {
            Ln.e("mediaConfig is null.");
            return;
        }
        // The release check below runs right after this stop request. If no unreleased player
        // remains, media starts now; otherwise the start waits for released().
        finish();
        mMediaStartType = MediaStartType.VIDEO;
        mMediaConfig = mediaConfig;
        mIsFullScreen = false;

        if (mVideoPlayer == null || mVideoPlayer.isReleased()) {
            mIsContinuePlay = false;
            startMedia(mediaConfig);
        } else {
            mIsContinuePlay = true;
            showToastIfNecessary(mediaConfig);
        }
    }

    /**
     * 全屏播放视频
     */
    public void startVideoByFullScreen(FragmentActivity fragmentActivity, @IdRes int flMediaId) {

        // Full-screen playback reuses the resource and cover of the config from a previous start
        // call, so it fails when none was made.
        if (mMediaConfig == null) {
            Ln.e("startVideo failure because mMediaConfig == null");
            return;
        }

        // Stays 0 unless a started player has an active video whose last position can be taken.
        long startPosition = 0;
        if (mVideoPlayer != null && mVideoPlayer.isStart()) {
            Video video = mVideoPlayer.getActiveVideo();
            if (video != null) {
                startPosition = video.getLastPosition();
            }
        }

        // Keeps the inline config's resource and cover view but binds the player to the new
        // activity and container.
        final MediaConfig fullScreenMediaConfig = new MediaConfig.Builder()
                .setFragmentActivity(fragmentActivity)
                .setFlMediaId(flMediaId)
                .setMediaResource(mMediaConfig.getMediaResource())
                .setCoverView(mMediaConfig.getCoverView())
                .setStartPosition(startPosition)
                .build();
        mMediaStartType = MediaStartType.FULL_VIDEO;
        mMediaConfig = fullScreenMediaConfig;
        mIsFullScreen = true;

        // Unlike the other start methods, this one neither stops the current player nor starts the
        // toast timer. A waiting request runs only when the inline player is released through
        // another path.
        if (mVideoPlayer == null || mVideoPlayer.isReleased()) {
            mIsContinuePlay = false;
            startMedia(fullScreenMediaConfig);
        } else {
            mIsContinuePlay = true;

        }
    }

    public void startAudio(final MediaConfig mediaConfig) {

        if (mediaConfig == null) {
            Ln.e("start audio fail. mediaConfig is null.");
            return;
        }
        finish();
        mMediaConfig = mediaConfig;
        mMediaStartType = MediaStartType.AUDIO;
        mIsFullScreen = false;

        if (mVideoPlayer == null || mVideoPlayer.isReleased()) { // 没有播放器或者播放器被释放，则执行正常操作
            mIsContinuePlay = false;
            startMedia(mediaConfig);
        } else {
            mIsContinuePlay = true;
            showToastIfNecessary(mediaConfig);
        }
    }

    /**
     * Remembers the cover so the finish paths can restore it; nothing happens when there is no
     * player.
     */
    public void start(View coverView) {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
            mCoverView = coverView;

            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
        }
    }

    public void pause() {

        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    private void showBeforeCoverView() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The cover view is shown even when there was no player to stop.
     */
    public void finish() {
        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            Ln.d("MediaPlayer --> stopAsync");
            mVideoPlayer.stopAsync(this);
        }

        showBeforeCoverView();
    }

    public void finish(int mediaViewId) {

        if (mMediaConfig == null) {
            Ln.d("mMediaConfig is null");
            return;
        }

        // Only stops playback when the id matches the current config's container, so a view that
        // no longer owns the player cannot stop another view's media.
        if (mediaViewId == mMediaConfig.getFlMediaId()) {
            finish();
        } else {
            Ln.e("mediaViewId != mCurMediaViewId!");
        }

        Ln.d("mediaViewId:%1$d, mCurMediaViewId:%2$d", mediaViewId, mMediaConfig.getFlMediaId());
    }

    @IdRes
    public synchronized int getMediaLayoutId() {
        // Wraps before incrementing. If the counter is MAX_MEDIA_LAYOUT_ID - 1, the call returns
        // MAX_MEDIA_LAYOUT_ID, and the next call resets the counter and returns
        // MIN_MEDIA_LAYOUT_ID + 1.
        if (mMediaLayoutId >= MAX_MEDIA_LAYOUT_ID) {
            mMediaLayoutId = MIN_MEDIA_LAYOUT_ID;
        }

        return ++mMediaLayoutId;
    }

    /**
     * Matches case-sensitive suffixes, so any URL not ending in ".mp4", ".f4v" or ".mp3" is
     * treated as f4v. For example, "clip.MP4" maps to f4v.
     */
    private Video.Type getVideoType(String url) {
        Video.Type type;
        if (url.endsWith(".mp4")) {
            type = Video.Type.Mp4;
        } else if (url.endsWith(".f4v")) {
            type = Video.Type.f4v;
        } else if (url.endsWith(".mp3")) {
            type = Video.Type.mp3;
        } else {
            type = Video.Type.f4v;
        }

        return type;
    }

    /**
     * The check runs on the main thread one second after the request. If the old player is still
     * unreleased, the user gets a toast and the waiting start is dropped, so a later release will
     * not start this media. Errors from the timer are ignored.
     */
    private void showToastIfNecessary(final MediaConfig mediaConfig) {
        // 一秒后播放器仍未释放，则提示并放弃续播
        mToastSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
                            ToastUtil.toast(mediaConfig.getFragmentActivity(), R.string.ele_exam_media_release);
                            mIsContinuePlay = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
