package com.nd.android.video.sdk.manager;

import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;

import java.util.List;

/**访问 会议相关的后台接口，如创建会议，加入会议等以及会议中附近人等实用功能*/
public interface IConfManager {
    /** 设置事件监听接口*/
    public void addConfListener(IConfEvent iConfEvent);

    /**
     * Should be given the same instance that was passed to addConfListener.
     */
    public void removeConfListener(IConfEvent confEvent);

    /** 初始化 多方会议包括会议等公共配置*/
    public void init(IInitListener iInitListener);
    /** 去除初始化 */
    public void uninit();
    /** 创建一个会议
     * @param confID "会议id", 随机串即可,如 12345678
     * @param topic "会议名称", 如 name
     * @param type "会议类型 true 音视频会议 false 音频会议"
     * @param creatConf "监听接口"
     * @return 若创建成功则返回“序列号”， 否则返回错误码
     * **/
    public int creat(String confID, String topic, boolean type, IConfEvent.ICreatConf creatConf);

     /** 加入一个会议
     * @param confID 会议id
     * @param type 会议类型
     * @param joinConference  监听接口
     * @return  	若加入成功则返回“序列号”， 否则返回错误码
     *              {@link com.nd.android.video.util.SDKConst#ERROR_CODE}
     * **/
    public int joinConf(String confID, String type, IConfEvent.IJoinConf joinConference);

    /** 离开某个会议
     *
     * **/
    public void leaveConf();

    /** 是否处于会议中，包括拨叫，响铃的状态
     * @return 是否处于会议中的状态，true:处于 false:否
     * **/
    public boolean isInConference();
	
    /** 获取当前会议id
     *  @return   会议id
     * **/
    public String getConfID();


    /** 请求特定的好友进会议
     *
     * **/
    public void inInvite(String ndId);


    /** 点击List_item 时,根据传入的participant， 去控制SurfaceView
     *      @param part 会议参与者: 包括当前用户，和接入会议的其他用户
     *
     * **/
    public void requestVideo(final ParticipantModel part);


    /**
     * Turns off the video of the participant identified by reqId; openPartpVideo is its
     * counterpart.
     */
    public void closePartpVideo(String reqId);

    /**
     * Overload of requestVideo that also takes whether the participant is shown in a video view.
     */
    public void requestVideo(ParticipantModel participant, boolean isVideoView);

    /**
     * Turns the video of the participant identified by reqId back on after closePartpVideo.
     */
    public void openPartpVideo(String reqId);
    /**
     * 获取会议成员列表
     */
    public List<ParticipantModel> getPartList();
    /** 调整参与者音量
     * @param vol 音量级别
     * @param reqId 请求id
     * @param muteType 类型
     * **/
    public void setPartpMicVolume(int vol, String reqId, int muteType);

    
    /** 打开或关闭本地视频
     * @param isVideoStop 是否停止视频
     * @return 是否成功
     * **/
    public boolean startVideo(boolean isVideoStop);

	/**
	 * 获取扬声器当前状态
	 */
	public boolean isSpeakerOn();

	/**
	 * 设置麦克
	 */
	public boolean setMute(boolean bopen);
	/**
	 * 设置免提
	 */
	public boolean setSpeaker(boolean bopen);


    /** 获取摄像头数量
     * @return 摄像头数量
     * **/
    public int getCameraCount();

    /** 切换摄像头
     * @return  切换后的摄像头是否为前置， true：前置；false：后置
     * **/
    public boolean cameraSwitch();

    /** 判断摄像头是否可用
     *
     * **/
    public boolean isCameraAvailable();

    /** 切换当前的视频状态
     * @param screenMode  视频模式
     *
     * **/
    public void switchMode(int screenMode);

    /**
     * 获取麦克是否关闭
     */
    public boolean isMute();
    /** 是否使用前置摄像头**/
    public boolean isFrontCamera();


}
