package com.nd.module_im.im.widget.chat_bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A menu row that replaces the chat input (an account's menus). It is told when it becomes the
 * active row (a) and when the input comes back (b).
 */
public abstract class IBottomMenuView extends LinearLayout {

    public IBottomMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** the row became active */
    public abstract void a();

    /** the row goes away: open sub-menus close */
    public abstract void b();

    public void activate() {
        a();
    }

    public void deactivate() {
        b();
    }
}
