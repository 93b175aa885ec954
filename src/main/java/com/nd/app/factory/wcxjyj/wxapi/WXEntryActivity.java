/*
 * Hands the intent that launched it to ThirdLoginManager for third-party login handling, then
 * closes without showing any UI.
 */
package com.nd.app.factory.wcxjyj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.thirdLogin.ThirdLoginManager;

public class WXEntryActivity extends Activity {

    public WXEntryActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ThirdLoginManager.getInstance().handleIntent(this);
        // Finishing right after the handoff keeps this empty activity off the back stack.
        finish();
    }

}
