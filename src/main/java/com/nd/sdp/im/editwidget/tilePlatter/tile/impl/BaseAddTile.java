/*
 * Placeholder tile whose click only forwards the clicked view to the ITileAddListener given at
 * construction, so the owner can add a new tile.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileAddListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 添加瓦片基类，捕获点击事件然后回调添加监听<br/>
 */
public class BaseAddTile extends BaseTile {

    protected ITileAddListener mListener;

    public BaseAddTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileAddListener listener) {
        super(context, platter);
        mListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onClick(View v) {
        // The listener is stored without a check, so a null listener makes the click do nothing.
        if (mListener != null) mListener.onAddNewTile(v);
    }

}
