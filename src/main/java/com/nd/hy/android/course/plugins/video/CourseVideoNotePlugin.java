/*
 * Adds a note or a question on the course resource being played, starting from the notes button or
 * from named bus events. onAppStart reads the course and the resource from the player's arguments
 * and applies the course's background-play setting; those two fields then gate every later action.
 * Both add actions need a logged-in user. Otherwise the video pauses and a login dialog appears,
 * and only its left button resumes playback. When the user is logged in, the video pauses and its
 * position in seconds goes to the note editor or the question screen.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.ActivityLaunchUtil;
import com.nd.hy.android.course.utils.BackgroundPlayUtil;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.NoteUtil;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.plugins.VideoNotePlugin;

/**
 * 视频笔记添加插件
 */
public class CourseVideoNotePlugin extends VideoNotePlugin {

    private TextView mTvNotes;
    /**
     * Filled by onAppStart. It is null until then, or when the arguments lack it, and note and
     * question launches are skipped while it or resource is null.
     */
    private PlatformCourseInfo courseInfo;
    private PlatformResource resource;

    public CourseVideoNotePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        VideoPlayer player = getVideoPlayer();
        if (player != null) {
            Bundle arguments = player.getArguments();
            if (arguments != null) {
                // Both objects are stored in the arguments under their class simple names.
                courseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
                resource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
                Context context = getContext();
                // Without a context or a course, the background-play setting is left unchanged.
                if (context == null || courseInfo == null) {
                    return;
                }
                String courseId = courseInfo.getCourseId();
                // The flag comes from BackgroundPlayUtil for this course id and is pushed to the
                // player at once.
                boolean backgroundPlay = BackgroundPlayUtil.isBackgroundPlay(context, courseId);
                setBackgroundPlay(backgroundPlay);
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Uses whatever courseInfo onAppStart has stored, which is null if it has not set one.
        if (NoteUtil.isNoteEnabled(courseInfo)) {
            show();
        } else {
            hide();
        }
        // The button only calls addVideoNote, so a click and the bus event follow the same path.
        mTvNotes = (TextView) findViewById(R.id.e_course_notes);
        mTvNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addVideoNote();
            }
        });

    }

    /**
     * Runs from the notes button and from this named event. The sticky copy of the event is
     * cleared first, so it is handled once.
     */
    @ReceiveEvents(name = "com.nd.sdp.android.e-course.AddVideoNote")
    private void addVideoNote() {
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.AddVideoNote");

        if (NoteUtil.isNoteEnabled(courseInfo)) {
            if (!UCManagerUtil.isUserLogin()) {
                final Context context = getContext();
                // The dialog needs a fragment manager, so in any other context nothing is shown
                // and the video is not paused.
                if (context instanceof FragmentActivity) {
                    final VideoPlayer videoPlayer = getVideoPlayer();
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                    }
                    CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager(), new CommonConfirmDlg.OnBtnClickListener() {
                        @Override
                        public void OnSingleClickListener() {

                        }

                        @Override
                        public void OnLeftClickListener() {

                            // Only this button resumes the paused video; the other two buttons
                            // leave it paused.
                            if (videoPlayer != null) {
                                videoPlayer.play();
                            }
                        }

                        @Override
                        public void OnRightClickListener() {

                        }
                    });
                }
            } else {
                // Nothing opens unless onAppStart loaded both the course and the resource.
                if (courseInfo != null && resource != null) {
                    VideoPlayer videoPlayer = getVideoPlayer();
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                    }
                    //创建公共笔记的配置信息
                    String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, resource.getType()), resource.getResourceId());
                    String targetName = resource.getTitle();
                    String bizView = "course_biz_view";
                    String courseId = courseInfo.getCourseId();
                    String resId = resource.getResourceId();
                    int resType = resource.getOriginalType();
                    // The position is sent in seconds. For example, 125 300 ms becomes 125. Without
                    // a player the position is 0.
                    long currentPostion = videoPlayer != null ? videoPlayer.getActiveVideo().getLastPosition()/ 1000 : 0;
                    BizParam bizParam = new BizParam(courseId, resId, resType,currentPostion);
                    Gson gson = new Gson();
                    // bizData is the JSON form of the course id, resource id, original type and
                    // position in seconds.
                    String bizData = gson.toJson(bizParam);
                    String bizUri = NoteUtil.getBizUrl();
                    NoteOtherData noteOtherData = new NoteOtherData();
                    // The extra note data carries a total of 0 and the resource title as its name.
                    noteOtherData.setTotal(0L);
                    noteOtherData.setResourceName(resource.getTitle());
                    String contextId = NoteUtil.getContextId(courseInfo);
                    // Opens the note editor with the target, the biz view name, the JSON data, the
                    // biz URI and the context id built above.
                    CmpLaunchUtil.cmpLaunchAddNote(getContext(), targetId, targetName, bizView, bizData, bizUri, contextId, noteOtherData);
                }
            }
        }
    }

    /**
     * Lets another component switch background playback on or off; with no player, nothing
     * changes.
     */
    @ReceiveEvents(name = "com.nd.sdp.android.e-course.setBackgroundPlay")
    private void receiveBackgroundPlay(boolean backgroundPlay) {
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.setBackgroundPlay");
        setBackgroundPlay(backgroundPlay);
    }

    private void setBackgroundPlay(boolean backgroundPlay) {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.setVideoBgPlay(backgroundPlay);
        }
    }

    /**
     * Unlike addVideoNote, this skips the note-enabled check, so any logged-in user with a course
     * and a resource loaded reaches the question screen.
     */
    @ReceiveEvents(name = "com.nd.sdp.android.e-course.CreateQuestion")
    private void creatVideoQuestion() {
        EventBus.clearStickyEvents("com.nd.sdp.android.e-course.CreateQuestion");
        if (!UCManagerUtil.isUserLogin()) {
            final Context context = getContext();
            if (context instanceof FragmentActivity) {
                final VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                CourseLoginValidateUtil.showLoginDialog(((FragmentActivity) context).getSupportFragmentManager(), new CommonConfirmDlg.OnBtnClickListener() {
                    @Override
                    public void OnSingleClickListener() {

                    }

                    @Override
                    public void OnLeftClickListener() {

                        if (videoPlayer != null) {
                            videoPlayer.play();
                        }
                    }

                    @Override
                    public void OnRightClickListener() {

                    }
                });
            }
        } else {
            if (courseInfo != null && resource != null) {
                VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                // Converts milliseconds to whole seconds. Without a player the position is 0.
                long currentPosition = videoPlayer != null ? videoPlayer.getActiveVideo().getLastPosition()/ 1000 : 0;
                // The question screen receives the course, the resource and the position at which
                // the video was paused.
                ActivityLaunchUtil.launchQaActivity(getContext(), courseInfo, resource,currentPosition);
            }
        }
    }
}
