/*
 * RecyclerView adapter for dictionary favorites. Rows bind the title and content text, and while
 * hasMore is set one extra footer row follows the last favorite. Clicks and long clicks are
 * forwarded with the row's position to listeners set by the owner. The sort type is only stored
 * here for the owner to read back.
 */
package com.nd.module_collections.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * 辞书收藏列表：每行显示收藏标题与内容摘要；还有更多时末尾显示加载行
 */
public class CollectionsDictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DictItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface DictItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<Favorite> favorites = new ArrayList<>();
    private boolean hasMore;
    // 101: 按首字母排序，102: 按创建时间排序
    private int sortType = 102;
    private DictItemClickListener itemClickListener;
    private DictItemLongClickListener itemLongClickListener;

    public void setFavorites(List<Favorite> favorites) {
        // A null list becomes empty; no notify is sent, so the caller refreshes the view.
        this.favorites = favorites == null ? new ArrayList<Favorite>() : favorites;
    }

    public void setHasMore(boolean hasMore) {
        // Notifies only when the flag flips, since that adds or removes the footer row.
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setOnItemClickListener(DictItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(DictItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the favorites count is the footer; with 3 favorites and hasMore,
        // position 3 is the footer.
        return position >= favorites.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // With 3 favorites the count is 4 while hasMore is set and 3 otherwise.
        return favorites.size() + (hasMore ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.collections_item_dict_footer, parent, false));
        }
        return new DictHolder(inflater.inflate(R.layout.collections_item_dict, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data, so binding stops here.
        if (!(holder instanceof DictHolder)) {
            return;
        }
        final Favorite favorite = favorites.get(position);
        DictHolder dictHolder = (DictHolder) holder;
        dictHolder.title.setText(favorite.title == null ? "" : favorite.title);
        String desc = favorite.content == null ? null : favorite.content.text;
        dictHolder.desc.setText(desc == null ? "" : desc);
        // The description is hidden when content or its text is missing or empty.
        dictHolder.desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        // The index is captured at bind time, so the listeners report the position the row had
        // when last bound.
        final int pos = position;
        dictHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos, v);
                }
            }
        });
        dictHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(pos, v);
                    // The long press is consumed only when a listener exists; otherwise the event
                    // is left to the view.
                    return true;
                }
                return false;
            }
        });
    }

    static class DictHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        DictHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_dict_title);
            desc = (TextView) itemView.findViewById(R.id.tv_dict_desc);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
