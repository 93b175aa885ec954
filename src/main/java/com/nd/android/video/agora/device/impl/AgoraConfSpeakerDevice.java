/*
 * Speaker device for conference mode that acts on the given RtcEngine only for mute and
 * speakerphone; the other lifecycle and volume methods do nothing and report success or zero.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;

import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;

/**
 * SDK会议模式:是听筒还是扬声器
 *
 * */
public class AgoraConfSpeakerDevice implements ISpeakerDevice {

    private RtcEngine mRtcEngine;

	 public AgoraConfSpeakerDevice(RtcEngine rtcEngine) {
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
        return true;
    }

    @Override
    public boolean stopDevice() {
        return true;
    }

    @Override
    public boolean switchDevice() {
        return true;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void setVolume(int percent) {

    }
    @Override
	public boolean setMute(boolean bMute) {
    	// A negative engine return code counts as failure and is logged; zero or any positive code
    	// counts as success.
    	int code=mRtcEngine.muteLocalAudioStream(bMute);

    	if(code<0)
    	{
         	DebugUtils.loge( DebugUtils.AGOR_SDK_ADAPTER,"setMute Fail:"+ bMute);
         	 return false;
        	}


        return true;
	}

    @Override
	public boolean setSpeaker(boolean bOpen) {
			// Switches audio output between speakerphone and earpiece, with the same negative-code
			// failure rule.
			int code=mRtcEngine.setEnableSpeakerphone(bOpen);
	    	if(code<0)
	    	{
				DebugUtils.loge( DebugUtils.AGOR_SDK_ADAPTER,"setSpeaker Fail:"+ bOpen);
	     	   	return false;
	    	}
		return true;
	}

  @Override
	public void onVolumeChangedEvent() {
	}
}
