/*
 * Checks whether videos can be played and picks, for each quality, the first video whose http or
 * https URL passes VideoChecker or whose local file path exists. An int bit mask of the flags
 * below decides which checks run. The two-argument constructor turns on CHECK_FIRST_VALID and
 * CHECK_OTHER_IN_BUFFER. Each public method wraps its input in a deferred Observable subscribed on
 * the io scheduler. It then walks the lists through checkFirstAvailableVideo, which calls
 * checkVideoValidity on each candidate and logs the start and end of each check. An
 * ErrorLogException from a remote check becomes an error message sent to the NotificationService
 * for mAppId.
 */
package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.VideoCategoryHelper;
import com.nd.sdp.ele.android.video.tools.VideoChecker;
import com.nd.sdp.ele.android.video.tools.VideoFormat;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 视频有效性检测策略
 */
public class VideoCheckStrategy {

    /**
     * Single-bit flags meant to be combined with | and tested with &; NO_CHECK sets no bit, so a
     * strategy of 0 fails every test below.
     */
    public static final int NO_CHECK = 0;
    /**
     * 根据不同清晰度检测，只检测每个清晰度第一个ID视频
     */
    public static final int CHECK_FIRST_VALID = 1;
    /**
     * 检测缓存视频
     */
    public static final int CHECK_OTHER_IN_BUFFER = 1 << 1;
    /**
     * 切换清晰度时，检测
     */
    public static final int CHECK_IN_CHANGE_QUALITY = 1 << 2;
    /**
     * 删除检测
     */
    public static final int DELETE_CHECK_INVALID = 1 << 3;
    /**
     * Held weakly so the strategy does not keep the Context alive; get() can then return null, and
     * that null is passed on to logging and error building.
     */
    private WeakReference<Context> mContext;
    private String mAppId;
    /**
     * Bit mask built from the flags above.
     */
    private int strategy;

    public VideoCheckStrategy(Context context, String appId, int strategy) {
        mContext = new WeakReference<Context>(context);
        mAppId = appId;
        this.strategy = strategy;
    }

    public VideoCheckStrategy(Context context, String appId) {
        mContext = new WeakReference<Context>(context);
        mAppId = appId;
        // Default mask is 1 | 2 = 3, so isNeedCheck returns true and checkOtherVideo checks its
        // videos.
        strategy = CHECK_FIRST_VALID | CHECK_OTHER_IN_BUFFER;
    }

    public boolean isNeedCheck() {
        // Only the CHECK_FIRST_VALID bit counts: a strategy of 2 gives 2 & 1 = 0, so this returns
        // false.
        return (strategy & CHECK_FIRST_VALID) > 0;
    }

    /**
     * 检测每个清晰度第一个ID 视频
     *
     * @param qualityVideos 清晰度视频列表
     */
    public Observable<Video> checkFirstVideo(final Map<String, List<Video>> qualityVideos) {
        // defer reads the map only at subscription, and subscribeOn moves the possibly network- or
        // disk-bound checks onto the io scheduler.
        return Observable.defer(new Func0<Observable<Map<String, List<Video>>>>() {
            @Override
            public Observable<Map<String, List<Video>>> call() {
                return Observable.just(qualityVideos);
            }
        }).map(new Func1<Map<String, List<Video>>, Video>() {
            @Override
            public Video call(Map<String, List<Video>> videoMap) {
                // Uses the captured map, the same object that just emits; the result is null when
                // no quality holds a valid video.
                return getFirstAvailableVideo(qualityVideos);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 检查其他视频
     *
     * @param availableVideo 有效视频
     * @param qualityListMap 清晰度视频列表
     */
    public Observable<List<Video>> checkOtherVideo(final Video availableVideo, final Map<String, List<Video>> qualityListMap) {

        // Removes the already chosen video from its quality list inside the caller's map, so that
        // list is changed for the caller too.
        return Observable.defer(new Func0<Observable<Map<String, List<Video>>>>() {
            @Override
            public Observable<Map<String, List<Video>>> call() {
                return Observable.just(qualityListMap);
            }
        }).doOnNext(new Action1<Map<String, List<Video>>>() {
            @Override
            public void call(Map<String, List<Video>> map) {
                removeVideoFromMap(availableVideo, map);
            }
        }).map(new Func1<Map<String, List<Video>>, List<Video>>() {
            @Override
            public List<Video> call(Map<String, List<Video>> stringListMap) {
                // With strategy 3, 3 & 2 = 2 > 0, so each quality is checked for one valid video;
                // without the bit, every remaining video is flattened unchecked.
                return (strategy & CHECK_OTHER_IN_BUFFER) > 0 ? getAvailableVideos(stringListMap) : VideoFormat.mapToList(stringListMap);
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 检测该列表第一个有效视频
     *
     * @param videos 视频列表
     */
    public Observable<Video> checkFirstValidVideoInSameCate(final List<Video> videos) {
        // subscribeOn sits before map here, but map still runs on the io thread that just emits
        // on.
        return Observable.defer(new Func0<Observable<List<Video>>>() {
            @Override
            public Observable<List<Video>> call() {
                return Observable.just(videos);
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<List<Video>, Video>() {
                    @Override
                    public Video call(List<Video> videos) {
                        return checkFirstAvailableVideo(videos);
                    }
                });
    }

    private Video getFirstAvailableVideo(Map<String, List<Video>> videoMap) {
        Video availableVideo = null;
        // Qualities are tried in the Map's own iteration order, and the first quality with a valid
        // video wins; an empty map gives null.
        for (String quality : videoMap.keySet()) {
            List<Video> videos = videoMap.get(quality);
            availableVideo = checkFirstAvailableVideo(videos);
            if (availableVideo != null) {
                break;
            }
        }

        return availableVideo;
    }

    private void removeVideoFromMap(final Video removeVideo, Map<String, List<Video>> videoMap) {
        for (String quality : videoMap.keySet()) {
            // Finds the list whose key matches the key VideoCategoryHelper builds for the video;
            // if no key matches, nothing is removed.
            if (quality.equals(VideoCategoryHelper.getMapKey(removeVideo))) {
                List<Video> videos = videoMap.get(quality);
                // List.remove(Object) drops only the first element equal to removeVideo.
                videos.remove(removeVideo);
                break;
            }
        }
    }

    private List<Video> getAvailableVideos(Map<String, List<Video>> videoMap) {
        List<Video> availableVideos = new ArrayList<>();
        // Each quality adds at most one video, its first valid one, so an empty map yields an
        // empty list.
        for (String quality : videoMap.keySet()) {
            List<Video> videos = videoMap.get(quality);
            final Video availableVideo = checkFirstAvailableVideo(videos);
            if (availableVideo != null) {
                availableVideos.add(availableVideo);
            }
        }

        return availableVideos;
    }

    final Video checkFirstAvailableVideo(List<Video> videos) {
        Video availableVideo = null;
        // Stops at the first video that passes, so later videos in the list are never checked; a
        // null list throws here.
        for (Video video : videos) {
            String url = video.getVideoUrl();
            // Empty URLs are skipped before checkVideoValidity runs, so no start or end log is
            // written for them.
            if (!TextUtils.isEmpty(url) && checkVideoValidity(video)) {
                availableVideo = video;
                break;
            }
        }
        return availableVideo;
    }

    private boolean checkVideoValidity(Video video) {
        boolean isValidity = false;
        LogUtil.checkVideoStart(mContext.get(), video);
        String url = video.getVideoUrl();
        if (!TextUtils.isEmpty(url)) {
            LogUtil.showDebugLog(this, "video checking : " + url);
            // The prefix test is case-sensitive, and any other string is treated as a local file
            // path.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                isValidity = checkUrlValidity(video);
            } else {
                File file = new File(url);
                isValidity = checkFileValidity(file);
            }
        }

        LogUtil.checkVideoEnd(mContext.get(), video, isValidity);
        return isValidity;
    }

    /**
     * Both caught exceptions end in false; any other runtime exception propagates and reaches the
     * Observable's onError.
     */
    private boolean checkUrlValidity(Video video) {
        try {
            return VideoChecker.check(video.getVideoUrl());
        } catch (ErrorLogException e) {
            uploadErrorMessage(video, e);
        } catch (NullPointerException e) {
            Logger.printStackTrace(e);
        }

        return false;
    }

    private boolean checkFileValidity(File file) {
        return file.exists();
    }

    private void uploadErrorMessage(Video video, ErrorLogException exception) {
        // Failures while building or sending the report are only printed, so reporting never
        // aborts the check; a null message is not sent.
        try {
            UploadErrorMessage errorMessage = exception.getErrorMessage(mContext.get(), video);
            if (errorMessage != null) {
                NotificationService.get(mAppId).onVideoError(errorMessage);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

}
