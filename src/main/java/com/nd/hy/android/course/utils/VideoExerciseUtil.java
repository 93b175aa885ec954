/*
 * Keeps the current video exercise context in two static fields set by setVideoExerciseData.
 * saveAnswer converts answer infos into VideoQuestionAnswer objects and uploads them through
 * UploadVideoQuestionAnswerStore. On success it tells the plugin to refresh its video word and
 * marks the matching question relations as answered inside the first repository's extra data of
 * that resource's download task. Both fields are cleared whether the upload succeeds or fails, so
 * setVideoExerciseData must be called again before each save.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.plugins.video.CourseVideoExercisePlugin;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.hy.android.elearning.course.data.store.UploadVideoQuestionAnswerStore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class VideoExerciseUtil {

    /**
     * Context of the exercise in progress; while it is null, saveAnswer does nothing.
     */
    private static VideoExerciseData mVideoExerciseData;
    private static CourseVideoExercisePlugin mCourseVideoExercisePlugin;

    public VideoExerciseUtil() {
    }

    /**
     * Must run before saveAnswer; one upload consumes the pair.
     */
    public static void setVideoExerciseData(VideoExerciseData videoExerciseData, CourseVideoExercisePlugin courseVideoExercisePlugin) {
        mVideoExerciseData = videoExerciseData;
        mCourseVideoExercisePlugin = courseVideoExercisePlugin;
    }

    public static void saveAnswer(List<CourseAnswerInfo> answerInfoList, String courseId) {
        // Nothing is uploaded when there is no list, no stored context, or the context belongs to
        // another course. The stored course id must be non-null because equals is called on it.
        if (answerInfoList == null || mVideoExerciseData == null || !mVideoExerciseData.getCourseId().equals(courseId)) {
            return;
        }
        String videoId = mVideoExerciseData.getVideoId();
        String wordId = mVideoExerciseData.getWordId();
        // The anonymous success callback reads these final copies instead of the static field,
        // which the callbacks themselves reset to null.
        final ResourceType resourcesType = mVideoExerciseData.getResourcesType();
        final String resourceUuid = mVideoExerciseData.getResourceUuid();
        List<VideoQuestionAnswer> questionAnswers = new ArrayList<>();
        for (CourseAnswerInfo answerInfo : answerInfoList) {
            VideoQuestionAnswer questionAnswer = new VideoQuestionAnswer();
            questionAnswer.setCostSeconds(answerInfo.getCostSecond());
            questionAnswer.setQuestionId(answerInfo.getQuestionId());
            List<String> subAnswers = answerInfo.getSubAnswers();
            // With no sub-answer list, the entity's sub-answers are left unset rather than set to
            // an empty list.
            if (subAnswers != null) {
                List<VideoQuestionAnswer.SubAnswersEntity> subAnswersEntitys = new ArrayList<>();
                for (String subAnswer : subAnswers) {
                    VideoQuestionAnswer.SubAnswersEntity subAnswersEntity = new VideoQuestionAnswer.SubAnswersEntity();
                    subAnswersEntity.setAnswer(subAnswer);
                    subAnswersEntitys.add(subAnswersEntity);
                }
                questionAnswer.setSubAnswers(subAnswersEntitys);
            }
            questionAnswers.add(questionAnswer);
        }
        UploadVideoQuestionAnswerStore.get(courseId, videoId, wordId, questionAnswers).
                network().
                subscribe(new Action1<List<VideoQuestionAnswerStatus>>() {
                    @Override
                    public void call(List<VideoQuestionAnswerStatus> videoQuestionAnswerStatuses) {
                        saveAnswerStatus(videoQuestionAnswerStatuses, resourcesType, resourceUuid);
                        // After the context is cleared, a second saveAnswer without a new
                        // setVideoExerciseData returns early.
                        mVideoExerciseData = null;
                        mCourseVideoExercisePlugin = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the context is also dropped, so the answers are not retried
                        // and no local status is updated.
                        mVideoExerciseData = null;
                        mCourseVideoExercisePlugin = null;
                    }
                });
    }

    /**
     * Applies the returned statuses in two places: the plugin's view, if the plugin is still set
     * and not destroyed, and the video JSON cached in the download task.
     */
    private static void saveAnswerStatus(final List<VideoQuestionAnswerStatus> videoQuestionAnswerStatuses, ResourceType resourceType, String resourceUuid) {
        //提交成功
        //根据提交状态更新数据库
        if (mCourseVideoExercisePlugin != null && !mCourseVideoExercisePlugin.isDestroy()) {
            mCourseVideoExercisePlugin.refreshVideoWord(videoQuestionAnswerStatuses);
        }
        //更新download task
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resourceType, resourceUuid);
        if (downloadTask != null) {
            List<ResourceRepository> resourceRepositorys = downloadTask.getRepositories();

            // Only the first repository is rewritten, and an empty repository list skips the cache
            // update.
            if (!resourceRepositorys.isEmpty()) {
                ResourceRepository repository = resourceRepositorys.get(0);
                String extraData = repository.getExtraData();
                try {
                    // The extra data is a JSON object whose repoExtraDataVideo entry is a
                    // VideoResource serialized as a string. That entry is read and written back
                    // through the same mapper.
                    JSONObject extraJson = new JSONObject(extraData);
                    String extraDataVideo = extraJson.getString("repoExtraDataVideo");
                    VideoResource videoResource = DownloadHelper.getMapperInstance().readValue(extraDataVideo, VideoResource.class);

                    VideoWord videoWord = videoResource.getVideoWord();
                    List<VideoWordRelation> relations = videoWord.getRelations();
                    for (VideoWordRelation videoWordRelation : relations) {
                        setQuestionAnswerStatus(videoQuestionAnswerStatuses, videoWordRelation);
                    }
                    extraJson.put("repoExtraDataVideo", DownloadHelper.getMapperInstance().writeValueAsString(videoResource));
                    repository.setExtraData(extraJson.toString());
                    // Any exception in this block is caught and ignored, and if it occurs before
                    // setExtraData, the stored data stays as it was.
                    repository.save();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Sets status 1 on a relation when its first question id matches the question id of any
     * returned status. For example, with relation ids [q7] and statuses for q3 and q7, the second
     * match sets 1 and the loop stops.
     */
    private static void setQuestionAnswerStatus(List<VideoQuestionAnswerStatus> videoQuestionAnswerStatuses, VideoWordRelation videoWordRelation) {
        for (VideoQuestionAnswerStatus videoQuestionAnswerStatus : videoQuestionAnswerStatuses) {
            // A relation with an empty id list throws here, which the catch in saveAnswerStatus
            // absorbs; an empty status list skips this line entirely.
            String id = videoWordRelation.getQuestionIds().get(0);
            if (id.equals(videoQuestionAnswerStatus.getQuestionId())) {
                videoWordRelation.setQuestionAnswerStatus(1);
                break;
            }
        }
    }
}
