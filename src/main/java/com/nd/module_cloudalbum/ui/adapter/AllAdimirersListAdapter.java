package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.widget.CircleImageView;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * Paged list of users with a single trailing loading row that is shown while the loading flag is
 * set.
 */
public class AllAdimirersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG= AllAdimirersListAdapter.class.getSimpleName();
    
    public void setOnLoadMoreListener(OnLoadMoreListener2 loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * loadedCount, not admirers.size(), sets how many user rows are shown, so it must not exceed
     * the list size or binding goes out of range.
     */
    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
        notifyDataSetChanged();
    }

    public int getLoadingItemCount(){
        return loading ? 1 : 0;
    }

    public interface OnLoadMoreListener2 {

        void onLoadMore(RecyclerView view);
    }

    class AdmirerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView idView;
        public TextView deptView;
        public View dividerView;

        public AdmirerViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.avatarView = (CircleImageView) itemView.findViewById(R.id.iv_img_logo);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.idView = (TextView) itemView.findViewById(R.id.tv_id);
            this.deptView = (TextView) itemView.findViewById(R.id.tv_dept);
            this.dividerView = itemView.findViewById(R.id.iv_item_divider);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private int pageSize = 10;
    private int totalCount;
    private int loadedCount;
    private final List<User> admirers;
    private boolean loading = false;
    private OnLoadMoreListener2 loadMoreListener;

    public AllAdimirersListAdapter(Context context, RecyclerView recyclerView, int pageSize, List<User> admirers) {
        this.context = context;
        this.pageSize = pageSize;
        this.admirers = admirers;
        this.loadedCount=admirers.size();
        recyclerView.addOnScrollListener(scrollListener);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int scrollState = 0;
        // Integer.MIN_VALUE means the end is not known to be visible, so no load is triggered.
        private int lastVisiblePosition = Integer.MIN_VALUE;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            int childCount = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            childCount = layoutManager.getChildCount();
            int itemCount = layoutManager.getItemCount();
            // Paging only runs when more than one page exists, no load is in flight, and not every
            // item is loaded yet.
            if (loading || totalCount <= pageSize) {
                return;
            }
            if (loadedCount >= totalCount) {
                return;
            }
            if (childCount <= 0) {
                return;
            }
            //停止滚动，并且最后一项已可见
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (itemCount-1) <= lastVisiblePosition) {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(recyclerView);
                }
                loading = true;
                Log.d(TAG, "Load next page");
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // assumes a LinearLayoutManager
            if (dy < 0) {
                //向上滑动
                lastVisiblePosition = Integer.MIN_VALUE;
                return;
            }
            // This cast throws unless the list uses a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

        }
    };

    @Override
    public int getItemCount() {
        return loadedCount + getLoadingItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the loaded rows is the loading row (type 1); type 0 is a user row.
        return position > (loadedCount - 1) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case 0:
                View nestedView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_activity_all_admirers_item, parent, false);
                viewHolder = new AdmirerViewHolder(nestedView);
                break;
            case 1:
                View loadview = LayoutInflater.from(context).inflate(R.layout.cloudalbum_activity_all_admirers_item_loading_more, parent, false);
                viewHolder = new LoadingViewHolder(loadview);
                break;
            default:
                throw new IllegalArgumentException("Unsupported view type:" + type);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (admirers == null || admirers.isEmpty()) {
            return;
        }
        if (viewHolder instanceof AdmirerViewHolder) {

            AdmirerViewHolder holder = (AdmirerViewHolder) viewHolder;

            final User user = admirers.get(position);

            // real_name and node_name come from the org info map; a missing key is shown as the
            // text "null".
            holder.nameView.setText(String.valueOf(user.getOrgExInfo().get("real_name")));
            holder.idView.setText(" (" + user.getUid() + ")");
            holder.deptView.setText(String.valueOf(user.getOrgExInfo().get("node_name")));
            // Long.valueOf on the uid throws if the uid is not numeric.
            ContentServiceAvatarManager.displayAvatar(Long.valueOf(user.getUid()).longValue(), holder.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MapScriptable m = new MapScriptable();
                    m.put("uid", user.getUid());
                    AppFactory.instance().triggerEvent(context, "im_click_portrait", m);
                }
            });

        }

    }
}
