/*
 * Organization-tree screen that overlays a tree list and a paged user-search list in one layout.
 * It is driven by an OrgTreePresenter2 created at construction. Each attach inflates the views and
 * starts the presenter's refresh, and the presenter reports back through the UserTreeView
 * callbacks for tree loaded, load failed, search finished, sync triggered and node expanded.
 * mIsRelease, set by release or clear, makes late callbacks skip their UI work. Check state and
 * the data-change listener are kept in the ListenersManager singleton rather than in this view.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.adapter.TreeItemAdapter;
import com.nd.android.mycontact.adapter.UserPopAdapter;
import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.ImageLoaderConst;
import com.nd.android.mycontact.common.ListenersManager;
import com.nd.android.mycontact.inter.IOrgTreeViewCheck;
import com.nd.android.mycontact.inter.OnOrgTreeDataChangeListener;
import com.nd.android.mycontact.model.UserHolder;
import com.nd.android.mycontact.orgtree.UserTreePresenter;
import com.nd.android.mycontact.orgtree2.OrgTreePresenter2;
import com.nd.android.mycontact.tree.TreeModel;
import com.nd.android.mycontact.tree.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录组织机构详情页
 */
public class OrgTreeView extends RelativeLayout implements UserTreePresenter.UserTreeView, IOrgTreeViewCheck {
	
	/*** View **/
	ListView listView;
	private ListView searchListView;//搜索结果列表
	private View mTipsView;
	private View errLayout;//view异常提示
	private TextView errTextView;//异常提示
	private Button errBtn;//根据异常重试加载
	private ProgressBar progressBar;//正在加载
	private ProgressBar progressBarSearch;
	/**
	 * Footer on the search list that loads the next page when tapped; it is removed once a page
	 * comes back short.
	 */
	private TextView fooderView;
	SearchBarWidget searchBarWidget;
	/**
	 * Created in initView on each attach and set to null by release.
	 */
	MaskLayer mMaskLayer;
	
	/*** 数据 **/
	private UserTreePresenter mPresenter;
	/** 树结构是否加载成功*/
	boolean isTreeLoadSuc;
	/** 是否多选模式 **/
	boolean isMultiSelect = true;

	/*** 树结构 adapter **/
	TreeItemAdapter mAdapter;
	/*** 搜索用 adapter **/
	UserPopAdapter searchTreeAdapter;
	/*** 搜索关键字 **/
	String currrentText;
	/*** 搜索每页数量 **/
	int sPageNum = 20;
	/*** 当前搜索页数**/
	int currrentPage;
	/**
	 * When true, doSearch and refleshSearchData go back to the tree through refleshCancel instead
	 * of leaving results shown.
	 */
	boolean isSearchCancel;
	
	
	/*** listener **/
	private View.OnClickListener reloadListener = new RetryListener(this);
	private SearchBarWidget.SearchListener onSearchListener = new SearchBarListener(this);
	private SearchBarWidget.SearchBarStateListener onStateListener = new MaskListener(this);
	private AdapterView.OnItemClickListener onSearchClickListener = new OrgTreeItemClickListener(this);
	
	//是否销毁界面，用于解决异步与界面操作破坏
	private boolean mIsRelease = false;
	

	public OrgTreeView(Context context) {
		super(context);
		init();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public OrgTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrgTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();		
	}
	
	/**
	 * Every constructor comes here, so the presenter exists before the view is attached or any
	 * public method is called.
	 */
	private void init() {
		mPresenter = new OrgTreePresenter2(this);
	}
	
	/**
	 * View fields are looked up only here, so they stay null until the first attach. Each attach
	 * also clears the released flag and restarts loading from scratch.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		mIsRelease = false;
		initView();
		initSearchOrgAdapter();
		initData();		
	}
	
	/**
	 * Later presenter callbacks check the flag and do no UI work once it is set.
	 */
	public void release() {
		mIsRelease = true;
		if(mMaskLayer!=null){
			mMaskLayer.hideLayer();
			mMaskLayer = null;
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		Context mContext = getContext();
		inflate(mContext, R.layout.org_tree_view, this);
		mTipsView = findViewById(R.id.tv_tips);
		mTipsView.setVisibility(View.GONE);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
		progressBarSearch = (ProgressBar)findViewById(R.id.progress_bar_search);
		listView = (ListView)findViewById(R.id.id_tree);
		
		errLayout = findViewById(R.id.err_layout);
		errTextView = (TextView) findViewById(R.id.err_text_view);
		errBtn = (Button) findViewById(R.id.err_btn);
		// The footer is built in code, 40dp high after converting to pixels.
		fooderView = new TextView(mContext);
		fooderView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		fooderView.setText(R.string.tree_more);
		fooderView.setHeight(CommonUtil.dip2px(mContext, 40));
		fooderView.setOnClickListener(new SearchButtonListener(this));
		
		searchListView = (ListView)findViewById(R.id.id_search_tree);
		// The footer is added before initSearchOrgAdapter sets the adapter, because older ListView
		// versions require footers to be added before setAdapter.
		searchListView.addFooterView(fooderView);
		
		searchBarWidget = (SearchBarWidget)findViewById(R.id.search_bar);
		searchBarWidget.setHint(mContext.getString(R.string.tree_search));
		searchBarWidget.setOnSearchListener(onSearchListener);
		searchBarWidget.setOnStateListener(onStateListener);
		
		mMaskLayer = new MaskLayer(mContext);
		mMaskLayer.setOnClickListener(new CancelSearchListener(this));
	}

	/**
	 * 初始化 树结构adapter
	 */
	private void initOrgTreeAdapter(TreeModel mTree) {
		mAdapter = new TreeItemAdapter(mTree);
		mAdapter.setSelectMode(isMultiSelect);
		listView.setOnItemClickListener(new TreeItemClickListener(this, mTree));
	}

	/**
	 * 初始化搜索树结构adapter
	 */
	private void initSearchOrgAdapter() {
		searchTreeAdapter = new UserPopAdapter(getContext(), isMultiSelect);
		searchListView.setAdapter(searchTreeAdapter);
		searchListView.setOnItemClickListener(onSearchClickListener);
	}

	/**
	 * 显示加载失败试图提示
	 * @param errStr 提示语
	 * @param l 为空时不显示操作按钮
	 */
	private void showErr(String errStr, View.OnClickListener l) {
		errLayout.setVisibility(View.VISIBLE);
		errTextView.setText(errStr);
		if (l == null) {
			errBtn.setVisibility(View.GONE);
		} else {
			errBtn.setVisibility(View.VISIBLE);
			errBtn.setText(R.string.tree_refresh);
			errBtn.setOnClickListener(l);
		}
	}
	private void dismissErr() {
		errLayout.setVisibility(View.GONE);
	}

	/**
	 * Clearing the loaded flag makes doSearch refuse searches until the presenter reports success.
	 * The spinner and error view are reset before the refresh request.
	 */
	final void initData() {
		isTreeLoadSuc = false;
		progressBar.setVisibility(VISIBLE);
		dismissErr();
		mPresenter.refresh();
	}

	private void startReLoadTree() {
		if (!mIsRelease) {
			initData();
		}
	}

	/**
	 * Skipped once released, so a tree that arrives after release is never shown.
	 */
	private void loadTree(TreeModel mTree) {
		if (!mIsRelease) {
			listView.setAdapter(mAdapter);
			isTreeLoadSuc = true;
			progressBar.setVisibility(GONE);
		}
	}

	private void loadTreeFaild() {
		if (!mIsRelease) {
			progressBar.setVisibility(View.GONE);
			showErr(getContext().getString(R.string.tree_load_fail_text), reloadListener);
		}
	}

	/**
	 * The node and scroll position go to the presenter, and the result comes back through
	 * onExpandOrgNode.
	 */
	final void addSubData(TreeNode treeNode, int firstVisiblePosition) {
		progressBar.setVisibility(VISIBLE);
		mPresenter.expandNode(treeNode, firstVisiblePosition);
	}
	
	/**
	 * There are three cases. If the tree is not loaded yet, only a toast is shown. If the search
	 * was cancelled, the tree is restored. Otherwise the current page of sPageNum users is
	 * requested, replacing earlier results.
	 */
	final void doSearch(String searchStr) {
		if (!isTreeLoadSuc) {
			CommonUtil.showToast(getContext(), R.string.tree_load_not_finish_text);
		} else if (isSearchCancel) {
			refleshCancel();
		} else {
			doSearch(searchStr, sPageNum, currrentPage, false);
		}
	}

	final void doSearch(String searchStr, int countNum, int pageNum, boolean isAppend) {
		progressBarSearch.setVisibility(VISIBLE);
		// The keyword is kept so that the footer's load-more can repeat the same query; results
		// arrive in onSearchFinish.
		currrentText = searchStr;
		mPresenter.searchUsers(currrentText, countNum, pageNum, isAppend);
	}
	
	private void refleshSearchData(List<User> searchUsers, boolean isAppend) {
		if (searchUsers != null && searchUsers.size() > 0) {
			List<UserHolder> users = converUserToSearchBean(searchUsers);
			// A full page means more may follow. With sPageNum 20, 20 results move currrentPage
			// from 0 to 1 and keep the footer, while 13 results remove it.
			if (users.size() >= sPageNum) {
				currrentPage ++;
				if (searchListView.getFooterViewsCount() <= 0) {
					searchListView.addFooterView(fooderView);
				}
			} else {
				searchListView.removeFooterView(fooderView);
			}
			if (isAppend) {
				searchTreeAdapter.addUsers(users);
			} else {
				searchTreeAdapter.setUsers(users);
			}
		} else {
			if (searchListView.getFooterViewsCount() > 0) {
				searchListView.removeFooterView(fooderView);
			}
			// An empty appended page keeps the earlier results; an empty fresh search clears the
			// list.
			if (!isAppend) {
				searchTreeAdapter.setUsers(null);
			}
		}
		searchListView.setVisibility(VISIBLE);
		listView.setVisibility(GONE);
		searchTreeAdapter.notifyDataSetChanged();
		// The empty tip depends on the adapter's total count, not on this page, so appended pages
		// never show it while results exist.
		if (searchTreeAdapter.getCount() == 0) {
			mTipsView.setVisibility(View.VISIBLE);
		} else {
			mTipsView.setVisibility(View.GONE);
		}
		if (isSearchCancel) {
			refleshCancel();
		}
	}
			
	/**
	 * Switches back to the tree and shows the mask 10px below the search bar, but only once the
	 * tree list has been laid out with a nonzero height.
	 */
	final void showSearchEmptyText() {
		searchListView.setVisibility(GONE);
		listView.setVisibility(VISIBLE);
		progressBarSearch.setVisibility(GONE);
		mTipsView.setVisibility(View.GONE);
		if (listView.getHeight() != 0) {
			mMaskLayer.maskLayoutBelow(searchBarWidget, 10);
		}
	}
	
	final void refleshCancel() {
		searchListView.setVisibility(GONE);
		listView.setVisibility(VISIBLE);
		progressBarSearch.setVisibility(GONE);
		mTipsView.setVisibility(View.GONE);
		// After hiding the search views, the presenter's loadMore is called.
		mPresenter.loadMore();
	}
	
	/**
	 * Returns null rather than an empty list for null or empty input; refleshSearchData only
	 * passes non-empty lists.
	 */
	private List<UserHolder> converUserToSearchBean(List<User> users) {
		List<UserHolder> userBeans = null;
		if (users != null && users.size() > 0) {
			userBeans = new ArrayList<UserHolder>();
			for (User user : users) {
				UserHolder userBean = new UserHolder();
				userBean.user = user;
				userBeans.add(userBean);
			}
		}
		return userBeans;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both calls act on process-wide singletons, and ListenersManager is the same object that
		// initCheck, setCheck and setOnOrgTreeDataChangeListener write to.
		ImageLoaderConst.clearCache();
		ListenersManager.getInstance().clear();
	}
	
	/**
	 * 设置是否是多选 默认多选
	 * @param isMultiSelect 
	 */
	public void setMultiSelect(boolean isMultiSelect) {
		this.isMultiSelect = isMultiSelect;
	}
	
	@Override
	public void initCheck(List<Long> orgs, List<Long> users) {
		// Stored in the shared ListenersManager, not in this view instance.
		ListenersManager.getInstance().initCheck(orgs, users);
	}

	@Override
	public void setCheck(long orgId, boolean isCheck) {
		ListenersManager.getInstance().setCheck(orgId, isCheck);
	}
	
	/**
	 * 设置组织机构数据改变监听器
	 * @param l
	 */
	@Override
	public void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener l) {
		ListenersManager.getInstance().setOnOrgTreeDataChangeListener(l);
	}

	/**
	 * 关闭搜索框
	 */
	public void closeMarker() {
		// A showing mask is treated as the sign that search is active; this needs initView to have
		// run.
		if (mMaskLayer.isLayerShowing()) {
			searchBarWidget.stop();
		}
	}

	public void clear() {
		// Does the same as release and additionally clears the shared ListenersManager.
		release();
		ListenersManager.getInstance().clear();
	}

	/**
	 * 同步通讯录
	 */
	public void synOrgTree() {
		// Without a network only a toast is shown; otherwise the presenter's release is called.
		if (!Tools.isNetworkAvailable(getContext())) {
			CommonUtil.showToast(getContext(), R.string.tree_network_error);
		} else {
			mPresenter.release();
		}
	}

	@Override
	public void onLoadTreeSucs(TreeModel tree) {
		initOrgTreeAdapter(tree);
		loadTree(tree);
	}

	@Override
	public void onLoadTreeFaild() {
		loadTreeFaild();
	}
	
	@Override
	public void onSearchFinish(UserTreePresenter.UserSearchParams params) {
		// Dropped entirely once released, so neither the results nor the search spinner change.
		if (!mIsRelease) {
			refleshSearchData(params.users, params.exactMatch);
			progressBarSearch.setVisibility(GONE);
		}
	}

	@Override
	public void onSynOrg(boolean isTriggered) {
		// Reloads only when the presenter reports that a sync was triggered, and startReLoadTree
		// also skips the reload once released.
		if (isTriggered) {
			startReLoadTree();
		}
	}
	
	@Override
	public void onError(Exception e) {
		// Only logs the error and leaves the screen unchanged; a null exception or a blank message
		// logs a fixed text.
		if (e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())) {
			Logger.e(OrgTreeView.class, "Exception:" + e.getMessage());
		} else {
			Logger.e(OrgTreeView.class, "Exception: not error message!");
		}
	}
	
	@Override
	public void toast(final int resourceId) {
		if (!mIsRelease) {
			CommonUtil.showToast(getContext(), resourceId);
		}
	}
	
	/**
	 * Unlike the resource-id overload, this one shows the toast even after release.
	 */
	public void toast(String text) {
		CommonUtil.showToast(getContext(), text);
	}

	@Override
	public void dismissProgress() {
		if (!mIsRelease && progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void dismissSearchProgress() {
		if (!mIsRelease && progressBarSearch != null) {
			progressBarSearch.setVisibility(View.GONE);
		}
	}
	
	public void showProgress() {
		if (!mIsRelease && progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onExpandOrgNode(boolean success, TreeModel mTree, TreeNode parent) {
		if (!mIsRelease) {
			// On success the tree model expands the parent and returns a position. The list is
			// refreshed and scrolled there if that position is non-negative; otherwise the list is
			// left as it was.
			if (success && parent != null && mTree != null) {
				int position = mTree.expandNode(parent);
				mAdapter.notifyDataSetChanged();
				if (position >= 0) {
					listView.setSelection(position);
				}
			}
		}
	}

}
