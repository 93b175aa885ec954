/*
 * Shows a modal loading indicator as soon as it is constructed. The constructor inflates a layout
 * with an animated image and a message, starts the animation, shows a styled Dialog and then
 * attaches the content. The remaining methods pass straight through to that dialog, so callers
 * keep the instance only to close it or change whether it can be cancelled.
 */
package com.nd.module_im.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class LoadingDialog {
	private Dialog dialog;
	private TextView contentText;
	private ImageView loadingImage;

	public LoadingDialog(Context context, String text) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.im_chat_loading_progress_dialog, null);
		// The layout's LinearLayout ll_loading_dialog (its root, holding the image and the text) becomes
		// the dialog content, sized to wrap its children.
		LinearLayout layout=(LinearLayout)view.findViewById(R.id.ll_loading_dialog);
		loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
		contentText = (TextView) view.findViewById(R.id.tv_loading_dialog_content);

		Animation loading = AnimationUtils.loadAnimation(context,
				R.anim.im_chat_loading_dialog);
		// The animation starts before the dialog is shown, so the image is already spinning when
		// the window appears.
		loadingImage.startAnimation(loading);
		contentText.setText(text);

		dialog = new Dialog(context, R.style.im_chat_MyDialog);
		// The dialog is shown before setContentView, so the content is attached to a window that
		// is already on screen.
		dialog.show();
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Unlike dismiss, cancel also notifies any cancel listener set on the dialog before closing
	 * it.
	 */
	public void cancel() {
		dialog.cancel();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}
}
