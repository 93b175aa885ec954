package com.nd.android.flower.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.flower.R;
import com.nd.android.flower.adapter.FlowerSendTaskAdapter;
import com.nd.android.flower.data.RecommendManager;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 送花任务：列出推荐的送花对象（每人一格，可点头像看资料、点按钮送花），
 * item_type 为花的物品类型，item_count 为任务要求送出的人数
 */
public class FlowerTaskActivity extends SocialBaseCompatActivity {

    private static final String TAG = "FlowerTaskActivity";

    private FlowerSendTaskAdapter mAdapter;
    private TextView mEmptyView;
    private LoadTask mLoadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int itemType = getIntent().getIntExtra("item_type", 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.flower_send_task_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEmptyView = new TextView(this);
        mEmptyView.setText(R.string.flower_send_task_empty);
        mEmptyView.setVisibility(View.GONE);
        root.addView(mEmptyView);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        mAdapter = new FlowerSendTaskAdapter(this, itemType);
        gridView.setAdapter(mAdapter);
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        mLoadTask = new LoadTask(this);
        mLoadTask.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        super.onDestroy();
    }

    void showUsers(List<FlowerUserInfo> users) {
        mAdapter.setUserInfos(users);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(users == null || users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 在后台取推荐对象 */
    private static class LoadTask extends AsyncTask<Void, Void, List<FlowerUserInfo>> {
        private final FlowerTaskActivity activity;

        LoadTask(FlowerTaskActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<FlowerUserInfo> doInBackground(Void... params) {
            List<FlowerUserInfo> users = new ArrayList<>();
            try {
                List<Long> uids = RecommendManager.getInstance().getRecommendTargets(activity.getApplicationContext());
                if (uids != null) {
                    for (Long uid : uids) {
                        if (uid != null) {
                            FlowerUserInfo info = new FlowerUserInfo();
                            info.setUid(uid);
                            users.add(info);
                        }
                    }
                }
            } catch (DaoException e) {
                Logger.e(TAG, String.valueOf(e.getMessage()));
            }
            return users;
        }

        @Override
        protected void onPostExecute(List<FlowerUserInfo> users) {
            if (!activity.isFinishing()) {
                activity.showUsers(users);
            }
        }
    }
}
