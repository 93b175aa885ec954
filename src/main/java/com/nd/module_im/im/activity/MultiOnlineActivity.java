/*
 * Lists the devices where the user is signed in. onCreate shows the loading view and asks
 * MultiOnlinePresenterImpl for data; getDataComplete hides the loading view and installs a new
 * LoginDetailAdapter with this activity as its row listener. A row's offline action comes back
 * through onOffline and is passed to presenter.offline. Results and errors return through the
 * IView methods getDataComplete and the two toast overloads.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.LoginDetailAdapter;
import com.nd.module_im.im.adapter.logindevice.LoginDeviceViewHolder;
import com.nd.module_im.im.presenter.IMultiOnlinePresenter;
import com.nd.module_im.im.presenter.impl.MultiOnlinePresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

/**
 * The devices where the user is signed in to IM; each other device can be signed out.
 */
public class MultiOnlineActivity extends BaseIMCompatActivity implements IMultiOnlinePresenter.IView,
        LoginDeviceViewHolder.OnOfflineListener {

    private IMultiOnlinePresenter presenter;
    private RecyclerView listView;
    private View emptyView;

    public MultiOnlineActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MultiOnlineActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the folded conversation list layout: rv_conversations holds the devices and
        // pb_loading is the loading view.
        setContentView(R.layout.im_chat_activity_folded_conversation_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.im_chat_multi_online);
        listView = (RecyclerView) findViewById(R.id.rv_conversations);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Despite its name, emptyView is that layout's progress bar, shown until the first result.
        emptyView = findViewById(R.id.pb_loading);
        emptyView.setVisibility(View.VISIBLE);
        presenter = new MultiOnlinePresenterImpl(this);
        presenter.getData();
    }

    @Override
    public void getDataComplete(List<LoginDetailInfo> loginDetailInfoList) {
        emptyView.setVisibility(View.GONE);
        // A null list becomes an empty one, so the adapter never gets null. Each result replaces
        // the adapter instead of updating the old one.
        LoginDetailAdapter adapter = new LoginDetailAdapter(this,
                loginDetailInfoList == null ? new ArrayList<LoginDetailInfo>() : loginDetailInfoList);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onOffline(LoginDetailInfo loginDetailInfo) {
        // Hands the sign-out of that device to the presenter.
        presenter.offline(loginDetailInfo);
    }

    @Override
    public void toast(@StringRes int strId) {
        ToastUtils.display(this, strId);
    }

    @Override
    public void toast(CharSequence msg) {
        ToastUtils.display(this, msg);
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
        if (presenter != null) {
            // Lets the presenter stop its work before the activity goes away.
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
