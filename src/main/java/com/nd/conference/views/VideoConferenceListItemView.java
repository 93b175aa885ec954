/*
 * Renders one participant tile in a grid. The tile inflates its layout once, then setData takes a
 * participant (or null) and a height. setData resizes the tile and chooses between the
 * participant's video container and the camera-off view. getModel returns whatever setData stored
 * last, which may be null.
 */
package com.nd.conference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.adapter.ParticipantsGridViewAdapter;
import com.nd.sdp.imapp.fix.Hack;

public class VideoConferenceListItemView extends RelativeLayout {
	private ParticipantModel mModel;
	private Context mContext;
    private RelativeLayout videoRL;
    private RelativeLayout mCloseCamera;
    private RelativeLayout mainRL;
    private static final String TAG = "VideoConferenceListItemView";
    
    private ParticipantsGridViewAdapter.Callback mCallback;
    
	public VideoConferenceListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public VideoConferenceListItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

    public VideoConferenceListItemView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}
    
    /**
     * Every constructor calls this, so the three child containers are bound before setData can
     * run.
     */
    private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.conf_conference_item_info, this, true);
		videoRL = (RelativeLayout)findViewById(R.id.part_info);
		mainRL = (RelativeLayout)findViewById(R.id.main_view);
		mCloseCamera = (RelativeLayout) findViewById(R.id.rl_surface);
	}
    
	public void setData(ParticipantModel model,int width,int high,ParticipantsGridViewAdapter.Callback callback){
		this.mModel = model;
		mCallback = callback;
		// Only the height argument is applied, to mainRL; the cast needs mainRL's parent to be a
		// RelativeLayout.
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) mainRL.getLayoutParams();
		lp.height = high;
		mainRL.setLayoutParams(lp);
		// Empty slot: both views are hidden and the container is emptied, so no earlier
		// participant's views remain.
		if (mModel == null) {
			videoRL.setVisibility(View.INVISIBLE);
			videoRL.removeAllViews();
			mCloseCamera.setVisibility(View.INVISIBLE);
		}else {
			DebugUtils.logd(TAG, "setData user:"+model.getUsername()+"; status:"+model.getConfState());
			if (mModel.isVideoState()) {
				videoRL.setVisibility(View.VISIBLE);
				mCloseCamera.setVisibility(View.INVISIBLE);
				// The model gets videoRL as the view to place its video into; unlike the other
				// branches, the container is not emptied first.
				model.setSuperView(videoRL);
			}
			else {
				// Camera off: the container is emptied before hiding, so it holds no video view
				// from an earlier call, and the camera-off view is shown in its place.
				videoRL.removeAllViews();
				videoRL.setVisibility(View.INVISIBLE);
				mCloseCamera.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public ParticipantModel getModel(){
		return mModel;
	}
    
}
