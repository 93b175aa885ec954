/*
 * Abstract base for one conference participant: it holds identity, video settings and render
 * fields through plain getters and setters, and leaves attaching a parent view, starting and
 * stopping media and stopping rendering to subclasses. Several queries and hooks here return fixed
 * values: isVideoAvailable, isVideoState and isAudioState return false, rotateRenderView returns
 * true and cameraSwitch does nothing. clone gives a shallow copy, and getNdUid maps the username
 * to an id through a rule the caller supplies.
 */
package com.nd.android.video.sdk.model;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.sdk.event.INduidRule;
import com.nd.android.video.util.DebugUtils;

public abstract class ParticipantModel implements Cloneable{

    protected String userUri;							//参与者的ID
    protected int isSended;
    protected String username;
    protected boolean isVideo;							        // 是否开启视频
    protected int confState;									//参与者此时的状态
    protected int picSize;									    //视频大小
    protected int frameRate;									//帧率
    protected boolean mVideoState = true;     //控制视频开关的变量
    protected  boolean mVideoAvailable = true;//控制视频开关的变量
    protected  String renderId;
    protected int rotateDegrees = 0;
 	 //设置用户推送的视频帧
	protected  SurfaceView renderView;
	protected String ndUid;

    /**
     * New participants start with isVideo true; the other fields keep their initialisers, so
     * mVideoState and mVideoAvailable are also true and rotateDegrees is 0.
     */
    public ParticipantModel() {
		this.isVideo = true;
    }

    public String getUserUri() {
        return userUri;
    }

    public void setUserUri(String userUri) {
        this.userUri = userUri;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getIsSended() {
        return isSended;
    }

    public void setIsSended(int isSended) {
        this.isSended = isSended;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public int getConfState() {
        return confState;
    }

    public void setConfState(int confState) {
        this.confState = confState;
    }

    public Boolean isVideoAvailable() {
        return false;
    }

    public String getRenderId() {
        return renderId;
    }


    public void setRenderId(String renderId) {
        this.renderId = renderId;
    }
    
    public void cameraSwitch(String renderId) {
    }

    public Boolean isVideoState() {
        return false;
    }


    public void setmVideoState(boolean mVideoState) {
        this.mVideoState = mVideoState;
    }



    /**
     * 设置是否视频可用
     * @param mVideoAvailable
     */
    public void setmVideoAvailable(boolean mVideoAvailable) {
        this.mVideoAvailable = mVideoAvailable;
    }

    public Boolean isAudioState() {
        return false;
    }

    public int getPicSize() {
        return picSize;
    }

    public void setPicSize(int picSize) {
        this.picSize = picSize;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public abstract void setSuperView(ViewGroup superView);
    public abstract void startMedia();
    public abstract void stopMedia();
    public abstract void stopRender();

    public boolean rotateRenderView(int degree){
        return true;
    }

    /**
     * Object.clone copies fields shallowly, so references such as renderView are shared between
     * the original and the copy; if cloning were refused, the catch path leaves o null and null is
     * returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (ParticipantModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Without a rule the raw username is returned after a warning log; with one, the rule's
     * mapping of username is returned, so a null username is passed to the rule unchanged.
     */
    public String getNdUid(INduidRule iNduidRule) {
        if (iNduidRule == null) {
            DebugUtils.logw("avcommem", "ｔｅｌ转ｉｄ的接口不合法");
            return username;
        }
        return iNduidRule.getNduid(username);
    }
}
