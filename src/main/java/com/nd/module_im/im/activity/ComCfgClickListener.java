/*
 * Routes taps on the common settings rows by view id. The font size row opens the font size screen
 * with the current font style. The chat background and intimacy rows open pages by component URI
 * through the app factory, and other ids do nothing.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class ComCfgClickListener implements View.OnClickListener {
    final ComCfgActivity activity;

    ComCfgClickListener(ComCfgActivity acitivty) {

        activity = acitivty;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_font_size_set) {
            FontSizeSetActivity.start(activity, FontPref.getFontStyle());
        } else if (id == R.id.ll_chat_background_set) {
            AppFactory.instance().goPage(activity, "cmp://com.nd.social.im/chat_background_setting");
        } else if (id == R.id.ll_chat_intimacy) {
            AppFactory.instance().goPage(activity, "cmp://com.nd.sdp.component.nurturanceplugin/setting");
        }
    }
}
