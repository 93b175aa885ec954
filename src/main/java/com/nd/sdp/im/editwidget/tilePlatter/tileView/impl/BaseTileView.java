/*
 * Root of the tile views: a RelativeLayout that inflates its subclass's layout, sizes itself as a
 * list or grid cell and holds the bound tile in mTile. Every constructor ends in the
 * three-argument one, which calls initView during construction, so subclass initView overrides run
 * before their own constructor bodies. Later, setData stores the tile, registers this view with
 * it, then calls initData and initEvent in that order.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: Tile视图的基础View 组件 其他组件继承自此基类
 * <p/>
 */
public abstract class BaseTileView extends RelativeLayout implements ITileView {
    protected BaseTile mTile = null;

    public BaseTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BaseTileView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void destory() {

    }

    @Override
    public void setEditable(boolean isEditable) {

    }

    @Override
    public void setData(@NonNull BaseTile data) {
        mTile = data;
        mTile.setView(this);
        initData();
        initEvent();
    }

    protected abstract
    @LayoutRes
    int getLayoutId();

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        setBackgroundResource(R.color.editwidget_msg_file_item_bg);
        initViewSize();
    }

    /**
     * Height is a third of the screen width minus the side padding, while width fills the cell; on
     * a 1080 px screen with 30 px padding the tile is 360 - 30 = 330 px tall. Existing AbsListView
     * params keep their width and only get the new height; otherwise new params are created.
     */
    protected void initViewSize() {
        // 计算view的高宽
        int itemWidth = getResources().getDisplayMetrics().widthPixels / 3
                - getResources().getDimensionPixelSize(R.dimen.editwidget_windows_left_right_padding);
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemWidth);
        } else {
            params.height = itemWidth;
        }

        setLayoutParams(params);

    }

    protected void initEvent() {

    }
}
