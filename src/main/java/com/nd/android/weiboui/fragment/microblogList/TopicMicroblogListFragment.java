/*
 * Lists microblogs whose article contains a topic keyword. newInstance chooses the scope branch:
 * 10 on a virtual-org scope when org ids exist, otherwise 5 for circle or type-"1" scopes and 4
 * for the rest. These are the branches ListTaskParam.getTopic accepts, and fillTaskParam passes
 * the keyword as param. Loaded items and local posts are both filtered by substring match on the
 * article, and LoadedCallback fires after every finished task.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示包含话题关键词的微博列表
 *
 */
public class TopicMicroblogListFragment extends BaseMicroblogListFragment {

	private String keyword;
	
	private LoadedCallback callback;
	
	private View footerView;

	public TopicMicroblogListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setCallback(LoadedCallback callback) {
		this.callback = callback;
	}
	
	public interface LoadedCallback {
		void onLoaded();
	}


	public static TopicMicroblogListFragment newInstance(String keyword, MicroblogScope microblogScope) {
		TopicMicroblogListFragment fragment = new TopicMicroblogListFragment();
		Bundle bundle = new Bundle();
		// When org ids exist, any scope passed in is ignored. Otherwise the caller's scope object
		// has its branch changed in place.
		if (WeiboUtils.hasOrgIds()) {
			microblogScope = MicroblogScopeUtil.createVirtualOrgScope();
			microblogScope.branch = 10;
		} else {
			if (microblogScope == null) {
				microblogScope = MicroblogScopeUtil.createPublicScope();
			}
			//取scopeType为1的话题
			if (microblogScope.isCircleScope() || microblogScope.scopeType.equals("1")) {
				microblogScope.branch = 5;
			} else {
				microblogScope.branch = 4;
			}
		}
		ViewConfig viewConfig = ViewConfig.createTopicListConfig();
		ListFragmentParam listFragmentParam = ListFragmentParam.createTopicParam(viewConfig, microblogScope);
		bundle.putSerializable("ListFragmentParam", listFragmentParam);
		bundle.putString("keyword", keyword);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected void fillTaskParam(ListTaskParam taskParam) {
		taskParam.param = keyword;
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			keyword = bundle.getString("keyword");
			// An empty keyword is only logged. Every article contains "", so the keyword filters
			// below then drop nothing.
			if (TextUtils.isEmpty(keyword)) {
				WeiboLogger.debug("TopicMicroblogList", "话题为空：" + keyword);
			}
		}
	}

	@Override
	protected void configureListView(LayoutInflater layoutInflater,	PullToRefreshListView listView) {
		// 刷新完毕、正在刷新的底部
		View footerTemp = layoutInflater.inflate(R.layout.weibo_list_footer, null);
		footerView = footerTemp;		
		this.listView.getRefreshableView().addFooterView(footerView, null, false);
	}

	@Override
	protected void onLoadMoreStart() {
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onTaskFinished(boolean isPullRefresh, MicroblogListTask task) {
		super.onTaskFinished(isPullRefresh, task);		
		if (callback != null) {
			callback.onLoaded();
		}
		// The footer is hidden after each load-more, whether it succeeded or not.
		if (!isPullRefresh) {
			footerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected boolean isFilteredMicroblog(MicroblogInfoExt microblogInfoExt) {
		// Items lacking the keyword are dropped here, and matching items still go through the base
		// filters.
		if (!microblogInfoExt.getArticle().contains(keyword)) {
			return true;
		} else {
			return super.isFilteredMicroblog(microblogInfoExt);
		}
	}

	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogs() {
		// Keeps only local posts containing the keyword; a null or empty list is returned
		// unchanged.
		List<MicroblogInfoExt> localList = super.getLocalMicroblogs();
		if (localList != null && !localList.isEmpty()) {
			List<MicroblogInfoExt> list2 = new ArrayList<MicroblogInfoExt>();
			for (MicroblogInfoExt microblogInfoExt : localList) {
				if (microblogInfoExt.getArticle().contains(keyword)) {
					list2.add(microblogInfoExt);
				}
			}
			return list2;
		} else {
			return localList;
		}
	}
	
}
