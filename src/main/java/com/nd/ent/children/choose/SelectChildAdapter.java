/*
 * Binds ChildData items to rows that show a nickname, an avatar and a new-message badge, and
 * reports row taps to one listener. The adapter itself is every row's click listener. Binding
 * stores the row position in the item view's tag, and onClick reads it back to look up the item in
 * the current list.
 */
package com.nd.ent.children.choose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ent.EntUILUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * class SelectChildAdapter
 *
 */
public class SelectChildAdapter extends RecyclerView.Adapter<SelectChildAdapter.ChildViewHolder> implements View.OnClickListener {

    private Context mContext;

    /**
     * Replaced wholesale by setData with the caller's list, not a copy, so later changes the
     * caller makes to that list show up here.
     */
    private List<ChildData> mChildEntityList;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public SelectChildAdapter(Context context) {
        mContext = context;
        mChildEntityList = new ArrayList<>();
    }


    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ent_children_choose_list_item, parent, false);
        // One listener is shared by all rows; each row is identified by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        ChildData childEntity = mChildEntityList.get(position);
        if (childEntity != null) {
            // Set on each bind because recycled views move between positions, and onClick depends
            // on the tag being current.
            holder.itemView.setTag(position);
            holder.mTvName.setText(childEntity.getNickName());
            EntUILUtil.displayAvatar(mContext, holder.mIvIcon, childEntity.getStudentId());
            if (childEntity.hasNewMsg()) {
                holder.mIvNewMsg.setVisibility(View.VISIBLE);
            } else {
                holder.mIvNewMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mChildEntityList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnRecyclerViewItemClickListener != null) {
            // The size check skips a stale tag that points past the end of a list replaced by a
            // shorter one.
            int pos = (Integer) v.getTag();
            if (pos < mChildEntityList.size()) {
                mOnRecyclerViewItemClickListener.onItemClick(mChildEntityList.get(pos));
            }
        }
    }

    public void setData(List<ChildData> list) {
        mChildEntityList = list;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        mOnRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * 根据位置获取数据
     * @param pos 位置
     */
    public ChildData getItemData(int pos) {
        // Returns null for a null list or for a position at or past the end.
        return mChildEntityList != null && mChildEntityList.size() > pos ? mChildEntityList.get(pos) : null;
    }




    static class ChildViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvIcon;
        ImageView mIvNewMsg;
        TextView mTvName;

        ChildViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView)itemView.findViewById(R.id.iv_child_icon);
            mIvNewMsg = (ImageView) itemView.findViewById(R.id.iv_child_new_msg);
            mTvName = (TextView)itemView.findViewById(R.id.tv_child_name);
        }
    }
}
