package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.list.NavEntry;
import com.nd.module_im.viewInterface.list.NavEntryRegistry;
import com.nd.module_im.viewInterface.list.NavSection;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The contacts screen: the entries to friends, groups, accounts, the organisation and the
 * blacklist, as the app configures them.
 */
public class ContactActivity extends BaseIMCompatActivity {

    public ContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startContactActivity(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("KEY_SHOW_BACK_BTN", true);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("KEY_SHOW_BACK_BTN", false));
        }
        setTitle(R.string.im_chat_contact);
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_setting_items);
        LayoutInflater inflater = getLayoutInflater();
        NavEntryRegistry.getInstance().warmUp();
        for (final NavEntry entry : NavEntryRegistry.getInstance().getEntries(NavSection.NORMAL)) {
            View row = inflater.inflate(R.layout.im_chat_contact_nav_item, container, false);
            ((ImageView) row.findViewById(R.id.iv_nav_icon)).setImageResource(entry.getIconRes());
            entry.bindLabel((TextView) row.findViewById(R.id.tv_nav_label), true);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    entry.open(ContactActivity.this);
                }
            });
            container.addView(row);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
