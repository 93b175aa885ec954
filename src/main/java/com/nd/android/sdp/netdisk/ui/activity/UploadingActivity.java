package com.nd.android.sdp.netdisk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.contract.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.UploadingModule;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 传输列表页面：显示上传与下载任务及其进度。
 */
public class UploadingActivity extends AppCompatActivity implements TransmitPresenter.TransmitView, TransmitListener {

    @Inject
    NetDiskManager mNetDiskManager;

    @Inject
    TransmitPresenter mPresenter;

    private UploadingAdapter mAdapter;
    private RecyclerView mRvContent;
    private TextView mTvStatus;

    /**
     * Opens the transfer list from any context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UploadingActivity.class);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the manager and presenter are used below.
        ComponentHolder.INSTANCE.getComponent()
                .createUploadingSubcomponent(new UploadingModule(this))
                .injectUploadingActivity(this);
        setTitle(R.string.netdisk_transmit_list);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvStatus = new TextView(this);
        mTvStatus.setVisibility(View.GONE);
        mRvContent = new RecyclerView(this);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new UploadingAdapter(new ArrayList<TransmitDentry>());
        mRvContent.setAdapter(mAdapter);
        root.addView(mTvStatus);
        // Height 0 with weight 1 lets the list take all the height the status text leaves.
        root.addView(mRvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Added here and removed in onDestroy, so transfer events stop reaching a destroyed
        // activity.
        mNetDiskManager.getTransmitService().addTransmitListener(this);
        mPresenter.loadTransmits();
    }

    @Override
    protected void onDestroy() {
        mNetDiskManager.getTransmitService().removeTransmitListener(this);
        super.onDestroy();
    }

    // ---- TransmitPresenter.TransmitView

    @Override
    public void setStatus(int status) {
        // Status codes: 1 loading, 2 load failed, 3 empty list. Any other value, such as 4, hides
        // the status text.
        switch (status) {
            case 1:
                mTvStatus.setText(R.string.netdisk_loading);
                mTvStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvStatus.setText(R.string.netdisk_loading_failed_click_to_retry);
                mTvStatus.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTvStatus.setText(R.string.netdisk_empty_directory);
                mTvStatus.setVisibility(View.VISIBLE);
                break;
            default:
                mTvStatus.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showError(Throwable t) {
        ToastUtils.toastException(this, t);
    }

    @Override
    public void showTransmits(List<TransmitDentry> transmits) {
        mAdapter.setDentries(transmits);
        // A null or empty list shows the empty text; otherwise 4 hides the status.
        setStatus(transmits == null || transmits.isEmpty() ? 3 : 4);
    }

    // ---- TransmitListener: keeps the shown rows up to date

    @Override
    public void onTransmitStateChange(int taskId, TransmitDentry entry, int oldState, int newState) {
        refreshRow(entry);
    }

    @Override
    public void onTransmitProgress(int taskId, TransmitDentry entry, long till, long total) {
        refreshRow(entry);
    }

    @Override
    public void onTransmitCompleted(int taskId, TransmitDentry entry, NetDiskDentry dentry) {
        refreshRow(entry);
    }

    @Override
    public void onException(int taskId, TransmitDentry task, Throwable throwable) {
        refreshRow(task);
    }

    /**
     * The adapter and views are touched only on the UI thread, whatever thread the transfer
     * callback comes from.
     */
    private void refreshRow(final TransmitDentry entry) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<TransmitDentry> dentries = mAdapter.getDentries();
                for (int i = 0; i < dentries.size(); i++) {
                    // Rows are matched by key, and a row with a null key never matches. Only the
                    // first match is replaced in place.
                    if (dentries.get(i).getKey() != null && dentries.get(i).getKey().equals(entry.getKey())) {
                        dentries.set(i, entry);
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
                // An unknown transfer is appended and the status text hidden, since the list is no
                // longer empty.
                mAdapter.addDentry(entry);
                setStatus(4);
            }
        });
    }
}
