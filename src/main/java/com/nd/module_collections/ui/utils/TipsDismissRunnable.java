/*
 * Dismisses the owner's popup on the UI thread if it is still showing.
 */
package com.nd.module_collections.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

class TipsDismissRunnable implements Runnable {

    final TipsDismissAction owner;

    TipsDismissRunnable(TipsDismissAction owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try {
            // Showing state is checked again because it can change between posting and running.
            // Any exception from dismiss is printed and swallowed.
            if (owner.pop.isShowing()) {
                owner.pop.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
