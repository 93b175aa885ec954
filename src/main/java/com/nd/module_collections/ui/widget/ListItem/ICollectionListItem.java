package com.nd.module_collections.ui.widget.ListItem;

import android.support.v4.app.Fragment;

import com.nd.module_collections.sdk.bean.Favorite;

/**
 * 收藏列表的一行
 */
public interface ICollectionListItem {

    /**
     * @param favorite    收藏
     * @param status      是否处于多选状态（显示勾选框）
     * @param statusCheck 是否已勾选
     */
    void setData(Favorite favorite, boolean status, boolean statusCheck);

    /**
     * The favorite this row shows, as passed to setData.
     */
    Favorite getData();

    /**
     * 点击这一行：打开详情
     */
    void setClickListener(Fragment context, int position);
}
