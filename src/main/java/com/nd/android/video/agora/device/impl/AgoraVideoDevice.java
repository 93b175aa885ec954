/*
 * Video device for calls outside conference mode, driving the given RtcEngine. Start and stop mute
 * or unmute the local video stream. switchDevice toggles the camera. localPreview enables video
 * and binds a canvas to the local camera. Unlike the conference variant, setVideoPlayWnd ignores
 * its overlay flag, so surfaces keep the default Z-order. Init and uninit do nothing.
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
 * SDK视频设备实现类
 * 
 * */

public class AgoraVideoDevice implements IVideoDevice {

	private RtcEngine mRtcEngine;

	public AgoraVideoDevice(RtcEngine rtcEngine) {
		super();
		this.mRtcEngine = rtcEngine;
	}

	@Override
    public boolean startDevice() {
        // The result stays false unless unmuting the local stream returns a non-negative code.
        int retCode = this.mRtcEngine.muteLocalVideoStream(false);
        boolean rlt = false;
        if (retCode < 0) {
            DebugUtils.loge( DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice startDevice fail");
        } else {
            rlt = true;
        }
        return rlt;
    }

    @Override
    public boolean stopDevice() {
        // Muting stops sending camera video; a negative code is logged and returned as false.
        int retCode = this.mRtcEngine.muteLocalVideoStream(true);

        boolean rlt = true;
        if (retCode < 0) {
            DebugUtils.loge( DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice stopDevice fail");
            rlt = false;
        } else {
            rlt = true;
        }
        return rlt;
    }

    @Override
    public boolean switchDevice() {
        int retCode = this.mRtcEngine.switchCamera();
        boolean rlt = true;
        if (retCode < 0) {
            DebugUtils.loge( DebugUtils.AGOR_SDK_ADAPTER, "AgoraVideoDevice switchDevice fail");
            rlt = false;
        } else {
            rlt = true;
        }
        return rlt;
    }

  	@Override
	public void localPreview(SurfaceView sfview, int model) {
		// Video must be enabled before the local canvas is bound; the model argument is not used.
		mRtcEngine.enableVideo();
		mRtcEngine.setupLocalVideo(new VideoCanvas(sfview));

	}

	@Override
	public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams layoutParams,
			boolean overlay) {
		// The renderer uses the MultimediaManager application context; only the layout params are
		// applied, and overlay is ignored.
		SurfaceView localView = RtcEngine.CreateRendererView(MultimediaManager.getInstance().getContext());

		localView.setLayoutParams(layoutParams);


		return localView;
	}



	@Override
	public void setVideoPlayModel() {

	}

    @Override
    public void initDevice(Context context) {
    }

    @Override
    public void uninitDevice() {
    }
}
