/*
 * Hosts a two-page screen: a ViewPager holding the bag fragment and the item log fragment, kept in
 * step with a two-tab switch view. Page order is reversed for right-to-left languages, and the
 * pager then starts on index 1, so both orders open on the bag page. A picker result with request
 * code 2 opens a gift dialog for the chosen user. Fragments recreated by the framework report back
 * through onAttach, which swaps the held references and the adapter's entries. Destroying the
 * activity stops audio playback and clears the shared backpack data.
 */
package com.nd.android.backpacksystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.listener.FragmentAttachListener;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.util.ToastUtils;
import com.nd.android.backpacksystem.fragment.BasePullToRefreshFragment;
import com.nd.android.backpacksystem.fragment.ItemLogFragment;
import com.nd.android.backpacksystem.fragment.MybagFragment;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.widget.SendGiftDialog;
import com.nd.android.backpacksystem.widget.SwitchView;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackpackActivity extends SocialBaseCompatActivity implements
		FragmentAttachListener, BasePullToRefreshFragment.OnRefreshListener {
	boolean mbInit = true;
	private MybagFragment mybagFragment;
	SwitchView switchView;
	ItemLogFragment itemLogFragment;
	ViewPager mViewPager;
	private TabPagerAdapter mAdapter;

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Page 0 sets the switch to index 0; any other page sets it to index 1.
			if (position == 0) {
				// The current index is checked first, so changeState runs only when the switch
				// disagrees with the selected page.
				if (switchView.getSelectedIndex() == 1) {
					switchView.changeState(false, false);
				}
			} else {
				if (switchView.getSelectedIndex() == 0) {
					switchView.changeState(true, false);
				}
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public BackpackActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bp_activity_backpack);
		
		// Clears the window background, so only what the layout draws is shown behind it.
		getWindow().setBackgroundDrawable(null);
		
		initView();
	}

	private void initView() {
		// Only the exact value "noneed" hides the back button; a missing or different extra wires
		// it to close the activity.
		String needBackButton = getIntent().getStringExtra("key_need_back_button");
		if ("noneed".equals(needBackButton)) {
			findViewById(R.id.btnHeaderLeft).setVisibility(View.GONE);// 强制隐藏返回button
		} else {
			findViewById(R.id.btnHeaderLeft).setOnClickListener(new ActivityCloseListener(this));
		}

		View btn = findViewById(R.id.btnHeaderRight);

		// The invalid-items button is shown only when the component exists and its
		// "showInvalidItemList" property is true; its click listener is attached in both cases.
		ComponentBase cb = AppFactory.instance().getComponent("com.nd.social.backpack");
		boolean bshowValid = false;
		if(cb != null){// 当取不到值的时候，不应该导致app崩溃
			bshowValid = cb.getPropertyBool("showInvalidItemList", false);
		}
		if (bshowValid) {
			btn.setVisibility(View.VISIBLE);
		} else {
			btn.setVisibility(View.GONE);
		}

		btn.setOnClickListener(new InvalidActivityLauncher(this));

		switchView = (SwitchView) findViewById(R.id.bp_switch_view);
		switchView.setLeftTabText(getString(R.string.bp_header_tab_my_gift));
		switchView.setRightTabText(getString(R.string.bp_header_tab_backpack));
		switchView.setOnSwitchListener(new SwitchViewListener(this));

		mybagFragment = MybagFragment.newInstance();
		itemLogFragment = ItemLogFragment.newInstance(false);

		// Each page is a single-entry map from a fragment key to its fragment, and list order sets
		// the page index: LTR gives bag at 0 and log at 1, RTL the reverse.
		List<Map<String, Fragment>> fragList = new ArrayList<Map<String, Fragment>>(2);
		// 从右到左的布局时页面倒序排列
		if(AppUtils.isArabicLanguage(this)) {
			Map<String, Fragment> frag_map1 = new HashMap<String, Fragment>();
			frag_map1.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
			fragList.add(frag_map1);

			Map<String, Fragment> frag_map2 = new HashMap<String, Fragment>();
			frag_map2.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
			fragList.add(frag_map2);
		}
		else {
			Map<String, Fragment> frag_map1 = new HashMap<String, Fragment>();
			frag_map1.put(MybagFragment.FRAGMENT_KEY, mybagFragment);
			fragList.add(frag_map1);

			Map<String, Fragment> frag_map2 = new HashMap<String, Fragment>();
			frag_map2.put(ItemLogFragment.FRAGMENT_KEY, itemLogFragment);
			fragList.add(frag_map2);
		}

		// The adapter starts with the fragments created here; onAttach later replaces entries with
		// the instances the framework actually attaches.
		mAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragList);
		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.bp_viewpager);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		mViewPager.setAdapter(mAdapter);
		if(AppUtils.isArabicLanguage(this)){
			mbInit = false;
			mViewPager.setCurrentItem(1);
		}else
			mViewPager.setCurrentItem(0);

		AppUtils.trackEvent(this, "social_backpack_item_list");
	}

	/**
	 * 页面跟踪：在onResume函数 start 对应的 onPause函数 end
	 */
	
	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.startPageSession(this, "homePage");
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.endPageSession(this, "homePage");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result is ignored for every request code.
		if(resultCode == RESULT_CANCELED){
			return;
		}
		
		switch (requestCode) {
		// Code 2 is the only handled request; a null intent shows the empty-uid message.
		case 2:
			if(data==null){
				ToastUtils.showRes(this,R.string.bp_msg_empty_uid);
				return;
			}else{
				long myUid = UCManager.getInstance().getCurrentUser().getUser().getUid();
				String uid_str = data.getStringExtra("uid");
				// An empty or missing "uid" extra ends handling silently, with no message.
				if(!TextUtils.isEmpty(uid_str)){
					long fid = 0;
					try {
						// A non-numeric uid string leaves fid at 0, and that value goes on to the
						// self check and the dialog.
						fid = Long.parseLong(uid_str);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// Picking the current user's own id shows a message and opens no dialog.
					if(myUid==fid){
						ToastUtils.showRes(this,R.string.bp_can_not_pick_yourself);
						return;
					}
					// 送礼
					SendGiftDialog dlg = new SendGiftDialog(this,R.style.dlg_my_gift);
					// The item id comes from mybagFragment.getClickItemActionDialogItem(), and the
					// dialog from getClickItemActionDialog() is cancelled once the gift dialog is
					// shown.
					dlg.bindGift(fid, mybagFragment.getClickItemActionDialogItem().getItemId(), false);
					dlg.setCanceledOnTouchOutside(true);
					dlg.show();
					// 隐藏 带有listview的dialog
					mybagFragment.getClickItemActionDialog().cancel();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AudioRecordManager.stopPlayer();
		// BackpackSystemData.INSTANCE is shared, so clearing it here drops the loaded data for
		// anything else that reads it.
		BackpackSystemData.INSTANCE.clearData();
	}

	/**
	 * The three refresh callbacks are required by OnRefreshListener and do nothing here.
	 */
	@Override
	public void onBeforeRefresh(BasePullToRefreshFragment.LoadType loadtype) {

	}

	@Override
	public void onRefreshing(BasePullToRefreshFragment.LoadType loadType) {
	}

	@Override
	public void onAfterRefresh(BasePullToRefreshFragment.LoadType loadType) {

	}

	@Override
	public void onAttach(String fragTag, Fragment fragment) {

		// Both the tag and the runtime type must match before a reference is replaced, so later
		// uses such as onActivityResult reach the attached instance.
		if (MybagFragment.FRAGMENT_KEY.equals(fragTag) && fragment instanceof MybagFragment) {
			mybagFragment = (MybagFragment) fragment;

			Logger.d("backpack", "onAttach MybagFragment,hashCode: " + mybagFragment.hashCode());
		} else if (ItemLogFragment.FRAGMENT_KEY.equals(fragTag) && fragment instanceof ItemLogFragment) {
			itemLogFragment = (ItemLogFragment) fragment;
			Logger.d("backpack", "onAttach itemLogFragment, hashCode: " + itemLogFragment.hashCode());
		}

		// mAdapter is still null when a fragment attaches before initView has built it; the
		// reference update above still happens.
		if (mAdapter != null) {
			mAdapter.putFragment(fragTag, fragment);
		}

	}
}
