/*
 * Shows a file list limited to image files for contact type 3, built on ChatFileListActivity_Base
 * with an UploadListPresenter. initData creates the presenter, and loadFileList binds it to the
 * contact and conversation and asks for the first page. renderFileList removes every non-image
 * item before the base class draws the list. Opening a file through presenter.openFile closes the
 * screen when the open succeeds. A file returned on request 1004 and a successful delete are both
 * passed on through IMComponent.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.group.UploadListPresenter;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表页面（协同文件类型使用），列表中只显示图片文件
 */
public class ChatFileListActivity_CNF extends ChatFileListActivity_Base {

    public ChatFileListActivity_CNF() {
        // 永不执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initAdapters() {
        super.initAdapters();

        // getParent() is non-null only when this activity is hosted inside another activity, so
        // the up arrow is turned off only in that hosted case.
        if (getParent() != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // 隐藏Toolbar
        ((Toolbar) findViewById(R.id.toolbar)).setVisibility(View.GONE);

        // These calls follow super.initAdapters so the icon and empty-list text set here are
        // applied after the base setup rather than before it.
        fileAdapter.setOpenIconResId(R.drawable.chat_cnf_file_show);

        emptyView.setText(R.string.im_chat_no_cnf_file);
    }

    @Override
    public void handleItemClick(TransferItem fileInfo) {
        // Only an item whose transfer has succeeded is opened here, and any other status falls
        // back to the base handling. The screen closes only when openFile reports success, so a
        // failed open leaves the list in place.
        if (fileInfo.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS) {
            boolean success = presenter.openFile(ChatFileListActivity_CNF.this, fileInfo);
            if (success) {
                finish();
            }
        } else {
            super.handleItemClick(fileInfo);
        }
    }

    @Override
    protected void initData() {
        presenter = new UploadListPresenter(this, this);
    }

    @Override
    protected boolean isFileAllowed(String fileName) {
        // The base class filters names by whether they can be previewed, and renderFileList then
        // narrows the shown list further to image files.
        return FileDownloadUtil.isPreviewableFile(fileName);
    }

    @Override
    protected void loadFileList() {
        // init runs first so the presenter holds the contact and conversation before loading. The
        // pair false and 0L requests the first page, unlike the true and modify-time pair that
        // ScrollListener passes for later pages.
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
    }

    /**
     * Returns true without calling super, so the base menu setup, including the upload item, never
     * runs here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 不创建菜单项
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.im_chat_file_cooper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1004 is handled. "selfileinfo" is the same key the
        // picker activities use for their result. The item's name, local path, task id and MD5 are
        // passed to IMComponent.onChatFileSelected.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1004:
                        TransferItem targetFile = (TransferItem) data.getSerializableExtra("selfileinfo");
                        // app factory 回调
                        IMComponent.onChatFileSelected(this, targetFile.getFileName(), targetFile.getLocalPath(), targetFile.getTaskId(),
                                targetFile.getMd5());
                        break;
                }
                break;
        }
    }

    @Override
    public void renderFileList(FileListData fileListData) {
        // 首先，将包含图片以外文件的项过滤掉
        List<TransferItem> fileItems = fileListData.getItems();
        // A new list is built instead of removing items in place. A null or empty source gives an
        // empty list, which then shows the empty view.
        List<TransferItem> imageItems = new ArrayList<TransferItem>();
        if (fileItems != null && fileItems.size() > 0) {
            for (TransferItem fileInfo : fileItems) {
                if (FileDownloadUtil.isImageFile(fileInfo.getFileName())) {
                    imageItems.add(fileInfo);
                }
            }
        }

        fileListData.setItems(imageItems);

        super.renderFileList(fileListData);

        // Visibility is set after super.renderFileList so it follows the filtered image count,
        // whatever the base set before.
        if (imageItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFileDetail(TransferItem item) {
        // Items that are not images are ignored, so details open only for images.
        if (FileDownloadUtil.isImageFile(item.getFileName())) {
            super.showFileDetail(item);
        }
    }

    @Override
    public void onItemRetry(final TransferItem item) {
        // A retry here does not re-upload. It tries to open the item and closes the screen on
        // success, the same as a click.
        boolean success = presenter.openFile(ChatFileListActivity_CNF.this, item);
        if (success) {
            finish();
        }
    }

    @Override
    public void onItemClick(final TransferItem item, int position) {
        // Unstarted, failed and succeeded items are opened and also passed to the base click
        // handling, and any other status is ignored. finish comes last so the base handling still
        // runs when the open succeeded.
        if (item.getStatus() == TransmitStatus2.TRANSMIT_UNSTART || item.getStatus() == TransmitStatus2.TRANSMIT_FAIL || item.getStatus() == TransmitStatus2.TRANSMIT_SUCCESS) {
            boolean success = presenter.openFile(ChatFileListActivity_CNF.this, item);
            super.onItemClick(item, position);
            if (success) {
                finish();
            }
        }
    }

    @Override
    public void onItemAction(TransferItem item) {
        super.onItemAction(item);
    }

    @Override
    public void onDeleted(boolean success, TransferItem item) {
        // The base handling runs first. IMComponent is told the task id and file name only when
        // the delete succeeded and the item is non-null.
        super.onDeleted(success, item);
        if (success && item != null) {
            IMComponent.onCnfFileDeleteSuccess(this, item.getTaskId(), item.getFileName());
        }
    }

    /**
     * 跳转到协同文件列表页面
     */
    public static void start(Context context, long targetId, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_CNF.class);
        // Contact type 3 marks this list. The three extra keys are the same ones every start
        // method in these activities uses.
        intent.putExtra("CHAT_CONTACT_TYPE", 3);
        intent.putExtra("CHAT_CONTACT_ID", targetId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversationId);
        context.startActivity(intent);
    }
}
