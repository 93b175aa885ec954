/*
 * Shows the one-to-one chat file list through an OwnFileListPresenter, hides the upload menu item
 * and leaves the rest to the base class. start refuses to launch without a conversation id and
 * shows a toast instead.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.group.OwnFileListPresenter;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单聊聊天文件列表，基本的逻辑都在父类中
 */
public class ChatFileListActivity_P2P extends ChatFileListActivity_Base {

   public ChatFileListActivity_P2P() {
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
   protected void showUploadItem(MenuItem uploadMenuItem) {
      // Where the base would show the upload item, this shows the plain file list instead.
      showFileList();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // super runs first so the base menu, including uploadMenuItem, exists before it is hidden
      // below.
      super.onCreateOptionsMenu(menu);

      // 隐藏上传按钮
      uploadMenuItem.setVisible(false);
      return true;
   }

   /**
    * 跳转到单聊文件列表页面
    */
   public static void start(Context context, long targetId, String conversationId) {
      // TextUtils.isEmpty covers both null and "", so either one shows the failure toast and
      // starts nothing. Contact type 1 marks the one-to-one list.
      if (TextUtils.isEmpty(conversationId)) {
         ToastUtils.display(context, R.string.im_chat_conversation_init_id_fail);
         return;
      }

      Intent intent = new Intent(context, ChatFileListActivity_P2P.class);
      intent.putExtra("CHAT_CONTACT_TYPE", 1);
      intent.putExtra("CHAT_CONTACT_ID", targetId);
      intent.putExtra("CHAT_CONVERSATION_ID", conversationId);
      context.startActivity(intent);
   }
}
