/*
 * Checks the loaded video list before playback. A null or empty list is reported as a loading
 * failure. If the player's check strategy needs no checking, the list is passed on unchanged.
 * Otherwise the filter factory groups the videos and the first candidate is checked
 * asynchronously; once it passes, it becomes the only entry of the player's video list and the end
 * of the check is announced. The other candidates are then checked in the background and appended
 * to that same list.
 */
package com.nd.sdp.ele.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.RecordTimeUtil;
import com.nd.sdp.ele.android.video.tools.VideoFilterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 检查视频
 */
public class VideoCheckerPlugin extends VideoPlugin {

    /**
     * Filtered videos keyed by a string category; check sets this map and passes it to both the
     * first check and the follow-up check.
     */
    private Map<String, List<Video>> mCategoryVideos;

    public VideoCheckerPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onContentLoadingComplete(List<Video> mVideoArray) {
        super.onContentLoadingComplete(mVideoArray);
        // A null or empty list returns here after the failure is reported, so check never receives
        // an empty list.
        if (mVideoArray == null || mVideoArray.size() == 0) {
            NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
            return;
        }
        if (getVideoPlayer().getVideoCheckStrategy().isNeedCheck()) {
            check(mVideoArray);
        } else {
            NotificationService.get(getAppId()).onCheckEnd(mVideoArray);
        }
    }

    /**
     * 校验视频，并且设置默认清晰度
     */
    private void check(List<Video> mVideoArray) {
        mCategoryVideos = new VideoFilterFactory().filterVideos(getContext(), VideoEngineManager.getEngineType(),
                mVideoArray);
        RecordTimeUtil.cleanRecordTime();
        LogUtil.checkVideosInfo(getContext(), mCategoryVideos);
        // The result of the first-video check arrives on the main thread, where the player's video
        // list is replaced and listeners are notified.
        getVideoPlayer().getVideoCheckStrategy().checkFirstVideo(mCategoryVideos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Video>() {

                    @Override
                    public void call(Video firstQualityCheckedVideo) {
                        if (firstQualityCheckedVideo != null) {
                            // Clearing before adding leaves exactly one video in the list when
                            // onCheckEnd fires; checkOther appends the rest later.
                            getVideoPlayer().getVideoList().clear();
                            getVideoPlayer().getVideoList().add(firstQualityCheckedVideo);
                            NotificationService.get(getAppId()).onCheckEnd(getVideoPlayer().getVideoList());
                            checkOther(firstQualityCheckedVideo, mCategoryVideos);
                        } else {
                            // A null result means no candidate passed, and it is reported with the
                            // same failure as an empty input list.
                            try {
                                NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable t) {
                        // An error from the first check is logged and then reported as a loading
                        // failure with the same message as the null case.
                        Logger.printStackTrace(t);
                        try {
                            NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                        } catch (Exception e) {
                            Logger.printStackTrace(e);
                        }

                    }
                });

    }

    /**
     * 设置正确视频清晰度之后，当成功后，则进行其他的检查
     */
    private void checkOther(Video firstQualityCheckedVideo, Map<String, List<Video>> qualityVideos) {
        // The remaining qualities are checked after playback is ready and appended on an io
        // thread; errors are only logged here.
        getVideoPlayer().getVideoCheckStrategy()
                .checkOtherVideo(firstQualityCheckedVideo, qualityVideos)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<List<Video>>() {

                    @Override
                    public void call(List<Video> finalQualityCheckedVideoList) {
                        // An empty result leaves the list unchanged and writes no finish log.
                        if (finalQualityCheckedVideoList.size() > 0) {
                            getVideoPlayer().getVideoList().addAll(finalQualityCheckedVideoList);
                            LogUtil.checkVideoFinish(); // 视频清晰度全部检查完毕耗时日志
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable t) {
                        Logger.printStackTrace(t);
                    }
                });

    }

    @Override
    public void onAppDestroy() {

        super.onAppDestroy();
    }
}
