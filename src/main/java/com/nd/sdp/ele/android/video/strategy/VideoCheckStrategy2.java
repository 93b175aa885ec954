package com.nd.sdp.ele.android.video.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exception.ErrorLogException;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.VideoChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoCheckStrategy2 {
    /**
     * Weak reference, so get() may return null once the Context is collected.
     */
    private WeakReference<Context> mContext;
    private String mAppId;

    public VideoCheckStrategy2(Context context, String appId) {
        mContext = new WeakReference<Context>(context);
        mAppId = appId;
    }

    /**
     * Emits null when nothing in the list passes; a null list fails inside map and reaches
     * onError.
     */
    public Observable<Video> getAvailableVideoInSameQuality(final List<Video> videos) {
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

    final Video checkFirstAvailableVideo(List<Video> videos) {
        Video availableVideo = null;
        // Checks stop at the first passing video, and later videos are never checked.
        for (Video video : videos) {
            String url = video.getVideoUrl();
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
            // Case-sensitive prefix test; anything else is looked up as a file path.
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
     * Any reported or printed failure yields false; other runtime exceptions propagate to the
     * Observable.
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
        // Errors while building or sending the report are printed with printStackTrace and not
        // rethrown, so the check still returns false.
        try {
            UploadErrorMessage errorMessage = exception.getErrorMessage(mContext.get(), video);
            if (errorMessage != null) {
                NotificationService.get(mAppId).onVideoError(errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
