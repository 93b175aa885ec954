/*
 * Lets the user browse net disk folders and pick up to nine files, then returns them to the
 * caller. Taps on folders go down through FileListContent. Taps on files toggle them in an
 * insertion-ordered map keyed by id, and the row's activated state shows whether the file is
 * chosen. The OK menu item turns the chosen files into a list of maps under send_list and
 * finishes.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.inject.Inject;

/**
 * 从云盘中选择文件（例如在聊天中发送云盘文件）。选中的文件以 "send_list" 返回：每项是一个含
 * md5、file_name、file_size 的 HashMap。
 */
public class ChooseNetDiskFileActivity extends AppCompatActivity implements FileListContent.CallBack,
        IFileAdapter.OnItemActionListener {

    public static final String RESULT_SEND_LIST = "send_list";
    /** 一次最多可选择的文件数 */
    public static final int MAX_CHOOSE_COUNT = 9;

    /**
     * Item id of the single OK entry added in onCreateOptionsMenu.
     */
    private static final int MENU_OK = 1;

    @Inject
    LocalFileUtil localFileUtil;

    private FileListContent mContent;
    /**
     * Keyed by dentry id, so tapping a chosen file again finds and removes it; insertion order
     * sets the order of send_list.
     */
    private final LinkedHashMap<Long, NetDiskDentry> mChosen = new LinkedHashMap<>();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseNetDiskFileActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentHolder.INSTANCE.getComponent().injectChooseNetDiskFileActivity(this);
        setTitle(R.string.netdisk_choose_file);
        mContent = new FileListContent(this);
        mContent.setCallBack(this);
        // Both clicks and long clicks come to this activity, which ignores long clicks by
        // returning false.
        mContent.setAdapter(new FileListAdapterBuilder()
                .setType(ViewType.AsList)
                .setClickListener(this)
                .setLongClickListener(this)
                .build());
        setContentView(mContent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_OK, 1, R.string.ok);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_OK) {
            finishWithChosen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void finishWithChosen() {
        ArrayList<HashMap<String, Object>> sendList = new ArrayList<>();
        // Each entry copies md5, name and size, with the size boxed as a Long.
        for (NetDiskDentry dentry : mChosen.values()) {
            HashMap<String, Object> file = new HashMap<>();
            file.put("md5", dentry.getMd5());
            file.put("file_name", dentry.getName());
            file.put("file_size", dentry.getSize());
            sendList.add(file);
        }
        Intent data = new Intent();
        data.putExtra(RESULT_SEND_LIST, sendList);
        // An empty choice still returns the empty list, but with RESULT_CANCELED so callers can
        // tell that nothing was picked.
        setResult(sendList.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // FileListContent handles back first; the activity closes only when that returns false.
        if (!mContent.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(View v, IFileAdapter.DentryViewHolder holder) {
        NetDiskDentry dentry = holder.getDentry();
        if (dentry == null) {
            return;
        }
        // Folders are entered rather than chosen, so only files ever reach mChosen.
        if (dentry.getIsDir() == 1) {
            mContent.enterDirDentry(dentry);
            return;
        }
        if (mChosen.containsKey(dentry.getId())) {
            mChosen.remove(dentry.getId());
            v.setActivated(false);
        } else if (mChosen.size() >= MAX_CHOOSE_COUNT) {
            ToastUtils.display(this, R.string.netdisk_choose_file_too_much);
        } else {
            mChosen.put(dentry.getId(), dentry);
            v.setActivated(true);
        }
    }

    @Override
    public boolean onItemLongClick(View v, IFileAdapter.DentryViewHolder holder) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        // Overrides setTitle(String) from FileListContent.CallBack, since Activity only has
        // setTitle(CharSequence) and setTitle(int); the text becomes the screen title.
        super.setTitle(title);
    }

    @Override
    public void onSetLoadingStatus(int loadingStatus) {
    }
}
