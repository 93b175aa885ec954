/*
 * Shows a group's shared files through a GroupFileListPresenter, on top of
 * ChatFileListActivity_Base. loadFileList binds the presenter to the contact and conversation and
 * asks for the first page. renderFileList and onDeleted then set the empty view after the base
 * class has updated the list. The start overloads launch it with contact type 2, with or without a
 * conversation id.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.group.GroupFileListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 群文件列表
 */
public class ChatFileListActivity_Group extends ChatFileListActivity_Base {

    public ChatFileListActivity_Group() {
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
    protected void initAdapters() {
        super.initAdapters();
    }

    @Override
    public void renderFileList(FileListData fileListData) {
        super.renderFileList(fileListData);
        List<TransferItem> fileList = fileListData.getItems();
        // The empty view is shown only while loading is unfinished and the list holds no items
        // (null counts as none). Every other combination hides it.
        if (!fileListData.isFinished() && (fileList == null || fileList.size() == 0)) {
            // 列表为空且尚未加载完成时，显示空页面
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleted(boolean success, TransferItem fileInfo) {
        super.onDeleted(success, fileInfo);
        // After a delete, an adapter count of zero shows the empty view. Otherwise its visibility
        // is left as it was.
        if (fileAdapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转到群文件列表页面
     */
    public static void start(Context context, long targetId) {
        // Passes a null conversation id, which is stored as a null CHAT_CONVERSATION_ID extra.
        start(context, targetId, null);
    }

    public static void start(Context context, long targetId, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_Group.class);
        // An application context has no activity task, so Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it. An activity context starts it in its own task without the
        // flag.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("CHAT_CONTACT_TYPE", 2);
        intent.putExtra("CHAT_CONTACT_ID", targetId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);
        context.startActivity(intent);
    }
}
