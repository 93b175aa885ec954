/*
 * Generic RecyclerView adapter base for tab lists, where subclasses supply the ordinary rows
 * through getItemViewTypeDefault, getDefaultViewHolder and onDefaultBindViewHolder. An extra
 * load-more footer is added after the data only while setCanPage(true) is in effect. Its
 * appearance follows mBottomState, set through setBottomState. The constructor keeps the caller's
 * list as given, while setData stores a copy. Footer taps go to the OnItemClickListener passed in
 * at construction.
 */
package com.nd.hy.android.elearning.mystudy.view.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int VIEW_TYPE_LOAD_MORE = 2;

    private Context mContext;

    /**
     * Used as the starting bottom state; bindView treats 3 as a hidden footer.
     */
    public final int VIEW_TYPE_LOAD_DEFAULT = 3;

    private int mBottomState;

    private List<T> dataList;
    private boolean isCanPage = false;
    public OnItemClickListener click;

    public BaseTabAdapter(Context ctx, List<T> data, OnItemClickListener click) {
        mBottomState = VIEW_TYPE_LOAD_DEFAULT;
        isCanPage = false;
        this.mContext = ctx;
        // Holds the caller's list itself, so outside changes to it show up in the rows, unlike
        // setData, which copies.
        this.dataList = data;
        this.click = click;
    }

    public void setData(List<T> data) {
        dataList = new ArrayList<>(data);
    }

    public void setBottomState(int state) {
        if (mBottomState != state) {
            mBottomState = state;
            // The footer is the last row only while paging is on; the redraw is skipped when the
            // state is unchanged.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getLoadState() {
        return mBottomState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                holder = new BottomLoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_mystudy_lv_bottom_loading_layout, parent,
                        false));
                break;
            default:
                holder = getDefaultViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    /**
     * Ordinary rows are bound by the subclass with the raw adapter position, which equals the data
     * index because the footer comes after all data.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case VIEW_TYPE_LOAD_MORE:
                BottomLoadMoreHolder loadMoreHolder = (BottomLoadMoreHolder) holder;
                loadMoreHolder.bindView(mBottomState);
                break;
            default:
                onDefaultBindViewHolder(holder, position);
                break;
        }

    }

    /**
     * Subclass binds a data row; position is in 0..dataList.size()-1.
     */
    protected abstract void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Subclass creates holders for every view type other than the footer type 2, so it must not
     * return 2 from getItemViewTypeDefault.
     */
    public abstract RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType);

    public T getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    public void setCanPage(boolean canPage) {
        isCanPage = canPage;
    }

    @Override
    public int getItemCount() {
        // With 10 items and paging on, the count is 11 and position 10 is the footer; with paging
        // off the footer row never exists.
        if (isCanPage) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When paging is off, positions stop at size-1, so this never reports the footer type.
        return position == dataList.size() ? VIEW_TYPE_LOAD_MORE : getItemViewTypeDefault(position);
    }

    public abstract int getItemViewTypeDefault(int position);

    class BottomLoadMoreHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        LinearLayout mBottomView;
        TextView stateTv;

        public BottomLoadMoreHolder(View view) {
            super(view);
            mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_load_more);
            // Footer taps call the click listener given to the constructor, which needs to be
            // non-null for the tap to be handled.
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onBottomLoadMoreClick();
                }
            });
            progressBar = (ProgressBar) view.findViewById(R.id.loading_processbar);
            stateTv = (TextView) view.findViewById(R.id.state);
        }

        public void bindView(int bottomState) {
            // Same state mapping as the other paging adapter: 0 loading, 1 failed, 2 no more data,
            // 3 hidden; case 1 here also makes the text visible.
            switch (bottomState) {
                case 0: // 上拉加载更多
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loading);
                    break;
                case 1: // 加载出错
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_loadfail);
                    break;
                case 2: // 加载完毕,没有新的数据可以加载
                    mBottomView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.VISIBLE);
                    stateTv.setText(R.string.ele_mystudy_listview_no_more_data);
                    break;
                case 3:
                    mBottomView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    stateTv.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
