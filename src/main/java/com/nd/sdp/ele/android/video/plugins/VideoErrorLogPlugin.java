/*
 * Passes player error reports to an error handler and lets a caller upload a manual report on the
 * current playback. The handler is initialised and started in the constructor and stopped before
 * the app is destroyed. Loading and rate callbacks gather statistics that are reset whenever
 * playback starts; manualUpload combines them with the active video's title, id and URL into an
 * upload message.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.util.Log;

import com.nd.hy.android.error.log.handler.ErrorHandler;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observer;
import rx.Subscription;

/**
 * 视频上报插件
 */
public class VideoErrorLogPlugin extends VideoPlugin implements OnVideoErrorLogListener {
    public static final String TAG = "VideoErrorPlugin";

    /**
     * 总加载时间
     */
    private long totalLoadTime;

    /**
     * 加载次数
     */
    private long loadTimeCount = 0;

    /**
     * 上一次加载的系统时间
     */
    private long lastLoadingTime = -1;

    /**
     * Running load rate, shown as KB/S in the run info; 0 also means no sample has been seen yet.
     */
    private float averageLoadRate = 0;

    private ErrorHandler mErrorHandler;

    public VideoErrorLogPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        mErrorHandler = new ErrorHandler();
        mErrorHandler.init(getActivity());
        mErrorHandler.start(getActivity());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onVideoError(UploadErrorMessage mErrorMessage) {
        mErrorHandler.handlerError(getActivity(), mErrorMessage);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        mErrorHandler.stop(getActivity());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        // Because 0 means no sample, a first rate of 0 keeps the average at 0, and the next sample
        // replaces it instead of being averaged.
        if (averageLoadRate == 0) {
            averageLoadRate = rate;
        } else {
            // Each new sample weighs as much as all earlier ones together: rates 100, 200 and 400
            // give 100, 150 and then 275.
            averageLoadRate = (averageLoadRate + rate) / 2;
        }
    }

    @Override
    public void onVideoLoading(float position) {
        super.onVideoLoading(position);
        // Time is counted between consecutive loading callbacks, and the first call after a reset
        // only records a timestamp. Calls at 1000, 1300 and 1800 ms give totalLoadTime 800 and
        // loadTimeCount 3.
        if (lastLoadingTime != -1) {
            totalLoadTime += System.currentTimeMillis() - lastLoadingTime;
        }
        lastLoadingTime = System.currentTimeMillis();
        loadTimeCount++;
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Clears every statistic so a report covers only the current playback.
        totalLoadTime = 0;
        loadTimeCount = 0;
        lastLoadingTime = -1;
        averageLoadRate = 0;
    }

    /**
     * 手动上报当前视频播放的时长，加载时间等信息。
     */
    protected Subscription manualUpload(Observer<String> subscriber) {
        // 在手动上报时收集一些本次播放的信息，然后构建一个UploadErrorMessage上传
        Subscription subscription = null;
        try {
            UploadErrorMessage mErrorMessage = new UploadErrorMessage();
            mErrorMessage.errorMessage = new ErrorMessage();
            mErrorMessage.errorMessage.message = getRunInfo();
            // A null active video makes the next line throw; like any other failure here, it is
            // caught, passed to subscriber.onError, and null is returned.
            Video video = getVideoPlayer().getActiveVideo();
            mErrorMessage.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO,
                    video.getTitle(), video.getVideoId(), video.getVideoUrl());
            // The request message gets only the video URL; the other three fields are empty
            // strings.
            mErrorMessage.requestMessage = MessageBuilder.buildRequestMessage(
                    video.getVideoUrl(), "",
                    "", "");
            subscription = mErrorHandler.manualUpload(getActivity(), subscriber, mErrorMessage);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        return subscription;
    }

    /**
     * 获取当前视频播放信息，用于上报日志时显示
     */
    private String getRunInfo() {
        StringBuilder runInfo = new StringBuilder();
        long averageLoadTime = 0;
        // Avoids dividing by zero when no loading callback has happened, so the average is
        // reported as 0. For example, 800 ms over 3 loads gives 266 after integer division.
        if (loadTimeCount != 0) {
            averageLoadTime = totalLoadTime / loadTimeCount;
        }
        runInfo.append("手动上报");
        runInfo.append("\n");
        runInfo.append("播放时长：");
        runInfo.append(getTime());
        runInfo.append("/");
        runInfo.append(getLength());
        runInfo.append("\n");
        runInfo.append("总花费加载时间：");
        runInfo.append(totalLoadTime);
        runInfo.append("\n");
        runInfo.append("加载次数: ");
        runInfo.append(loadTimeCount);
        runInfo.append("\n");
        runInfo.append("平均加载时间: ");
        runInfo.append(averageLoadTime);
        runInfo.append("\n");
        runInfo.append("平均加载速率: ");
        runInfo.append(averageLoadRate);
        runInfo.append("KB/S\n");

        Log.d(TAG, runInfo.toString());
        return runInfo.toString();
    }

}
