/*
 * Builds a placeholder view by inflating ele_exp_core_include_empty_view into itself and exposes
 * setters for its logo, its two hint texts and the placement of its container. Each constructor
 * ends in the three-argument one, which inflates and looks up the child views before afterCreate
 * runs, so a subclass overriding afterCreate can already use the fields. Placement changes go
 * through one LayoutParams copy made at inflation, which setLayoutGravity and setLayoutMargin
 * share.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空试卷，练习版
 * 
 * @ClassName EmptyView
 */
public class EmptyView extends RelativeLayout {

	private ImageView mIvLogo;
	private TextView mTvHint;
	private TextView mTvHint2;
	private LinearLayout mLlContainer;
	private LayoutParams mLayoutParams;

	public EmptyView(final Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EmptyView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(final Context ctx) {
		initView(ctx);
	}

	/**
	 * 初始化视图
	 * 
	 * @param ctx
	 *            上下文
	 */
	private void initView(final Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.ele_exp_core_include_empty_view, this, true);
		mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
		mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
		mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
		mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
		// A single copy lets rules and margins from separate calls add up on one object instead of
		// being reset each time.
		mLayoutParams = new LayoutParams(mLlContainer.getLayoutParams());
		afterCreate(ctx);
	}

	/**
	 * 视图创建完成后的回调，子类可重写
	 * 
	 * @param context
	 *            上下文
	 */
	protected void afterCreate(final Context context) {
	}

	public void setLayoutGravity(final int gravity) {
		// addRule takes a RelativeLayout verb such as CENTER_IN_PARENT, and rules from earlier
		// calls stay in place; the shared params are then set on the container.
		mLayoutParams.addRule(gravity);
		mLlContainer.setLayoutParams(mLayoutParams);
	}

	public void setLayoutMargin(final int left, final int top, final int right, final int bottom) {
		// Margins change only the shared params object; the container sees them once
		// setLayoutGravity has set that object on it, so calling setLayoutGravity after
		// setLayoutMargin applies both.
		mLayoutParams.setMargins(left, top, right, bottom);
	}

	public void setDefaultImage(final int resId) {
		mIvLogo.setImageResource(resId);
	}

	public void setTvHintText(final  String text) {
		mTvHint.setText(text);
	}

	public void setTvHintText(final int resId) {
		mTvHint.setText(resId);
	}

	public TextView getTvHint() {
		return mTvHint;
	}

	public TextView getTvHint2() {
		return mTvHint2;
	}

	public void setTvHint2Text(final  String text) {
		mTvHint2.setText(text);
	}

	public void setTvHint2Text(final int resId) {
		mTvHint2.setText(resId);
	}

}
