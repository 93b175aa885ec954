/*
 * Lists the user's lottery records in a pull-to-refresh list that is paged by offset. Each load
 * runs a LoadRecordsTask. Its onPreExecute checks the network and resets the offset for every load
 * except a pull-up. Its background step fetches pageSize records starting at pageOffset, and its
 * result step moves the offset forward, chooses between the empty view and the list, and either
 * replaces the adapter or appends to it. pageOffset is shared by every task and counts the records
 * loaded so far.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.u.tast.lottery.adapter.RecordAdapter;
import com.nd.android.u.tast.lottery.common.LotteryDataProvider;
import com.nd.android.u.tast.lottery.util.CommonUtil;
import com.nd.android.u.tast.lottery.util.LotteryDaoExceptionWrapper;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MyLotteryRecordListActivity extends LotteryBaseActivity
{

        /**
         * Shown instead of listLayout when no record has been loaded.
         */
        RelativeLayout emptyLayout;
        LinearLayout listLayout;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private RecordAdapter recordAdapter;
    /**
     * Number of records loaded so far, which is also the offset for the next pull-up request.
     */
    private int pageOffset = 0;
    private int pageSize = 20;

    /* (non-Javadoc)
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_list);
        loadViews();
    }

    private void loadViews()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
        getSupportActionBar().setTitle(R.string.lot_my_lottery_record);
        refreshListView = (PullToRefreshListView) findViewById(R.id.record_list_view);
        // BOTH enables pulling at either end: pull-down refreshes and pull-up loads more; only the
        // end (pull-up) labels are customised below.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout endLabels = refreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(getString(R.string.lot_pull_up_to_load_more));
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView)
            {
                loadRecords(LoadType.PULL_DOWN);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView)
            {
                loadRecords(LoadType.PULL_UP);
            }
        });
        listView = refreshListView.getRefreshableView();
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_msg);
        listLayout = (LinearLayout) findViewById(R.id.layout_listview);
        // The first load uses NORMAL, which shows a blocking progress dialog instead of a pull
        // indicator.
        loadRecords(LoadType.NORMAL);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void loadRecords(LoadType loadType)
    {
        // A new task is created on each call, since an AsyncTask instance can execute only once.
        new LoadRecordsTask(loadType).execute();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private class LoadRecordsTask extends AsyncTask<Object, Void, LotteryRecordGroup>
    {
        private ProgressDialog progressDialog;
        private String errorMessage;
        /**
         * Stays true unless the fetch throws, so showRecords also checks for a null group.
         */
        private boolean success = true;
        private LoadType loadType;

        public LoadRecordsTask(LoadType loadType)
        {
            this.loadType = loadType;
        }

        @Override
        protected void onPreExecute()
        {
            // Offline: show a toast, end any pull indicator, and cancel, so onPostExecute and
            // therefore showRecords do not run.
            if (CommonUtil.isNetworkAvailable(MyLotteryRecordListActivity.this))
            {
                // Only PULL_UP keeps the offset; NORMAL and PULL_DOWN restart at 0 and restore
                // BOTH mode, and only NORMAL shows a cancelable dialog.
                if (loadType != LoadType.PULL_UP)
                {
                    pageOffset = 0;
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    if (loadType == LoadType.NORMAL)
                    {
                        progressDialog = ProgressDialog.show(MyLotteryRecordListActivity.this, "",
                                getString(R.string.lot_get_data_waiting), true, true);
                    }
                }
            }
            else
            {
                ToastUtil.showToast(MyLotteryRecordListActivity.this,
                        getString(R.string.lot_network_error));
                if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP)
                {
                    refreshListView.onRefreshComplete();
                }
                cancel(true);
            }
        }

        @Override
        protected LotteryRecordGroup doInBackground(Object... params)
        {
            LotteryRecordGroup result = fetchRecords(params);
            return result;
        }

        @Override
        protected void onPostExecute(LotteryRecordGroup result)
        {
            showRecords(result);
        }

        /**
         * Either failure path sets errorMessage and success=false and returns null: DaoException
         * gets a wrapped message, and any other exception gets a generic connection message.
         */
        protected LotteryRecordGroup fetchRecords(Object... params)
        {
            LotteryRecordGroup result = null;
            try
            {
                result = LotteryDataProvider.getInstance().getLotteryDataService()
                        .getUserRecords(pageOffset, pageSize, 0);
            }
            catch (DaoException e)
            {
                errorMessage = new LotteryDaoExceptionWrapper(e).getErrorMessage(MyLotteryRecordListActivity.this);
                success = false;
                e.printStackTrace();
            }
            catch (Exception e)
            {
                errorMessage = getString(R.string.lot_connection_fail);
                success = false;
                e.printStackTrace();
            }
            return result;
        }

        protected void showRecords(LotteryRecordGroup recordGroup)
        {
            // NORMAL closes its dialog only if the activity is not finishing and the dialog is
            // still showing; pull loads stop their indicator instead.
            if (loadType == LoadType.NORMAL)
            {
                if (!isFinishing() && null != progressDialog && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
            else
            {
                refreshListView.onRefreshComplete();
            }

            if (success && null != recordGroup)
            {
                List<LotteryRecord> items = recordGroup.getItems();
                int size = items == null ? 0 : items.size();
                // Example: a first load of 20 gives offset 20 and a pull-up returning 7 gives 27;
                // a pull-down resets it to 0 before fetching, so it becomes the new page's count.
                pageOffset += size;

                // An offset of 0 after adding means nothing has been loaded at all, so the empty
                // layout is shown.
                if (pageOffset == 0)
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                }
                else
                {
                    if (listLayout.getVisibility() != View.VISIBLE)
                    {
                        emptyLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                    }

                    // NORMAL and PULL_DOWN replace the adapter with the new page; PULL_UP appends,
                    // or creates the adapter if none exists yet.
                    if (loadType != LoadType.PULL_UP || recordAdapter == null)
                    {
                        recordAdapter = new RecordAdapter(MyLotteryRecordListActivity.this, items);
                        listView.setAdapter(recordAdapter);
                    }
                    else
                    {
                        if (items != null && !items.isEmpty())
                        {
                            recordAdapter.addRecords(items);
                        }
                        else
                        {
                            // An empty pull-up page leaves the offset unchanged and only reports
                            // that no more data exists.
                            ToastUtil.showToast(MyLotteryRecordListActivity.this,
                                    getString(R.string.lot_nomore_data));
                        }
                    }
                }
            }
            else
            {
                // On failure the current list stays as it is and only the stored error is shown.
                ToastUtil.showToast(MyLotteryRecordListActivity.this, errorMessage);
            }
        }
    }

    /**
     * NORMAL is the first load with a dialog, PULL_DOWN reloads from the start, and PULL_UP
     * fetches the next page.
     */
    public enum LoadType
    {
        PULL_DOWN, PULL_UP, NORMAL
    }
}
