/*
 * Hosts a MybagFragment built with the flags false, -1, true, true and shows a loading spinner
 * while the fragment does a NORMAL load. The fragment reports refresh stages through the
 * OnRefreshListener methods, and other load types leave the spinner untouched. The header back
 * button is hidden when the key_need_back_button extra is "noneed". The "invalid" page session is
 * started in onResume and ended in onPause.
 */
package com.nd.android.backpacksystem.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment.LoadType;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class InvalidActivity extends SocialBaseCompatActivity implements BasePullToRefreshFragment.OnRefreshListener {

	private ProgressBar mPbLoading;
	private MybagFragment mybagFragment;

	public InvalidActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_activity_invalid);
        // Removes the window background, so only the layout draws behind the content.
        getWindow().setBackgroundDrawable(null);
		initView();
		AppUtils.trackEvent(this, "social_backpack_invalid_item_list");
	}

	private void initView() {
		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
		if("noneed".equals(getIntent().getStringExtra("key_need_back_button"))){
			findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btnHeaderLeft).setOnClickListener(new FinishClickListener(this));
		}

		mybagFragment = MybagFragment.newInstance(false, -1L, true,true);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace swaps out any fragment already in the container, and commit only schedules the
		// transaction, so the fragment attaches after onCreate returns.
		ft.replace(R.id.bp_fl_mybag, mybagFragment).commit();
	}

	@Override
	public void onBeforeRefresh(LoadType loadType) {
		// Spinner is shown only for NORMAL loads; onAfterRefresh hides it under the same
		// condition, so the two stay paired.
		if (loadType == LoadType.NORMAL) {
			mPbLoading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefreshing(LoadType loadType) {
	}

	@Override
	public void onAfterRefresh(LoadType loadType) {
		if (loadType == LoadType.NORMAL) {
			mPbLoading.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.startPageSession(this, "invalid");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.endPageSession(this, "invalid");
	}
}
