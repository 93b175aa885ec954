/*
 * Handles taps on a VideoBurnPresenter item by switching the view to the countdown first and then
 * starting the burner timer for the bound message.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BurnClickListener implements View.OnClickListener {

    final VideoBurnPresenter presenter;

    BurnClickListener(VideoBurnPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        presenter.showCountDown();
        presenter.startCountDown();
    }

}
