/*
 * A RelativeLayout that inflates an empty-state layout with a logo and two hint texts and exposes
 * them for setup. Every constructor chains to the three-argument one. That constructor inflates
 * the layout, looks up the children, copies the container's layout params, sets the background
 * color and finally calls the afterCreate hook. The layout setters edit that copy rather than the
 * container's live params.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.sdp.imapp.fix.Hack;

public class EmptyView extends RelativeLayout {

	private TextView mTvHint;
	private TextView mTvHint2;
	private ImageView mIvLogo;
	private LinearLayout mLlContainer;
	private RelativeLayout.LayoutParams mLayoutParams;

	public EmptyView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public EmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Adds the rule to the stored copy and applies the copy, so rules from earlier calls build up.
	 * This call also applies any margins set by setLayoutMargin.
	 */
	public void setLayoutGravity(int verb){
		mLayoutParams.addRule(verb);
		mLlContainer.setLayoutParams(mLayoutParams);
	}


	/**
	 * Changes only the stored copy; the margins take effect at the next setLayoutGravity call.
	 */
	public void setLayoutMargin(int left, int top, int right, int bottom){
		mLayoutParams.setMargins(left,top,right,bottom);
	}


	private void initialize(Context ctx) {
		initView(ctx);
	}


	private void initView(Context ctx){
		LayoutInflater.from(ctx).inflate(R.layout.el_spec_include_empty_view, this, true);

		mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);

		this.mTvHint2 = ((TextView)findViewById(R.id.tv_empty_view_hint2));

		mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
		mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
		// A copy, so edits to mLayoutParams reach the container only when the copy is set back on
		// it.
		mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());
		setBackgroundColor(getResources().getColor(R.color.color_primary));
		afterCreate(ctx);
	}

	/**
	 * An empty hook for subclasses. It runs inside the superclass constructor, before a subclass's
	 * own field initializers, so those fields are still unset here.
	 */
	protected void afterCreate(Context context){

	}

	public void setDefaultImage(int resId){
		mIvLogo.setImageResource(resId);
	}

	public void setTvHintText(String text){
		mTvHint.setText(text);
	}

	public void setTvHintText(int resId){
		mTvHint.setText(resId);
	}

	public TextView getTvHint(){
		return mTvHint;
	}

	public TextView getTvHint2(){

		return this.mTvHint2;
	}
	public void setTvHint2Text(String text){
		this.mTvHint2.setText(text);
	}

	public void setTvHint2Text(int resId){
		this.mTvHint2.setText(resId);
	}
}
