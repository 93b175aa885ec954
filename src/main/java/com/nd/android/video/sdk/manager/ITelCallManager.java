package com.nd.android.video.sdk.manager;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;

/**
 * Controls one-to-one calls and conference invitations, including preview surfaces and audio and
 * camera devices.
 */
public interface ITelCallManager {

    public void addTelCallListener(ITelCallEvent telCallEvent);

    public void removeTelCallListener(ITelCallEvent telCallEvent);

    public void addDeviceEventListener(IDeviceEvent iDeviceEvent);

    public void removeDeviceEventListener(IDeviceEvent iDeviceEvent);
    /**
     * 呼叫某个人
     *
     * @param remoteUser
     *            远端id （语音通话为phoneID， 会议为confID）
     * @param callType
     *            拨打类型,是会议呼叫，还是1V1呼叫
     * @param callerAHead
     *            当为会议呼叫时，会议主题， 即Conf Name
     * @param passWord 密码
     * @return 执行是否成功
     */
    public boolean call(String remoteUser, String callType, String callerAHead, boolean isVideoView, String passWord);


    /**
     * 小窗口显示
     * @param isPIP 是否是小窗口格式，
     * @param left left坐标
     * @param top 距离顶部
     * @return 如果必要，返回左右开窗对应的坐标Int[] 反之, 返回null
     */
    public int[] shrinkPreview(boolean isPIP, int left, int top);

    /**
     * 可通过此接口在指定位置显示视频
     */
    public void remotePreview(SurfaceView surfaceView, int renderType);
    /**
     * Adds the remote video into parentView with the given layout; bTop is passed through as the
     * caller's flag for stacking order.
     */
    public void remotePreview(ViewGroup parentView, ViewGroup.LayoutParams layoutParams, int renderType, boolean bTop);
    /**
     * Shows the local camera video in the supplied SurfaceView.
     */
    public void localPreview(SurfaceView localSurfaceView, int renderType);
    /**
     * Adds the local video into parentView with the given layout; bTop is passed through as on the
     * remote overload.
     */
    public void localPreview(ViewGroup parentView, ViewGroup.LayoutParams layoutParams, int renderType, boolean bTop);

    /**
     * Sets whether incoming calls are answered without user action.
     */
    public void setAutoAnswer(boolean auto);

    /**
     * @param isSpeaker
     *            true打开扬声器 false关闭扬声器
     * @return 执行是否成功
     */
    public boolean setSpeaker(boolean isSpeaker);

    /**
     * 扬声器当前状态
     *
     * @return true打开扬声器 false关闭扬声器
     */
    public boolean isSpeakerOn();

    /**
     * 麦克风当前状态
     */
    public boolean isMute();


    /**
     * @param isMute
     *            麦克风是否静音
     * @return 执行是否成功
     */
    public boolean setMute(boolean isMute);

    /**
     * 软件sdk的通话初始化
     *
     * @param autoAnswer
     *            是否自动应答 true自动 false手动
     */
    public void init(boolean autoAnswer, IInitListener initListener);

    /**
     * Counterpart of init; bForce is passed through so callers can demand teardown while a call
     * may still be active.
     */
    public void uninit(boolean bForce);

    /**
     * 应答电话或会议邀请
     *
     * @param bAccept
     *            true接受应答 false拒绝应答
     * @param callID
     *            sessionID
     * @param callerAHead
     *            displayname
     * @return 执行是否成功
     */
    public boolean answer(boolean bAccept, String callID, String callerAHead);

    /**
     * 设置电话的通话模式 1v1
     * 会议呼叫不需要设置
     */
    public void setCallModel(int model);

    /**
     * 是否正在通话中
     *
     * @return true正在通话 false没有通话
     */
    public boolean isTalking();

    /** 是否正在呼叫中 */
    public boolean isCalling();

    /**
     * 终止电话或会议邀请
     *
     * @return 执行是否成功
     */
    boolean didTerm();

    /**
     * @return 执行是否成功
     */
    public boolean term();

    /**
     * 在通话中进行视频邀请
     *
     * @return 执行是否成功
     */
    boolean switchToConference();

    /**
     * 得到当前通话声音大小
     *
     * @return 声音大小
     */
    public int getVolume();

    /**
     * 设置音量大小
     *
     * @param volume
     *            音量大小
     */
    void setVolume(int volume);

    /**
     * @return 执行是否成功
     */
    public boolean cameraOff();

    /**
     * @return 执行是否成功
     */
    public boolean cameraOpen();

    /** 获取是否使用前置摄像头 */
    public boolean isFrontCamera();

    /** 切换摄像头*/
    public boolean cameraSwitch();

    /**
     * 获取摄像头状态
     */
    public boolean isCameraAvailable();

    /** 对方摄像头是否可用*/
    public boolean isPeerCameraAvailable();
    /**
     * @param isVideoView
     *            true视频方式 false音频方式
     * @return 执行是否成功
     */
    public boolean switchMode(boolean isVideoView);
}
