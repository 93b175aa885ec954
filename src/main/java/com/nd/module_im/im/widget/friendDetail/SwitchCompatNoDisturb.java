/*
 * A SwitchCompat bound to one conversation's no-disturb flag. setConversation stores the id and
 * shows the current flag, and only then attaches the check listener and the manager observer, so
 * on the first call setting the initial state does not start a save. removeListeners detaches both
 * the listener and the observer.
 */
package com.nd.module_im.im.widget.friendDetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * 将消息免打扰按钮从SwitchCompat封装为单独的控件
 */
public class SwitchCompatNoDisturb extends SwitchCompat {
    /**
     * Package-private so the listener, observer and subscribe classes can read it; it stays null
     * until setConversation is called.
     */
    String conversationId;
    private CompoundButton.OnCheckedChangeListener checkedListener = new NoDisturbCheckListener(this);
    private INoDisturbObserver noDisturbObserver = new NoDisturbStatusObserver(this);
    /**
     * Shared with the check listener and the result action; while it is showing, a save counts as
     * in progress.
     */
    ProgressDialog progressDialog;


    public SwitchCompatNoDisturb(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SwitchCompatNoDisturb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatNoDisturb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addListeners() {
        this.setOnCheckedChangeListener(checkedListener);
        NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);
    }

    /**
     * 设置当前会话ID
     */
    public void setConversation(String conversationId) {
        this.conversationId = conversationId;
        setChecked(NoDisturbManager.INSTANCE.isNoDisturb(conversationId));
        addListeners();
    }

    /**
     * 释放监听
     */
    public void removeListeners() {
        this.setOnCheckedChangeListener(null);
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);
    }
}
