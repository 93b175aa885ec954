/*
 * One tile in a second-level category list that shows a category's name and icon. The constructor
 * inflates the item layout, looks up the text and image views and makes the whole tile clickable
 * through a StartGoodsListClickListener built around this view. setData stores the CategoryInfo in
 * mInfo and fills the views from it.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.StoreUiUtils;
import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 二级分类中单个item
 */
public class CategoryInfosItemView extends LinearLayout {

    private Context mContext;
    private CategoryInfo mInfo; // 当前分类信息

    private TextView mTv;
    private ImageView mIv;

    public CategoryInfosItemView(Context context) {
        this(context, null);
    }

    public CategoryInfosItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.store_second_category_item, this, true);
        mTv = (TextView) findViewById(R.id.tv_store_second_category_item);
        mIv = (ImageView) findViewById(R.id.iv_store_second_category_item);
        // Registered once on the whole view, so a tap anywhere on the tile triggers it.
        setOnClickListener(new StartGoodsListClickListener(CategoryInfosItemView.this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(CategoryInfo category) {
        // A null category leaves both the views and mInfo unchanged.
        if (category == null) {
            return;
        }
        mInfo = category;
        // An empty or null name keeps whatever text the view already has.
        if (!TextUtils.isEmpty(mInfo.getName())) {
            mTv.setText(mInfo.getName());
        }

        // The icon is always requested at size SIZE_80, whatever its source size.
        StoreUiUtils.loadUsualImage(mContext, category.getIcon(), CsManager.CS_FILE_SIZE.SIZE_80, mIv);
    }

    /**
     * 从分类到商品列表
     */
    final void startGoodsList() {

    }
}
