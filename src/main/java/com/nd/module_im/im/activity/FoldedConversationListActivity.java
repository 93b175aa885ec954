/*
 * Base screen for a list of folded conversations: subclasses give the title and the presenter.
 * onCreate builds the toolbar, the RecyclerView and its RecentConversationAdapter before creating
 * the presenter and calling init and then getFoldedConversations. The presenter talks back through
 * IView: it reaches the adapter's SortedList through getSortedList and can show or hide the
 * progress bar and show toasts. onDestroy quits the presenter and releases the adapter's
 * resources.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.RecentConversationAdapter;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A list of the conversations folded into one row of the recent list (community groups,
 * subscription accounts), kept up to date by its presenter.
 */
public abstract class FoldedConversationListActivity extends BaseIMCompatActivity implements IFoldedConversationPresenter.IView {

    private RecentConversationAdapter adapter;
    private ProgressBar progressBar;
    private IFoldedConversationPresenter presenter;

    public FoldedConversationListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called once from onCreate, after the adapter exists.
     */
    protected abstract IFoldedConversationPresenter createPresenter();

    @StringRes
    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_folded_conversation_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleRes());
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_conversations);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentConversationAdapter(this);
        list.setAdapter(adapter);
        // Created only after the adapter, so any presenter call to getSortedList during init finds
        // a non-null adapter.
        presenter = createPresenter();
        presenter.init();
        presenter.getFoldedConversations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an onDestroy that runs after onCreate stopped before these fields
        // were assigned.
        if (presenter != null) {
            presenter.quit();
        }
        if (adapter != null) {
            adapter.releaseResources();
        }
        super.onDestroy();
    }

    @Override
    public SortedList<IRecentConversation> getSortedList() {
        // Hands out the adapter's live SortedList, so changes made to it reach the shown list.
        // Before onCreate sets the adapter, this throws a NullPointerException.
        return adapter.getConversations();
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }
}
