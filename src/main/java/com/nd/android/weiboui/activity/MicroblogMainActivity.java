package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;

/**
 * The weibo square (page weiboSquareList): the public microblog list, newest first, with a
 * button that opens the editor. Microblogs posted from the editor show on top of the list while
 * they are sent, and stay in it after the server has them.
 */
public class MicroblogMainActivity extends WeiboBaseActivity {

    private static final String TAG_LIST = "weibo_square_list";

    private static final int MENU_COMPOSE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);

        MicroblogScope scope = MicroblogScopeUtil.createDefaultScope(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(scope.scopeName);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!hideBackButton);
        }

        Fragment list = getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        if (list == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_weibo_main_container, MainMicroblogListFragment.newInstance(scope), TAG_LIST)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_COMPOSE, Menu.NONE, R.string.weibo_compose);
        item.setIcon(R.drawable.weibo_actionbar_compose);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_COMPOSE) {
            startActivity(new Intent(this, MicroblogComposeActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
