/*
 * Shows one user's mood posts for a single target day through BaseMicroblogListFragment's hooks.
 * newInstance puts a mood ListFragmentParam and the day into the arguments. readArguments reads
 * them back, and fillTaskParam copies the uid and day into every request. The empty and loading
 * footers added in configureListView are shown or hidden by the refresh, load-more and
 * task-finished hooks. buildTaskParam splits the adapter's items by eye-checked state into a JSON
 * string.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogListTask;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.MicroblogInfoCache;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoodMicroblogListFragment extends BaseMicroblogListFragment {

    private long targetDayInMill;
	
	private TextView emptyPrompt;
	private RelativeLayout emptyLayout;

	private TextView footerText;
	private View footerProgress;
	private View footerView;
    private long uid;

	public MoodMicroblogListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void fillTaskParam(ListTaskParam taskParam) {
	    // Resolved once and kept in the field, so later requests reuse the same uid.
	    if (uid == 0) {
	        uid = WeiboUtils.getCurrentUid();
        }
        // Autoboxed to Long, the only param type ListTaskParam.getUserId accepts.
        taskParam.param = uid;
        taskParam.targetDayInMill = targetDayInMill;
	
	}

	public static MoodMicroblogListFragment newInstance(long targetDayInMill) {
		Bundle bundle = new Bundle();
		ViewConfig viewConfig = ViewConfig.createMoodListConfig(true, false, false);
		ListFragmentParam listFragmentParam = ListFragmentParam.createMoodParam(viewConfig, false);
		bundle.putSerializable("ListFragmentParam", listFragmentParam);
		bundle.putLong("target_day_in_mill", targetDayInMill);
		MoodMicroblogListFragment fragment = new MoodMicroblogListFragment();
		fragment.setArguments(bundle);		
		return fragment;
	}
	
	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		Bundle bundle = getArguments();
		// newInstance never stores "uid", so this reads 0 unless a caller added it, and
		// fillTaskParam then substitutes the current user.
		uid = bundle.getLong("uid");
        targetDayInMill = bundle.getLong("target_day_in_mill");
	}


	@Override
	protected void configureListView(
			LayoutInflater layoutInflater, PullToRefreshListView listView) {
		// The empty prompt is added as a non-selectable footer and stays attached; updateEmptyView
		// only toggles its inner layout.
		View emptyView = layoutInflater.inflate(R.layout.weibo_list_header_homepage_empty, null);
		emptyLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_empty_layout);
		emptyPrompt = (TextView) emptyView.findViewById(R.id.weibo_prompt_text);
		
		emptyPrompt.setText(R.string.weibo_no_tweet_me);
		
		listView.getRefreshableView().addFooterView(emptyView, null, false);

		// 刷新完毕、正在刷新的底部
		View footerTemp = layoutInflater.inflate(R.layout.weibo_list_footer, null);
		footerView = footerTemp;
		listView.getRefreshableView().addFooterView(footerView, null, false);
		footerProgress = footerView.findViewById(R.id.progressBar_footer);
		footerText = (TextView) footerView.findViewById(R.id.text_footer);
	}

	@Override
	protected void onLocalMicroblogAdded() {
		super.onLocalMicroblogAdded();
		updateEmptyView();
	}

	@Override
	protected void onRefreshStart() {
		// Pull-to-refresh shows its own header, so the loading footer is hidden.
		footerView.setVisibility(View.GONE);
	}

	@Override
	protected void onLoadMoreStart() {
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.weibo_foot_loading);
	}
	
	@Override
	protected void onListUpdated() {
		super.onListUpdated();
		updateEmptyView();
	}

	@Override
	protected void onTaskFinished(boolean isPullRefresh, MicroblogListTask task) {
		super.onTaskFinished(isPullRefresh, task);
		// The return value of dismissDialog is taken as the success flag for both branches below.
		boolean isSuccess = task.dismissDialog();
		if (isPullRefresh) {
			if (isSuccess) {
                updateEmptyView();
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
			}
		} 
		else {
			
			// On load-more, a successful page with zero items means nothing older remains, so the
			// footer stays up with the no-more text. A failure or a non-empty page hides the
			// footer instead.
			boolean hasNoMoreMicroblog = false;
			if(isSuccess)
			{
				List<MicroblogInfoExt> list = task.getResult().getItems();
				hasNoMoreMicroblog = list.isEmpty();
			}
			
			if (hasNoMoreMicroblog) {
				footerProgress.setVisibility(View.GONE);
				footerText.setText(R.string.weibo_foot_no_more_data);
			}
			else
			{
				footerView.setVisibility(View.GONE);
			}	
		}	
	}
	

	private void  updateEmptyView()
	{
		// A null or empty adapter list shows the empty layout.
		if (adapter.getItems() == null || adapter.getItems().isEmpty())
		{
			emptyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyLayout.setVisibility(View.GONE);
		}	
	}
	
	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogs() {
	    // 本地微博不显示在心情树列表
		return null;
	}
	
	
	/**
	 * Eye-checked items are serialised whole under the visible key, and the rest contribute only
	 * their ids under the invisible key. Both values are JSON text nested as strings. A null
	 * adapter list yields "{}".
	 */
	public String buildTaskParam() {		
		JSONObject taskParam = new JSONObject();
		    
		List<MicroblogInfoExt> microblogInfoExts = adapter.getItems();
		if(microblogInfoExts!=null)
		{
			List<MicroblogInfoExt> mcrList = new ArrayList<MicroblogInfoExt>();
			JSONArray mciIdList = new JSONArray(); 
		    for (MicroblogInfoExt microblogInfoExt : microblogInfoExts) {
		    	if(microblogInfoExt.isEyeChecked())
		    	{
		    		mcrList.add(microblogInfoExt);
		    	}
		    	else
		    	{
		    		mciIdList.put(microblogInfoExt.getId());
		    	}
			}
		    String taskParamMcrList = MicroblogInfoCache.serializeItems(mcrList);
		    		    
	        try {
				taskParam.put("weibo_key_mic_state_visible", taskParamMcrList);
			} catch (JSONException e) {
				e.printStackTrace();
			}	        
	        try {
				taskParam.put("weibo_key_mic_state_invisible", mciIdList.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return taskParam.toString();
	}
}
