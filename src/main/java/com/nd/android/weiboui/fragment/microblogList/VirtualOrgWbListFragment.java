/*
 * Creates a main-list fragment for the virtual-organisation scope. newInstance builds a branch-9
 * scope carrying the current org id and wraps it with the virtual-org ViewConfig into a
 * ListFragmentParam stored under "ListFragmentParam". The callback is handed to the instance
 * directly rather than through the arguments bundle.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 虚拟机构
 *
 */
public class VirtualOrgWbListFragment extends MainMicroblogListFragment {

	public VirtualOrgWbListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static VirtualOrgWbListFragment newInstance(ListFragmentCallback callback) {
		VirtualOrgWbListFragment fragment = new VirtualOrgWbListFragment();
		Bundle bundle = new Bundle();
		
		ViewConfig viewConfig = ViewConfig.createVirtualOrgListConfig();
		MicroblogScope microblogScope = MicroblogScopeUtil.createVirtualOrgScope();
		ListFragmentParam listFragmentParam = ListFragmentParam.createVirtualOrgParam(viewConfig, microblogScope);
		bundle.putSerializable("ListFragmentParam", listFragmentParam);
		fragment.setArguments(bundle);
		fragment.setCallback(callback);
		return fragment;
	}
	
}
