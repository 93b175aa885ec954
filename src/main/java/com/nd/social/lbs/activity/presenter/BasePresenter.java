/*
 * Keeps one view reference for a presenter: onAttach stores it and onDetach sets it back to null,
 * so callers check isViewAttached or getView for null before using it.
 */
package com.nd.social.lbs.activity.presenter;

import android.support.annotation.CallSuper;

import com.nd.sdp.imapp.fix.Hack;

public class BasePresenter<T> {

	private T mView;

	public BasePresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@CallSuper
	public void onAttach(T view){
		mView = view;
	}

	@CallSuper
	public void onDetach(){
		mView = null;
	}

	public final boolean isViewAttached(){
		return mView != null;
	}

	public final T getView(){
		return mView;
	}
}
