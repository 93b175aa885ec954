/*
 * Base for a media player bound to a player container and a CoursePlayer view, both fixed at
 * construction. Subclasses supply argument loading, start, stop and opening a resource from a
 * ResourceProvider. The base only keeps the cover URL, cover view and user id that callers set for
 * subclasses to read.
 */
package com.nd.hy.android.platform.course.core.player.base;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 媒体播放器
 */
public abstract class AbsPlayer {
    protected ICoursePlayerContainer mDelegate;
    protected CoursePlayer mCoursePlayer;

    public AbsPlayer(ICoursePlayerContainer delegate, CoursePlayer coursePlayer) {
        mDelegate = delegate;
        mCoursePlayer = coursePlayer;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }




    public abstract void setArguments(Bundle arguments);

    /**
     * 打开（加载）资源
     */
    public abstract void start();

    /**
     * -关闭资源
     * -关闭播放器
     */
    public abstract void stop();


    protected String mCoverUrl;
    protected String mUserId;

    protected View mCoverView;

    /**
     * Returns this so cover setup can be chained; the other setters return nothing.
     */
    public AbsPlayer setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
        return this;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public View getCoverView() {
        return mCoverView;
    }

    public void setCoverView(View coverView) {
        this.mCoverView = coverView;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    /**
     * 打开平台资源
     *
     * @param resourceProvider 资源提供者
     */
    public abstract void open(ResourceProvider resourceProvider);

}
