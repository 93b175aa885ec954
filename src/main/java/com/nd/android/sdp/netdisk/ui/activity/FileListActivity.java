package com.nd.android.sdp.netdisk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.contract.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.FileListModule;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.CreateFolderDialog;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;

import javax.inject.Inject;

/**
 * 云盘主页面：浏览网盘目录与文件，点击文件夹进入，点击文件下载或打开，可新建文件夹、查看传输列表。
 */
public class FileListActivity extends AppCompatActivity implements DentryActionPresenter.DentryActionView,
        FileListContent.CallBack, IFileAdapter.OnItemActionListener, CreateFolderDialog.CallBack {

    /**
     * Item ids also give the menu order.
     */
    private static final int MENU_CREATE_FOLDER = 1;
    private static final int MENU_TRANSMIT = 2;

    @Inject
    DentryActionPresenter mPresenter;

    private FileListContent mContent;

    public static void start(Context context) {
        Intent intent = new Intent(context, FileListActivity.class);
        // A context that is not an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected before the list is built, so mPresenter is set when item clicks arrive.
        ComponentHolder.INSTANCE.getComponent()
                .createFileListSubcomponent(new FileListModule(this))
                .injectFileList(this);
        setTitle(R.string.netdisk_my_netdisk);
        mContent = new FileListContent(this);
        mContent.setCallBack(this);
        mContent.setAdapter(new FileListAdapterBuilder()
                .setType(ViewType.AsList)
                .setClickListener(this)
                .setLongClickListener(this)
                .build());
        // Restores what onSaveInstanceState wrote. savedInstanceState is null on a fresh start.
        mContent.restoreState(savedInstanceState);
        setContentView(mContent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with restoreState in onCreate.
        mContent.saveState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CREATE_FOLDER, 1, R.string.netdisk_create_folder);
        menu.add(Menu.NONE, MENU_TRANSMIT, 2, R.string.netdisk_transmit_list);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CREATE_FOLDER) {
            CreateFolderDialog.newInstance().show(getFragmentManager(), "create_folder");
            return true;
        }
        if (item.getItemId() == MENU_TRANSMIT) {
            UploadingActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!mContent.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded in case mPresenter is null here. Pending actions are cancelled before the
        // activity goes.
        if (mPresenter != null) {
            mPresenter.cancelAction();
        }
        super.onDestroy();
    }

    public FileListContent getContent() {
        return mContent;
    }

    // ---- IFileAdapter.OnItemActionListener

    @Override
    public void onItemClick(View v, IFileAdapter.DentryViewHolder holder) {
        NetDiskDentry dentry = holder.getDentry();
        if (dentry == null) {
            return;
        }
        // Directories are entered. Only files go to the presenter.
        if (dentry.getIsDir() == 1) {
            mContent.enterDirDentry(dentry);
        } else {
            // 未缓存的文件开始下载，已下载的文件直接打开
            mPresenter.bindViewHolder(holder);
        }
    }

    @Override
    public boolean onItemLongClick(View v, IFileAdapter.DentryViewHolder holder) {
        NetDiskDentry dentry = holder.getDentry();
        // Long clicks on directories are never handled. Only files reach the presenter, which
        // decides for them.
        return dentry != null && dentry.getIsDir() != 1 && mPresenter.onItemLongClick(holder);
    }

    // ---- CreateFolderDialog.CallBack

    @Override
    public void setUserTyped(String folderName) {
        // The operation presenter creates the folder under the given parent through renameDentry.
        NetDiskDentry parent = mContent.getCurrentDentry();
        // With no current directory, the typed name is dropped.
        if (parent != null) {
            mPresenter.renameDentry(parent, folderName);
        }
    }

    // ---- FileListContent.CallBack

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void onSetLoadingStatus(int loadingStatus) {
    }

    // ---- DentryActionPresenter.DentryActionView

    @Override
    public void showText(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        // Sets status 3 when the list is empty, 4 otherwise.
        mContent.setLoadingStatus(mContent.isEmpty() ? 3 : 4);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onDentryDeleted(NetDiskDentry dentry) {
        mContent.deleteNetDiskDentry(dentry);
    }

    @Override
    public void showMessage(@StringRes int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void onDentryUpdated(NetDiskDentry dentry, boolean isStar) {
        mContent.addNetDiskDentry(dentry);
    }

    @Override
    public void showDownloadProgress(NetDiskDentry dentry, long size) {
        mContent.deleteNetDiskDentry(dentry);
    }

    @Override
    public void showError(Throwable t) {
        ToastUtils.toastException(this, t);
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void onDentryRenamed(NetDiskDentry dentry) {
        mContent.updateNetDiskDentry(dentry);
    }
}
