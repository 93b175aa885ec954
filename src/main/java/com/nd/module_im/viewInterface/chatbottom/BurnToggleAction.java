/*
 * Flips the stored burn-after-reading flag for its BurnToggle and tells the toggle's listener the
 * new state.
 */
package com.nd.module_im.viewInterface.chatbottom;

import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

import rx.functions.Action0;

/**
 * 阅后即焚的动作响应
 * 
 *
 */

 class BurnToggleAction implements Action0 {
    final BurnToggle toggle;

    BurnToggleAction(BurnToggle burnToggle){
        this.toggle = burnToggle;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call() {
         // Turning off removes the key rather than storing false, since a missing key already
         // reads as false; resetListener must be non-null here.
         if (toggle.isBurnEnabled()) {
            Remember.remove(toggle.buildKey(toggle.burnKey));
            toggle.resetListener.resetActivity(false);
        } else {
            Remember.putBoolean(toggle.buildKey(toggle.burnKey), true);
            toggle.resetListener.resetActivity(true);
        }
    }
 }
