/*
 * Lets the user pick one downloaded group file and returns it to the caller as an activity result.
 * It reuses ChatFileListActivity_Base with a GroupFileListPresenter and compact adapters. Long
 * press, retries and the adapter item click are disabled, and the upload menu item is hidden. A
 * row tap reaches handleItemClick through ItemClickListener, which stores the item under
 * "selfileinfo", sets RESULT_OK and finishes. Callers must use startForResult so the result has a
 * receiver.
 */
package com.nd.module_im.chatfilelist.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.adapter.CompactFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.CompactSearchResultAdapter;
import com.nd.module_im.chatfilelist.adapter.FileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SearchResultAdapter;
import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransferDirection;
import com.nd.module_im.chatfilelist.group.GroupFileListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载群文件列表，以便选择群文件
 */
public class ChatFileListActivity_SelGroupFile extends ChatFileListActivity_Base {

    public ChatFileListActivity_SelGroupFile() {
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initData() {
        presenter = new GroupFileListPresenter(this, this);
    }

    @Override
    protected void loadFileList() {
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_group_share);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // This runs after super.initListeners, so any long-click listener the base set is cleared.
        // Long presses then open no item menu.
        listView.setOnItemLongClickListener(null);
    }

    @Override
    protected void showUploadItem(MenuItem uploadMenuItem) {
        // Where the base would show the upload item, this shows the plain file list instead.
        showFileList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // super runs first so uploadMenuItem exists before it is hidden.
        super.onCreateOptionsMenu(menu);

        // 隐藏上传按钮
        uploadMenuItem.setVisible(false);
        return true;
    }

    @Override
    protected FileListAdapter createFileAdapter() {
        return new CompactFileListAdapter(this);
    }

    @Override
    protected SearchResultAdapter createSearchAdapter() {
        return new CompactSearchResultAdapter(ChatFileListActivity_SelGroupFile.this);
    }

    /**
     * This callback is left empty. Row taps still reach handleItemClick through ItemClickListener,
     * which does not pass through this method.
     */
    @Override
    public void onItemClick(TransferItem fileInfo, int position) {
        // 不响应点击
    }

    @Override
    public void onItemRetry(TransferItem fileInfo) {
        // 在选择文件页，不响应重新上传事件
    }

    /**
     * setResult comes before finish so the caller's onActivityResult receives RESULT_OK with the
     * item. CNF's handler reads it back with getSerializableExtra under the same key.
     */
    @Override
    public void handleItemClick(TransferItem fileInfo) {
        // 将选中的文件作为结果返回
        Intent intent = new Intent();
        intent.putExtra("selfileinfo", fileInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void renderFileList(FileListData fileListData) {
        // 首先排除掉上传的文件
        List<TransferItem> fileList = fileListData.getItems();
        // Keeps only DOWNLOAD-direction items and drops uploads. fileListData is replaced before
        // the base renders it, so the adapter never holds uploads.
        List<TransferItem> otherFiles = new ArrayList<TransferItem>();
        for (TransferItem fileInfo: fileList) {
            if (fileInfo.getDirection() == TransferDirection.DOWNLOAD) {
                otherFiles.add(fileInfo);
            }
        }

        fileListData.setItems(otherFiles);

        super.renderFileList(fileListData);
    }

    /**
     * 跳转到群文件列表页面
     */
    public static void startForResult(Activity context, long targetId, int requestCode) {
        // Passes a null conversation id, which is stored as a null extra.
        startForResult(context, targetId, null, requestCode);
    }

    /**
     * An Activity is needed because startActivityForResult is an Activity method. requestCode
     * comes back unchanged to the caller's onActivityResult, and contact type 2 matches the group
     * list.
     */
    public static void startForResult(Activity context, long targetId, String conversationId, int requestCode) {
        Intent intent = new Intent(context, ChatFileListActivity_SelGroupFile.class);
        intent.putExtra("CHAT_CONTACT_TYPE", 2);
        intent.putExtra("CHAT_CONTACT_ID", targetId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);

        context.startActivityForResult(intent, requestCode);
    }
}
