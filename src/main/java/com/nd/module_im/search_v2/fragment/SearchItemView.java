/*
 * Compound row view: a LinearLayout that inflates its item layout into itself and keeps the image,
 * title, subtitle and bottom divider for callers. Every constructor runs initViews, so the getters
 * return the found children right after construction.
 */
package com.nd.module_im.search_v2.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 *自定义搜索页面item页面
 */
public class SearchItemView extends LinearLayout {


    private ImageView imageView;
    private TextView titleView;
    private TextView subTitleView;

    private View bottomLine;

    public SearchItemView(Context context) {
        super(context);
        initViews();
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing true for attachToRoot makes the layout's views children of this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_item_in_search_type_result, this, true);
        imageView = (ImageView) findViewById(R.id.ivImage);
        titleView = (TextView) findViewById(R.id.tvItemTitle);
        subTitleView = (TextView) findViewById(R.id.tvItemSubTitle);

        bottomLine = findViewById(R.id.item_bottom_line);
    }

    public void setBottomLineVisible(boolean visible) {
        // Hiding uses INVISIBLE, so the divider still takes its space and rows keep the same
        // height.
        bottomLine.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public ImageView getIvImage() {
        return imageView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public TextView getTvSubTitle() {
        return subTitleView;
    }
}
