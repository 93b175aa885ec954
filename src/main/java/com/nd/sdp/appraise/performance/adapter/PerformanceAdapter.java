package com.nd.sdp.appraise.performance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.appraise.performance.utils.UiUtil;
import com.nd.sdp.parentreport.OnRecyclerViewItemClickListener;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.performance.entity.PerformanceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a performance list: the kind of performance (with its icon) and how often it was
 * recorded.
 */
public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter keeps its own list. setData and addData copy the caller's items into it.
     */
    private final List<PerformanceEntity> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener mListener;

    public PerformanceAdapter(Context context) {
        mContext = context;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list clears the rows, the same as clearData.
     */
    public void setData(List<PerformanceEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the inserted range is notified. With 20 rows held and 20 added, positions 20 to 39 are
     * inserted. A null or empty list changes nothing.
     */
    public void addData(List<PerformanceEntity> data) {
        if (data != null && !data.isEmpty()) {
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must be between 0 and getItemCount() - 1.
     */
    public PerformanceEntity getItemData(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.report_performance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PerformanceEntity entity = mData.get(position);
        holder.mName.setText(entity.getTypeName());
        holder.mCount.setText(String.valueOf(entity.getCount()));
        int icon = UiUtil.getPerformanceIcon(entity.getPerformanceType());
        // An icon of 0 means the type has no icon. Clearing the drawable stops a recycled row from
        // showing the previous row's icon.
        if (icon != 0) {
            holder.mIcon.setImageResource(icon);
        } else {
            holder.mIcon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder may have moved since
                // binding. It is NO_POSITION while the row is being removed.
                int adapterPosition = holder.getAdapterPosition();
                if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, adapterPosition);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIcon;
        final TextView mName;
        final TextView mCount;

        ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.report_performance_item_icon);
            mName = (TextView) itemView.findViewById(R.id.report_performance_item_name);
            mCount = (TextView) itemView.findViewById(R.id.report_performance_item_count);
        }
    }
}
