package com.nd.android.sdp.common.photopicker.listener;

/**
 * 当 ITem被移动时所发生的动作
 */

public interface OnItemMoveListener {

    /**
     * Item位置被移动时发生在改变时的回调
     *
     * @param fromPosition 来自真实的位置
     * @param toPosition 移动后新的位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
