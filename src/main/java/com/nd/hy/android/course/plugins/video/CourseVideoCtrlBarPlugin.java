/*
 * Control bar that gates clicks by a trial-viewing limit, logs them to course analytics, and
 * answers seek requests arriving on the event bus. onLoad registers the instance as an annotated
 * receiver and onUnLoad unregisters it, so seekTo events reach it only while the plugin is loaded.
 * Clicks follow the same path as the play/pause control: isExperienceEnd reads the course objects
 * from the player's argument Bundle, and only a false result lets the superclass handle the click
 * and lets the resulting state choose the analytics label. A seek event hides the question-answer
 * plugin, then seeks, resumes or replays depending on the player state.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.OpenResourceInfo;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseVideoCtrlBarPlugin extends CtrlBarPlugin {
    public CourseVideoCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registration pairs with the unregister call in onUnLoad; without it the annotated seekTo
        // handler would not receive bus events.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onClick(View view) {
        // Once the trial has ended the click is dropped before the superclass sees it, so no play,
        // pause or log happens.
        if (!isExperienceEnd()) {
            super.onClick(view);
            // Read after super.onClick, so the label describes the state the click produced:
            // Preparing or Playing logs play, Pause logs pause, Finish logs replay.
            VideoState videoState = getVideoPlayer().getVideoState();
            switch (videoState) {
                case Preparing:
                case Playing:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_play));
                    break;
                case Pause:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_pause));
                    break;
                case Finish:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_replay));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 体验是否结束
     */
    private boolean isExperienceEnd() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                PlatformResource resource = (PlatformResource) bundle.getSerializable(
                        PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(
                        VideoResource.class.getSimpleName());
                PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(
                        PlatformCourseInfo.class.getSimpleName());
                // All three Bundle entries, keyed by class simple name, must be present; otherwise
                // the trial counts as not ended.
                if (resource != null && platformCourseInfo != null && videoResource != null) {
                    CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, platformCourseInfo);
                    boolean isExperience = ExperienceUtil.isCanExperience(experienceConfig);
                    Integer expLength = ExperienceUtil.getExpLength(experienceConfig);
                    if (isExperience && expLength != null) {
                        long time = getTime();
                        // expLength is multiplied by 1000 before the comparison with getTime(): an
                        // expLength of 60 yields 60000, so a time of 60000 or more ends the trial.
                        if (time >= expLength * 1000) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Handles the SeekTo bus event. A location of -1 means no seek, and the event is ignored
     * unless its resource id equals the id of the PlatformResource in the player's arguments.
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.SeekTo")
    private void seekTo(final OpenResourceInfo openResourceInfo) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                PlatformResource resource = (PlatformResource) bundle.getSerializable(
                        PlatformResource.class.getSimpleName());
                final long location = openResourceInfo.getLocation();
                // The question-answer plugin is hidden before the resource-id check, so it is
                // hidden even for events that target another resource.
                hideQuestionAnswerPlugin();
                if (resource != null && resource.getResourceId().equals(openResourceInfo.getResourceId())) {
                    if (location != -1) {
                        // Playing or preparing seeks directly; a paused player is resumed first
                        // and then seeked; a finished player is replayed from the location; any
                        // other state is ignored.
                        switch (getVideoPlayer().getVideoState()) {
                            case Preparing:
                            case Playing:
                                seekTo(location);
                                break;
                            case Pause:
                                play();
                                seekTo(location);
                                break;
                            case Finish:
                                replay(location);
                                // After replay the seek is issued again 500 ms later, with the
                                // result observed on the Android main thread so seekTo runs there.
                                Observable.just(true).
                                        delay(500, TimeUnit.MILLISECONDS).
                                        subscribeOn(Schedulers.io()).
                                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Boolean aBoolean) {
                                        seekTo(location);
                                    }
                                }, new Action1<Throwable>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 隐藏问答插件
     */
    private void hideQuestionAnswerPlugin(){
        // Each step checks for null, so a missing plugin context, manager or plugin makes this a
        // no-op; the plugin is hidden only when it is currently visible.
        PluginContext pluginContext = getPluginContext();
        if(pluginContext != null){
            PluginManager pluginManager = pluginContext.getPluginManager();
            if(pluginManager != null){
                Plugin plugin = pluginManager.getPlugin("@+id/video_exercise_question_answer");
                if(plugin != null && plugin.isVisible()){
                    plugin.hide();
                }
            }
        }
    }
}
