/*
 * Drives exercises during playback. On the first play the provider loads the VideoExercise, which
 * is stored here and on the player and announced. A 100 ms main-thread poll then draws one dot per
 * question along the seek bar once the data, video length and layout width are known, and stops
 * itself. Seeks and position changes check for a question at that second and announce the first
 * undone question. Dot clicks send a pick with screen coordinates, and stopping an exercise either
 * resumes play or reopens the question. onAppDestroy cancels the poll and closes the player and
 * receiver.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exercise.R;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频加题功能,用来接收视屏加载时的加题消息
 *
 */
public class VideoExercisePlugin extends VideoPlugin implements View.OnClickListener, OnExerciseListener, OnShowFromErrorListener {

    protected RelativeLayout mRlExercise;
    /**
     * Makes the exercise load happen on the first onBeforeVideoPlay only.
     */
    protected boolean mIsFirstPlay = true;
    protected VideoExercise mVideoExercise;
    private Subscription mSubscription;
    /**
     * Set once the dots are built; it blocks rebuilding and ends the poll. onCreated resets it.
     */
    protected boolean isCreateDotView = false;
    public VideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // Created per app id when the plugin is built, ahead of the later calls that fetch the
        // notification service for that id.
        VideoExerciseNotification.newInstance(getAppId());
        VideoExercisePlayer.get(getAppId()).startExerciseReceiver(getContext());
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mRlExercise = (RelativeLayout) findViewById(R.id.rl_exercise);
        isCreateDotView = false;
        startBuildTask();
    }

    private void startBuildTask() {
        // Cancels any earlier poll so a repeated onCreated does not leave two running.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // Ticks every 100 ms. observeOn moves each tick to the main thread because the builder
        // changes views.
        mSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        buildExerciseQuestionsViews();
                        // Once the dots exist, the poll unsubscribes itself and clears the field.
                        if(isCreateDotView && !mSubscription.isUnsubscribed()){
                            mSubscription.unsubscribe();
                            mSubscription = null;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.printStackTrace(throwable);
                    }
                });
    }

    /**
     * 创建视频题目圆点按钮
     */
    protected void buildExerciseQuestionsViews() {
        // Returns early until every input is ready; the next tick tries again.
        if (mRlExercise == null || mVideoExercise == null || getContext() == null ||isCreateDotView) {
            return;
        }
        // Cleared before adding so a rebuild cannot stack duplicate dots.
        mRlExercise.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        List<VideoQuestion> videoQuestions = mVideoExercise.getVideoQuestions();
        // Video length in whole seconds, matching the question times. A video under one second
        // rounds to 0 and waits.
        int length = (int) (this.getLength() / 1000);
        if (length == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
            return;
        }
        // Width is 0 until layout has run.
        if (mRlExercise.getWidth() == 0) {
            Log.d(VideoExercisePlugin.class.getSimpleName(), "mRlExercise length == 0");
            return;
        }
        int offset = getSeekBarPaddingValue();
        // The usable track excludes the padding on both ends.
        int rlExerciseWidth = mRlExercise.getWidth() - offset * 2;
        for (int i = 0; i < videoQuestions.size(); i++) {
            VideoQuestion question = videoQuestions.get(i);
            ImageButton imageView = (ImageButton) inflater.inflate(R.layout.plt_vd_exercise_question, null);

            // Multiplies before dividing to keep integer precision. Example: width 1000 px at
            // density 2 gives offset 16 and track 968. A question at 30 s in a 120 s video gives
            // 30*968/120 = 242, plus 16 = 258 px.
            int x = question.getQuestionInTime() * rlExerciseWidth / length;
            x += offset;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setMarginStart exists from API 17; older devices get a plain left margin.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.setMarginStart(x);
            } else {
                params.setMargins(x, 0, 0, 0);
            }
            // The tag carries the question to onClick.
            imageView.setTag(question);

            mRlExercise.addView(imageView, params);

            imageView.setOnClickListener(this);
            Logger.debug(VideoExercisePlugin.class.getSimpleName(), " x = " + x + " length = " + length + " time = " + question.getQuestionInTime() + " width = " + mRlExercise.getWidth());
        }
        isCreateDotView = true;
    }


    @Override
    public boolean onBeforeVideoPlay(Video video, long seekPos) {
        // The provider is asked only once; the method returns false whether or not it loads.
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
            VideoExerciseProvider videoExerciseProvider = VideoExercisePlayer.get(getAppId()).getVideoExerciseProvider();
            if (videoExerciseProvider != null) {
                videoExerciseProvider.load(new VideoExerciseProvider.OnVideoExerciseLoadListener() {
                    @Override
                    public void onLoadComplete(VideoExercise videoExercise) {
                        mVideoExercise = videoExercise;
                        VideoExerciseNotification.getNotificationService(getAppId()).onLoadComplete(videoExercise);
                        VideoExercisePlayer.get(getAppId()).setVideoExercise(mVideoExercise);
                    }

                    @Override
                    public void onLoadFailed(String errorMessage) {
                        VideoExerciseNotification.getNotificationService(getAppId()).onLoadFailed(errorMessage);
                    }
                });
            }
        }
        return false;
    }

    @Override
    public boolean onBeforeVideoSeek(long seekPos) {
        // Returns whether a listener handled a question at the seek target.
        return enterQuestion(seekPos);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        enterQuestion(getTime());
    }

    /**
     * Milliseconds are cut to whole seconds, so 12 750 ms checks second 12. The question announced
     * is the first undone one, which is not necessarily the one at that time, and it is sent as
     * not user-initiated.
     */
    protected boolean enterQuestion(long time) {
        if (VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(time / 1000)) {
            VideoQuestion videoQuestion = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
            return VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(videoQuestion, false);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // exit tool bar
        NotificationService.get(getAppId()).onToolBarActionEnd();
        // The tag holds the question set when the dot was built.
        VideoQuestion videoQuestion = (VideoQuestion) view.getTag();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // x is the dot's left edge on screen, while y is the app height minus the toolbar height,
        // not the dot's own y. The picker centres itself on x.
        int padding = getVideoPlayer().getToolBar().getHeight();
        int bottom = getAppHeight() - padding;
        VideoExerciseNotification.getNotificationService(getAppId()).onQuestionPick(videoQuestion, location[0], bottom);
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        // The player is closed before the receiver is stopped.
        VideoExercisePlayer.get(getAppId()).close(getAppId());
        VideoExercisePlayer.get(getAppId()).stopExerciseReceiver();
    }

    @Override
    public void onStartExercise(VideoQuestion videoQuestion, OnExerciseListener.Mode mode) {
    }

    @Override
    public void onStopExercise(VideoQuestion videoQuestion) {
        // In the else branch the flag is false, so the question is re-entered as an automatic
        // arrival.
        if (videoQuestion.isIsAnswered()) {
            // 答完题之后查看模式，本身就是继续播放
            play();
        } else {
            // 答题时退出，则去查看题目
            VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(videoQuestion, videoQuestion.isIsAnswered());
        }
    }

    protected int getSeekBarPaddingValue() {
        int padding = 0;
        if (getContext() != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // 8 dp in pixels, for example 24 at density 3; it is 0 when there is no context.
            padding = (int) (8 * density);
        }
        return padding;
    }

    @Override
    public void onShowFromError() {
        // Shows the plugin again after recovering from an error.
        show();
    }
}
