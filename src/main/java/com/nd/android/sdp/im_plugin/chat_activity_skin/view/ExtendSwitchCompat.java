/*
 * A SwitchCompat that keeps its own copy of the checked-change listener so it can detach it for a
 * moment. Changes made from code, and state restored after recreation, then update the switch
 * without a callback, while user toggles still fire it.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 扩展的SwitchCompat
 * 可以自定设置 OnCheckedChangeListener 的回调
 */
public class ExtendSwitchCompat extends SwitchCompat {

    /**
     * Last listener set, re-attached after each silent update.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    
    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }
	public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // Stored so setCheckedFromCode and onRestoreInstanceState can put it back.
        checkedChangeListener = listener;
    }

    /**
     * 从代码设置checked状态 让Listener不执行回调
     */
    public void setCheckedFromCode(boolean checked) {
        // Detach, change, then re-attach; without the detach, setChecked would notify the
        // listener.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restoring saved state sets the checked value, which would otherwise fire the listener as
        // if the user had toggled it.
        super.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
