package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The microblogs of one user, on his home page (branch 3). The user's own posts still being
 * sent, including those shown only to followers, appear on top.
 */
public class HomePageMicroblogListFragment extends BaseMicroblogListFragment {

	private long uid;

	public static HomePageMicroblogListFragment newInstance(long uid) {
		MicroblogScope scope = MicroblogScopeUtil.createPublicScope();
		scope.branch = 3;
		ListFragmentParam param = ListFragmentParam.createTopicParam(ViewConfig.createHomePageListConfig(), scope);
		param.needHandleLocalMicroblog = true;
		Bundle bundle = new Bundle();
		// The base class reads the param under this key, the same one the other list fragments
		// use.
		bundle.putSerializable("ListFragmentParam", param);
		bundle.putLong("uid", uid);
		HomePageMicroblogListFragment fragment = new HomePageMicroblogListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments uid stays 0.
			uid = bundle.getLong("uid");
		}
	}

	@Override
	protected void fillTaskParam(ListTaskParam taskParam) {
		// Every request of this list carries the user id as its parameter, so it only ever lists
		// this user's microblogs.
		taskParam.param = Long.valueOf(uid);
	}
}
