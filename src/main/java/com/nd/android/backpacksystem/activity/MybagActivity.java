/*
 * Hosts a MybagFragment in one of two modes chosen by the isPresentMode extra. Present mode is
 * built from the uid, extend and showSuccessTip extras that BackpackComponent supplies; otherwise
 * a plain bag view is shown. A spinner is visible while the fragment does a NORMAL load, and the
 * "myBag" page session runs from onResume to onPause. The back key reports RESULT_CANCELED to
 * goPageForResult callers. Outside present mode, destroying the screen clears the shared
 * BackpackSystemData.
 */
package com.nd.android.backpacksystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment.LoadType;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class MybagActivity extends SocialBaseCompatActivity implements BasePullToRefreshFragment.OnRefreshListener {

	private ProgressBar mPbLoading;
	private MybagFragment mybagFragment;
	private boolean mIsPresentMode = false;

	public MybagActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_activity_mybag);
        getWindow().setBackgroundDrawable(null);
		initView();
	}

	private void initView() {
		mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
		if("noneed".equals(getIntent().getStringExtra("key_need_back_button"))){
			findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btnHeaderLeft).setOnClickListener(new ResultCancelClickListener(this));
		}
		mIsPresentMode = getIntent().getBooleanExtra("isPresentMode", false);
		String extend = getIntent().getStringExtra("extend");
		String showSuccessTipStr = getIntent().getStringExtra("showSuccessTip");
		// The tip is shown unless the extra is exactly "false": null, "" and "true" all give true,
		// and so does "FALSE" because the comparison is case-sensitive.
		boolean isShowSuccessTip = TextUtils.isEmpty(showSuccessTipStr) || (!showSuccessTipStr.equals("false"));
		if (mIsPresentMode) {
			// uid defaults to -1 when the long extra is absent; goPage and goPageForResult both
			// put it as a long.
			mybagFragment = MybagFragment.newInstance(true,
					getIntent().getLongExtra("uid", -1L), true, false,extend,isShowSuccessTip);
		} else {
			mybagFragment = MybagFragment.newInstance();
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.bp_fl_mybag, mybagFragment).commit();
	}

	@Override
	public void onBeforeRefresh(LoadType loadType) {
		if (loadType == LoadType.NORMAL) {
			mPbLoading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before finishing so the caller of startActivityForResult receives
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
		finish();
		super.onBackPressed();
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
	protected void onDestroy() {
		super.onDestroy();
		// Only the plain bag view clears BackpackSystemData; present-mode screens leave it in
		// place.
		if (!mIsPresentMode) {
			BackpackSystemData.INSTANCE.clearData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.startPageSession(this, "myBag");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.endPageSession(this, "myBag");
	}
}
