/*
 * Feeds a RecyclerView of search results grouped by channel. Each row shows a channel name, a
 * nested SimpleListView of that channel's resources and a "more" area. onBindViewHolder builds a
 * new ChannelSearchResourceAdapter from the row's items and stores the row position in the holder.
 * The holder turns a tap on a nested item, or on the more area, into a call on the one
 * OnSelectItemListener. It passes the channel position, plus the index inside the channel for item
 * taps. The list comes from the constructor or setmListDatas and is read by position on every
 * bind.
 */
package com.nd.hy.ele.android.search.view.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResultItem;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ChannelSearchAdapter extends RecyclerView.Adapter<ChannelSearchAdapter.ViewHolder> {

    private static final String LOG = ChannelSearchAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Read by index in onBindViewHolder. It may be null, which getItemCount reports as zero rows
     * so nothing is bound.
     */
    private List<ChannelResourceFindResult> mListDatas;

    public ChannelSearchAdapter(Context context, List<ChannelResourceFindResult> data) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mListDatas = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.ele_channel_search_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvChannelName.setText(mListDatas.get(position).getChannelName());
        // This item carries both the nested resource list and the total that decides below whether
        // the more area is shown.
        final ChannelResourceFindResultItem item = mListDatas.get(position).getItem();
        final List<ChannelResourceItem> channelResourceItemList = item.getItems();
        // A new nested adapter is made on every bind, so a recycled row never keeps the previous
        // channel's resources.
        final ChannelSearchResourceAdapter adapter = new ChannelSearchResourceAdapter(mContext, channelResourceItemList);
        holder.slvChannelResource.setAdapter(new SimpleListViewAdapterFactory(adapter));

        // Saved here so the click callbacks, which only know the nested index, can report which
        // channel row they came from.
        holder.channelPosition = position;
        // With a total of 4 the more area is GONE; with 5 or more it is VISIBLE.
        if (item.getTotal() < 5){
            holder.layoutSearchMore.setVisibility(View.GONE);
        }else {
            holder.layoutSearchMore.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mListDatas == null ? 0 : mListDatas.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            SimpleListView.OnItemClickListener{

        TextView tvChannelName;
        SimpleListView slvChannelResource;
        LinearLayout layoutSearchMore;
        /**
         * Refreshed on every bind, so a recycled holder reports its current row and not the one it
         * was first created for.
         */
        int channelPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void initView(View view){
            tvChannelName = (TextView) view.findViewById(R.id.tv_channel_name);
            slvChannelResource = (SimpleListView) view.findViewById(R.id.listview_channel_resource);
            layoutSearchMore = (LinearLayout) view.findViewById(R.id.layout_channel_search_more);
            layoutSearchMore.setOnClickListener(this);
            slvChannelResource.setOnItemClickListener(this);

        }

        @Override
        public void onItemClick(View child, int position) {
            Log.i(LOG, "onItemClick()...channelPosition=" + channelPosition + "   position=" + position);
            // Until a listener is set, taps are only logged and go nowhere.
            if (mOnSelectItemListener != null){
                mOnSelectItemListener.onSelectItemClick(channelPosition, position);
            }

        }

        @Override
        public void onClick(View v) {
            Log.i("LOG", "onItemClick()...channelPosition=" + channelPosition);
            if (mOnSelectItemListener != null){
                mOnSelectItemListener.onSearMoreClick(channelPosition);
            }
        }
    }

    /**
     * Only swaps the reference; the RecyclerView is not told, so the caller must issue a notify
     * call for the new list to appear.
     */
    public void setmListDatas(List<ChannelResourceFindResult> mListDatas) {
        this.mListDatas = mListDatas;
    }

    private OnSelectItemListener mOnSelectItemListener;

    /**
     * onSelectItemClick receives the channel row and the index inside its nested list;
     * onSearMoreClick receives only the channel row.
     */
    public interface OnSelectItemListener{
        void onSelectItemClick(int channelPosition, int position);
        void onSearMoreClick(int channelPosition);
    }

    public void setOnSelectItemListener(OnSelectItemListener listener){
        this.mOnSelectItemListener = listener;
    }
}
