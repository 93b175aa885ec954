/*
 * Handles the reply to one goods-list page request for GoodsListFragment and writes the paging
 * state straight into the fragment's fields. On success it toggles the empty view, then replaces
 * or appends the page's items depending on the version id and the current offset. It then moves
 * the backward offset down or the forward offset up by the page size of 20. The loadingPre flag
 * decides which finish method closes the loading indicator, on both success and failure.
 */
package com.nd.android.store.view.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.store.R;
import com.nd.android.store.command.WeakActivityCallback;
import com.nd.android.store.util.ToastUtils;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class GoodsListCallback extends WeakActivityCallback<GoodsSummaryList> {
    final GoodsListFragment fragment;
    /**
     * True when this request fetches the page before the rows shown, as the first-item listener
     * asks for; false for refreshes and forward loads.
     */
    final boolean loadingPre;

    GoodsListCallback(GoodsListFragment goodslistfragment, Activity activity, boolean flag) {
        super(activity);
        fragment = goodslistfragment;
        loadingPre = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(GoodsSummaryList goodssummarylist)
    {
        fragment.mNoLoading = true;
        // Saved before the offset is advanced, so the finish step below still sees a first load: a
        // refresh that moves the offset from 0 to 20 still ends with finishRefresh.
        int offset = fragment.mMoreOffset;
        if(goodssummarylist != null)
        {
            fragment.mIsDataEnd = goodssummarylist.isEnd();
            List<GoodsSummaryInfo> list = goodssummarylist.getItems();
            if(list != null && list.size() != 0)
            {
                fragment.mLlemptyView.setVisibility(View.GONE);
                fragment.mRefreshListView.setVisibility(View.VISIBLE);
                fragment.mIsInitGetData = true;
                // A different version id means the list changed: rebuild it from this page
                if(!TextUtils.isEmpty(fragment.mVersion) && (TextUtils.isEmpty(fragment.mVersion) || fragment.mVersion.equals(goodssummarylist.getVersionID()) ^ true))
                {
                    // On a forward load the rows already shown are added to the backward offset
                    // before clearing, so scrolling up can fetch them again; for example, a
                    // backward offset of 0 with 40 goods shown becomes 40.
                    if(!loadingPre)
                        fragment.mPreOffset = fragment.mPreOffset + fragment.mStoreGoodsAdapter.getGoodsCount();
                    fragment.mStoreGoodsAdapter.clearGoods();
                    fragment.setData(list);
                } else
                if(fragment.mMoreOffset == 0)
                    fragment.setData(list);
                else
                    fragment.addData(list);
                fragment.mVersion = goodssummarylist.getVersionID();
                if(loadingPre)
                {
                    fragment.mPreOffset = fragment.mPreOffset - 20;
                } else
                {
                    fragment.mMoreOffset = fragment.mMoreOffset + 20;
                }
            } else
            if(fragment.mMoreOffset == 0)
            {
                // An empty page shows the empty view only when nothing has been loaded forward
                // yet; on later pages the existing rows stay.
                fragment.mLlemptyView.setVisibility(View.VISIBLE);
                fragment.mRefreshListView.setVisibility(View.GONE);
            }
        }
        if(loadingPre)
            fragment.finishLoadingPre();
        else
        if(offset == 0)
            fragment.finishRefresh();
        else
            fragment.finishLoadingMore();
    }

    @Override
    public void handleFailure(Exception exception)
    {
        fragment.mNoLoading = true;
        if(loadingPre)
            fragment.finishLoadingPre();
        else
        if(fragment.mMoreOffset == 0)
        {
            fragment.finishRefresh();
            // After a failed first load, the fragment is marked as holding no data yet.
            fragment.mIsInitGetData = false;
        } else
        {
            fragment.finishLoadingMore();
        }
        ToastUtils.showToast(R.string.store_network_unavailable);
        exception.printStackTrace();
    }
}
