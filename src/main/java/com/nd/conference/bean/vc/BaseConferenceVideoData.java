/*
 * Holds the user id and cached display name behind one conference video cell, plus two static
 * factories: one builds a display entry from a participant model, the other an invite entry from a
 * uid and an integer code. Subclasses decide which BaseVideoCellLayout to build for the entry,
 * whether an existing view can be reused for it, and what to release in recycle.
 */
package com.nd.conference.bean.vc;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.android.conf.user.ConfAccountManager;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 * 封装VC的视频数据
 * 
 * @see ConferenceVideoDisplayData 显示VC视频数据
 * @see ConferenceVideoInviteData 邀请用户数据
 * 
 */
public abstract class BaseConferenceVideoData {
	
	private String ndUid;
	private String name;

	public BaseConferenceVideoData() {
		// Boolean.FALSE unboxes to false, so this body never runs; the statement only references
		// Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static ConferenceVideoDisplayData newInstance(ParticipantModel model) {
		ConferenceVideoDisplayData object = new ConferenceVideoDisplayData();
		// The uid is taken from the model using ConfAccountManager.iNduidRule, so it is fixed at
		// creation and does not follow later changes to the model.
		String _ndUid = model.getNdUid(ConfAccountManager.iNduidRule);
		object.setNdUid(_ndUid);
		object.setParticipantModel(model);
		return object;
	}

	public static ConferenceVideoInviteData newInstance(String uid,int code) {
		ConferenceVideoInviteData object = new ConferenceVideoInviteData();
		object.setNdUid(uid);
		object.setCode(code);
		return object;
	}

	public String getNDUid() {
		// Null is returned as an empty string, so getName and other callers always get a non-null
		// key.
		return null == ndUid ? "" : ndUid;
	}

	public void setNdUid(String ndUid) {
		this.ndUid = ndUid;
	}
	
	public String getName() {
		// The nickname is looked up lazily and cached in name; an empty result is not cached, so
		// the lookup is retried on the next call.
		if (name == null || name.length() == 0) {
			name = NameCache.instance.getUserNickName(getNDUid());
		}
		return name;
	}
	
	public boolean equalMine(){
		String curUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		// Compares against the raw ndUid, so an unset uid never matches, and a null current uid
		// also returns false.
		return (null != curUid && curUid.equals(ndUid));
	}

	public abstract void recycle();
	
	public abstract boolean isSameLayout(ViewGroup parent);
	
	public abstract BaseVideoCellLayout getView(Context ctx,IVideoConferenceShowPresenter conferencePresenter);
}
