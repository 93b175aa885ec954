/*
 * Abstract base for popup-menu adapters that combines BaseAdapter with SpinnerAdapter and adds no
 * behavior, so subclasses supply the item data and views.
 */
package com.nd.module_im.im.adapter;

import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 弹出菜单的Adapter.
 *
 */
public abstract class AbstractSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    public AbstractSpinnerAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
