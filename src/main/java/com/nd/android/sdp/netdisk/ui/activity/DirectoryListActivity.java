/*
 * Lets the user walk down net disk folders and choose one as the place to save a file given by md5
 * and file name. The presenter owns the folder stack and the loading. The activity builds a plain
 * list, passes taps and back presses to the presenter, and shows what it reports through the
 * DentryListView callbacks. The save-here item sends a dentry made from the extras to the folder
 * on top of the stack, and the page closes when loading completes if an md5 was given.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.contract.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.DirectoryListModule;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 云盘目录选择页面：逐级浏览网盘中的文件夹，选定一个目录作为保存（转存）文件的位置。
 * 由 event_save_to_netdisk 事件打开时，带着待保存文件的 md5 与文件名。
 */
public class DirectoryListActivity extends AppCompatActivity implements DentryListPresenter.DentryListView {

    public static final String KEY_MD5 = "md5";
    public static final String KEY_FILENAME = "filename";

    private static final int MENU_SAVE_HERE = 1;

    @Inject
    DentryListPresenter mPresenter;

    private final List<NetDiskDentry> mDentries = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ProgressBar mProgress;
    private TextView mTvStatus;

    /**
     * 打开目录选择页面，选定目录后把 md5 对应的文件以 filename 保存到该目录。
     */
    public static void startToSave(Context context, String md5, String filename) {
        Intent intent = new Intent(context, DirectoryListActivity.class);
        intent.putExtra(KEY_MD5, md5);
        intent.putExtra(KEY_FILENAME, filename);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, so it is added in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subcomponent is built with a module that holds this activity, so the graph behind
        // mPresenter can reach this page.
        ComponentHolder.INSTANCE.getComponent()
                .createDirectoryListSubcomponent(new DirectoryListModule(this))
                .injectDirectoryList(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mProgress = new ProgressBar(this);
        mProgress.setVisibility(View.GONE);
        mTvStatus = new TextView(this);
        mTvStatus.setVisibility(View.GONE);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mDentries and the adapter are filled in the same order, so the row position
                // indexes the dentry directly.
                mPresenter.openDentry(mDentries.get(position));
            }
        });
        root.addView(mProgress);
        root.addView(mTvStatus);
        // Height 0 with weight 1 lets the list take all the space left below the progress bar and
        // the status text.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setTitle(R.string.netdisk_root_dir);

        mPresenter.loadRoot();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE_HERE, 1, R.string.netdisk_save_here);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE_HERE) {
            saveHere();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 把待保存的文件转存到当前所在的目录。
     */
    void saveHere() {
        String md5 = getIntent().getStringExtra(KEY_MD5);
        String filename = getIntent().getStringExtra(KEY_FILENAME);
        // Without both extras there is nothing to save, so the page just closes.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(filename)) {
            finish();
            return;
        }
        NetDiskDentry file = new NetDiskDentry();
        file.setMd5(md5);
        // The md5 fills both md5 and dentry id; the new dentry has no id or parent yet.
        file.setDentryId(md5);
        file.setName(filename);
        // The top of the presenter's stack is taken as the target folder; an empty stack gives a
        // null target, which is passed on as a null folder id.
        NetDiskDentry target = mPresenter.getStack().isEmpty() ? null : mPresenter.getStack().peek();
        mPresenter.forwardDentry(null, target == null ? null : String.valueOf(target.getId()), file);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the presenter does not handle back.
        if (!mPresenter.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        mPresenter.release();
        super.onDestroy();
    }

    // ---- DentryListPresenter.DentryListView

    @Override
    public void onLoadComplete() {
        // Only the md5 extra is checked, so a page opened without it stays open after each load.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_MD5))) {
            // The file has been saved; the page has done its job.
            finish();
        }
    }

    @Override
    public void showError(Throwable t) {
        ToastUtils.toastException(this, t);
    }

    @Override
    public void showLoading() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDentries(List<NetDiskDentry> dentries) {
        setTitle(mPresenter.getTitle(this));
        // Both lists are cleared together so list positions keep matching mDentries; a null list
        // leaves the page empty.
        mDentries.clear();
        mAdapter.clear();
        if (dentries != null) {
            mDentries.addAll(dentries);
            for (NetDiskDentry dentry : dentries) {
                mAdapter.add(dentry.getName());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void setStatus(int status) {
        // Status 1 shows the progress bar and every other value hides it.
        mProgress.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        switch (status) {
            case 2:
                // Status 2 is a failed load, and tapping the text calls refresh(1).
                mTvStatus.setText(R.string.netdisk_loading_failed_click_to_retry);
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.refresh(1);
                    }
                });
                break;
            case 3:
                mTvStatus.setText(R.string.netdisk_empty_directory);
                mTvStatus.setVisibility(View.VISIBLE);
                // Clearing the listener stops a tap on the empty-folder text from running the
                // retry set by an earlier status 2.
                mTvStatus.setOnClickListener(null);
                break;
            default:
                // Any other status, such as 0 or 1, hides the text.
                mTvStatus.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showMessage(int msgId) {
        // Toasts a resource message from the presenter; throwables go through showError and
        // toastException instead.
        ToastUtils.display(this, msgId);
    }
}
