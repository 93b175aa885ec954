/*
 * onCreate builds a list with a centred progress bar over it, attaches the presenter and asks it
 * for the groups. Each presenter callback below hides the bar and updates the adapter. A new
 * group's name comes from a dialog and goes to the presenter. When the screen is destroyed and the
 * presenter reports a changed order, the adapter's current items are sent off to be saved before
 * the presenter is detached.
 */
package com.nd.android.weiboplugin.star.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weiboplugin.star.activity.presenter.WeiboRelationshipGroupPresenter;
import com.nd.android.weiboplugin.star.activity.viewInterface.IRelationshipGroup;
import com.nd.android.weiboplugin.star.adapter.RelationshipGroupAdapter;
import com.nd.android.weiboplugin.star.utils.WeiboPluginErrorMsgUtil;
import com.nd.android.weiboplugin.star.widget.helper.OnStartDragListener;
import com.nd.android.weiboui.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

/**
 * The user's follow groups: tap one to manage its members, long-press to delete, drag to
 * reorder (saved when leaving), and the toolbar button creates a group.
 */
public class WeiboRelationshipGroupActivity extends WeiboPluginBaseActivity implements IRelationshipGroup,
        OnStartDragListener {

    /**
     * Item id of the create button in the toolbar.
     */
    private static final int MENU_CREATE = 1;

    private WeiboRelationshipGroupPresenter presenter;
    private RelationshipGroupAdapter adapter;
    /**
     * Drags start only through onStartDrag, because long-press dragging is turned off below.
     */
    private ItemTouchHelper touchHelper;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_relationship_group);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        presenter = new WeiboRelationshipGroupPresenter();
        presenter.attach(this);
        adapter = new RelationshipGroupAdapter(this, this, presenter);

        FrameLayout root = (FrameLayout) findViewById(R.id.fl_weibo_main_container);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        root.addView(list);
        progressBar = new ProgressBar(this);
        // Added after the list, so the bar draws on top of it, centred in the FrameLayout.
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));

        // Only up and down drags are allowed, and the swipe flags are 0, so onSwiped never fires
        // and no row can be swiped away.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Returns the adapter's answer, which tells ItemTouchHelper whether the move took
                // place.
                return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Turned off so that long-press stays free for deleting; drags begin from
                // onStartDrag instead.
                return false;
            }
        });
        touchHelper.attachToRecyclerView(list);

        // The bar shows before the first request, and each result or error callback below hides it
        // again.
        showLoading();
        presenter.getRelationshipGroudList();
    }

    /**
     * Public, unlike stopLoading, so code outside this class can also show the bar.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onGrouplistInfoGeted(ArrayList<MicroblogGroupInfo> rets) {
        stopLoading();
        adapter.addAll(rets);
    }

    @Override
    public void onGroupDelete(String strId) {
        stopLoading();
        // The adapter removes the row whose id matches the deleted group.
        adapter.onGroupDelete(strId);
    }

    @Override
    public void onError(DaoException e) {
        stopLoading();
        if (e != null) {
            WeiboPluginErrorMsgUtil.toastDaoErrorMsg(this, e);
        }
    }

    @Override
    public void onGroudCreateExceedMaxNumber(ArrayList<MicroblogGroupInfo> items) {
        stopLoading();
        adapter.addAll(items);
    }

    @Override
    public void onGroupCreated(MicroblogGroupInfo info) {
        stopLoading();
        adapter.onGroupCreated(info);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_CREATE, Menu.NONE, R.string.weibo_relationship_group_create);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CREATE) {
            final EditText nameEdit = new EditText(this);
            new MaterialDialog.Builder(this)
                    .title(R.string.weibo_relationship_group_create)
                    .customView(nameEdit, false)
                    .positiveText(android.R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Trimmed, so a name of only spaces becomes empty and no request is
                            // sent.
                            String name = nameEdit.getText().toString().trim();
                            if (name.length() > 0) {
                                // The bar shows before the create request, and whichever callback
                                // answers it hides the bar.
                                showLoading();
                                presenter.createRelationshipGroupPrepared(name);
                            }
                        }
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The order is saved here, once, instead of after every drag. This runs before detach, so
        // the save is issued while the presenter is still attached.
        if (presenter.isOrderChanged()) {
            // Sends the adapter's list in its current, dragged order.
            presenter.modifyRelationshipGroupOrder(adapter.getItems());
        }
        presenter.detach();
        super.onDestroy();
    }
}
