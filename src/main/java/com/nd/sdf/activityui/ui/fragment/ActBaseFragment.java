/*
 * Abstract base for fragments that carry an activity model and a user id. Both arrive through
 * setArguments, are written to the saved state, and are read back in onCreate and onCreateView.
 * Subclasses build the root once in inflateView and get _onCreateView on every view creation, with
 * the same root reused. showProgress and removeProgressBar put a full-size overlay with a centred
 * spinner over a FrameLayout root.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public abstract class ActBaseFragment extends Fragment{
	protected ActivityModule mActModule;
	protected long mUid;
	protected FragmentActivity mActivity;
	protected View mView;
	protected ProgressBar mPb;
	protected FrameLayout mFlPb;
	
	public ActBaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			mActModule = savedInstanceState.getParcelable("activity");
			mUid = savedInstanceState.getLong("uid");
		}
		
		this.mActivity = getActivity();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(savedInstanceState != null){
			mActModule = savedInstanceState.getParcelable("activity");
		}
		
		//view重用
		if(mView == null){
			// The root is built only once per fragment instance. When it is reused, it is first
			// detached from its previous parent, because adding a view that still has a parent
			// throws IllegalStateException.
			mView = inflateView(inflater, container);
		}else if(mView.getParent() != null){
			((ViewGroup)mView.getParent()).removeView(mView);
		}
		// Runs on every view creation, including when the cached root is reused, so subclass setup
		// here must tolerate repeated calls.
		_onCreateView(inflater, container, savedInstanceState);
		return mView;
	}
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		this.mActModule = args.getParcelable("activity");
		// Falls back to -1 when the arguments have no "uid" entry.
		this.mUid = args.getLong("uid", -1);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The uid is saved only together with a non-null module, so it is restored only in that
		// case.
		if(mActModule != null){
			outState.putParcelable("activity", mActModule);
			outState.putLong("uid", mUid);
		}
	}
	
	public void showProgress(){
		if(!(mView instanceof FrameLayout)){
			Logger.e("ShowProgress", "error call,root view should be a framelayout");
			return ;
		}else{
			// Returns without change when the overlay is already attached, so repeated calls add
			// it only once.
			if(mFlPb == null || mFlPb.getParent() == null){
				if(mFlPb == null){
					mFlPb = new FrameLayout(getActivity());
					// setOnClickListener marks the overlay clickable even with the default null
					// listener, so it takes touches meant for views underneath it.
					mFlPb.setOnClickListener(getProgressLayoutClick());
					mFlPb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					mPb = new ProgressBar(getActivity());
					mPb.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
					mFlPb.addView(mPb);
				}
			}else{
				return ;
			}
			((ViewGroup)mView).addView(mFlPb);
		}
	}
	
	public void removeProgressBar(){
		((ViewGroup)mView).removeView(mFlPb);
	}
	
	protected View.OnClickListener getProgressLayoutClick(){
		return null;
	}
	
	protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);
	
	protected abstract void _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
