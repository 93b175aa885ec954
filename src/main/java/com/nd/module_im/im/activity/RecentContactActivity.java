/*
 * Hosts RecentContactFragment in a plain fragment container. The fragment hands back its own
 * toolbar through the setBoolBar callback, and that toolbar becomes this screen's action bar.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The chat tab: the recent conversation list, whose toolbar serves as the screen's action bar.
 */
public class RecentContactActivity extends BaseIMCompatActivity implements RecentContactFragment.RecentContactUIInterface {

    public RecentContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentContactActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_fragment_container);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, new RecentContactFragment()).commit();
        }
    }

    @Override
    public void setBoolBar(Toolbar toolbar) {
        // A null toolbar is ignored and leaves the action bar as it was.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
