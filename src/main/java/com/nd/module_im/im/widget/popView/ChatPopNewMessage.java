/*
 * Counts new chat messages on a text badge: incrementCount raises the count and shows it capped as
 * "99+", updateVisibility shows the badge only while the count is positive, and hiding the view in
 * any way resets the count to zero.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Chat popup new message
 */
public class ChatPopNewMessage extends TextView {

    private int count = 0;

    public ChatPopNewMessage(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatPopNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPopNewMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any non-visible state, INVISIBLE or GONE, clears the count, so the first increment after
        // hiding shows 1 again.
        if (visibility != View.VISIBLE) {
            count = 0;
        }
    }

    /**
     * Increment message counting.
     */
    public void incrementCount() {

        count++;

        // For example, the 99th increment shows "99" and the 100th shows "99+".
        if (count > 99) {
            this.setText("99+");
        } else {
            this.setText(count + "");
        }

    }

    /**
     * New message here
     *
     * @return counts
     */
    public int getCount() {
        return count;
    }

    /**
     * The new message visibility
     */
    public void updateVisibility() {
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
