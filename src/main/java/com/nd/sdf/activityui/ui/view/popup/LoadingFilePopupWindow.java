/*
 * A loading popup showing an animated image and a message, built once in the constructor.
 * setContent changes the message and the image visibility afterwards, and dismiss stops the image
 * animation before closing.
 */
package com.nd.sdf.activityui.ui.view.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingFilePopupWindow extends PopupWindow{
	private TextView mTvMsg;
	private ImageView mIvLoading;
	private Activity mAppActivity;

	public LoadingFilePopupWindow(Activity activity, View anchor, int width, int height) {
        // The view passed as anchor goes to PopupWindow as its initial content view and is
        // replaced by the inflated layout in onCreate.
        super(anchor, width, height);
		mAppActivity = activity;
		onCreate();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

	private void onCreate(){
		setOutsideTouchable(true);
		// A non-null background, together with outside touchability, lets touches outside the
		// popup dismiss it on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater inflater = LayoutInflater.from(mAppActivity);

		View parent = inflater.inflate(R.layout.act_fragment_loading,
				null);
		setContentView(parent);

		mIvLoading = (ImageView) parent.findViewById(R.id.iv_fragent_loading);
		Animation animation = AnimationUtils.loadAnimation(
                mAppActivity, R.anim.act_activity_list_loading);
		// setAnimation only attaches the animation; it runs once the image is drawn.
		mIvLoading.setAnimation(animation);
		mTvMsg = (TextView) parent.findViewById(R.id.tv_fragent_loading_message);
		setContentView(parent);
	}

	/**
	 * loadVisibility takes a View visibility constant such as View.GONE, hiding the spinner while
	 * the message stays.
	 */
	public void setContent(String msg,int loadVisibility){
		mTvMsg.setText(msg);
		mIvLoading.setVisibility(loadVisibility);
	}

	@Override
	public void dismiss(){
		mIvLoading.clearAnimation();
		super.dismiss();
	}
}
