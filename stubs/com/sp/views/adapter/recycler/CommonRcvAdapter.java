// Stand-in for the com.sp.views adapter-item library, not the original library.
package com.sp.views.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sp.views.adapter.item.NoDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are NoDataItems: each data item maps to a type, each type to
 * a row kind that inflates its layout and fills its views.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.ItemHolder> {

    private List<T> mData;
    private final List<Object> mTypes = new ArrayList<>();

    public CommonRcvAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * The row kind key of the item; items with equal keys share a row kind.
     */
    public Object getItemViewType(T item) {
        return -1;
    }

    @NonNull
    public abstract NoDataItem getItemView(Object type);

    public List<T> getData() {
        return mData;
    }

    public void updateData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(mData.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoDataItem item = getItemView(mTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(view);
        item.onSetViews();
        return new ItemHolder(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemHolder holder, int position) {
        ((NoDataItem<Object>) holder.item).onUpdateViews(mData.get(position), position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final NoDataItem item;

        ItemHolder(View itemView, NoDataItem item) {
            super(itemView);
            this.item = item;
        }
    }
}
