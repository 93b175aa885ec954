/*
 * Lets the user pick a file from the one-to-one chat file list and returns it as an activity
 * result. It pairs an OwnFileListPresenter with compact adapters, ignores adapter item clicks and
 * retries, and hides the upload menu item. Unlike the group picker, it keeps long press and
 * filters nothing out of the list. A row tap goes through handleItemClick, which returns the item
 * under "selfileinfo".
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
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.group.OwnFileListPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载个人文件列表，用户选择执行操作
 */
public class ChatFileListActivity_SelPsnFile extends ChatFileListActivity_Base {

    public ChatFileListActivity_SelPsnFile() {
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initData() {
        presenter = new OwnFileListPresenter(this, this);
    }

    @Override
    protected void loadFileList() {
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_person_chat_file_list_file);
    }

    @Override
    protected FileListAdapter createFileAdapter() {
        return new CompactFileListAdapter(this);
    }

    @Override
    protected SearchResultAdapter createSearchAdapter() {
        return new CompactSearchResultAdapter(ChatFileListActivity_SelPsnFile.this);
    }

    /**
     * setResult comes before finish so the caller gets RESULT_OK with the chosen TransferItem
     * under "selfileinfo".
     */
    @Override
    public void handleItemClick(TransferItem fileInfo) {
        // 将选中的文件作为结果返回
        Intent intent = new Intent();
        intent.putExtra("selfileinfo", fileInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Left empty. Row taps still reach handleItemClick through ItemClickListener.
     */
    @Override
    public void onItemClick(TransferItem fileInfo, int position) {
        // 不响应点击
    }

    /**
     * Left empty, so a retry request from a row does nothing on this picker screen.
     */
    @Override
    public void onItemRetry(TransferItem fileInfo) {
        // 在选择文件页，不响应重新上传事件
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

    /**
     * 跳转到个人文件列表页面
     */
    public static void startForResult(Activity context, long targetId, int requestCode) {
        // Passes a null conversation id, which is stored as a null extra.
        startForResult(context, targetId, null, requestCode);
    }

    /**
     * 跳转到个人文件列表页面
     */
    public static void startForResult(Activity context, long targetId, String conversationId, int requestCode) {
        // Contact type 1 matches the one-to-one list, and requestCode is returned unchanged to the
        // caller.
        Intent intent = new Intent(context, ChatFileListActivity_SelPsnFile.class);
        intent.putExtra("CHAT_CONTACT_TYPE", 1);
        intent.putExtra("CHAT_CONTACT_ID", targetId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);

        context.startActivityForResult(intent, requestCode);
    }
}
