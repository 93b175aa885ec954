/*
 * Wraps one participant's model and picks the cell layout for that participant from three model
 * flags, checked in a fixed order: video state, then video availability, then audio state. getView
 * builds the matching layout, and isSameLayout tests an existing view against the same order so a
 * caller can decide whether a cell can be kept. getView and isSameLayout read participantModel
 * without a null check, so it must be set first, as newInstance(ParticipantModel) does.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideo4DisplayLayout;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4OnAudioLayout;
import com.nd.conference.views.videocell.VideoCell4OnClosedCameraLayout;
import com.nd.conference.views.videocell.VideoCell4OnVideoLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 显示VC视频数据
 * 
 */
public class ConferenceVideoDisplayData extends BaseConferenceVideoData {

	private static final String TAG = "ConferenceVideoDisplayData";
	
	private ParticipantModel participantModel;
	
	public ConferenceVideoDisplayData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ParticipantModel getParticipantModel() {
		return participantModel;
	}

	public void setParticipantModel(ParticipantModel participantModel) {
		this.participantModel = participantModel;
	}

	/* (non-Javadoc)
	 * @see com.nd.conference.bean.vc.BaseConferenceVideoData#getView(android.content.Context, com.nd.conference.presenter.IVideoConferenceShowPresenter)
	 */
	@Override
	public BaseVideoCellLayout getView(Context ctx,IVideoConferenceShowPresenter conferencePresenter) {
		BaseVideo4DisplayLayout layout;

		DebugUtils.logd(TAG, "isAudioState="+participantModel.isAudioState()+",isVideoState="+participantModel.isVideoState()+",isVideoAvailable="+participantModel.isVideoAvailable());
		// Video state wins over the other flags: a participant with live video always gets the
		// video layout, whatever the audio state.
		if (participantModel.isVideoState()) {
			DebugUtils.logd(TAG, "VideoCell4OnVideoLayout");
			layout = new VideoCell4OnVideoLayout(ctx, this,conferencePresenter);
		} else {
			// 麦克风或摄像头有关闭，或者都关闭，需要用两用户头像来显示
			if (participantModel.isVideoAvailable()) {//打开摄像头
				DebugUtils.logd(TAG, "VideoCell4OnAudioLayout");
				layout = new VideoCell4OnAudioLayout(ctx, this,conferencePresenter);
			} else {
				// Both branches build the closed-camera layout, so with video off and unavailable
				// the audio state does not change the view that is built.
				if (participantModel.isAudioState()) {//打开麦克风
					DebugUtils.logd(TAG, "VideoCell4OnClosedCameraLayout");
					layout = new VideoCell4OnClosedCameraLayout(ctx, this,conferencePresenter);
				} else {//都没有打开
					layout = new VideoCell4OnClosedCameraLayout(ctx, this,conferencePresenter);
				}
			}
		}

		return layout;
	}

	/* (non-Javadoc)
	 * @see com.nd.conference.bean.vc.BaseConferenceVideoData#isSameLayout(android.view.ViewGroup)
	 */
	@Override
	public boolean isSameLayout(ViewGroup parent) {
		// Checks follow the same order as getView, so for the first three cases the view getView
		// would build is the one accepted here.
		if (participantModel.isVideoState()) {
			return parent instanceof VideoCell4OnVideoLayout;
		}

		if (participantModel.isVideoAvailable()) {
			return parent instanceof VideoCell4OnAudioLayout;
		}
		
		if (participantModel.isAudioState()) {
			return parent instanceof VideoCell4OnClosedCameraLayout;
		}
		
		
		// With all three flags false no view is accepted, so every existing view is reported as
		// different from this entry.
		return false;
	}

	@Override
	public void recycle() {
		if (participantModel != null) {
		}
	}




}
