/*
 * Builds the home page at runtime by inserting a new header container above the layout's list
 * container. A DefaultHeadFragment fills the header and a HomePageMicroblogListFragment fills the
 * list, both given the resolved uid. The fragments are added only on first creation; after
 * recreation the FragmentManager restores them, and the header container reuses the restored
 * fragment's id so the fragment finds its view again. The toolbar title is the user's display
 * name, fetched off the main thread, and the header is refreshed once, in the first onResume where
 * its view exists.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.fragment.DefaultHeadFragment;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;
import com.nd.weibo.WeiboUtils;

/**
 * A user's home page (page weiboHomePage): his header (name, following and follower counts, the
 * follow button) over his microblogs, newest first. The uid comes as a long or a text extra "uid";
 * none means the current user.
 */
public class MicroblogHomePageActivity extends WeiboBaseActivity {

    private static final String TAG_LIST = "weibo_home_list";
    private static final String TAG_HEAD = "weibo_home_head";

    private long uid;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        // A uid passed as text is not a long, so getLongExtra returns the default 0 and the text
        // extra is tried next.
        uid = getIntent().getLongExtra("uid", 0);
        if (uid == 0) {
            String text = getIntent().getStringExtra("uid");
            try {
                // Example: "123" gives 123, while "abc" or a missing extra gives 0 and falls
                // through to the current user.
                uid = text == null ? 0 : Long.parseLong(text);
            } catch (NumberFormatException e) {
                uid = 0;
            }
        }
        if (uid == 0) {
            uid = WeiboUtils.getCurrentUid();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!hideBackButton);
        }
        showTitle();
        View list = findViewById(R.id.fl_weibo_main_container);
        ViewGroup page = (ViewGroup) list.getParent();
        FrameLayout headContainer = new FrameLayout(this);
        Fragment restoredHead = getSupportFragmentManager().findFragmentByTag(TAG_HEAD);
        // generateViewId gives a fresh id on first creation. A restored header must get back the
        // id it was added under, or it would have no container.
        headContainer.setId(restoredHead != null ? restoredHead.getId() : View.generateViewId());
        // Inserting at the list's index puts the header directly above the list in the parent.
        page.addView(headContainer, page.indexOfChild(list), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Both fragments are added in one transaction, so finding the list by its tag means both
        // already exist.
        if (getSupportFragmentManager().findFragmentByTag(TAG_LIST) == null) {
            DefaultHeadFragment head = new DefaultHeadFragment();
            Bundle args = new Bundle();
            args.putLong("uid", uid);
            head.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(headContainer.getId(), head, TAG_HEAD)
                    .add(R.id.fl_weibo_main_container, HomePageMicroblogListFragment.newInstance(uid), TAG_LIST)
                    .commit();
        }
    }

    /**
     * Not saved in the instance state, so a recreated activity refreshes the header again.
     */
    private boolean headLoaded;

    @Override
    protected void onResume() {
        super.onResume();
        // The header's views exist from here on: its user info and counts are loaded once.
        Fragment head = getSupportFragmentManager().findFragmentByTag(TAG_HEAD);
        if (!headLoaded && head instanceof DefaultHeadFragment && head.getView() != null) {
            headLoaded = true;
            ((DefaultHeadFragment) head).refreshHeader(uid);
        }
    }

    private void showTitle() {
        // The name lookup runs on a new thread; only the toolbar update goes back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String name = UserExt.getDisplayNameByUid(uid, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null name or a finishing activity leaves the title unchanged.
                        if (!isFinishing() && name != null) {
                            toolbar.setTitle(name);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The user's avatar changed: the list is drawn again so it shows the new one.
     */
    public void b() {
        // The list is found by its tag, so this also works after the activity was recreated.
        Fragment list = getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        if (list instanceof BaseMicroblogListFragment) {
            ((BaseMicroblogListFragment) list).getAdapter().notifyDataSetChanged();
        }
        // The display name is fetched again as well.
        showTitle();
    }

    /**
     * The user's header is hidden (his organisation hides it): the toolbar shows no name either.
     */
    public void c() {
        toolbar.setTitle("");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this activity.
        finish();
        return true;
    }
}
