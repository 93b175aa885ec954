/*
 * A common title bar with left, center and right text views and a right button, inflated from one
 * layout. Callers bind text, drawables and click listeners onto those views. The bindBackAction
 * overloads put a back icon on the left view and close either the given Activity or a Fragment's
 * host activity. Subclasses can hook in through afterCreate and change the default back icon by
 * overriding getBackResId.
 */
package com.nd.sdp.android.module.mutual.view.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.R;

public class SimpleHeader extends RelativeLayout {
	private final static String TAG = "SimpleHeader";
	private static final int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;
	private FrameLayout mVgCenter;
	private TextView mTvLeft;
	private TextView mTvCenter;
	private TextView mTvRight;
	private Button mBtnRight;

	public SimpleHeader(Context context) {
		this(context, null);
	}

	public SimpleHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * 初始化
	 */
	private void initialize(Context ctx) {
		initView(ctx);
	}

	private void initView(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.ele_mf_include_common_header, this, true);
		mTvLeft = (TextView) findViewById(R.id.tv_header_left);
		mTvCenter = (TextView) findViewById(R.id.tv_header_center);
		mTvRight = (TextView) findViewById(R.id.tv_header_right);
		mBtnRight = (Button) findViewById(R.id.btn_header_right);
		// Runs inside the constructor after the views are found, so an override sees them set. It
		// still runs before the subclass's own field initializers.
		afterCreate(ctx);
	}

	protected void afterCreate(Context ctx) {
		
	}
	
	public TextView getLeftView() {
		return mTvLeft;
	}
	
	public TextView getCenterView() {
		return mTvCenter;
	}
	
	public TextView getRightView() {
		return mTvRight;
	}
	/**
	 * 清空左侧按键
	 */
	public void cleanLeftView() {
		// Clears only the text and the listener, so a back drawable set by bindBackAction stays on
		// the left view.
		bindLeftView(null, null);
	}
	
	public void bindLeftView(String text, OnClickListener listener) {
		mTvLeft.setText(text);
		mTvLeft.setOnClickListener(listener);
	}
	
	public void bindRightView(int res, String text, OnClickListener listener) {
		// The view is shown when either a drawable or non-empty text is given. For example, res 0
		// with text "" hides it, and INVISIBLE still keeps its space in the layout.
		boolean isVis = !(res == 0 && TextUtils.isEmpty(text));
		mTvRight.setText(text);
		mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
		mTvRight.setVisibility(!isVis ? View.INVISIBLE : View.VISIBLE);
		mTvRight.setOnClickListener(listener);
	}

	public void bindRightButton(OnClickListener listener) {
		mBtnRight.setOnClickListener(listener);
	}

	public Button getmBtnRight() {
		return mBtnRight;
	}

	public void bindBackAction(final Activity activity) {
		// Goes through getBackResId, so a subclass's icon is used.
		bindBackAction(activity, getBackResId());
	}
	
	/**
	 * res is shown on the left view, and a null activity makes the click do nothing.
	 */
	public void bindBackAction(final Activity activity, int res) {
		// A value of 0 selects the default icon from getBackResId.
		if (res == 0) {
			res = getBackResId();
		}
		mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
		bindLeftView(null,new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity != null) {
					activity.onBackPressed();
				}
			}
		});
	}
	
	public void bindBackAction(final Fragment fragment) {
		bindBackAction(fragment, getBackResId());
	}
	
	public void bindBackAction(final Fragment fragment, int res) {
		// A null fragment only logs an error and leaves the left view unchanged.
		if (fragment == null) {
			Log.e(TAG, "fragment is null");
			return;
		}
		if (res == 0) {
			// Unlike the Activity overload, an explicit 0 uses DEFAULT_RES_BACK directly rather
			// than getBackResId.
			res = DEFAULT_RES_BACK;
		}
		mTvLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
		bindLeftView(null,new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host activity is looked up at click time and finished, not sent
				// onBackPressed. A detached fragment returns null here, and the click then does
				// nothing.
				FragmentActivity activity = fragment.getActivity();
				if (activity != null) {
					activity.finish();
				}
			}
		});
	}
	
	public void setCenterText(CharSequence text) {
		mTvCenter.setText(text);
	}
	
	public void setCenterText(int resId) {
		mTvCenter.setText(resId);
	}
	
	protected int getBackResId() {
		return DEFAULT_RES_BACK;
	}
}
