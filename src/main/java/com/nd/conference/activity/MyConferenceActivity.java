/*
 * Shows the user's conference list, with pull-to-refresh, paging at the list end and a query box
 * that joins a conference by the text typed. Every load goes through
 * MyConferenceActivityPresenter.requestNetData with an offset. Offset 0 results arrive in
 * updateAll and replace the list, while later pages arrive in addMore and are appended. The list
 * is reloaded from offset 0 on each onResume and on each pull. All three callbacks end by stopping
 * the refresh indicator and hiding the footer.
 */
package com.nd.conference.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.justalk.cloud.sample.android.R;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.adapter.ConfMyConferenceListAdapter;
import com.nd.conference.bean.MyConferenceBean;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.presenter.impl.MyConferenceActivityPresenter;
import com.nd.conference.views.PullRefreshListViewFooter;

import java.util.ArrayList;
import java.util.List;

public class MyConferenceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private PullToRefreshListView pullRefreshList;
    private Button btnQuery;
    private TextView btnRight;
    private EditText etInput;
    private PullRefreshListViewFooter mPullRefreshListViewFooter;
    private ConfMyConferenceListAdapter mAdapter ;
    /**
     * Tapping a row only collapses the keyboard.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            collapseSoftInputMethod();
        }
    };
    private MyConferenceActivityPresenter mMyConferenceActivityPresenter = new MyConferenceActivityPresenter();

    private List<MyConferenceBean> data = new ArrayList<MyConferenceBean>();

    /**
     * Starts the screen only from an Activity context, with a fade transition; any other context
     * does nothing.
     */
    public static void startThisActivity(Context ctx) {
        if (ctx instanceof Activity) {
            ctx.startActivity(new Intent(ctx, MyConferenceActivity.class));
            ((Activity) ctx).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the screen becomes visible, so returning from a
        // created or joined conference shows fresh data.
        requestData(this, 0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.conf_activity_my_conference;
    }

    @Override
    public void initComponent() {
        findViewById(R.id.btn_left).setOnClickListener(this);

        btnRight = ((TextView) findViewById(R.id.btn_right));
        pullRefreshList = ((PullToRefreshListView) findViewById(R.id.pull_refresh_list));
        etInput = ((EditText) findViewById(R.id.et_input));
        btnQuery = ((Button) findViewById(R.id.btn_query));


        findViewById(R.id.ll_root_view).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.conf_my_conference);


        mPullRefreshListViewFooter = new PullRefreshListViewFooter(this);
        btnRight.setText(R.string.conf_create_conference);
        btnRight.setOnClickListener(this);
        btnRight.setTextColor(getResources().getColor(R.color.color4));

        btnQuery.setOnClickListener(this);

        //listview init adapter
        mAdapter = new ConfMyConferenceListAdapter(this, data);
        // The query button is drawn in color3 while the box has text and in color2 when it is
        // empty.
        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnQuery.setTextColor(getResources().getColor(R.color.color3));
                } else {
                    btnQuery.setTextColor(getResources().getColor(R.color.color2));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                requestData(MyConferenceActivity.this, 0);
            }
        });

        // Requests the next page at offset data.size(), showing the footer until a callback hides
        // it.
        pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                mPullRefreshListViewFooter.show();
                requestData(MyConferenceActivity.this, data.size());
            }
        });

        // The footer is added before setAdapter, and item clicks and the context menu are attached
        // to the inner ListView rather than the pull wrapper.
        ListView actualListView = pullRefreshList.getRefreshableView();

        actualListView.addFooterView(mPullRefreshListViewFooter);
        actualListView.setOnItemClickListener(onItemClickListener);
        this.registerForContextMenu(actualListView);
        actualListView.setAdapter(mAdapter);
    }


    public void requestData(Context ctx, int offset) {
        mMyConferenceActivityPresenter.requestNetData(ctx, "", offset, new MyConferenceActivityPresenter.ICallback() {
            @Override
            public void updateAll(MyConferenceDatas xdata) {
                // Replaces the list reference with the one from the response, so later addMore
                // calls append to that list.
                data = (List<MyConferenceBean>) xdata.getMyConfList();
                mAdapter.update(data);
                onFinish();
            }

            public void onFinish() {
                pullRefreshList.onRefreshComplete();
                mPullRefreshListViewFooter.hide();
            }

            @Override
            public void addMore(MyConferenceDatas xdata) {
                // Appends in arrival order; overlapping pages are not de-duplicated.
                data.addAll(xdata.getMyConfList());
                mAdapter.update(data);
                onFinish();
            }

            @Override
            public void reportError(String error) {
                // A null error text is shown as an empty message, and the indicators are still
                // stopped.
                DebugUtils.loges("MyConferenceActivity", error);
                RemindUtils.instance.showMessage(MyConferenceActivity.this, error == null ? "" : error);
                onFinish();
            }
        });
    }


    @Override
    public String getThisActivityName() {
        return " 我的会议主页";
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            onBackPressed();
        } else if (id == R.id.btn_right) {
            if (mMyConferenceActivityPresenter != null) {
                mMyConferenceActivityPresenter.jump2CreateConferencePage(this);
            }
        } else if (id == R.id.btn_query) {
            if (mMyConferenceActivityPresenter != null) {
                // Joins using the raw text in the box, then clears it whether or not the join
                // succeeds.
                mMyConferenceActivityPresenter.goJoinConference(this, etInput.getText().toString());
            }

            etInput.setText("");
        } else if (id == R.id.ll_root_view) {
            collapseSoftInputMethod();
        }
    }
}
