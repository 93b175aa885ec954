/*
 * Base support Fragment that inflates views with its host activity's inflater and can hand out the
 * host's Skin.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

public class BaseFragment extends Fragment {

	public BaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	   
	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		super.getLayoutInflater(savedInstanceState);
		// The superclass result is dropped and the activity's inflater is returned instead, so
		// getActivity must be non-null at this point.
		return getActivity().getLayoutInflater();
	}
	
	/**
	 * @return
	 * 获取父Activity的Skin
	 */
	public Skin getActivitySkin(){
		return ((getActivity() instanceof SkinActivityImpl) ? ((SkinActivityImpl)getActivity()).getSkin() : null);
	}
}
