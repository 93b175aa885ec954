package com.nd.android.sdp.common.photopicker.listener;

import android.view.View;

/**
 * 选择项的动作
 */
public interface OnItemSelectListener {
    /**
     * 在选择项发生改变时, 改变照片的状态
     *
     * @param view 选择的项目
     * @param position 调用项目的Position
     * @param selected   true 为选择，否则为false
     */
    void onItemSelected(View view, int position, boolean selected);
}
