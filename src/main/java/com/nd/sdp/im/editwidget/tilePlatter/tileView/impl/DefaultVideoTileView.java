/*
 * Video tile view that inflates default_video_tile_view and keeps references to its thumbnail and
 * mask images, with thumbnail transfer callbacks ignored through its base class.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 视频的 基类
 * <p/>
 */
public class DefaultVideoTileView extends BaseIgnoreThumbProgressView {
    protected ImageView mMask;
    public ImageView mThumb;

    public DefaultVideoTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_video_tile_view;
    }

    @Override
    protected void initView() {
        // super.initView inflates the layout first, so both lookups find their children; this runs
        // during construction, from the base constructor.
        super.initView();
        mThumb = (ImageView) findViewById(R.id.iv_video_thumb);
        mMask = (ImageView) findViewById(R.id.iv_video_mask);
    }

    public ImageView getThumbView() {
        return mThumb;
    }
}
