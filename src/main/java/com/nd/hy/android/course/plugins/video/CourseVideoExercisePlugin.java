/*
 * Lets a learner answer questions that are embedded in a course video, and limits seeking past the
 * trial length or past the first unanswered question. onAppStart reads the resource and course
 * info from the player's argument bundle. When an exercise starts, the video's questions are
 * fetched on an io thread and filtered to the triggered question ids. The filtered list is written
 * as JSON to a private file, and the exercise screen is launched on the main thread. The
 * VideoResource comes from the bundle, or failing that is rebuilt from the download task's extra
 * data. refreshVideoWord marks answered questions both in that resource's relations and in the
 * player's VideoExercise.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.course.data.CourseQuestion;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.hy.android.elearning.course.data.store.CourseVideoQuestionStore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.plugins.VideoExercisePlugin;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Function: 视频练习插件
 */
public class CourseVideoExercisePlugin extends VideoExercisePlugin {

    /** 题目没有作答 */
    public final static int QUESTION_ANSWER_STATUS_NOANSWER = 0;
    /** 题目已经作答 */
    public final static int QUESTION_ANSWER_STATUS_ANSWERED = 1;

    /** 缓存问题到本地 */
    private static final String WRITEFILE = "courseQuestions.txt";

    /**
     * Set once in onDestroy and never cleared; isDestroy() exposes it to callers.
     */
    private boolean isDestroy;
    /**
     * Starts as an empty instance so code running before onAppStart has a non-null object.
     * onAppStart replaces it with whatever the bundle holds, which is null when that key is
     * absent.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();

    public CourseVideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    @Override
    public void onAppStart() {
        super.onAppStart();

        // The bundle keys are simple class names, the same keys used below and by the other
        // plugins here to read resource, course and video data.
        Bundle bundle = getVideoPlayer().getArguments();
        if (null!=bundle) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    /**
     * The bundle's VideoResource is used first. Only when it is absent is one rebuilt from
     * download data, and when both are missing no exercise starts.
     */
    @Override
    public void onStartExercise(VideoQuestion videoQuestion, OnExerciseListener.Mode mode) {

        Bundle bundle = getVideoPlayer().getArguments();
        if (null!=bundle) {

            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (null!=videoResource) {
                startExercise(videoResource, videoQuestion);
            } else {
                videoResource = getDownloadVideoResource(resource);
                if (null!=videoResource) {
                    startExercise(videoResource, videoQuestion);
                }
            }
        }
    }

    /**
     * positionMills is in milliseconds, while the trial length and relation durations are in
     * seconds, hence the *1000. Example: with a 60 s trial, a seek to 61000 ms returns true at
     * once. If the trial check does not fire (no trial, no length, or a target within it), the
     * seek is compared with the first unanswered relation: with duration 30, any target past 30000
     * ms returns true. Otherwise the superclass decides.
     */
    @Override
    public boolean onBeforeVideoSeek(long positionMills) {

        Bundle bundle = getVideoPlayer().getArguments();
        if (null!=bundle) {

            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (null==videoResource){
                videoResource = getDownloadVideoResource(resource);
            }

            if (null!=videoResource) {

                CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, courseInfo);
                boolean isCanExperience = ExperienceUtil.isCanExperience(experienceConfig);
                Integer expLength = ExperienceUtil.getExpLength(experienceConfig);

                if (isCanExperience && expLength!=null && positionMills> expLength*1000) {

                    return true;
                } else {

                    VideoWord videoWord = videoResource.getVideoWord();
                    VideoWordRelation videoWordRelation = getFirstNoAnswerRelation(videoWord);
                    if (null!=videoWordRelation) {

                        long unAnswerQuestionTime = videoWordRelation.getDuration();
                        if (positionMills > unAnswerQuestionTime * 1000) {
                            return true;
                        }
                    }
                }
            }
        }

        return super.onBeforeVideoSeek(positionMills);
    }

    /**
     * Integer division turns milliseconds into whole seconds, so 12500 ms probes second 12.
     * Nothing is entered without a network connection. The question handed on is the first undone
     * one in the player, not necessarily the one found at that second, and the result is whatever
     * the notification service returns.
     */
    @Override
    protected boolean enterQuestion(long mills) {

        boolean isEnterQuestion = false;
        if (AndroidUtil.networkStatusOK(getContext()) && VideoExercisePlayer.get(getAppId()).hasQuestionAtTime((mills/1000))) {

            VideoQuestion vidQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
            isEnterQuestion = VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(vidQuestion, false);
        }

        return isEnterQuestion;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Marks answers in two places: the relations of the bundle's VideoResource, which drive the
     * seek limit, and the player's VideoExercise. The same question objects are put into a new
     * VideoExercise with the original serial id, which is then set back on the player. A question
     * missing from answerStatuses keeps its current flag, and nothing is reset to unanswered.
     */
    public void refreshVideoWord(List<VideoQuestionAnswerStatus> answerStatuses) {

        // 设置视频贴片的数据
        setQuestionAnswerStatus(answerStatuses);

        // 更新业务插件的视频练习数据
        VideoExercisePlayer videoExercisePlayer = VideoExercisePlayer.get(getVideoPlayer().getAppId());
        VideoExercise videoExercise = videoExercisePlayer.getVideoExercise();
        VideoExercise refreshVidoeExercise = new VideoExercise();
        refreshVidoeExercise.setSerialId(videoExercise.getSerialId());
        List<VideoQuestion> vidoeQuestions = videoExercise.getVideoQuestions();
        for (VideoQuestion question : vidoeQuestions) {

            // Only the first id of each question is matched, so every question needs at least one
            // id or get(0) throws.
            String questionId = question.getQuestionIds().get(0);
            if (isAnswnered(answerStatuses, questionId)) {
                question.setIsAnswered(true);
            }

            refreshVidoeExercise.addVideoQuestions(question);
        }
        videoExercisePlayer.setVideoExercise(refreshVidoeExercise);
    }

    /**
     * Only the VideoResource kept in the bundle is updated. A resource parsed from download data
     * is rebuilt on each call and does not carry these statuses. Statuses only ever move to
     * answered.
     */
    private void setQuestionAnswerStatus(List<VideoQuestionAnswerStatus> videoQuestionAnswerStatuses){

        Bundle bundle = getVideoPlayer().getArguments();
        if (null!=bundle) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (null!=videoResource) {

                VideoWord videoWord = videoResource.getVideoWord();
                if (null!=videoWord) {
                    List<VideoWordRelation> relations = videoWord.getRelations();
                    if (null!=relations) {

                        // Each relation stops comparing at its first matching status, and every
                        // matching relation is marked answered.
                        for (VideoWordRelation videoWordRelation : relations) {

                            for (VideoQuestionAnswerStatus questionAnswerStatus : videoQuestionAnswerStatuses) {

                                // As with the player's questions, a relation is identified by its
                                // first question id alone.
                                String questionId = videoWordRelation.getQuestionIds().get(0);
                                if (questionId.equals(questionAnswerStatus.getQuestionId())) {

                                    videoWordRelation.setQuestionAnswerStatus(QUESTION_ANSWER_STATUS_ANSWERED);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that stops at the first match; an empty list gives false, and questionId must be
     * non-null.
     */
    private boolean isAnswnered(List<VideoQuestionAnswerStatus> videoQuestionAnswerStatuses, String questionId) {

        boolean result = false;

        for(VideoQuestionAnswerStatus questionAnswerStatus : videoQuestionAnswerStatuses){

            if (questionId.equals(questionAnswerStatus.getQuestionId())) {

                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Walks the relations in list order and returns the first one still at status 0, which sets
     * the seek ceiling in onBeforeVideoSeek. Returns null when there is no word, no relation list,
     * or every relation is answered.
     */
    private VideoWordRelation getFirstNoAnswerRelation(VideoWord videoWord){

        if (null!=videoWord) {

            List<VideoWordRelation> videoWordRelations = videoWord.getRelations();
            if (null != videoWordRelations) {

                for (VideoWordRelation relation : videoWordRelations) {

                    if (QUESTION_ANSWER_STATUS_NOANSWER == relation.getQuestionAnswerStatus()) {
                        return relation;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Goes from the download task to its extra-data string, then to a JSON object, then maps the
     * string under "repoExtraDataVideo" to a VideoResource. A failure at any step, including a
     * missing key or a mapping error, yields null instead of an exception.
     */
    private VideoResource getDownloadVideoResource(PlatformResource resource){

        VideoResource videoResource = null;
        JSONObject resourceJsonObject = getDownloadExtraJson(resource);
        if (null!=resourceJsonObject){

            try {
                final String videoExtra = resourceJsonObject.getString("repoExtraDataVideo");
                videoResource = DownloadHelper.getMapperInstance().readValue(videoExtra, VideoResource.class);
            } catch (Exception e) {
            }
        }

        return videoResource;
    }

    /**
     * Malformed JSON and absent extra data both give null.
     */
    private JSONObject getDownloadExtraJson(PlatformResource resource){

        JSONObject jsonObject = null;
        String resourceString = getDownloadExtraString(resource);
        if (null!=resourceString){
            try {
                jsonObject = new JSONObject(resourceString);
            } catch (JSONException e) {
            }
        }

        return jsonObject;
    }

    /**
     * Looks up the task by resource type and uuid and reads only its first repository, which must
     * exist whenever a task is found; resource must be non-null.
     */
    private String getDownloadExtraString(PlatformResource resource){

        String extraString = null;
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid());
        if (null!=downloadTask){
            extraString = downloadTask.getRepositories().get(0).getExtraData();
        }

        return extraString;
    }

    /**
     * Values are captured on the calling thread before the asynchronous work, so later
     * reassignment of resource or courseInfo does not affect this run. videoResource must have a
     * VideoWord. The launch happens on the main thread only when a non-null question list arrives.
     * Errors go to the empty error action, so a failed fetch simply starts nothing.
     */
    private void startExercise(VideoResource videoResource, final VideoQuestion videoQuestion) {

        final Context context = getContext();
        final String courseId = courseInfo.getCourseId();
        final ResourceType resourceType = resource.getType();
        final String resourceUuid = resource.getUuid();
        final String videoId = videoResource.getVideoId();
        final String wordId = videoResource.getVideoWord().getWordId();
        final List<String> questionIds = videoQuestion.getQuestionIds();

        // defer postpones creating the store request until subscription, and subscribeOn(io) puts
        // that subscription, and so the network call, on an io thread.
        Observable.defer(new Func0<Observable<List<CourseQuestion>>>() {
            @Override
            public Observable<List<CourseQuestion>> call() {

                return getCourseQuestionObservable(context, courseId, videoId, wordId, questionIds);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseQuestion>>() {
                    @Override
                    public void call(List<CourseQuestion> courseQuestions) {

                        // A null list means the network returned no list or the cache file could
                        // not be written.
                        if (null!= courseQuestions) {

                            VideoExerciseData videoExerciseData = new VideoExerciseData();
                            videoExerciseData.setCourseId(courseId);
                            videoExerciseData.setResourcesType(resourceType);
                            videoExerciseData.setResourceUuid(resourceUuid);
                            videoExerciseData.setVideoId(videoId);
                            videoExerciseData.setWordId(wordId);
                            // WRITEFILE is the same name the filtered question list was just
                            // written to in getCourseQuestionObservable.
                            CmpLaunchUtil.cmpLaunchVideoExercise(context, videoExerciseData, CourseVideoExercisePlugin.this, questionIds, courseId, WRITEFILE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Fetches every question of the video word from the network and keeps those whose id is in
     * questionIds. Each kept question is converted into a CourseQuestion with its sub-items, and
     * the result is written to a private file before being passed on. Output order follows the
     * network list, not questionIds.
     */
    private Observable<List<CourseQuestion>> getCourseQuestionObservable(final Context context,
                                                                         final String courseId,
                                                                         String videoId,
                                                                         String wordId,
                                                                         final List<String> questionIds) {

        return CourseVideoQuestionStore.get(courseId, videoId, wordId).network().map(new Func1<List<com.nd.hy.android.elearning.course.data.model.VideoQuestion>, List<CourseQuestion>>() {
            @Override
            public List<CourseQuestion> call(List<com.nd.hy.android.elearning.course.data.model.VideoQuestion> videoQuestions) {

                List<CourseQuestion> courseQuestions = null;
                if (null!=videoQuestions) {
                    courseQuestions = new ArrayList<>();
                    for (com.nd.hy.android.elearning.course.data.model.VideoQuestion videoQuestion : videoQuestions) {

                        if (isContainQuestion(questionIds, videoQuestion.getQuestionId())) {

                            CourseQuestion courseQuestion = new CourseQuestion();
                            courseQuestion.setComplexExplain(videoQuestion.getComplexExplanation());
                            courseQuestion.setComplexBody(videoQuestion.getComplexBody());
                            courseQuestion.setQuestionId(videoQuestion.getQuestionId());

                            String questionType = videoQuestion.getQuestionType();
                            if (null!=questionType) {
                                // Types arrive as strings. A non-numeric value makes
                                // Integer.valueOf throw, which map turns into an error for
                                // startExercise's empty error action.
                                courseQuestion.setQuestionType(Integer.valueOf(questionType));
                            }

                            List<com.nd.hy.android.elearning.course.data.model.VideoQuestion.QuestionSubItemsEntity> questionSubItemsEntities = videoQuestion.getQuestionSubItems();
                            if (null!=questionSubItemsEntities) {

                                List<CourseQuestion.SubQuestion> subQuestions = new ArrayList<>();
                                for (com.nd.hy.android.elearning.course.data.model.VideoQuestion.QuestionSubItemsEntity questionSubItemsEntity : questionSubItemsEntities) {

                                    CourseQuestion.SubQuestion subQuestion = new CourseQuestion.SubQuestion();
                                    // The local variable is reused for each sub-item's own type; a
                                    // null sub-item type leaves the sub-question's type unset.
                                    questionType = questionSubItemsEntity.getQuestionType();
                                    if (null!=questionType) {
                                        subQuestion.setQuestionType(Integer.valueOf(questionType));
                                    }
                                    subQuestion.setAnswer(questionSubItemsEntity.getAnswer());
                                    subQuestion.setBody(questionSubItemsEntity.getBody());
                                    subQuestion.setExplain(questionSubItemsEntity.getExplanation());
                                    subQuestion.setOptions(questionSubItemsEntity.getOptions());
                                    subQuestions.add(subQuestion);
                                }
                                courseQuestion.setSubQuestions(subQuestions);
                            }
                            courseQuestions.add(courseQuestion);
                        }
                    }

                    // The filtered list is written as JSON even when it is empty (for example
                    // "[]"), and MODE_PRIVATE replaces any earlier content. Any failure here turns
                    // the result into null, so no exercise launches.
                    try {
                        String questions = ObjectMapperUtils.getMapperInstance().writeValueAsString(courseQuestions);
                        FileOutputStream fileOutputStream = context.openFileOutput(WRITEFILE, Context.MODE_PRIVATE);
                        // getBytes uses the platform default charset, which on Android is UTF-8.
                        byte[] question = questions.getBytes();
                        fileOutputStream.write(question);
                        fileOutputStream.close();
                    } catch (Exception e) {
                        courseQuestions = null;
                    }
                }

                return courseQuestions;
            }
        });
   }

    /**
     * A null list or a null id gives false. Example: questionIds ["a", "b"] with questionId "b"
     * returns true at the second element.
     */
    private boolean isContainQuestion(List<String> questionIds, String questionId) {

        boolean result = false;
        if (null!=questionIds && null!=questionId) {

            for (String queId : questionIds) {

                if (queId.equals(questionId)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }
}
