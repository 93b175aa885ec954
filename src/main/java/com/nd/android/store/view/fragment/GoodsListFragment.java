/*
 * Shows a paged list of goods for one tag id. onCreateView reads the tag, attaches the adapter and
 * the first-item and last-item listeners, then asks for offset 0 through initGetData. getGoodsList
 * posts a GoodsListLoader and GoodsListCallback pair through CommandDispatcher. Those helper
 * classes share the package-visible offsets, version and loading flags, and call setData or
 * addData and the finish methods. getLatestGoodsList resets that state for pull-to-refresh.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.util.CommandDispatcher;
import com.nd.android.store.view.adapter.GoodsListAdapter;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class GoodsListFragment extends Fragment {
    private static final int PAGE_SIZE = 20;
    long mTagId;
    GoodsListAdapter mStoreGoodsAdapter;
    RecyclerViewExt mRefreshListView;
    LinearLayout mLlemptyView;
    private OnRefreshListener mOnRefreshListener;

    /**
     * 保存当前请求的 version
     */
    String mVersion;

    /**
     * 数据是否已加载完毕
     */
    boolean mIsDataEnd;

    /**
     * 标记向前加载的，起始偏移值
     */
    int mPreOffset;
    /**
     * 标记是否正在向前加载数据
     */
    boolean mIsLoadingPre;

    /**
     * 标记向后加载的，起始偏移值
     */
    int mMoreOffset;

    /**
     * 标记是否正在加载数据
     */
    boolean mIsLoadingMore;

    /**
     * 是否正在请求初始数据
     */
    boolean mIsInitGetData;

    /**
     * 当前是否未在进行网络请求
     */
    boolean mNoLoading = true;

    public GoodsListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GoodsListFragment getInstance(long tagId) {
        GoodsListFragment listFragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("tagId", tagId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    /**
     * Returns this so it can be chained, e.g. getInstance(id).setOnRefreshListener(listener).
     */
    public GoodsListFragment setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.store_category_pager_item, container, false);

        mRefreshListView = (RecyclerViewExt) v.findViewById(R.id.rv_comments_list);
        mLlemptyView = (LinearLayout) v.findViewById(R.id.ll_empty_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRefreshListView.setLayoutManager(layoutManager);

        mRefreshListView.setOnFirstItemVisibleListener(new GoodsListFirstItemListener(this));
        mRefreshListView.setOnLastItemVisibleListener(new GoodsListLastItemListener(this));
        mTagId = getArguments().getLong("tagId");

        mStoreGoodsAdapter = new GoodsListAdapter(getActivity());
        mRefreshListView.setAdapter(mStoreGoodsAdapter);

        initGetData();

        return v;
    }

    public void setData(List<GoodsSummaryInfo> goods) {
        mStoreGoodsAdapter.setGoods(goods);
    }

    public void addData(List<GoodsSummaryInfo> goods) {
        mStoreGoodsAdapter.addGoods(goods);
    }

    /**
     * Clears mNoLoading before posting. The default footer is added only for a first-page or
     * refresh request (isRefreshMore false); finishRefresh and finishLoadingMore remove it.
     */
    public void getGoodsList(int offset,boolean isRefreshMore) {
        this.mNoLoading = false;

        if(!isRefreshMore){

            mStoreGoodsAdapter.addDefaultFooterView();
        }
        CommandDispatcher.postCommand(getActivity(), new GoodsListLoader(this,getActivity(),offset),
                new GoodsListCallback(this,getActivity(),isRefreshMore),
                true);
    }

    public void initGetData(){

        // Requests page 0 only when no initial request is in progress and mNoLoading is still
        // true. getGoodsList clears mNoLoading and this class never sets it back, so a later call
        // does nothing unless that flag is set back to true.
        if(!mIsInitGetData && mNoLoading){
            getGoodsList(0,false);
        }
    }

    /**
     * 下拉刷新
     * 重置标记位
     * 重新拉取数据
     */
    public void getLatestGoodsList(){
        // An empty version and zero offsets put paging back at the first page before fetching
        // offset 0 again.
        mVersion = "";
        mIsDataEnd = false;
        mPreOffset = 0;
        mIsLoadingPre = false;
        mMoreOffset = 0;
        mIsLoadingMore = false;
        getGoodsList(0,false);
    }

    /**
     * Removes the footer and tells the optional listener; a null listener is simply skipped.
     */
    final void finishRefresh(){

        mStoreGoodsAdapter.removeDefaultFooterView();
        if(mOnRefreshListener != null){
            mOnRefreshListener.refreshComplete();
        }
    }

    final void finishLoadingMore(){

        mIsLoadingMore = false;
        mStoreGoodsAdapter.removeDefaultFooterView();
    }

    /**
     * Only clears the flag; the footer is left untouched.
     */
    final void finishLoadingPre(){

        mIsLoadingPre = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreateView has created the adapter before the fragment is destroyed.
        mStoreGoodsAdapter.onDestroy();

    }

    public interface OnRefreshListener{
        void refreshComplete();
    }

    /**
     * 刷新列表数据
     */
    public void refreshListData() {
        // The null check allows calls before onCreateView has created the adapter.
        if (mStoreGoodsAdapter != null) {
            mStoreGoodsAdapter.notifyDataSetChanged();
        }
    }
}
