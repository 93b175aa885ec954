/*
 * A loading dialog that cannot be cancelled, showing a spinning image and an optional message. The
 * message goes from newInstance into the arguments, and setArguments copies it into mTitle.
 * onCreateView shapes the dialog window: no title bar, 0.3 dim, transparent background, width
 * wrapped and height from a dimension resource. It then inflates the layout and shows or hides the
 * message text.
 */
package com.nd.sdp.parentreport.today.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.R;

public class TodayLoadingDialogFragment extends DialogFragment {

	public static final String KEY_MESSAGE = "key_message";
	private String mTitle;

	public TodayLoadingDialogFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The message is stored under KEY_MESSAGE, the key setArguments reads back.
	 */
	public static TodayLoadingDialogFragment newInstance(String pMessage) {
		Bundle args = new Bundle();
		args.putString(TodayLoadingDialogFragment.KEY_MESSAGE, pMessage);

		TodayLoadingDialogFragment fragment = new TodayLoadingDialogFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// With the DialogFragment not cancelable, neither Back nor a touch outside dismisses it.
		// It has to be dismissed from code.
		setCancelable(false);// 让用户不可以通过按回退键取消
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// args must not be null, because getString is called on it directly.
		mTitle = args.getString(KEY_MESSAGE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		Window window = getDialog().getWindow();
		// requestFeature must run before the dialog has content. DialogFragment sets the content
		// view only after onCreateView returns.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.3f;
		window.setAttributes(lp);

		// The flag is also set on the Dialog itself, alongside the fragment-level call in
		// onCreateDialog.
		getDialog().setCancelable(false);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.report_today_fragment_loading,
				(ViewGroup) window.findViewById(android.R.id.content), false);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_fragment_loading);
		Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.report_today_loading);
		imageView.setAnimation(loadAnimation);

		TextView tvMessage = (TextView) view.findViewById(R.id.tv_fragment_loading_message);
		// A null or empty message hides the text view, leaving only the spinning image.
		if (!TextUtils.isEmpty(mTitle)) {
			tvMessage.setVisibility(View.VISIBLE);
			tvMessage.setText(mTitle);
		} else {
			tvMessage.setVisibility(View.GONE);
		}

		// Colour 0 is fully transparent, so only the inflated layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, EntUiUtil.dip2px(getContext(), R.dimen
				.report_today_loading_bg_height));

		return view;
	}
}
