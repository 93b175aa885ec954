/*
 * Adds a delete button to a tile view and binds it to the tile's removal callback. initView, run
 * from the base constructor, inflates the button from its ViewStub once. setData rejects any tile
 * that is not ITileRemovable before storing it, which lets the click handler cast mTile without a
 * check. setEditable then shows or hides the button.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.nd.sdp.im.editwidget.R;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description: 可移除的 视图View 即 有删除按钮的
 * <p/>
 */
public abstract class BaseRemovableView extends BaseTileView {
    protected ImageView iv_delete_file;
    protected ViewStub vs_delete_file;

    public BaseRemovableView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setEditable(boolean isEditable) {
        if (isEditable) {
            // Once the stub has been inflated, ViewStub forwards visibility changes to the
            // inflated button; INVISIBLE rather than GONE keeps the button's space in the layout.
            if (vs_delete_file.getVisibility() != View.VISIBLE) {
                vs_delete_file.setVisibility(View.VISIBLE);
            }
        } else {
            if (vs_delete_file.getVisibility() != View.INVISIBLE) {
                vs_delete_file.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setData(@NonNull BaseTile tile) {
        // Checked before super.setData, so a rejected tile is never stored or bound to this view.
        if (!(tile instanceof ITileRemovable)) {
            throw new IllegalArgumentException("Deletable TileView Must Work with ITileRemovable interface");
        }
        super.setData(tile);
    }

    /**
     * Empty here; subclasses that show content override it and chain to it.
     */
    @Override
    public void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        initDeleteBtn();
    }

    protected void initDeleteBtn() {
        // The null check makes repeated calls inflate only once, since a ViewStub can be inflated
        // a single time. A failure is caught and leaves the button null.
        if (iv_delete_file == null) {
            try {
                vs_delete_file = (ViewStub) findViewById(R.id.vs_delete_file);
                iv_delete_file = (ImageView) vs_delete_file.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initEvent() {
        // Does not call super.initEvent; subclasses that add listeners call this through super so
        // the delete binding still runs.
        bindDeleteClick();
    }

    private void bindDeleteClick() {

        // Skipped when inflation failed, so a tile without the stub simply has no delete action.
        if (iv_delete_file != null) {
            iv_delete_file.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the delete button itself.
                    if (mTile != null) {
                        ((ITileRemovable) mTile).onRemoved(v);
                    }
                }
            });
        }
    }


}
