/*
 * Lists the recent lottery records of one turn. onCreate sets up the toolbar and list, then
 * loadRecords reads turnId from the Intent (-1 if absent) and runs LoadRecordsTask. The task shows
 * a cancelable progress dialog, fetches the records in the background and packs the status plus
 * either the records or an error message into a QueryResult. onPostExecute hands that result to
 * showResult on the UI thread, which closes the dialog and then fills the adapter, shows the empty
 * message or toasts the error.
 */
package com.nd.android.u.tast.lottery.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.adapter.RecentRecordAdapter;
import com.nd.android.u.tast.lottery.common.LotteryDataProvider;
import com.nd.android.u.tast.lottery.common.task.TaskResult;
import com.nd.android.u.tast.lottery.util.LotteryDaoExceptionWrapper;
import com.nd.android.u.tast.lottery.util.ToastUtil;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class RecentLotteryRecordListActivity extends LotteryBaseActivity {
    private ListView listView;
    private RecentRecordAdapter adapter;
    private TextView emptyView;
    private View contentContainer;
    private long turnId;

    public RecentLotteryRecordListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lot_recent_lottery_record_activity);
        initViews();
        loadRecords();
    }

    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!hideHomeAsUp);
        getSupportActionBar().setTitle(R.string.lot_list_title);

        emptyView = (TextView) findViewById(R.id.lot_tv_empty_msg);
        contentContainer = findViewById(R.id.lot_fl_data_container);
        listView = (ListView) findViewById(R.id.lot_listview);
        adapter = new RecentRecordAdapter(this);
        listView.setAdapter(adapter);
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadRecords() {
        turnId = getIntent().getLongExtra("turnId", -1L);
        new LoadRecordsTask().execute();
    }

    /**
     * Carries the background outcome to the UI thread: OK with records that may be null or empty,
     * or FAILED with a message ready to show.
     */
    private static class QueryResult {
        TaskResult status;
        List<RecentLotteryRecord> records;
        String message;

        private QueryResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Raw AsyncTask, so parameters and result are plain Objects; doInBackground always returns a
     * QueryResult, which is why the cast in onPostExecute holds.
     */
    private class LoadRecordsTask extends AsyncTask {
        private ProgressDialog loadingDialog;

        private LoadRecordsTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Object doInBackground(final Object[] params) {
            return this.queryInBackground(params);
        }

        @Override
        protected void onPostExecute(final Object result) {
            showResult((QueryResult) result);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate and cancelable; cancelling only closes it, the query
            // keeps running.
            this.loadingDialog = ProgressDialog.show(RecentLotteryRecordListActivity.this, "", RecentLotteryRecordListActivity.this.getString(R.string.lot_get_data_waiting),
                    true, true);
        }

        protected QueryResult queryInBackground(final Object... params) {
            QueryResult result = new QueryResult();
            // DAO errors use the wrapper's message; any other exception uses the generic
            // connection-failure text.
            try {
                List<RecentLotteryRecord> list = LotteryDataProvider.getInstance().getLotteryDataService().getRecentRecords(turnId);
                result.status = TaskResult.OK;
                result.records = list;
            } catch (DaoException de) {
                result.status = TaskResult.FAILED;
                result.message = new LotteryDaoExceptionWrapper(de).getErrorMessage(RecentLotteryRecordListActivity.this);
                de.printStackTrace();
            } catch (Exception e) {
                result.status = TaskResult.FAILED;
                result.message = RecentLotteryRecordListActivity.this.getString(R.string.lot_connection_fail);
                e.printStackTrace();
            }
            return result;
        }

        protected void showResult(QueryResult result) {
            // Guarded and wrapped in try so a dialog already closed by the user, or a failed
            // dismiss, does not stop the result from being shown.
            try {
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result.status == TaskResult.OK) {
                if (result.records != null && !result.records.isEmpty()) {
                    // The container is made visible and the empty text hidden only when needed,
                    // then the adapter receives the new records.
                    if (contentContainer.getVisibility() != View.VISIBLE) {
                        contentContainer.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setData(result.records);
                } else {
                    // An OK result with null or empty records hides the list and shows the empty
                    // message.
                    contentContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }

            } else {
                // On failure the views are left as they were and only the toast is shown.
                ToastUtil.showToast(RecentLotteryRecordListActivity.this, result.message);
            }
        }
    }
}
