/*
 * Keeps its own copy of the checked-change listener so the state can be changed from code, or
 * restored from saved state, without firing that listener.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

public class ExtendSwitchCompat extends SwitchCompat {

    /**
     * Copy of the listener last set through the override below; the other methods re-install it
     * after detaching it.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;


    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        this.checkedChangeListener = listener;
    }

    /**
     * Detaches through super so the saved copy is not overwritten with null, sets the state, then
     * re-installs the copy. If the copy is null, the switch is left with no listener.
     */
    public void setCheckedFromCode(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // 恢复状态时不通知监听器
        super.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
