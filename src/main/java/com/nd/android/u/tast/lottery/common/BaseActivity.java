/*
 * Base activity that owns a ProgressDialogHelper for its lifetime. The helper is created after the
 * superclass onCreate. On destroy, both dialog variants are dismissed and the helper is dropped
 * before the superclass teardown runs.
 */
package com.nd.android.u.tast.lottery.common;

import android.os.Bundle;

import com.nd.android.u.tast.lottery.util.ProgressDialogHelper;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class BaseActivity extends SocialBaseCompatActivity {
    private ProgressDialogHelper helper;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ProgressDialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running when no helper was set.
        if (helper != null) {
            // Dismisses with false and then with true, so neither of the helper's two dialog
            // variants is left showing.
            helper.dismissDialog(false);
            helper.dismissDialog(true);
            helper = null;
        }
        super.onDestroy();
    }
    
}
