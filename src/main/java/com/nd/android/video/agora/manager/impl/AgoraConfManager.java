/*
 * Adapts an RtcEngine to the IConfManager interface: it joins and leaves one channel at a time,
 * keeps a synchronized list of ParticipantModel entries, and turns engine callbacks into list
 * updates. joinConf configures the engine, marks the manager as in-conference, and only then adds
 * the local user. That order matters because createParticipantModel and every callback handler
 * (onUserJoined, onUserOffline, onUserMuteVideo, onFirstRemoteVideoDecoded) do nothing while
 * mIsInConf is false. Status changes go back out through the shared MessageHandler, which learns
 * about this instance in the constructor. Camera facing is kept both in mIsFrontCamera and in the
 * static AgoraMultimediaManager.sFrontCamera, and isFrontCamera reads only the static one.
 */
package com.nd.android.video.agora.manager.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.agora.bean.AgoraParticipantModel;
import com.nd.android.video.agora.device.impl.AgoraConfSpeakerDevice;
import com.nd.android.video.agora.device.impl.AgoraConfVideoDevice;
import com.nd.android.video.agora.event.impl.MessageHandler;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.agora.util.LogUtils;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class AgoraConfManager implements IConfManager {
	private static final String			TAG							= "AgoraConfManager";
	private          MessageHandler		mMessageHandler;
	private          RtcEngine			mRtcEngine;
	private          ISpeakerDevice		mSpeakerDev;
	private          IVideoDevice		mVideoDevice;
	// 会中与会人员列表
	private          List<ParticipantModel>	confMembers					= Collections
																				.synchronizedList(new ArrayList<ParticipantModel>());

	private boolean						isVideo						= true;								// 会议类型（视频/音频）
	private boolean						mIsCameraAvailable			= true;
	private boolean						mIsFrontCamera				= true;
	private boolean						mIsMute						= false;
	private boolean						mIsSpkOn					= true;
	private int							mCameraCount				= -1;

	/**
	 * Gate for all callback handlers; set to true by JoinConfSuccessInitDevice and cleared by a
	 * successful leaveChannel, by uninit and by onLeaveChannel.
	 */
	private boolean						mIsInConf					= false;
	/**
	 * Holds the channel id of the last successful join and is set to null on every failed join;
	 * onLeaveChannel returns it but does not clear it.
	 */
	private String						mCurTempConfId				= null;
	private IInitListener				mInitListener;

	/**
	 * Registers itself on the handler before building the devices, so engine callbacks routed by
	 * the handler can reach this manager. mCameraCount is still -1 when getCameraCount runs here,
	 * so the device is queried once and the result is cached.
	 */
	public AgoraConfManager(MessageHandler messageHandler, RtcEngine rtcEngine) {
		mRtcEngine = rtcEngine;
		mMessageHandler = messageHandler;
		mMessageHandler.setAgoraConfManager(this);
		mSpeakerDev = new AgoraConfSpeakerDevice(mRtcEngine);
		mVideoDevice = new AgoraConfVideoDevice(mRtcEngine);
		mCameraCount = getCameraCount();
	}

	@Override
	public void init(IInitListener initlistener) {
		mInitListener = initlistener;
	}

	@Override
	public void uninit() {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "uninit conf");
		innerLeaveConf();
		mIsInConf = false;
		mIsMute = false;
		mIsSpkOn = true;
		mIsFrontCamera = true;
		mIsCameraAvailable = true;
	}

	/**
	 * Runs right after joinChannel succeeds, so it configures media and also sets mIsInConf, which
	 * joinConf needs before it can create the local participant model. A video conference enables
	 * video and unmutes local audio, local video and all remote video; an audio conference
	 * disables video and mutes local and remote video.
	 */
	private void JoinConfSuccessInitDevice() {
		if (isVideo) {// 视频会议

			int iRet = mRtcEngine.enableVideo();
			if (iRet < 0) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "enableVideo conf Fail");
				mInitListener.result(IInitListener.Result.FAIL, "enableVideo conf Fail");
			}
			mRtcEngine.muteLocalVideoStream(false);
			mRtcEngine.muteLocalAudioStream(false);
			mRtcEngine.muteAllRemoteVideoStreams(false);
			// When the saved preference is the back camera, switches the device once and records
			// the new facing only if the switch succeeded.
			if (!AgoraMultimediaManager.sFrontCamera && mVideoDevice.switchDevice()) {
				mIsFrontCamera = false;
			}
		} else {
			mRtcEngine.disableVideo();
			mRtcEngine.muteLocalVideoStream(true);
			mRtcEngine.muteLocalAudioStream(false);
			mRtcEngine.muteAllRemoteVideoStreams(true);
		}

		mIsInConf = true;
	}

	@Override
	public synchronized void addConfListener(IConfEvent listener) {
		mMessageHandler.addJusConfObserver(listener);
	}

	@Override
	public synchronized void removeConfListener(IConfEvent listener) {
		mMessageHandler.deleteJusConfObserver(listener);
	}

	@Override
	public int creat(String keyid, String channelId, boolean bVideo, IConfEvent.ICreatConf listener) {
		// The third argument is the current epoch millis modulo 1,000,000 as a decimal string, so
		// it ranges from "0" to "999999"; a time ending in ...123456 gives "123456". No engine
		// call is made and 0 is always returned.
		listener.onCreatConfEvent(200, channelId, String.valueOf((int) (System.currentTimeMillis() % 1000000L)));
		return 0;
	}

	public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams layoutParams, boolean overlay) {
		SurfaceView localView = RtcEngine.CreateRendererView(MultimediaManager.getInstance().getContext());
		localView.setLayoutParams(layoutParams);
		// Overlay places the surface above other surfaces in the window, as used for a small
		// preview over a full-screen view.
		if (overlay) {
			localView.setZOrderOnTop(true);
			localView.setZOrderMediaOverlay(true);
		}
		return localView;
	}

	public void localPreview(SurfaceView sfview, int model) {
		mRtcEngine.enableVideo();
		mRtcEngine.setupLocalVideo(new VideoCanvas(sfview));
	}

	@Override
	public void switchMode(int mode) {
	}

	@Override
	public int joinConf(String keyid, String channelId, IConfEvent.IJoinConf lostener) {
		mRtcEngine.setVideoProfile(31, false);
		int iRet;
		// The Agora uid comes from the platform user id; a negative result rejects the join with
		// -1 and no engine call.
		String mUid = MultimediaManager.getInstance().getUserId();
		int uid = AgroaUtil.getAgoraUserId(mUid);
		if (uid >= 0) {
			//keyid 无效 写死
			iRet = mRtcEngine.joinChannel(AgoraMultimediaManager.vendorKey, channelId, "", uid);
			if (iRet < 0) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf Fail");
				mCurTempConfId = null;
			} else {
				JoinConfSuccessInitDevice();

				// Depends on mIsInConf having just been set by JoinConfSuccessInitDevice; on
				// success the non-negative joinChannel result is returned and the listener gets
				// 200.
				ParticipantModel model = createParticipantModel(uid);
				if (null == model) {
					mCurTempConfId = null;
					iRet = -1;
				} else {
					confMembers.add(model);// 将自己添加到列表中去
					lostener.onJoinConfEvent(200);
					LogUtils.initConfTime();
					mCurTempConfId = channelId;
				}
			}
		} else {
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf Uid is invalidate:" + uid);
			iRet = -1;
			mCurTempConfId = null;
		}

		return iRet;
	}

	@Override
	public void leaveConf() {
		LogUtils.setIsDidTerm(true);
		innerLeaveConf();
	}

	/**
	 * Drops the init listener and the member list before asking the engine to leave, so the list
	 * is empty even if leaveChannel fails; mIsInConf is cleared only when leaveChannel returns a
	 * non-negative code.
	 */
	public void innerLeaveConf() {
		mInitListener = null;
		confMembers.clear();
		if (mRtcEngine != null) {
			int iRet = mRtcEngine.leaveChannel();
			if (iRet < 0) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "leaveConf Fail");
			} else {
				mIsInConf = false;
			}
		}
	}

	@Override
	public List<ParticipantModel> getPartList() {
		// Returns the live synchronized list, not a copy, so a caller that iterates it must hold
		// its lock the same way the methods below do.
		return confMembers;
	}

	@Override
	public void setPartpMicVolume(int peerid, String keyid, int volume) {
	}

	@Override
	public void openPartpVideo(String participant) {
		// Parses the participant string as an int uid (NumberFormatException if it is not numeric)
		// and unmutes that peer's remote audio stream, then notifies listeners about the matching
		// member.
		mRtcEngine.muteRemoteAudioStream(Integer.parseInt(participant), false);
		confUserStatusChangeReceiver(participant);
	}

	@Override
	public void inInvite(String participant) {
	}

	@Override
	public void closePartpVideo(String participant) {
		mRtcEngine.muteRemoteAudioStream(Integer.parseInt(participant), true);
		confUserStatusChangeReceiver(participant);
	}

	/**
	 * 始终返回 true
	 */
	@Override
	public boolean startVideo(boolean b) {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "startVideo");
		boolean isSuccess;
		if (b) {
			isSuccess = mVideoDevice.startDevice();
		} else {
			isSuccess = mVideoDevice.stopDevice();
		}

		// Only a successful device start or stop updates the local member's flags, notifies
		// listeners with the local uid string and changes mIsCameraAvailable.
		if (isSuccess) {
			synchronized (confMembers) {
				for (ParticipantModel partModel : confMembers) {
					if (AgroaUtil.isMyOwn(partModel.getUserUri())) {
						partModel.setmVideoState(b);
						partModel.setmVideoAvailable(b);
						break;
					}
				}
			}
			confUserStatusChangeReceiver(String.valueOf(AgroaUtil.getAgoraUserId(MultimediaManager.getInstance().getUserId())));
			mIsCameraAvailable = b;
		}
		return true;
	}

	@Override
	public boolean cameraSwitch() {
		// Both the static preference and the instance flag flip only when the device switch
		// reports success.
		if (mVideoDevice.switchDevice()) {
			AgoraMultimediaManager.sFrontCamera = !AgoraMultimediaManager.sFrontCamera;
			if (mIsFrontCamera) {
				mIsFrontCamera = false;
			} else {
				mIsFrontCamera = true;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean setMute(boolean b) {
		mIsMute = b;
		return mSpeakerDev.setMute(b);
	}

	@Override
	public boolean setSpeaker(boolean b) {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "setSpeaker status:" + b);
		mIsSpkOn = b;
		boolean setResult = mSpeakerDev.setSpeaker(b);
		// mIsSpkOn is set optimistically first; if the device call fails, it is reset from what
		// the engine actually reports.
		if (!setResult) {
			if (mRtcEngine.isSpeakerphoneEnabled()) {
				mIsSpkOn = true;
			} else {
				mIsSpkOn = false;
			}
		}
		return setResult;
	}

	/**
	 * 界面状态变更，userUri 为会议中与会人员的 userUri
	 */
	public void confUserStatusChangeReceiver(String userUri) {
		// A Collections.synchronizedList needs its own lock held during iteration; only the first
		// member whose userUri equals the argument is reported, and no match sends nothing.
		synchronized (confMembers) {
			for (ParticipantModel partModel : confMembers) {
				if (partModel.getUserUri().equals(userUri)) {
					mMessageHandler.onPartpStatusChangedEvent(partModel);
					break;
				}
			}
		}

	}

	/**
	 * Returns null when not in a conference or when the uid is already listed, so repeated join
	 * callbacks for one uid add only one member.
	 */
	public ParticipantModel onUserJoined(int uid) {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserJoined not in conf");
			return null;
		}

		synchronized (confMembers) {
			for (ParticipantModel list : confMembers) {
				if (list.getUserUri().equals(String.valueOf(uid))) {
					DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "join already:" + uid);
					return null; // onJoin 多次
				}
			}
		}

		ParticipantModel model = createParticipantModel(uid);
		confMembers.add(model);
		return model;
	}

	public ParticipantModel onFirstRemoteVideoDecoded(int uid) {
		if (!mIsInConf) {
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "onFirstRemoteVideoDecoded not in conf");
			return null;
		}

		synchronized (confMembers) {
			for (ParticipantModel list : confMembers) {
				if (list.getUserUri().equals(String.valueOf(uid))) {
					return list;
				}
			}
		}

		return null;
	}

	/**
	 * Returns true whenever in a conference, even if the uid was not listed.
	 */
	public boolean onUserOffline(int uid) {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserOffline not in conf");
			return false;
		}

		synchronized (confMembers) {
			for (ParticipantModel list : confMembers) {
				if (list.getUserUri().equals(String.valueOf(uid))) {
					confMembers.remove(list);
					// Stopping right after remove keeps the for-each loop from touching the
					// iterator of a list it has just changed.
					break;
				}
			}
		}

		return true;
	}

	@Override
	public boolean isInConference() {
		return mIsInConf;
	}

	@Override
	public void requestVideo(ParticipantModel model, boolean isTrue) {
		String uid = MultimediaManager.getInstance().getUserId();
		int curUid = AgroaUtil.getAgoraUserId(uid);

		// The local user is skipped. Closing sets the video state to false but leaves the video
		// marked available.
		if (!model.getUserUri().equals(String.valueOf(curUid))) {
			if (isTrue) { // 开启小窗的音频显示
				openPartpVideo(model.getUserUri());
				model.setmVideoState(true);
				model.setmVideoAvailable(true);
			} else { // 关闭小窗的音频显示
				closePartpVideo(model.getUserUri());
				model.setmVideoState(false);
				model.setmVideoAvailable(true);
			}
		}
	}

	@Override
	public void requestVideo(ParticipantModel model) {
		requestVideo(model, model.isVideo());
	}

	@Override
	public String getConfID() {
		return String.valueOf(0);
	}

	@Override
	public boolean isMute() {
		return mIsMute;
	}

	@Override
	public boolean isSpeakerOn() {
		return mIsSpkOn;
	}

	private boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	@Override
	public boolean isFrontCamera() {
		return AgoraMultimediaManager.sFrontCamera;
	}

	@Override
	public boolean isCameraAvailable() {
		return mIsCameraAvailable;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public int getCameraCount() {
		int cameraCount = -1;
		// A cached count above -1 is reused; otherwise the device is queried, and -1 is returned
		// if every query fails or the id list is null.
		if (mCameraCount > -1) {
			cameraCount = mCameraCount;
		} else if (Build.VERSION.SDK_INT >= 21) {
			CameraManager camManager = (CameraManager) MultimediaManager.getInstance().getContext().getSystemService(Context.CAMERA_SERVICE);
			try {
				String cameraId[] = camManager.getCameraIdList();
				if (cameraId != null) {
					cameraCount = cameraId.length;
				}
			} catch (CameraAccessException e) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:CameraAccessException");
				e.printStackTrace();
				// On API 21 and above, the older Camera API is used only when CameraManager throws
				// CameraAccessException.
				try {
					cameraCount = Camera.getNumberOfCameras();
				} catch (Exception e1) {
					DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:getNumberOfCameras");
					e1.printStackTrace();
				}
			}
		} else {
			try {
				cameraCount = Camera.getNumberOfCameras();
			} catch (Exception e) {
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraCount:getNumberOfCameras");
				e.printStackTrace();
			}
		}
		return cameraCount;
	}

	public ParticipantModel onUserMuteVideo(int uid, boolean muted) {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserMuteVideo not in conf");
			return null;
		}

		synchronized (confMembers) {
			for (ParticipantModel list : confMembers) {
				if (list.getUserUri().equals(String.valueOf(uid))) {
					// Both flags become the inverse of muted, so muted=true leaves the member with
					// video unavailable and off; null means no such member or not in a conference.
					list.setmVideoAvailable(!muted);
					list.setmVideoState(!muted);
					return list;
				}
			}
		}
		return null;
	}

	public ParticipantModel createParticipantModel(int uid) {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "createParticipantModel not in conf");
			return null;
		}

		ParticipantModel model = new AgoraParticipantModel();
		model.setmVideoAvailable(true);
		model.setmVideoState(true);
		// Uri and display name are both the decimal uid, so uid 1234 gives userUri "1234" and
		// username "1234", which is the form every lookup in this class compares against.
		model.setUserUri(String.valueOf(uid));
		model.setUsername(String.valueOf(uid));
		if (isVideo)
			model.setVideo(true);
		else
			model.setVideo(false);
		return model;
	}

	public void remotePreview(final SurfaceView sfview, int videoType, final int peerUid) {
		if (peerUid < 0) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview when peerUid<0");
		} else {
			mRtcEngine.enableVideo();
			int renderMode = 1;
			int code = mRtcEngine.setupRemoteVideo(new VideoCanvas(sfview, renderMode, peerUid));
			// A negative result from setupRemoteVideo triggers exactly one retry on the main
			// thread after 500 ms, and that retry's result is not checked.
			if (code < 0) {
				// 设置失败时延迟重试一次
				Handler mainThread = new Handler(Looper.getMainLooper());
				mainThread.postDelayed(new Runnable() {
					@Override
					public void run() {
						mRtcEngine.setupRemoteVideo(new VideoCanvas(sfview, 1, peerUid));
						sfview.invalidate();
					}
				}, 500);
			}
		}

	}

	public String onLeaveChannel() {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onLeaveChannel not in conf");
		} else {
			LogUtils.leaveConfTime();
			confMembers.clear();
			mIsInConf = false;
			mIsMute = false;
			mIsSpkOn = true;
			mIsFrontCamera = true;
			mIsCameraAvailable = true;
		}
		// Resets the call-state flags only when a conference was active; the last channel id is
		// returned either way.
		return mCurTempConfId;
	}

	public void onJoinChannelSuccess() {
		if (!mIsInConf) {
			DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onJoinChannelSuccess not in conf");
		} else {
			Handler mainThread = new Handler(Looper.getMainLooper());
			// The speakerphone switch is posted to the main looper so it runs there rather than on
			// the thread delivering the engine callback.
			mainThread.post(new Runnable() {

				@Override
				public void run() {
					setSpeaker(true);
				}
			});

		}
	}

}
