/*
 * The add-item tile: it inflates the add layout and, once setData has bound a tile, makes the
 * whole view clickable and forwards each click to that tile's onClick. It shows no tile data, so
 * initData is empty, and setData only passes through to the base class, which runs initData then
 * initEvent.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 默认 list 中的 增加 tile 视图
 * <p/>
 */
public class DefaultAddTileView extends BaseTileView implements View.OnClickListener {
    public DefaultAddTileView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DefaultAddTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultAddTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_file_add_item_view;
    }

    @Override
    public void setData(@NonNull BaseTile data) {
        super.setData(data);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before setData there is no tile and clicks are ignored; v is this view.
        if (mTile != null) {
            mTile.onClick(v);
        }
    }
}
