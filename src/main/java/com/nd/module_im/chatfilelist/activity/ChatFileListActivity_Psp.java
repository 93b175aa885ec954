/*
 * Shows an official account's file list through an OfficialAccountFileListPresenter. It swaps in
 * PlainFileAdapter and SimpleSearchResultAdapter for the list rows and search results. The upload
 * menu item is hidden, and the per-item menu is reduced to two entries added by addNetDiskItem and
 * addSaveItem. start launches it with contact type 4.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.adapter.FileListAdapter;
import com.nd.module_im.chatfilelist.adapter.PlainFileAdapter;
import com.nd.module_im.chatfilelist.adapter.SearchResultAdapter;
import com.nd.module_im.chatfilelist.adapter.SimpleSearchResultAdapter;
import com.nd.module_im.chatfilelist.callback.FileListCallback;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.group.OfficialAccountFileListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 公众号文件列表
 */
public class ChatFileListActivity_Psp extends ChatFileListActivity_Base {

    public ChatFileListActivity_Psp() {
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initData() {
        presenter = new OfficialAccountFileListPresenter(this, this);
    }

    @Override
    protected FileListAdapter createFileAdapter() {
        // These factory overrides replace the list and search adapters the base class would
        // otherwise create.
        return new PlainFileAdapter(this);
    }

    @Override
    protected SearchResultAdapter createSearchAdapter() {
        return new SimpleSearchResultAdapter(this);
    }

    @Override
    protected void loadFileList() {
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_psp_file);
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
    protected void collectMenuItems(TransferItem fileInfo, List<FileListCallback> items) {
        // Only these two entries are added, in this order. ListSelectionCallback maps a dialog row
        // index straight to this list, so the order is also the menu order.
        addNetDiskItem(fileInfo, items);
        addSaveItem(fileInfo, items);
    }

    /**
     * 跳转到公众号文件列表页面
     */
    public static void start(Context context, long targetId, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_Psp.class);
        intent.putExtra("CHAT_CONTACT_TYPE", 4);
        intent.putExtra("CHAT_CONTACT_ID", targetId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);
        context.startActivity(intent);
    }
}
