/*
 * Shows one goods item's comments as a paged list with pull-to-refresh and load-more. The goods id
 * and an optional list type come from the arguments; the adapter is made once in onCreate, while
 * each new view is inflated fresh and immediately requests the first page. Loading goes through
 * getObjectLevelList, which guards against overlapping requests and against paging past the end.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.R;
import com.nd.android.store.view.adapter.CommentsAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 单个评论列表使用的fragment
 */
public class TypedCommentsFragment extends StoreBaseFragment {

	RecyclerViewExt mCommentsLv;
	SwipeRefreshLayout mCommentsSrl;
	CommentsAdapter mAdapter;
	View mEmptyView;
	int mPageToGet;
	String mGoodsId;
	/**
	 * Starts true, so a non-first request is ignored until this flag is set false.
	 */
	boolean mIsDataEnd = true;
	int mListType;

	public static TypedCommentsFragment getInstance(String goodsId) {
		TypedCommentsFragment fragment = new TypedCommentsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_COMMODITY_ID", goodsId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	public static TypedCommentsFragment getInstance(String goodsId,int type) {
		TypedCommentsFragment fragment = new TypedCommentsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("KEY_COMMODITY_ID", goodsId);
		bundle.putInt("comments_list_type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle= getArguments();
		mGoodsId = bundle.getString("KEY_COMMODITY_ID");
		// The one-argument getInstance stores no type, so the list type defaults to 0.
		mListType = bundle.getInt("comments_list_type", 0);
		mAdapter = new CommentsAdapter(getActivity());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.store_fragment_typed_comments, null);
		initViews(contentView);
		getObjectLevelList(true);
		return contentView;
	}

	private void initViews(View root) {
		mCommentsSrl = (SwipeRefreshLayout) root
				.findViewById(R.id.srl_comments_list);
		mCommentsSrl.setColorSchemeColors(getResources().getColor(
				R.color.store_swiperefresh_circle));
		mCommentsLv = (RecyclerViewExt) root
				.findViewById(R.id.rv_comments_list);
		mEmptyView = root.findViewById(R.id.tv_comment_list_empty_view);
		LinearLayoutManager llManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL,false);
		mCommentsLv.setLayoutManager(llManager);
		mCommentsLv.setAdapter(mAdapter);
		mCommentsSrl.setOnRefreshListener(new CommentsRefreshListener(this));
		mCommentsLv.setOnLastItemVisibleListener(new CommentsLoadMoreListener(this));
	}

	final void getObjectLevelList(boolean first) {
		// Proceeds only when nothing is loading and either a first load is asked for or more data
		// remains. A first load resets the page counter to 0; a later one shows the footer spinner
		// instead.
		if (!mbGettingMore && (first || !mIsDataEnd)) {
			if (first) {
				mPageToGet = 0;
			}
			else {
				mAdapter.addDefaultFooterView();
			}
			mbGettingMore = true;
			lockLoadData(getString(R.string.store_mall_editing_address));
			postCommand(new CommentListLoader(this, getActivity()),
					new CommentListCallback(this,getActivity(),first));
		}
	}

}
