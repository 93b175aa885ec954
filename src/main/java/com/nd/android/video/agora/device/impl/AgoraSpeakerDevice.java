/*
 * Speaker device for one-to-one calls. Like the conference version, it maps mute and speakerphone
 * onto the RtcEngine. initDevice also starts a headset plug receiver and a Bluetooth helper. When
 * a wired headset is plugged in, the speaker is forced off for whichever call or conference is
 * active. When Bluetooth devices change, the first known device is linked. uninitDevice stops both
 * helpers and detaches their callbacks, so it should follow initDevice.
 */
package com.nd.android.video.agora.device.impl;

import android.content.Context;

import com.nd.android.video.agora.manager.impl.AgoraTelCallManager;
import com.nd.android.video.agora.util.MtcBluetoothHelper;
import com.nd.android.video.agora.util.MtcHeadsetPlugReceiver;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.util.DebugUtils;

import io.agora.rtc.RtcEngine;

public class AgoraSpeakerDevice implements ISpeakerDevice {

    private RtcEngine mRtcEngine;
    private AgoraTelCallManager mTellCallManager;
    public AgoraSpeakerDevice(RtcEngine rtcEngine,AgoraTelCallManager tellCallManager) {
       super();
	   this.mRtcEngine = rtcEngine;
	   this.mTellCallManager = tellCallManager;

    }

    @Override
    public void initDevice(Context context) {

	    DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper initDevice");

        // The plug receiver starts with the MultimediaManager context, while the Bluetooth helper
        // uses the context passed in here.
        mHeadsetPlugReceiver = new MtcHeadsetPlugReceiver();
        mHeadsetPlugReceiver.setCallback(mtcPlugRec);

        mBluetoothHelper = new MtcBluetoothHelper(context);
        mBluetoothHelper.setCallback(toothCallback);

        mHeadsetPlugReceiver.start(MultimediaManager.getInstance().getContext());
        mBluetoothHelper.start();

    }

    @Override
    public void uninitDevice() {
        // Each helper is stopped before its callback is cleared; the null checks let this run even
        // if initDevice never ran.
        if (null != mHeadsetPlugReceiver) {
            mHeadsetPlugReceiver.stop(MultimediaManager.getInstance().getContext());
        }

        if (null != mBluetoothHelper) {
            mBluetoothHelper.stop();
        }

        if (null != mHeadsetPlugReceiver) {
            mHeadsetPlugReceiver.setCallback(null);
        }

        if (null != mBluetoothHelper) {
            mBluetoothHelper.setCallback(null);
        }

    }

    private MtcHeadsetPlugReceiver.Callback mtcPlugRec = new  MtcHeadsetPlugReceiver.Callback(){
        @Override
        public void mtcHeadsetStateChanged(boolean plugged) {
            // Only plug-in events act; unplugging leaves routing unchanged. An active call is
            // checked before a conference, and either case notifies through the call manager
            // passed to the constructor.
            if (plugged) {
	            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcHeadsetPlugReceiver");
                if (MultimediaManager.getInstance().getmTelCallManager().isCalling()) {
                    MultimediaManager.getInstance().getmTelCallManager().setSpeaker(false);
                    mTellCallManager.speakChangeNotify();
                } else if (MultimediaManager.getInstance().getmConfManager().isInConference()) {
                    MultimediaManager.getInstance().getmConfManager().setSpeaker(false);
                    mTellCallManager.speakChangeNotify();
                }
            }
        }
    };

   private MtcBluetoothHelper.Callback  toothCallback =
            new MtcBluetoothHelper.Callback(){
                @Override
                public void mtcBluetoothChanged() {
	                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper");
                    // Returns when no Bluetooth devices are known; otherwise the first address in
                    // the list is linked.
                    if (0 == mBluetoothHelper.getCount() || mBluetoothHelper.getCount() <= 0) {
                        return;
                    }
                    mBluetoothHelper.link(mBluetoothHelper.mAddressList.get(0));
                }
            };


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
    /**
     * Both helpers stay null until initDevice creates them.
     */
    private MtcHeadsetPlugReceiver mHeadsetPlugReceiver;
    private MtcBluetoothHelper mBluetoothHelper;

    @Override
    public boolean setMute(boolean bMute) {
     	int code=mRtcEngine.muteLocalAudioStream(bMute);
    	// A negative code from the engine is logged and reported as failure.
    	if(code<0)
    	{
    		DebugUtils.loge( DebugUtils.AGOR_SDK_ADAPTER, "setMute Fail:" + bMute);
    		return false;
    	}
        return true;
    }

     @Override
	public boolean setSpeaker(boolean bOpen) {

				// True routes audio to the speakerphone and false to the earpiece or headset.
				int code=mRtcEngine.setEnableSpeakerphone(bOpen);
		    	if(code<0)
		    	{
					DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "setSpeaker Fail:" + bOpen);
		     	   	return false;
		    	}

		return true;
	}

   @Override
	public void onVolumeChangedEvent() {
	}
}
