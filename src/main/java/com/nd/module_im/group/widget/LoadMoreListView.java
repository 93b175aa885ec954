/*
 * ListView that asks an OnLoadMoreListener2 for more rows when the user scrolls to the end,
 * showing a progress bar in a footer while it waits. It registers itself as its own scroll
 * listener and stores any listener a caller sets in scrollListener, passing every scroll callback
 * on to that listener first. A loading flag, together with the row count at the time of the
 * request, stops repeated requests; the flag clears once the row count changes.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.smartcan.commons.util.logger.Logger;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener{  
    private RelativeLayout footerView;  
    private ProgressBar progressBar;
    private boolean loading = false;  
    /**
     * Total row count, footer included, recorded at the moment the last load was started.
     */
    private int loadingTotalItemCount;
    private OnLoadMoreListener2 loadMoreListener;  
    private int scrollState;
    private AbsListView.OnScrollListener scrollListener;
    private LayoutInflater inflater;
  
    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);
        initView(context);
    }  
  
    public LoadMoreListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initView(context);
    }  
  
    public LoadMoreListView(Context context) {  
        super(context);
        initView(context);
    }  
      
    private void initView(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        footerView = (RelativeLayout) inflater.inflate(R.layout.im_chat_load_more_footer, this, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.load_more_progressBar);
        addFooterView(footerView);
        // Calls super because this class overrides setOnScrollListener to store the caller's
        // listener instead of registering it.
        super.setOnScrollListener(this);
    }
  
    @Override  
    public void setAdapter(ListAdapter adapter) { 
        super.setAdapter(adapter);
    }  
      
    @Override  
    public void setOnScrollListener(AbsListView.OnScrollListener l) {  
    	// The caller's listener is kept aside and fed from onScroll and onScrollStateChanged, so
    	// the internal load-more listener stays registered.
    	this.scrollListener = l;
    }  
  
    public void setOnLoadMoreListener(OnLoadMoreListener2 loadMoreListener) {  
        this.loadMoreListener = loadMoreListener;  
    }  
  
    @Override  
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {  
        if(scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount); 
        if(null == loadMoreListener){
            return;
        }
            
        // When every row fits on screen (for example 5 visible out of 5 total, footer counted),
        // there is nothing to scroll to, so no load starts.
        if(visibleItemCount == totalItemCount){  
        	progressBar.setVisibility(View.GONE);
        	return;
        }  
        // True when the last row, the footer, is in view. For example, first 20, visible 10 and
        // total 30 gives 30 >= 30.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;   
          
        // A change in the row count means the requested rows have arrived, so loading is reset.
        if(loading && totalItemCount != loadingTotalItemCount){
            loading = false;
            progressBar.setVisibility(View.GONE);
        }
        // Loads only during a user scroll, and only once until loading is reset.
        if(!loading &&loadMore && this.scrollState != SCROLL_STATE_IDLE){ 
			progressBar.setVisibility(View.VISIBLE);
            loading = true;  
            loadingTotalItemCount = totalItemCount;
            loadMore();  
        }  
    }  
  
    @Override  
    public void onScrollStateChanged(AbsListView view, int scrollState) {  
        if(scrollState == SCROLL_STATE_IDLE){  
            view.invalidateViews();
        }  
        // Stored for onScroll, which starts a load only while this state is not idle.
        this.scrollState = scrollState;
        if(scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);  
    }  
  
    /**
     * Public, so callers can start a load directly. Called this way, it neither sets the loading
     * flag nor shows the progress bar.
     */
    public void loadMore() {
        Logger.d("LoadMoreListView", "onLoadMore");

        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }  

      
    public interface OnLoadMoreListener2 {  
        public void onLoadMore();  
    }  
  
}
