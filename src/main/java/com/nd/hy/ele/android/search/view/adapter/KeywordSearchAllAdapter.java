/*
 * Shows keyword search results grouped by category in a RecyclerView. Each EleSearchResult becomes
 * one row with a category title, a nested SimpleListView filled by an EleSearchListAdapter for
 * that category's items, and a "more" view. Taps on a nested item or on "more" are posted through
 * EventBus, carrying the item or the category's type string. onCreateViewHolder records the parent
 * ViewGroup, and bindView and getChannelName take their Context from it, so both depend on a row
 * having been created first.
 */
package com.nd.hy.ele.android.search.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.EleSearchItem;
import com.nd.hy.ele.android.search.module.EleSearchResult;
import com.nd.hy.ele.android.search.module.EleSearchResultItem;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchAllAdapter extends RecyclerView.Adapter<KeywordSearchAllAdapter.ViewHolder>  {
    private List<EleSearchResult> list;
    private SimpleListView.OnItemClickListener mOnItemClickListener;
    /**
     * Set by onCreateViewHolder. While it is null, bindView fails inside its own catch and
     * getChannelName throws.
     */
    private ViewGroup mParent;

    public KeywordSearchAllAdapter(List<EleSearchResult> list){
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        // Inflated against the parent with attachToRoot false, so the XML layout params apply
        // while RecyclerView itself does the attaching.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_search_item_search_keword_catalog,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception, such as a position past the end of the list, is printed, and the row
        // keeps whatever it showed before.
        try {
            EleSearchResult searchResult=list.get(position);
            bindView(holder,searchResult);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter; a
     * null argument throws from the ArrayList constructor. The constructor keeps the reference
     * instead. Nothing is notified here, so rows change only after the caller notifies the
     * adapter.
     */
    public void setData(List<EleSearchResult> list) {
        this.list=new ArrayList<>(list);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {
        TextView tvCatalog;
        SimpleListView slvResult;
        View vParent;
        View vSearchMore;
        /**
         * searchType and data are rewritten by bindView for the row's current category and read by
         * the click handlers.
         */
        String searchType;
        List<EleSearchItem> data;

        public ViewHolder(View itemView) {
            super(itemView);
            vParent = itemView;
            tvCatalog = (TextView) itemView.findViewById(R.id.ele_search_catalog);
            slvResult = (SimpleListView) itemView.findViewById(R.id.ele_slv_search_result_catalog);
            slvResult.setOnItemClickListener(this);
            vSearchMore = itemView.findViewById(R.id.ele_search_more);
            vSearchMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the type string from the last bind, so the receiver can tell which
                    // category the tap came from.
                    EventBus.postEvent("event_search_more",searchType);
                }
            });
        }

        @Override
        public void onClick(View v) {
            try {
                // The reported position is vParent's index among mParent's current children, found
                // by indexOfChild; it is -1 when the row is not a child.
                if (mOnItemClickListener!=null)
                    mOnItemClickListener.onItemClick(v,mParent.indexOfChild(vParent));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // position indexes data, the item list from the last bind, and the item itself is
            // posted rather than its index.
            EventBus.postEvent("event_open_search_item",data.get(position));
        }
    }

    private void bindView(ViewHolder holder, EleSearchResult object) {
        try {
            // getChannelName and the nested adapter both use the same type string, so the title
            // and the row layout agree.
            holder.tvCatalog.setText(getChannelName(object.getCustomType()));
            EleSearchResultItem searchResultItem=object.getEleSearchResultItem();
            final List<EleSearchItem> coursesItems=searchResultItem.getItems();
            // A new nested adapter is built on every bind, with the category's item list passed in
            // as it is.
            EleSearchListAdapter eleSearchListAdapter=new EleSearchListAdapter(mParent.getContext(),coursesItems,object.getCustomType());
            holder.slvResult.setAdapter(new SimpleListViewAdapterFactory(eleSearchListAdapter));

            holder.searchType=object.getCustomType();
            holder.data=coursesItems;

            // "More" is hidden when the total count is below 5 and shown otherwise, so a recycled
            // row does not keep the state of an earlier row.
            if (searchResultItem.getCount()<5) {
                holder.vSearchMore.setVisibility(View.GONE);
            } else {
                holder.vSearchMore.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener mListener) {
        this.mOnItemClickListener = mListener;
    }

    /**
     * Maps a type string to a category title. The two known types get their own strings and every
     * other value gets the exam string. A null value makes the String switch throw.
     */
    public String getChannelName(String value) {
        String channelName="";
        switch (value){

            case "auxo-open-course" :
                channelName=mParent.getContext().getString(R.string.ele_mysearch_public_course);
                break;
            case "auxo-train":
                channelName=mParent.getContext().getString(R.string.ele_mysearch_train_auth);
                break;
            default:
                channelName=mParent.getContext().getString(R.string.ele_mysearch_exam_auth);
        }
        return channelName;
    }
}
