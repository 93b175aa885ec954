/*
 * Wraps a conference participant for the Agora backend. It owns the participant's render
 * SurfaceView and attaches it to or detaches it from container views. It starts or stops local or
 * remote video through the shared conference manager from MultimediaManager. AgroaUtil.isMyOwn on
 * the username decides whether the participant is the local user; remote participants are
 * addressed by their user URI. setSuperView creates the render view on first attach and stopRender
 * discards it, so the view is rebuilt after a stop; startMedia and stopMedia update the video
 * state flags.
 */
package com.nd.android.video.agora.bean;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.android.video.agora.manager.impl.AgoraConfManager;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;

public class AgoraParticipantModel extends ParticipantModel{
	private static final String TAG = "AgoraParticipantModel";

    private String ndUserName;

	@Override
	public boolean isVideo() {
		return isVideo;
	}

	@Override
	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	/**
	 * Audio is always reported as on, whatever the stream state.
	 */
	@Override
	public Boolean isAudioState() {
		return true;
	}

	@Override
	public Boolean isVideoAvailable(){
		return this.mVideoAvailable;
	}
	@Override
	public Boolean isVideoState() {
		return mVideoState;
	}

    @Override
    public void setSuperView(ViewGroup tempView) {
        // A null container means detach: the existing render view is removed from its parent but
        // kept for reuse.
        if (null == tempView) {
            if(renderView != null ){
                ViewGroup superView = (ViewGroup) renderView.getParent();
                if (null != superView) {
                    superView.removeView(renderView);
                }
            }
        }else{
            if (null == renderView){
                // On first creation the target container is emptied, so the new render view is its
                // only child.
                tempView.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

				AgoraConfManager confManager=(AgoraConfManager)MultimediaManager.getInstance().getmConfManager();
                renderView=confManager.setVideoPlayWnd(layoutParams, true);
				if (AgroaUtil.isMyOwn(getUsername())) {
					confManager.localPreview(renderView, 0);
				}
				else {
					try {
						// Remote preview needs a numeric uid, so the user URI is parsed; a
						// non-numeric URI is logged and the view is still added, with no stream
						// bound.
						confManager.remotePreview(renderView, 1, Integer.parseInt(getUserUri()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						DebugUtils.loge(DebugUtils.JUSTALK_SDK_ADAPTER, "uid is illegal");
					}
				}
            }
            else {
            	//已经添加在该窗口中，直接返回
            	if(renderView.getParent() == tempView)
            	{
            		return;
            	}

                ViewGroup superView = (ViewGroup) renderView.getParent();
                if (null != superView)
                    superView.removeView(renderView);
                }
            // Index 0 places the render view beneath any other children already in the container.
            tempView.addView(renderView, 0);
        }
    }

    @Override
    public void stopRender() {
        if (renderView != null) {
            ViewGroup superView = (ViewGroup) renderView.getParent();
            if (superView != null) {
                superView.removeView(renderView);
            }
            // Clearing the reference makes the next setSuperView build and bind a fresh view.
            renderView = null;
        }
    }

    @Override
    public void stopMedia() {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "stopMedia");

		stopRender();
		if(AgroaUtil.isMyOwn(getUsername()))
		{
			MultimediaManager.getInstance().getmConfManager().startVideo(false);
			mVideoState = false;
			// For the local user both flags drop to false; for a remote user video stays marked
			// available with its state off.
			mVideoAvailable = false;
		}
		else
		{
			MultimediaManager.getInstance().getmConfManager().closePartpVideo(getUserUri());
			mVideoState = false;
			mVideoAvailable = true;

		}

    }

    @Override
    public void startMedia() {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "startMedia");

		if(AgroaUtil.isMyOwn(getUsername()))
		{
			MultimediaManager.getInstance().getmConfManager().startVideo(true);
		}
		else
		{
			MultimediaManager.getInstance().getmConfManager().openPartpVideo(getUserUri());
		}
		mVideoState = true;
		mVideoAvailable = true;

    }

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;
		if(o != null && o instanceof ParticipantModel){
			ParticipantModel temp = (ParticipantModel)o;
			// Two participants match only on a non-empty, identical user URI, so participants with
			// an empty URI are never equal.
			if(!TextUtils.isEmpty(temp.getUserUri()) && temp.getUserUri().equals(this.getUserUri())) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
