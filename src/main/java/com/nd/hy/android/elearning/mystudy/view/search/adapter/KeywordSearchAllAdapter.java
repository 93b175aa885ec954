/*
 * Lists one section per search result category in a RecyclerView, each with a catalog title, a
 * nested SimpleListView of result rows and a "search more" control. Binding a section builds a new
 * EleSearchListAdapter for its items with the category's type string. The holder keeps that type
 * and item list, so its click handlers can post them as bus events: the tapped EleSearchItem on a
 * row tap, or the type on "search more". The parent view group saved in onCreateViewHolder
 * supplies the context for titles and nested adapters, so no section can bind before a holder has
 * been created.
 */
package com.nd.hy.android.elearning.mystudy.view.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleSearchItem;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResultItem;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListViewAdapterFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchAllAdapter extends RecyclerView.Adapter<KeywordSearchAllAdapter.ViewHolder> {
    private List<EleSearchResult> list;
    /**
     * Set on each onCreateViewHolder call and null until then; bindView and getChannelName read
     * its context.
     */
    private ViewGroup mParent;
    private SimpleListView.OnItemClickListener mOnItemClickListener;

    public KeywordSearchAllAdapter(List<EleSearchResult> list) {
        this.list = list;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public KeywordSearchAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_mystudy_item_search_keword_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordSearchAllAdapter.ViewHolder holder, int position) {
        // An out-of-range position or a section with missing fields is printed and swallowed, so
        // the row keeps what it showed before.
        try {
            EleSearchResult object = list.get(position);
            bindView(holder, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 更新数据
     */
    public void setData(List<EleSearchResult> list) {
        // The list is copied, so later changes to the caller's list don't reach the adapter; a
        // null argument throws from the ArrayList constructor. Only the reference is replaced, and
        // no change notification is sent here.
        this.list = new ArrayList<>(list);
    }

    private void bindView(KeywordSearchAllAdapter.ViewHolder holder, EleSearchResult object) {
        try {
            holder.tvCatalog.setText(getChannelName(object.getCustomType()));
            EleSearchResultItem item = object.getEleSearchResultItem();
            List<EleSearchItem> coursesItems = item.getItems();
            // The category's type string picks the row layout inside the nested adapter, and the
            // same string names the section through getChannelName.
            EleSearchListAdapter adapter = new EleSearchListAdapter(mParent.getContext(), coursesItems, object.getCustomType());
            holder.slvResult.setAdapter(new SimpleListViewAdapterFactory (adapter));
            // Kept on the holder for its click handlers and overwritten on each bind, because
            // holders are reused across sections.
            holder.searchType = object.getCustomType();
            holder.data = coursesItems;

            //搜索结果小于5条，就不显示搜索更多
            if (item.getCount() < 5) {
                holder.vSearchMore.setVisibility(View.GONE);
            } else {
                holder.vSearchMore.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SimpleListView.OnItemClickListener {
        View vParent;
        TextView tvCatalog;
        SimpleListView slvResult;
        View vSearchMore;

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
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    //发送查看更多事件
                    EventBus.postEvent("event_search_more", searchType);
                }
            });
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            try {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mParent.indexOfChild(vParent));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // The position is the row index in the nested list and is looked up in the items from
            // the last bind; the whole EleSearchItem is posted.
            EventBus.postEvent("event_open_search_item", data.get(position));
        }
    }

    public void setOnItemClickListener(SimpleListView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * "auxo-open-course" and "auxo-train" get their own titles, and any other key gets the exam
     * title. A null key throws from the string switch, and bindView's catch absorbs it.
     */
    public String getChannelName(String channelKey) {
        String channelName;
        switch (channelKey) {
            case "auxo-open-course":
                channelName = mParent.getContext().getString(R.string.ele_mystudy_public_course);
                break;
            case "auxo-train":
                channelName = mParent.getContext().getString(R.string.ele_mystudy_train_auth);
                break;
            default:
                channelName = mParent.getContext().getString(R.string.ele_mystudy_exam_auth);
        }
        return channelName;
    }

}
