/*
 * Builds the in-call toolbar for a conference, with hands-free, mute, camera on/off, camera switch
 * and a close button. Clicks go to a presenter that register creates, so register must run before
 * any click is handled. The init*View methods take a state flag from outside, swap icons and
 * labels, and can show a short message. The close button asks for confirmation in a dialog before
 * finishing the activity. show and dismiss slide the bar in or out only when its visibility
 * actually changes.
 */
package com.nd.conference.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.presenter.IVideoConferenceOperationBarPresenter;
import com.nd.conference.presenter.impl.VideoConferenceOperationBarPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 会议操作工具条
 *
 */
public class VideoConferenceOperationBar extends LinearLayout implements View.OnClickListener{
	private ImageButton callMenuHandsfree, callMenuMute,callMenuCameraOff, callMenuSwitch;
	private TextView callTxHandsfree, callTxMute, callCameraOffText, callCameraSwitchText;
	private LinearLayout call_ll_handsfree, call_ll_mute, call_ll_camera_off , call_ll_switch;
	private MainConferenceActivity act;
	private LayoutInflater mInflater;
	private IVideoConferenceOperationBarPresenter mIVideoConferenceOperationBarPresenter = null;
	
	public VideoConferenceOperationBar(Context context) {
		super(context);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public VideoConferenceOperationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public VideoConferenceOperationBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * Each control is bound through its enclosing LinearLayout so the whole group takes the tap.
	 * Close is the exception: its button gets the listener directly. All of them route to onClick.
	 */
	public void initView(Context ctx){
		//导入布局
		mInflater = LayoutInflater.from(ctx);
		View mView = mInflater.inflate(R.layout.conf_main_operation_bar, this, true);
		call_ll_handsfree = (LinearLayout) mView.findViewById(R.id.call_ll_handsfree);
		callMenuHandsfree = (ImageButton) mView .findViewById(R.id.call_menu_handsfree);
		callTxHandsfree = (TextView) mView.findViewById(R.id.call_tx_handsfree);
		call_ll_handsfree.setOnClickListener(this);
		call_ll_mute = (LinearLayout) mView.findViewById(R.id.call_ll_mute);
		callMenuMute = (ImageButton) mView.findViewById(R.id.call_menu_mute);
		callTxMute = (TextView) mView.findViewById(R.id.call_tx_mute);
		call_ll_mute.setOnClickListener(this);
		(mView.findViewById(R.id.call_menu_close)).setOnClickListener(this);
		call_ll_camera_off = (LinearLayout) mView.findViewById(R.id.call_ll_camera_off);
		callMenuCameraOff = (ImageButton)mView.findViewById(R.id.call_menu_camera_off);
		callCameraOffText = (TextView) mView.findViewById(R.id.call_camera_off_text);
		call_ll_camera_off.setOnClickListener(this);
		call_ll_switch = (LinearLayout) mView.findViewById(R.id.call_ll_switch);
		callMenuSwitch = (ImageButton)mView.findViewById(R.id.call_menu_switch);
		callCameraSwitchText = (TextView) mView.findViewById(R.id.call_camera_switch_text);
		call_ll_switch.setOnClickListener(this);
	}
	
	/**
	 * Must be called before the first click, because onClick dereferences the presenter created
	 * here and exit relies on act.
	 */
	public void register(MainConferenceActivity fragmentActivity){
		act = fragmentActivity;
		mIVideoConferenceOperationBarPresenter = new VideoConferenceOperationBarPresenter(act, this);
	}
	
	public IVideoConferenceOperationBarPresenter getIVideoConferenceOperationBarPresenter() {
		return mIVideoConferenceOperationBarPresenter;
	}

	@Override
	public void onClick(View view) {
		// When the presenter reports isNull, every tap is ignored.
		if(!mIVideoConferenceOperationBarPresenter.isNull()){
			int i = view.getId();
			if (i == R.id.call_ll_handsfree) {
				// The group's listener is cleared while the presenter call runs and restored after
				// it returns; if the call throws, the group is left without a listener.
				call_ll_handsfree.setOnClickListener(null);
				mIVideoConferenceOperationBarPresenter.handfree();
				call_ll_handsfree.setOnClickListener(this);
				// 静音
			} else if (i == R.id.call_ll_mute) {
				call_ll_mute.setOnClickListener(null);
				mIVideoConferenceOperationBarPresenter.mute();
				call_ll_mute.setOnClickListener(this);
				// 挂断电话
			} else if (i == R.id.call_menu_close) {
				// Close passes the registered activity, so the dialog is shown on act and
				// confirming finishes that same activity.
				exit(act);
				// 关门摄像头
			} else if (i == R.id.call_ll_camera_off) {
				call_ll_camera_off.setOnClickListener(null);
				mIVideoConferenceOperationBarPresenter.closedCamera();
				call_ll_camera_off.setOnClickListener(this);
				// 摄像头转换
			} else if (i == R.id.call_ll_switch) {
				call_ll_switch.setOnClickListener(null);
				mIVideoConferenceOperationBarPresenter.switchCamera();
				call_ll_switch.setOnClickListener(this);
			}
		}
	}
	
	 //退出会议
    public void exit(final Activity activity) {
    	// With no registered activity, this does nothing, not even finishing the activity passed
    	// in.
    	if(act != null){
    		// dissAnimationLayout runs before the dialog appears, whatever the user picks next.
    		act.dissAnimationLayout();
    		RemindUtils.instance.showMaterialDialog(act, R.string.conf_common_notify, R.string.conf_confirm_out_conference, R.string.conf_common_confirm, 
    			new RemindUtils.IOnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick() {
						// Confirm finishes the activity passed in; a null argument makes confirm
						// do nothing.
						if(activity!=null){
		    				activity.finish();
		    			}
					}
				}, R.string.conf_common_cancle, 
				new RemindUtils.IOnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					// Cancel runs no code of its own, so the conference activity stays open.
					@Override
					public void onClick() {
					}
				});
    	}
	}
    
    public boolean isShow(){
    	// INVISIBLE and GONE both count as hidden.
    	if(getVisibility() == VISIBLE){
    		return true;
    	}
    	return false;
    }
    
    public void dismiss(){
    	if(getVisibility() == VISIBLE){
    		// The slide-out animation is set only when the bar is visible, so repeated dismiss
    		// calls do not replay it; GONE also gives up the bar's layout space.
    		setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.conf_push_buttom_out));
    		setVisibility(GONE);
    	}
    }
    
    public void show(){
    	if(getVisibility() != VISIBLE){
    		// Slides in from either INVISIBLE or GONE.
    		setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.conf_push_bottom_in));
    		setVisibility(VISIBLE);
    	}
    }
    
    /**
     * state true picks the pressed icon and the conf_hands_free_closed label, while the optional
     * message uses the other string. For example, initHandfreeView(true, true) shows the pressed
     * icon, the closed label and a conf_hands_free message. The null checks skip any view the
     * layout lacks.
     */
    public void initHandfreeView(boolean state, boolean isToast){
    	if(callMenuHandsfree != null){
    		callMenuHandsfree.setImageResource(state ? R.drawable.conf_video_hf_pressed : R.drawable.conf_video_hf_normal);
    	}
    	if(callTxHandsfree != null){
    		callTxHandsfree.setText(state ? R.string.conf_hands_free_closed : R.string.conf_hands_free);
    	}
    	if(isToast){
    		RemindUtils.instance.showMessage(getContext(), state ? R.string.conf_hands_free : R.string.conf_hands_free_closed);
    	}
    }
    
    /**
     * Same pattern: state true gives the pressed icon and the conf_mute_closed label, and the
     * message shows conf_mute_open.
     */
    public void initMuteView(boolean state, boolean isToast){
    	if(callMenuMute != null){
    		callMenuMute.setImageResource(state ? R.drawable.conf_video_mute_pressed : R.drawable.conf_video_mute_normal);
    	}
    	if(callTxMute != null){
    		callTxMute.setText(state ? R.string.conf_mute_closed : R.string.conf_mute_open);
    	}
    	if(isToast){
    		RemindUtils.instance.showMessage(getContext(), state ? R.string.conf_mute_open : R.string.conf_mute_closed);
    	}
    }
    
    /**
     * Here state true selects the cameraclose_normal icon and the camera_off label, with a
     * camera_on message. state false gives the pressed icon, the camera_on label and a camera_off
     * message.
     */
    public void initCammerStateView(boolean state, boolean isToast){
    	if(callMenuCameraOff != null){
    		callMenuCameraOff.setImageResource(state ? R.drawable.conf_video_cameraclose_normal : R.drawable.conf_video_cameraclose_pressed);
    	}
    	if(callCameraOffText != null){
    		callCameraOffText.setText(state ?   R.string.p2p_video_func_camera_off : R.string.p2p_video_func_camera_on );
    	}
    	if(isToast){
    		RemindUtils.instance.showMessage(getContext(), state ? R.string.p2p_video_func_camera_on :R.string.p2p_video_func_camera_off );
    	}
    }
    
    /**
     * Both branches set the same icon and text, so the result does not depend on state. Unlike the
     * methods above, neither view is null-checked.
     */
    public void initCameraPositionView(boolean state){
    	if(state){
    		callMenuSwitch.setImageResource(R.drawable.conf_video_cameraswitch);
    		callCameraSwitchText.setText(R.string.p2p_video_func_camera_switch);
    	}else{
    		callMenuSwitch.setImageResource(R.drawable.conf_video_cameraswitch);
    		callCameraSwitchText.setText(R.string.p2p_video_func_camera_switch);
    	}
    }
}
