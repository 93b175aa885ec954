/*
 * RecyclerView adapter for the favorites list. It picks a row view per content type and binds each
 * favorite with the shared checkable flag and its own isChecked state. enableChecking and
 * disableChecking switch multi-select for all rows, and disableChecking also clears every
 * favorite's check. Clicks are reported to listeners with the holder's current position.
 */
package com.nd.module_collections.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.ListItem.ListItemAudio;
import com.nd.module_collections.ui.widget.ListItem.ListItemBase;
import com.nd.module_collections.ui.widget.ListItem.ListItemFile;
import com.nd.module_collections.ui.widget.ListItem.ListItemImage;
import com.nd.module_collections.ui.widget.ListItem.ListItemLink;
import com.nd.module_collections.ui.widget.ListItem.ListItemText;
import com.nd.module_collections.ui.widget.ListItem.ListItemVideo;

import java.util.List;

/**
 * 收藏列表：每种内容类型一种行视图；可进入多选状态（行上显示勾选框）
 */
public class CollectionsListAdapter extends RecyclerView.Adapter<CollectionsListAdapter.ItemHolder> {

    public interface ListItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface ListItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    /**
     * The row view is the holder's itemView, kept as a typed field so binding can call setData.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ListItemBase item;

        ItemHolder(ListItemBase item) {
            super(item);
            this.item = item;
        }
    }

    private final Context context;
    /**
     * May be null, which the count treats as an empty list.
     */
    private List<Favorite> favorites;
    /** 是否处于多选状态 */
    public boolean checkable;
    private ListItemClickListener itemClickListener;
    private ListItemLongClickListener itemLongClickListener;

    public CollectionsListAdapter(Context context, List<Favorite> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    public void setFavorites(List<Favorite> favorites) {
        this.favorites = favorites;
    }

    public List<Favorite> getFavorites() {
        return favorites;
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ListItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void enableChecking() {
        checkable = true;
        notifyDataSetChanged();
    }

    public void disableChecking() {
        checkable = false;
        // Unchecking every favorite means multi-select starts again with nothing checked.
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                favorite.isChecked = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ContentType ordinal of the favorite's content_type, so rows of one
        // type share recycled views.
        return ContentType.getTypeByString(favorites.get(position).content_type).ordinal();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemBase item;
        // Turns the ordinal back into the ContentType; any type without its own case gets a text
        // row.
        ContentType type = ContentType.values()[viewType];
        switch (type) {
            case LINK:
                item = new ListItemLink(context);
                break;
            case IMAGE:
                item = new ListItemImage(context);
                break;
            case AUDIO:
                item = new ListItemAudio(context);
                break;
            case VIDEO:
                item = new ListItemVideo(context);
                break;
            case FILE:
                item = new ListItemFile(context);
                break;
            default:
                item = new ListItemText(context);
                break;
        }
        // Match-parent width and wrap-content height, so rows fill the list width.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(item);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        Favorite favorite = favorites.get(position);
        // Passes the adapter-wide checkable flag and this favorite's own checked state.
        holder.item.setData(favorite, checkable, favorite.isChecked);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows later inserts and removals;
                // NO_POSITION, as during a removal animation, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemClickListener != null) {
                    itemClickListener.onItemClick(pos, v);
                }
            }
        });
        holder.item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(pos, v);
                    return true;
                }
                // Without a listener or a valid position the long press is not consumed.
                return false;
            }
        });
    }
}
