/*
 * Reacts to a selection in the effect chooser by updating the chat bottom view's effect type and
 * preview visibility. It reaches the view through the EffectInitSubscriber that created it.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.IEffectEvent;
import com.nd.texteffect.bean.EffectType;

class EffectSelectListener implements IEffectEvent {

    final EffectInitSubscriber subscriber;

    EffectSelectListener(EffectInitSubscriber subscriber) {
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelected(int position, int engineCode) {
        // A position of -1, or a missing preview view, is ignored.
        if (this.subscriber.chatBottomView.effectInputPreview != null && position != -1) {
            // Choosing NORMAL hides the preview. Any other effect shows the preview and refreshes
            // it after the type is set, so the refresh sees the new effect.
            if (position == EffectType.NORMAL.getValue()) {
                this.subscriber.chatBottomView.effectInputPreview.setVisibility(View.GONE);
                this.subscriber.chatBottomView.setEffectType(position);
            } else {
                this.subscriber.chatBottomView.effectInputPreview.setVisibility(View.VISIBLE);
                this.subscriber.chatBottomView.setEffectType(position);
                this.subscriber.chatBottomView.updateEffectPreview();
            }
        }

    }
}
