/*
 * Video device for conference mode, driving the given RtcEngine. Start and stop mute or unmute the
 * local video stream instead of opening the camera. localPreview binds a render view to the local
 * camera. setVideoPlayWnd builds those render views. Each engine call counts as failed only when
 * it returns a negative code.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * SDK会议模式 设备实现类
 *
 * */

public class AgoraConfVideoDevice implements IVideoDevice {

	private RtcEngine mRtcEngine;

	public AgoraConfVideoDevice(RtcEngine rtcEngine) {
		super();
		this.mRtcEngine = rtcEngine;
	}

	@Override
    public void initDevice(Context context) {
        //use default
    }
	@Override
    public void uninitDevice() {

    }

    @Override
    public boolean startDevice() {
        // Unmuting the local stream resumes sending camera video; the result stays false unless
        // the code is non-negative.
        int retCode = this.mRtcEngine.muteLocalVideoStream(false);
        boolean rlt = false;
        if (retCode < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "startDevice fail");
        } else {
            rlt = true;
        }
        return rlt;
    }

    @Override
    public boolean stopDevice() {
        int retCode = this.mRtcEngine.muteLocalVideoStream(true);

        boolean rlt = true;
        if (retCode < 0) {
            DebugUtils.loge( DebugUtils.AGOR_SDK_ADAPTER,"stopDevice fail");
            rlt = false;
        } else {
            rlt = true;
        }
        return rlt;
    }

    @Override
    public boolean switchDevice() {
        // Toggles between the front and back cameras; the engine chooses the target.
        int retCode = this.mRtcEngine.switchCamera();
        boolean rlt = true;
        if (retCode < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "cameraSwitch fail");
            rlt = false;
        } else {
            rlt = true;
        }
        return rlt;
    }

  	@Override
	public void localPreview(SurfaceView sfview, int model) {
		// Video must be enabled on the engine before the local canvas is bound, or nothing
		// renders; the model argument is not used.
		mRtcEngine.enableVideo();
		mRtcEngine.setupLocalVideo(new VideoCanvas(sfview));
	}

	@Override
	public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams layoutParams,
			boolean overlay) {
		// The renderer is created with the application context held by MultimediaManager, not a
		// caller's context.
		SurfaceView localView = RtcEngine.CreateRendererView(MultimediaManager.getInstance().getContext());

		localView.setLayoutParams(layoutParams);
    // Overlay raises the surface above the window and other media surfaces; AgoraParticipantModel
    // always passes true here.
    if(overlay){
        localView.setZOrderOnTop(true);
        localView.setZOrderMediaOverlay(true);

    }

		return localView;
	}


	@Override
	public void setVideoPlayModel() {

	}

}
