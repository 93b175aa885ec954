package com.nd.hy.android.elearning.mystudy.common;

/**
 * RecyclerItemView 点击回调接口
 */
public interface OnItemClickListener {

    /**
     * 选中了1条item
     *
     * @param position 下标,在viewholder 中通过 getAdapterPosition 获取
     */
    void onItemClick(int position);

    /**
     * RecyclerItemView 滑到底部点击更多回调
     */
    void onBottomLoadMoreClick();
}
