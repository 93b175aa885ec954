/*
 * Base fragment that keeps the hosting activity in act once attached and, by default, reports no
 * name resource (0).
 */
package com.nd.common.android;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseFragment extends Fragment {

	/**
	 * 上下文的引用
	 * */
	protected Activity act;

	public BaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// act stays null until onAttach runs.
		act = activity;
	}

    public int getFragmentNameRes(){
        return 0;
    };

}
