/*
 * Base for tiles that can be removed, with an optional removal listener. onRemoved takes the tile
 * out of its container, if it has one, and then notifies the listener, if one is set.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 可移除瓦片基类<br/>
 */
public abstract class BaseRemovableTile extends BaseTile implements ITileRemovable {

    /** 移除监听，如果为空方法不会产生效果 */
    protected ITileRemovedListener mRemoveListener;

    /** 可移除瓦片构造，注意没有移除监听，如果添加请使用{@link #BaseRemovableTile(Context, IPlatter, ITileRemovedListener)} */
    public BaseRemovableTile(@NonNull Context context, @NonNull IPlatter platter) {
        super(context, platter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 带移除监听的可移除瓦片构造 */
    public BaseRemovableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileRemovedListener removeListener) {
        super(context, platter);
        // Only this constructor sets the listener, storing the value from ParamUtils.checkNotNull.
        // The two-argument constructor leaves it null.
        mRemoveListener = ParamUtils.checkNotNull(removeListener, "RemoveListener can not be null");
    }

    @Override
    public void onRemoved(View v) {
        // mContainer can be null when the tile was never placed. The tile leaves its container
        // before the listener is called.
        if (mContainer != null) mContainer.removeTile(this);
        if (mRemoveListener != null) {
            mRemoveListener.onTileRemoved(this);
        }
    }

}
