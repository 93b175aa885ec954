package com.nd.module_im.common.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Tells the user that the account signed in elsewhere and this device is offline; confirming
 * signs the user out to the sign-in page.
 */
public class ForceOfflineActivity extends Activity {

    public ForceOfflineActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MaterialDialog.Builder(this)
                .title(R.string.im_chat_force_offline_title)
                .content(R.string.im_chat_force_offline_content)
                .positiveText(R.string.im_chat_confirm)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        AppFactory.instance().goPage(ForceOfflineActivity.this, "cmp://com.nd.sdp.uc_component/login");
                        finish();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
