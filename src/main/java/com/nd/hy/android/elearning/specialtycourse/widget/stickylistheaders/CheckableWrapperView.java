/*
 * Makes the wrapper Checkable by forwarding isChecked and setChecked to the wrapped item mItem.
 * That item must implement Checkable, or the casts throw ClassCastException.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders;

import android.content.Context;
import android.widget.Checkable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Handles Checkable item stuff.
 * 
 */
class CheckableWrapperView extends WrapperView implements Checkable {

    public CheckableWrapperView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isChecked() {
        return ((Checkable) mItem).isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        ((Checkable) mItem).setChecked(checked);
    }

    @Override
    public void toggle() {
        // Reads the item's state and writes back its inverse, so both the read and the write go to
        // the wrapped item.
        setChecked(!isChecked());
    }

}
