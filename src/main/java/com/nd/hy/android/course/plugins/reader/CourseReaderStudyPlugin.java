/*
 * Records how long a logged-in user stays on each page of a document and uploads those spans as
 * study progress. A page change opens a ReadStudyProgressRecord. Leaving the page, destroying the
 * reader, or a ReportHandle tick every 30 seconds closes the record with an end time and queues it
 * in readStudyProgressRecordList. A ReadUploadTask, kept in a static field, polls that list once a
 * second and sends each record through the store matching the resource type. The loop ends once
 * the reader is closed and the list has drained. onBeforePageChanged also blocks moves past the
 * experience length or past the allowed skip point.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.course.model.ReadStudyProgressRecord;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.utils.UploadProgressUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDocProgress;
import com.nd.hy.android.elearning.course.data.store.UploadDocProgressStore;
import com.nd.hy.android.elearning.course.data.store.UploadNdrDocProgressStore;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CourseReaderStudyPlugin extends ReaderPlugin {

    /**
     * Milliseconds between ReportHandle ticks: 30000 ms means a long stay on one page is cut into
     * 30-second records.
     */
    private static final int delayTime = 30000;
    /**
     * Static, holding the upload loop of the latest instance; another instance starts its own loop,
     * and a loop clears it when it ends if still current, letting the next onAppStart start one.
     */
    private static ReadUploadTask readUploadTask;

    /**
     * Seconds since the epoch, matching the end times set elsewhere.
     */
    private int startTime;
    private ReportHandle handler;
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();
    /**
     * When false, forward jumps are limited by skippablePost; it becomes true when the reader
     * arguments carry no document resource.
     */
    private boolean isSkippable;
    /**
     * Furthest page reached so far; it is raised on every allowed page change, and 0 disables the
     * limit.
     */
    private int skippablePost;
    private DocumentResource documentResource;
    private boolean isExperience;
    /**
     * Null means no experience page limit applies.
     */
    private Integer expLength;
    /**
     * The record for the page now being timed, or null when nothing is open.
     */
    private ReadStudyProgressRecord readStudyProgressRecord;
    /**
     * Filled on the UI thread and drained by the upload thread; every add and remove synchronizes
     * on this list.
     */
    private ArrayList<ReadStudyProgressRecord> readStudyProgressRecordList;
    /**
     * Keeps the upload loop alive and lets failed uploads be requeued; it is set true on start and
     * false on destroy.
     */
    private boolean isReaderPlay;

    public CourseReaderStudyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        // The handler is created once per instance; each tick reschedules itself, so this starts
        // the 30-second cycle.
        if (handler == null) {
            handler = new ReportHandle();
            handler.sendEmptyMessageDelayed(0, delayTime);
        }
        // The upload loop reads isReaderPlay and the list, so it is started only after both are
        // set.
        isReaderPlay = true;
        readStudyProgressRecordList = new ArrayList<>();
        resetTask();
        Bundle data = getReaderPlayer().getArguments();
        if (data != null) {
            // A missing entry leaves null here, replacing the empty defaults from the field
            // initialisers.
            resource = (PlatformResource) data.getSerializable(PlatformResource.class
                    .getSimpleName());
            courseInfo = (PlatformCourseInfo) data.getSerializable(PlatformCourseInfo.class
                    .getSimpleName());
        }
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        Bundle data = getReaderPlayer().getArguments();
        if (data != null) {
            documentResource = (DocumentResource) data.getSerializable("repoExtraDataDocument");
            if (documentResource != null) {
                isSkippable = documentResource.isSkippable();
                skippablePost = documentResource.getSkippablePost();
                initExperienceState();
            } else {
                // Without document metadata, navigation is unrestricted and no experience limit is
                // loaded.
                isSkippable = true;
            }
        }
    }

    @Override
    public void onAppDestroy() {
        // Cleared first, so pending ticks stop acting and the upload loop exits once the queue is
        // empty.
        isReaderPlay = false;
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        // Closes the page still open, so its time is queued before the upload loop drains.
        if (readStudyProgressRecord != null) {
            int endTime = (int) (System.currentTimeMillis() / 1000L);
            readStudyProgressRecord.setEndTime(endTime);
            synchronized (readStudyProgressRecordList) {
                readStudyProgressRecordList.add(readStudyProgressRecord);
            }
            readStudyProgressRecord = null;
        }
        super.onAppDestroy();
    }

    @Override
    public void onAfterPageChanged(int newPageNum) {
        // Records are only opened for logged-in users; otherwise readStudyProgressRecord stays
        // null, since any earlier record was closed in onBeforePageChanged.
        if (UCManagerUtil.isUserLogin()) {
            startTime = (int) (System.currentTimeMillis() / 1000L);

            String userId = UCManagerUtil.getUserId();
            String courseId = courseInfo.getCourseId();
            String resId = resource.getResourceId();
            // The span covers the page just entered, e.g. moving to page 5 records positions 4 to
            // 5.
            int startPost = newPageNum - 1;
            int endPost = newPageNum;

            readStudyProgressRecord = new ReadStudyProgressRecord();
            readStudyProgressRecord.setStartTime(startTime);

            readStudyProgressRecord.setUserId(userId);
            readStudyProgressRecord.setCourseId(courseId);
            readStudyProgressRecord.setResourceId(resId);

            readStudyProgressRecord.setStartPosition(startPost);
            readStudyProgressRecord.setEndPosition(endPost);

        }

    }

    @Override
    public boolean onBeforePageChanged(int oldPageNum, int newPageNum) {
        // Returning true blocks the change, e.g. with expLength 3, moving to page 4 is refused.
        if (isExperience && expLength != null && expLength < newPageNum) {
            return true;
        }
        // Allows at most one page beyond the furthest reached, e.g. with skippablePost 5, page 6
        // is allowed but page 7 is blocked.
        if (!isSkippable && skippablePost > 0 && skippablePost < newPageNum - 1) {
            return true;
        }

        if (newPageNum > skippablePost) {
            skippablePost = newPageNum;
        }

        // A blocked change returns before this point, so the current page keeps being timed in its
        // open record.
        if (readStudyProgressRecord != null) {
            int endTime = (int) (System.currentTimeMillis() / 1000L);
            readStudyProgressRecord.setEndTime(endTime);
            synchronized (readStudyProgressRecordList) {
                readStudyProgressRecordList.add(readStudyProgressRecord);
            }
            readStudyProgressRecord = null;
        }

        return false;
    }

    private class ReadUploadTask extends SafeAsyncTask<Object> {

        private ReadUploadTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private CourseReaderStudyPlugin owner() {
            return CourseReaderStudyPlugin.this;
        }

        @Override
        public Object call() throws Exception {

            // The loop keeps running while records remain, even after destroy, so queued spans are
            // still sent.
            while (!readStudyProgressRecordList.isEmpty() || isReaderPlay) {

                if (!readStudyProgressRecordList.isEmpty()) {
                    // 取第一条记录进行上传
                    final ReadStudyProgressRecord progressRecord;
                    synchronized (readStudyProgressRecordList) {
                        // The oldest record is taken first; the lock guards only the removal, not
                        // the emptiness check above.
                        progressRecord = readStudyProgressRecordList.remove(0);
                    }


                    // 获取学习进度信息
                    List<StudyProgress> studyProgressInfoList = new ArrayList<>();

                    StudyProgress studyProgressInfo = new StudyProgress();
                    studyProgressInfo.setStartPosition(progressRecord.getStartPosition());
                    studyProgressInfo.setEndPosition(progressRecord.getEndPosition());
                    studyProgressInfo.setStartTime(progressRecord.getStartTime());
                    studyProgressInfo.setEndTime(progressRecord.getEndTime());

                    studyProgressInfoList.add(studyProgressInfo);

                    CourseDocProgress uploadDocProgress = new CourseDocProgress();
                    uploadDocProgress.setUserId(progressRecord.getUserId());
                    uploadDocProgress.setCourseId(progressRecord.getCourseId());
                    uploadDocProgress.setDocId(progressRecord.getResourceId());
                    uploadDocProgress.setProgressData(UploadProgressUtil.getProgressData(
                            studyProgressInfoList));

                    Observable<String> stringObservable = getObservableString(uploadDocProgress);

                    stringObservable.subscribe(new Action1<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(String docProgress) {
                            MethodBridgeUtil.refreshAfterProgress();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // Failures are retried only while the reader is open, and are appended
                            // to the end of the queue; after destroy they are dropped.
                            if (isReaderPlay) {
                                // 如果在阅读器播放状态失败，把上传的数据重新存入数组
                                synchronized (readStudyProgressRecordList) {
                                    readStudyProgressRecordList.add(progressRecord);
                                }
                            }
                        }
                    });
                }

                // Sleeps between polls whether or not anything was uploaded.
                Thread.sleep(1000L);
            }

            // Uses the same class lock as resetTask and clears the static field only if it still
            // refers to this task, so a newer instance's loop is left in place.
            synchronized (CourseReaderStudyPlugin.class) {
                if (readUploadTask == this) {
                    readUploadTask = null;
                }
            }
            return null;
        }

    }

    private void resetTask() {
        synchronized (CourseReaderStudyPlugin.class) {
            // Starts a loop when none is running or when the running one belongs to another plugin
            // instance; an older loop keeps draining its own owner's list.
            if (readUploadTask == null || readUploadTask.owner() != this) {
                readUploadTask = new ReadUploadTask();
                readUploadTask.execute();
            }
        }
    }

    private void initExperienceState() {
        CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil
                .getExperienceConfig(resource, courseInfo);
        isExperience = ExperienceUtil.isCanExperience(experienceConfig);
        expLength = ExperienceUtil.getExpLength(experienceConfig);
    }

    /**
     * Chooses the upload store by resource type; for any other type, or a null resource,
     * Observable.just(null) emits at once, so the success callback runs without a network call.
     */
    private Observable<String> getObservableString(CourseDocProgress uploadDocProgress) {
        if (resource != null) {
            ResourceType resourceType = resource.getType();
            if (resourceType == ResourceType.DOCUMENT) {

                return UploadDocProgressStore.get(uploadDocProgress).network();
            } else if (resourceType == ResourceType.NDR_DOCUMENT) {

                return UploadNdrDocProgressStore.get(uploadDocProgress).network();
            }
        }
        return Observable.just(null);
    }

    private class ReportHandle extends Handler {
        private boolean isRun = true;

        public ReportHandle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void stop() {
            isRun = false;
        }

        @Override
        public void handleMessage(Message msg) {

            // After onAppDestroy sets handler to null, a tick that is already queued does nothing
            // and schedules no further tick.
            if (isRun && handler != null && isReaderPlay) {

                // Splits a long stay into 30-second segments; the next segment starts at this end
                // time with the same positions, so segments are contiguous.
                if (readStudyProgressRecord != null) {

                    //把当前记录缓存起来
                    int endTime = (int) (System.currentTimeMillis() / 1000L);

                    readStudyProgressRecord.setEndTime(endTime);
                    synchronized (readStudyProgressRecordList) {
                        readStudyProgressRecordList.add(readStudyProgressRecord);
                    }

                    //作为下一段数据起点，须重新设置生成新对象
                    ReadStudyProgressRecord newRecord = new ReadStudyProgressRecord();
                    newRecord.setStartTime(endTime);

                    //不需要每次重复取值
                    newRecord.setUserId(readStudyProgressRecord.getUserId());
                    newRecord.setCourseId(readStudyProgressRecord.getCourseId());
                    newRecord.setResourceId(readStudyProgressRecord.getResourceId());

                    //沿用当前记录的起止位置
                    newRecord.setStartPosition(readStudyProgressRecord.getStartPosition());
                    newRecord.setEndPosition(readStudyProgressRecord.getEndPosition());

                    readStudyProgressRecord = newRecord;
                }
                handler.sendEmptyMessageDelayed(0, delayTime);
            }

        }
    }

}
