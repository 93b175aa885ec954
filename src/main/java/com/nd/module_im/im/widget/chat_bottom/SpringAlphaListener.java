/*
 * A Rebound spring listener that copies the spring's current value to the alpha of every view in
 * its array on each spring update.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.nd.sdp.imapp.fix.Hack;

class SpringAlphaListener extends SimpleSpringListener {

    final ChatBottomView chatBottomView;
    final View[] views;

    SpringAlphaListener(ChatBottomView view, View[] views) {
        this.chatBottomView = view;
        this.views = views;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // The value is passed to setAlpha without clamping, so a spring that overshoots past 1 or
        // below 0 passes that value straight through.
        float alpha = (float)spring.getCurrentValue();
        View[] targets = this.views;
        int count = targets.length;

        for(int index = 0; index < count; ++index) {
            View target = targets[index];
            target.setAlpha(alpha);
        }

    }
}
