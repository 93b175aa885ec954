/*
 * RecyclerView scroll listener for PspNetSearchView. It hides the soft keyboard when the user
 * starts dragging and requests the next page when scrolling stops with the last item visible. It
 * reads the view's package-private adapter, noMoreData, searchMode and keyword fields and calls
 * loadRecommend or loadSearch with append true.
 */
package com.nd.module_im.psp.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final PspNetSearchView searchView;

    SearchScrollListener(PspNetSearchView searchView){
        this.searchView = searchView;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState){
            case RecyclerView.SCROLL_STATE_DRAGGING:
                ActivityUtil.hideSoftInput(recyclerView.getContext());
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                // Nothing is loaded for an empty list or after the final page.
                if(searchView.adapter == null || searchView.adapter.getItemCount() == 0 || searchView.noMoreData){
                    return;
                }
                // The cast holds because PspNetSearchView installs a LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 items, for example, a load happens only when position 19 is the last one
                // visible.
                if(lm.findLastVisibleItemPosition() + 1 == searchView.adapter.getItemCount()){
                    // load data
                    if(searchView.searchMode == 0){
                        searchView.loadRecommend(true);
                    } else if(searchView.searchMode == 1){
                        searchView.loadSearch(searchView.keyword, true);
                    }
                }
                break;
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
