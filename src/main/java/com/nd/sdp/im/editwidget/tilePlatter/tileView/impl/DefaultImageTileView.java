/*
 * Image tile view that inflates default_image_tile_view and exposes its picture ImageView as
 * mThumb, with thumbnail transfer callbacks ignored through its base class.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 默认 图片 视图view
 * 公共图片基础封装 BaseIMImageTileView
 */
public class DefaultImageTileView extends BaseIgnoreThumbProgressView {
    public ImageView mThumb;

    public DefaultImageTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_tile_view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Looked up after super.initView has inflated the layout; before that the child does not
        // exist.
        mThumb = (ImageView) findViewById(R.id.iv_picture);
    }

    public ImageView getThumbView() {
        return mThumb;
    }

}
