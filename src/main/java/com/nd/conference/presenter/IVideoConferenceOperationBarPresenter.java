/*
 * Actions behind the video conference's bottom button bar, one method per button, plus an isNull
 * query.
 */
package com.nd.conference.presenter;

/**
 * 
 * 视频会议底部按钮菜单栏接口<br>
 * 
 */
public interface IVideoConferenceOperationBarPresenter {


    // 点击转换摄像头图标
    public void switchCamera();

    // 点击静音钮图标
    public void mute();

    // 点击免提图标
    public void handfree();

    // 点击关闭摄像头图标
    public void closedCamera();

    public boolean isNull();

}
