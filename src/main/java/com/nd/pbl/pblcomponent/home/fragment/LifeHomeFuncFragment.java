/*
 * Shows the personal function grid as ViewPager pages with a dot indicator. It fills the grid
 * first from a cache held by the badge controller, then from a network load. afterCreate binds the
 * views, renders any cached FunctionInfo, then calls loadData. A successful load re-renders the
 * grid, stores the result back into the controller and asks the host to refresh badges. For each
 * function with both a badge URL and a badge id, it then fetches that URL and turns the reply into
 * an insert or delete badge event.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.base.DataAnalytics;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.pbl.pblcomponent.home.widget.FunctionViewAdapter;
import com.nd.pbl.pblcomponent.home.widget.PagerIndicatorCircleDotView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

/**
 * 个人功能区
 */
public class LifeHomeFuncFragment extends BaseFragment {

	public static final String TAG = "LifeHomeFuncFragment";
	private ViewPager starapp_life_fragment_func_viewPager;
	private ViewGroup starapp_life_fragment_func_indicator_ll;
	private PagerIndicatorCircleDotView starapp_life_fragment_func_indicator;
	/**
	 * Shared controller that serves the cached function data at start-up and receives each fresh
	 * result; it may be null, so every use is guarded.
	 */
	private TabBudgeController budgeController;

	public LifeHomeFuncFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected int getViewLayout() {
		return R.layout.starapp_life_fragment_func;
	}
	
	@Override
	protected void afterCreate(View view, Bundle savedInstanceState) {
		starapp_life_fragment_func_viewPager = (ViewPager)findById(R.id.starapp_life_fragment_func_viewPager);
		starapp_life_fragment_func_indicator_ll = (ViewGroup)findById(R.id.starapp_life_fragment_func_indicator_ll);
		starapp_life_fragment_func_indicator = (PagerIndicatorCircleDotView)findById(R.id.starapp_life_fragment_func_indicator);
		budgeController = TabBudgeController.instance();
		if (budgeController != null) {
			FunctionInfo funcInfo = budgeController.getFunctionInfoFromCache();
			if (funcInfo != null) {
				setFuncData(funcInfo);
			}
		}
		
		// Runs even after cached data was shown, so a cached grid is always followed by a network
		// refresh.
		loadData();
	}
	
	public void loadData() {
		CardCmd.loadFuncData(new StarCallBack<FunctionInfo>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(FunctionInfo result) {
				// A null getActivity() means the fragment is detached; skipping then avoids
				// touching views or using a missing context.
				if (result != null && getActivity() != null) {
					//发消息刷新红点
					AppFactory.instance().triggerEvent(getContext(), "component_on_refresh_badge", null);
					setFuncData(result);
					if (budgeController != null) {
						budgeController.setFunctionInfo(result);
					}
					// 处理http地址的红点
					checkHttpFunc(result);
				}
			}
		});
	}

	/**
	 * 处理http地址的红点
	 * */
	private void checkHttpFunc(FunctionInfo result) {
		FunctionInfo.Function[] list = result.getFuncs();
		// Each function that has both a badge URL and a badge id (taken from getMessage) gets its
		// own request; blank values count as absent.
		for (FunctionInfo.Function function : list) {
			String badge = function.getMessage();
			String url = function.getBadgeUrl();
			if (isNotNull(url) && isNotNull(badge)) {
				Logger.d(TAG, "处理http地址的红点 url:" + url + "\nbadge_id:" + badge);
				dealHttpBadge(url,badge);
			}
		}
	}

	/**
	 * 处理http地址请求
	 * */
	private void dealHttpBadge(String url,final String badge) {
		CardCmd.requestHttpBadge(new StarCallBack<HashMap>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(HashMap result) {
				MapScriptable<String, String> map = new MapScriptable<String, String>();
				String badge_type = (String) result.get("badge_type");
				String badge_message = (String) result.get("badge_message");

				Logger.d(TAG, "onSuccess: badge_type=" + badge_type + "\nbadge_message=" + badge_message);

				// Chooses the badge operation. A blank badge_type deletes. Type "1" inserts only
				// when badge_message has text and otherwise deletes. Any other non-blank type
				// inserts. For example, type "1" with message "  " gives delete, and type "2" with
				// no message gives insert.
				String operator = null;
				if (isNotNull(badge_type)) {
					//类型为1
					if (badge_type.equals("1")) {
						//有文案
						if (isNotNull(badge_message)) {
							operator = "insert";
						} else {
							operator = "delete";
						}
					}else {
						operator = "insert";
					}
				}else {
					operator = "delete";
				}

				map.put("component_name", "com.nd.pbl.pblcomponent");
				// The id comes from the function's message field, not from the HTTP reply, which
				// ties the reply back to the function that asked for it.
				map.put("badge_id", badge);
				map.put("badge_type", badge_type);
				map.put("badge_message", badge_message);
				map.put("badge_operator", operator);
				AppFactory.instance().triggerEvent(getContext(), "component_on_send_badge", map);
			}

			@Override
			public void onFail(Exception e) {
				super.onFail(e);
				e.printStackTrace();
			}
		}, url);
	}

	/** 判断字符串是否不为空 **/
	public boolean isNotNull(String content) {
		// Whitespace-only strings count as empty, so "  " returns false.
		return content != null && !"".equals(content.trim());
	}

	private void setFuncData(FunctionInfo result) {
		// Read before the adapter is refilled, so the page can be restored at the end.
		int selectIndex = starapp_life_fragment_func_viewPager.getCurrentItem();
		// Reusing the adapter set on an earlier call keeps the pager instead of rebuilding it from
		// scratch on every refresh.
		FunctionViewAdapter adapter = (FunctionViewAdapter)starapp_life_fragment_func_viewPager.getAdapter();
		if (adapter == null) {
			adapter = new FunctionViewAdapter(result, new DataAnalytics(LifeHomeFuncFragment.this.getActivity()));
			starapp_life_fragment_func_viewPager.setAdapter(adapter);
		} else {
			adapter.setData(result);
		}
		ViewGroup.LayoutParams params = starapp_life_fragment_func_viewPager.getLayoutParams();
		// The pager is sized explicitly from the adapter's first-page row count, so it fits the
		// grid exactly.
		params.height = adapter.getHeight(getActivity());
		starapp_life_fragment_func_viewPager.setLayoutParams(params);
		// The indicator row is shown only with two or more pages. The page listener is set again
		// on each refresh, replacing the previous one.
		if (adapter.getCount() > 1) {
			starapp_life_fragment_func_indicator.setLength(adapter.getCount());
			starapp_life_fragment_func_viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onPageSelected(int position) {
					starapp_life_fragment_func_indicator.select(position);
				}
			});
			starapp_life_fragment_func_indicator_ll.setVisibility(View.VISIBLE);
		} else {
			starapp_life_fragment_func_indicator_ll.setVisibility(View.GONE);
		}
		// Page 0 is already the default. An index that no longer exists, such as 2 after the page
		// count drops to 2, is left alone.
		if (selectIndex > 0 && selectIndex < adapter.getCount()) {
			starapp_life_fragment_func_viewPager.setCurrentItem(selectIndex);
		}
	}
}
