/*
 * Represents an invited user by uid and an integer code, and always renders as a
 * VideoCell4PersonLayout, whatever the code value.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4PersonLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * VC邀请数据
 * 
 */
public class ConferenceVideoInviteData extends BaseConferenceVideoData {

	/**
	 * Set by newInstance(String, int) alongside the uid and read back through getCode.
	 */
	private int code;

	public ConferenceVideoInviteData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/* (non-Javadoc)
	 * @see com.nd.conference.bean.vc.BaseConferenceVideoData#getView(android.content.Context, com.nd.conference.presenter.IVideoConferenceShowPresenter)
	 */
	@Override
	public BaseVideoCellLayout getView(Context ctx,IVideoConferenceShowPresenter conferencePresenter) {
		// A new layout is built on every call; it receives this entry so it can read the uid, name
		// and code.
		return new VideoCell4PersonLayout(ctx, this,conferencePresenter);
	}

	/* (non-Javadoc)
	 * @see com.nd.conference.bean.vc.BaseConferenceVideoData#isSameLayout(android.view.ViewGroup)
	 */
	@Override
	public boolean isSameLayout(ViewGroup parent) {
		// Any parent is accepted, so an existing view is always treated as reusable for an invite
		// entry.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.nd.conference.bean.vc.BaseConferenceVideoData#recycle()
	 */
	@Override
	public void recycle() {
	}

}
