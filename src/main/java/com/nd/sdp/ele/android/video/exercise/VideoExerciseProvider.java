/*
 * Abstract source of exercise data: a subclass implements load and reports the outcome through the
 * listener it is given, either onLoadComplete with the exercise or onLoadFailed with an error
 * text.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频练习数据提供类
 */
public abstract class VideoExerciseProvider {
    public VideoExerciseProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 数据加载
     */
    public abstract void load(OnVideoExerciseLoadListener listener);

    public interface OnVideoExerciseLoadListener {
        void onLoadComplete(VideoExercise videoExercise);

        void onLoadFailed(String errorInfo);
    }
}
