/*
 * Records video watching as segments of start and end positions in seconds and uploads them to a
 * progress service in the background. Playback callbacks open a segment with setVideoProgressStart
 * and close it with setVideoProgressEnd, which moves it into a list shared by all instances,
 * together with the instance that recorded it. While playing, a periodic handler also cuts the
 * open segment at each report interval. One static background task at a time polls the shared list
 * once a second, sends one owner's segments per request, and exits when the list is empty and the
 * instance that created it is not playing. The resource and course info read in onAppStart feed
 * the report rules, the duration check and the request ids, so they are expected before playback
 * begins.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.utils.UploadProgressUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseVideoProgress;
import com.nd.hy.android.elearning.course.data.store.UploadNdrVideoProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadVideoProgressStore;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class VideoStudyPlugin extends VideoPlugin {

    /**
     * Values of the video_report_status extra: CLOSE turns off segment recording, and OPEN enables
     * interval reporting when an interval is set.
     */
    public static final int REPORT_STATUS_CLOSE = 0;
    public static final int REPORT_STATUS_OPEN = 1;

    /**
     * Segments waiting for upload, shared by every instance; it also serves as the lock for
     * progressOwners and for moving segments in and out.
     */
    private static List<StudyProgress> studyProgressInfoList = new ArrayList<>();
    /**
     * The instance that recorded each pending segment. Guarded by studyProgressInfoList.
     */
    private static final Map<StudyProgress, VideoStudyPlugin> progressOwners = new IdentityHashMap<>();
    /**
     * The single upload loop; resetTask starts one only when this is null, and the loop sets it
     * back to null when it exits.
     */
    private static VideoUploadTask videoUploadTask;
    /**
     * Segments whose upload failed while this instance was still playing; they move back into the
     * shared list on the next segment close.
     */
    private List<StudyProgress> errorProgressInfoList = new ArrayList<>();

    private ReportHandle handler;
    /**
     * The open segment; null between a close and the next start.
     */
    private StudyProgress studyProgressInfo;
    private boolean isFirstPlay = false;
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();

    /**
     * Both are read once from the VideoResource extras in initReportRule. A null status means
     * reporting with the default interval, and the interval is in seconds.
     */
    private Integer videoReportStatus;
    private Integer videoReportInterval;

    private final int defaultReportInterval = 30; // Second
    /**
     * Set by every segment close. The upload loop sends only while it is true, so a seek or an
     * early pause holds uploads until a later close passes true.
     */
    private boolean canReport = true;

    /**
     * True from play start until pause, finish or error; it keeps the upload loop alive and
     * decides whether failed segments are kept for retry.
     */
    private boolean isVideoPlay;

    public VideoStudyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Set once the rules are read, so initReportRule does its lookups only once per instance.
     */
    private boolean isReportRuleReday;

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        // Marks the first play, so onAfterVideoPlay opens a segment at the requested position.
        isFirstPlay = true;
        initReportRule();
        return super.onBeforeVideoPlay(video, position);
    }

    private Integer expLength;
    private boolean isExperience;

    /**
     * Reads the trial settings and report rules only when the arguments carry a VideoResource;
     * otherwise the flag stays false and the next play tries again. The trial lookup uses the
     * resource and courseInfo set in onAppStart, so that call must come first.
     */
    private void initReportRule() {
        if (!isReportRuleReday) {
            final VideoPlayer videoPlayer = this.getVideoPlayer();
            final Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
                if (videoResource != null) {
                    CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, courseInfo);
                    isExperience = ExperienceUtil.isCanExperience(experienceConfig);
                    expLength = ExperienceUtil.getExpLength(experienceConfig);
                    videoReportStatus = (Integer) videoResource.getExData().get("video_report_status");
                    videoReportInterval = (Integer) videoResource.getExData().get("video_report_interval");
                    isReportRuleReday = true;
                }
            }
        }
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {
        // Only the first play after onBeforeVideoPlay opens a segment here; later starts go
        // through onBeforeVideoPlayStart.
        if (isFirstPlay) {
            setVideoProgressStart(position);
        }
        isFirstPlay = false;
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        // Opens a segment at the current player time when none is open, as after a pause has
        // closed the previous one.
        if (studyProgressInfo == null) {
            final VideoPlayer videoPlayer = this.getVideoPlayer();
            long time = videoPlayer.getTime();
            setVideoProgressStart(time);
        }
        return super.onBeforeVideoPlayStart();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        isVideoPlay = true;
        // With no configured status, this makes sure the upload loop runs and schedules reports
        // every 30 seconds. With OPEN, reports are scheduled only for a positive interval; CLOSE
        // starts neither the loop nor the handler. The handler == null check keeps one timer per
        // instance.
        if (videoReportStatus == null) {
            resetTask();
            if (handler == null) {
                handler = new ReportHandle();
                handler.sendEmptyMessageDelayed(0, defaultReportInterval * 1000);
            }
        } else if (videoReportStatus == REPORT_STATUS_OPEN) {
            resetTask();
            if (videoReportInterval != null && videoReportInterval > 0 && handler == null) {
                handler = new ReportHandle();
                handler.sendEmptyMessageDelayed(0, videoReportInterval * 1000);
            }
        }
    }


    @Override
    public void onVideoPause() {
        final VideoPlayer videoPlayer = this.getVideoPlayer();
        long time = videoPlayer.getTime();

        boolean endCanReport = false;
        // In trial mode the closed segment may be uploaded once the current time has reached the
        // trial length; otherwise a pause records the segment but holds uploads.
        if (isExperience && expLength != null) {
            if (expLength <= time) {
                endCanReport = true;
            }
        }
        setVideoProgressEnd(time, endCanReport);
        stopReportHandler();
        isVideoPlay = false;
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        final VideoPlayer videoPlayer = this.getVideoPlayer();
        // Closes at the full length, so the last segment reaches the end of the video.
        long time = videoPlayer.getLength();
        setVideoProgressEnd(time, true); // 播放完成时，无论如何都需要上报
        stopReportHandler();
        isVideoPlay = false;
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        super.onPlayError(videoState, errorInfo);
        isVideoPlay = false;
    }

    @Override
    public boolean onBeforeVideoSeek(long seekTo) {
        // Blocks forward seeks past the furthest position watched when the resource forbids
        // dragging. The stored position first moves up to the current time, then any target beyond
        // it is refused. For example, with stored 50000, current 80000 and a seek to 90000, the
        // stored value becomes 80000 and the seek is refused; a seek to 70000 is allowed.
        boolean isSeekTo = true;
        final VideoPlayer videoPlayer = this.getVideoPlayer();
        long time = videoPlayer.getTime();
        Bundle bundle = videoPlayer.getArguments();
        VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
        if (videoResource != null) {
            ExtendData extendData = videoResource.getExData();
            Object drawableObject = extendData.get("videoresource_drawable");
            if (drawableObject != null) {
                boolean drawable = (boolean) drawableObject;
                if (!drawable) {
                    Object drawablePosObject = extendData.get("videoresource_drawable_pos");
                    if (drawablePosObject != null) {
                        long drawablePos = (long) drawablePosObject;
                        if (time > drawablePos) {
                            drawablePos = time;
                            extendData.put("videoresource_drawable_pos", drawablePos);
                        }
                        if (seekTo > drawablePos) {
                            isSeekTo = false;
                        }
                    }
                }
            }
        }
        // Returns false when the seek passes this check and true when it is refused.
        return isSeekTo ? false : true;
    }

    @Override
    public void onVideoSeek(long seekTo) {
        final VideoPlayer videoPlayer = this.getVideoPlayer();
        long time = videoPlayer.getTime();
        // Closes the segment at the pre-seek position without enabling upload, then opens a new
        // one at the target, so the skipped span is not recorded.
        setVideoProgressEnd(time, false);
        setVideoProgressStart(seekTo);
    }

    @Override
    public boolean onBeforeVideoPause() {
        return super.onBeforeVideoPause();
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        final VideoPlayer videoPlayer = this.getVideoPlayer();
        final Bundle bundle = videoPlayer.getArguments();
        if (bundle != null) {
            // Supplies the resource and course info that the report rules, duration check and
            // upload request read; either is null if the bundle lacks it.
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    private void stopReportHandler() {
        if (handler != null) {
            // Stopping also disarms any message already queued, since handleMessage checks isRun.
            handler.stop();
            handler = null;
        }
    }

    @Override
    public void onAppDestroy() {
        stopReportHandler();
        // Closes the last segment at the video's last position, so it is queued even without a
        // pause.
        if (this.getVideo() != null) {
            setVideoProgressEnd(this.getVideo().getLastPosition(), true); // 销毁时，无论如何都需要上报
        }
    }

    private void setVideoProgressStart(long position) {
        // Opens a segment only for a logged-in user and only when reporting is not closed. The
        // position arrives in milliseconds and is stored in seconds, capped at the video duration,
        // with the wall-clock start in epoch seconds.
        if (UCManagerUtil.isUserLogin()) {
            if (videoReportStatus == null || videoReportStatus != REPORT_STATUS_CLOSE) {
                int startPosition = verificationTime((int) (position / 1000));

                studyProgressInfo = new StudyProgress();
                studyProgressInfo.setStartPosition(startPosition);
                studyProgressInfo.setStartTime((int) (System.currentTimeMillis() / 1000));
            }
        }
    }

    /**
     * Closes the open segment, queues it with this instance as owner, then requeues failed
     * segments. The end time is derived from the start time plus the span watched, not from the
     * clock.
     */
    private void setVideoProgressEnd(long position, boolean canReport) {
        this.canReport = canReport;
        if (UCManagerUtil.isUserLogin()) {
            if (videoReportStatus == null || videoReportStatus != REPORT_STATUS_CLOSE) {
                if (studyProgressInfo != null) {
                    int endPosition = verificationTime((int) (position / 1000));

                    // A zero-length segment is dropped but still cleared below. A backward end
                    // swaps the positions: start 100 and end 40 give positions 40 to 100, an end
                    // time equal to the old start time T, and a start time of T minus 60. Going
                    // forward, start 40 and end 100 give an end time of start plus 60.
                    if (endPosition != studyProgressInfo.getStartPosition()) {
                        if (endPosition < studyProgressInfo.getStartPosition()) {
                            studyProgressInfo.setEndPosition(studyProgressInfo.getStartPosition());
                            studyProgressInfo.setStartPosition(endPosition);
                            studyProgressInfo.setEndTime(studyProgressInfo.getStartTime());
                            studyProgressInfo.setStartTime(studyProgressInfo.getStartTime() - studyProgressInfo.getEndPosition() + studyProgressInfo.getStartPosition());
                        } else {
                            studyProgressInfo.setEndPosition(endPosition);
                            studyProgressInfo.setEndTime(studyProgressInfo.getStartTime() + studyProgressInfo.getEndPosition() - studyProgressInfo.getStartPosition());
                        }
                        // 去重，避免同一个对象被重复加入上报列表
                        synchronized (studyProgressInfoList) {
                            if (!studyProgressInfoList.contains(studyProgressInfo)) {
                                studyProgressInfoList.add(studyProgressInfo);
                                progressOwners.put(studyProgressInfo, this);
                                // Makes sure a loop is running to send the new segment.
                                resetTask();
                            }
                        }
                    }
                    // Cleared even for zero-length segments, so the next start opens a fresh one.
                    studyProgressInfo = null;
                }
                // 上报失败保存后再次上报
                if (errorProgressInfoList != null && !errorProgressInfoList.isEmpty()) {
                    // Owners are set before the segments appear in the shared list, under the same
                    // lock, so the loop finds an owner for each.
                    synchronized (studyProgressInfoList) {
                        for (StudyProgress errorProgress : errorProgressInfoList) {
                            progressOwners.put(errorProgress, this);
                        }
                        studyProgressInfoList.addAll(errorProgressInfoList);
                    }
                    errorProgressInfoList.clear();
                }
            }
        }
    }

    /**
     * Starts the shared loop only if none is running; the new task belongs to this instance, whose
     * isVideoPlay and canReport it reads.
     */
    private void resetTask() {
        if (null == videoUploadTask) {
            videoUploadTask = new VideoUploadTask();
            videoUploadTask.execute();
        }
    }

    /**
     * Runs on a background thread and loops once a second. Its exit and send checks read the
     * fields of the instance that created it, while the segments come from the shared list.
     */
    private class VideoUploadTask extends SafeAsyncTask {
        @Override
        @SuppressWarnings("unchecked")
        public Object call() throws Exception {
            while (true) {
                // Ends when nothing is queued and the creating instance is not playing; clearing
                // the static field lets the next resetTask start a new loop.
                if (studyProgressInfoList.isEmpty() && !isVideoPlay) {
                    // 如果任务结束，异步任务被置为null
                    videoUploadTask = null;
                    break;
                }
                if (canReport && !studyProgressInfoList.isEmpty()) {
                    final List<StudyProgress> listReporting = new ArrayList<>();
                    final VideoStudyPlugin owner;
                    // Takes the segments of one instance out of the list, so other instances'
                    // segments and those added during the upload wait for the next pass.
                    synchronized (studyProgressInfoList) {
                        // The first queued segment picks the owner; only that owner's segments are
                        // removed and sent, with ids taken from its course and resource.
                        owner = progressOwners.get(studyProgressInfoList.get(0));
                        Iterator<StudyProgress> iterator = studyProgressInfoList.iterator();
                        while (iterator.hasNext()) {
                            StudyProgress progress = iterator.next();
                            if (progressOwners.get(progress) == owner) {
                                listReporting.add(progress);
                                progressOwners.remove(progress);
                                iterator.remove();
                            }
                        }
                    }
                    CourseVideoProgress courseVideoProgress = new CourseVideoProgress();
                    courseVideoProgress.setUserId(UCManagerUtil.getUserId());
                    courseVideoProgress.setCourseId(owner.courseInfo.getCourseId());
                    courseVideoProgress.setVideoId(owner.resource.getResourceId());
                    // UploadProgress 转换工具类
                    courseVideoProgress.setProgressData(UploadProgressUtil.getProgressData(listReporting));
                    // On failure, the segments go back to the owner for retry only if it is still
                    // playing; otherwise they are dropped.
                    owner.getObservableString(courseVideoProgress).
                            subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    // 发送时长成功后刷新
                                    MethodBridgeUtil.refreshAfterProgress();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (owner.isVideoPlay) {
                                        owner.errorProgressInfoList.addAll(listReporting);
                                    }
                                }
                            });
                }
                // Polls once a second, including while canReport is false.
                Thread.sleep(1000);
            }
            return null;
        }
    }

    /**
     * Periodic reporter on the thread that created it; each message cuts the open segment at the
     * current time and schedules the next message.
     */
    private class ReportHandle extends Handler {
        private boolean isRun;

        public ReportHandle() {
            isRun = true;
        }

        public void stop() {
            isRun = false;
        }

        @Override
        public void handleMessage(Message msg) {
            if (isRun) {
                if (handler != null && getVideoPlayer() != null) {
                    // Closes and reopens at the same position, so the time played since the last
                    // cut is queued as its own segment.
                    if (studyProgressInfo != null) {
                        long position = getVideoPlayer().getTime();
                        setVideoProgressEnd(position, true); // 周期性提交时，无论如何都需要上报
                        setVideoProgressStart(position);
                    }
                    // Reschedules by the same rule as onVideoPlayStart: 30 seconds without a
                    // status, otherwise the configured interval.
                    if (videoReportStatus == null) {
                        handler.sendEmptyMessageDelayed(0, defaultReportInterval * 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(0, videoReportInterval * 1000);
                    }
                }
            }
        }
    }

    /**
     * Chooses the upload store by resource type; for a null resource or any other type it emits
     * null, which the loop's success callback receives.
     */
    private Observable<String> getObservableString(CourseVideoProgress courseVideoProgress) {
        if (resource != null) {
            ResourceType resourceType = resource.getType();
            if (resourceType == ResourceType.VIDEO) {
                return UploadVideoProgressStore.get(courseVideoProgress).network();
            } else if (resourceType == ResourceType.NDR_VIDEO) {
                return UploadNdrVideoProgressStore.get(courseVideoProgress).network();
            }
        }
        return Observable.just(null);
    }

    /**
     * 校验、记录播放时长
     *
     * @param time 播放时长单位：秒
     */
    private int verificationTime(int time) {
        // Caps a position in seconds at the resource duration and reports any overrun; with a
        // duration of 120, a time of 130 becomes 120 and an error message is sent.
        int duration = (int) resource.getDuration();
        if (time > duration) { // 播放时长超过视频总时长
            uploadVerificationTimeMessage(time, duration);
            time = duration;
        }
        return time;
    }

    /**
     * 记录播放时长异常信息，并上传服务器
     *
     * @param time     播放时长
     * @param duration 视频总时长
     */
    private void uploadVerificationTimeMessage(int time, int duration) {
        // Combines the overrun, the server duration and the player's own length and time into one
        // message for the error log.
        VideoPlayer videoPlayer = getVideoPlayer();
        Video video = videoPlayer.getActiveVideo();
        StringBuilder stringBuilder = new StringBuilder("上报时间超出实际：\n");
        stringBuilder.append("结束时间：").append(time).append("\n");
        stringBuilder.append("服务器发来的视频长度：").append(duration).append("\n");
        stringBuilder.append("播放器获取的长度：").append(videoPlayer.getLength()).append("\n");
        stringBuilder.append("播放器获取的当前播放时间：").append(videoPlayer.getTime()).append("\n");
        uploadErrorMessage(video, stringBuilder.toString());
    }

    /**
     * 上传错误信息
     *
     * @param video 视频
     * @param msg   错误信息
     */
    private void uploadErrorMessage(Video video, String msg) {
        // Any exception here is logged instead of thrown, so progress recording goes on.
        try {
            String resourceUrl = video.getVideoUrl();
            String resourceName = video.getTitle();
            String resourceId = video.getVideoId();

            UploadErrorMessage uploadErrorMessage = new UploadErrorMessage();
            uploadErrorMessage.errorMessage = new ErrorMessage();
            uploadErrorMessage.errorMessage.message = msg;
            uploadErrorMessage.resourceMessage = MessageBuilder.buildResourceMessage(com.nd.hy.android.error.log.model.ResourceType.VIDEO, resourceName, resourceId, resourceUrl);
            uploadErrorMessage.requestMessage = MessageBuilder.buildRequestMessage(resourceUrl, "",
                    "", "");
            // Hands the report to the notification service for this app id.
            NotificationService.get(this.getAppId()).onVideoError(uploadErrorMessage);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
