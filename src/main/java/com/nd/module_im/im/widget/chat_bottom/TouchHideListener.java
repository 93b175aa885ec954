/*
 * On a touch-down, closes the emotion, function, effect chooser and effect preview panels, and
 * resets the effect button icon. It also calls showMenuIfVisible and moves focus to the input.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.MotionEvent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

class TouchHideListener implements View.OnTouchListener {

    final ChatBottomView chatBottomView;

    TouchHideListener(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.chatBottomView.showMenuIfVisible();
            this.chatBottomView.emotionView.setVisibility(View.GONE);
            this.chatBottomView.functionPager.setVisibility(View.GONE);
            this.chatBottomView.effectChooseView.setVisibility(View.GONE);
            this.chatBottomView.effectInputPreview.setVisibility(View.GONE);
            this.chatBottomView.effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            this.chatBottomView.inputEditText.requestFocus();
        }

        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
