/*
 * Supplies the look of a burn-after-reading video item through BurnVideoStyler: fixed drawable ids
 * for the play and failure buttons, and layout params for the video. createVideoParams and
 * createAltVideoParams build identical params, both WRAP_CONTENT in each direction with only a
 * left margin.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 烧毁的视频项视图的提供者。
 */
public class BurnItemViewProvider implements BurnVideoStyler {

	public BurnItemViewProvider() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void styleVideoImage(ImageView thumbnailView,
			RelativeLayout videoLayout) {
	}

	@Override
	public void hideTexts(TextView burnTime, TextView durationView) {
		burnTime.setVisibility(View.VISIBLE);
		durationView.setVisibility(View.VISIBLE);
	}

	@Override
	public int getFailureIconRes() {
		return R.drawable.chat_video_button_failure;
	}

	@Override
	public int getPlayIconRes() {
		return R.drawable.chat_video_button_play;
	}

	@Override
	public RelativeLayout.LayoutParams createVideoParams(Context context, int width) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The left margin comes from im_chat_burn_icon_picture_margin, converted to whole pixels
		// by getDimensionPixelOffset; the top, right and bottom margins are 0.
		layoutParams.setMargins(context.getResources().getDimensionPixelOffset(
				R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
		return layoutParams;
	}

	@Override
	public RelativeLayout.LayoutParams createAltVideoParams(Context context, int width) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.setMargins(context.getResources().getDimensionPixelOffset(
				R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
		return layoutParams;
	}
}
