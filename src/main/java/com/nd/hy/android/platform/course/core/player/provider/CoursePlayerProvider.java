/*
 * Chooses and builds the player for a course resource. isSupport says whether a resource type is
 * one of the document, video or URL kinds. Builder gathers the container, player view, plugin path
 * and type, plus optional offline and scale settings, and build maps the type to a player
 * instance.
 */
package com.nd.hy.android.platform.course.core.player.provider;

import android.support.annotation.NonNull;

import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.exercise.ExercisePlayer;
import com.nd.hy.android.platform.course.core.player.reader.OfflineReaderPlayer;
import com.nd.hy.android.platform.course.core.player.reader.SimpleReaderPlayer;
import com.nd.hy.android.platform.course.core.player.video.OfflineVideoPlayer;
import com.nd.hy.android.platform.course.core.player.video.SimpleVideoPlayer;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

public class CoursePlayerProvider {

    /**
     * Returns true for exactly six types: DOCUMENT, NDR_DOCUMENT, VIDEO, NDR_VIDEO, URL and
     * NDR_URL. Every other type, EXERCISE among them, gives false, and a null type throws
     * NullPointerException at the switch.
     */
    public static boolean isSupport(@NonNull ResourceType resourceType) {
        switch (resourceType) {
            case DOCUMENT:
            case NDR_DOCUMENT:
            case VIDEO:
            case NDR_VIDEO:
            case URL:
            case NDR_URL:
                return true;
            default:
                return false;
        }
    }


    public static class Builder {

        ICoursePlayerContainer mDelegate;
        CoursePlayer mCoursePlayer;
        String mPluginPath;
        ResourceType mResourceType;
        /**
         * Defaults to false, so without setOffline the online player classes are built.
         */
        boolean mOffline;
        /**
         * Stays null unless setScaleType is called, and is passed to video players as is.
         */
        ScaleType mScaleType;

        /**
         * @param delegate       Activity代理类
         * @param coursePlayer     播放器容器
         * @param pluginPath     插件路径
         * @param resourceType   资源类型
         */
        public Builder(ICoursePlayerContainer delegate,
                       CoursePlayer coursePlayer,
                       ResourceType resourceType,
                       String pluginPath) {
            mDelegate = delegate;
            mCoursePlayer = coursePlayer;
            mResourceType = resourceType;
            mPluginPath = pluginPath;
        }

        public Builder setOffline(boolean offline) {
            this.mOffline = offline;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            this.mScaleType = scaleType;
            return this;
        }

        /**
         * Builds a new player on each call. For example, VIDEO with setOffline(true) gives an
         * OfflineVideoPlayer with the stored scale type, while NDR_EXERCISE gives an
         * ExercisePlayer that ignores plugin path, offline flag and scale type. Types with no case
         * here, URL and NDR_URL included, return null, so callers must check the result.
         */
        public AbsPlayer build() {
            AbsPlayer player = null;
            switch (mResourceType) {
                case VIDEO:
                case NDR_VIDEO:
                    SimpleVideoPlayer videoPlayer;
                    if (mOffline) {
                        videoPlayer = new OfflineVideoPlayer(mDelegate, mCoursePlayer, mPluginPath);
                    } else {
                        videoPlayer = new SimpleVideoPlayer(mDelegate, mCoursePlayer, mPluginPath);
                    }
                    videoPlayer.setScaleType(mScaleType);
                    player = videoPlayer;
                    break;
                case EXERCISE:
                case NDR_EXERCISE:
                    player = new ExercisePlayer(mDelegate, mCoursePlayer);
                    break;
                case DOCUMENT:
                case NDR_DOCUMENT:
                    // Documents honour the offline flag the same way videos do, but take no scale
                    // type.
                    player = mOffline ?
                            new OfflineReaderPlayer(mDelegate, mCoursePlayer, mPluginPath) :
                            new SimpleReaderPlayer(mDelegate, mCoursePlayer, mPluginPath);
                    break;
            }
            return player;
        }
    }
}
