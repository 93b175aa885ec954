/*
 * Updates a file chat item once a disk check emits an (exists, file) pair. If the file exists, it
 * shows the tap-to-open hint, makes the contact layout open the file and refreshes the unread tip.
 * If not, it runs the item's not-exist handling and records that status on the message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;
import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

class FileExistenceAction implements Action1<Pair<Boolean, File>> {
    final ChatItemView_File itemView;

    FileExistenceAction(ChatItemView_File itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, File> booleanFilePair) {
        onFileChecked(booleanFilePair);
    }

    /**
     * 检测到文件存在/不存在的提示
     */
    public void onFileChecked(Pair<Boolean, File> booleanFilePair) {
        if (booleanFilePair.first) {
            itemView.stateView.setVisibility(View.VISIBLE);
            itemView.stateView.setText(R.string.im_chat_file_click_to_open);
            // The click listener is set only on this branch, so only a file found on disk becomes
            // tappable to open here.
            itemView.contactLayout.setOnClickListener(itemView.openClickListener);
            itemView.updateUnreadTip();
        } else {
            itemView.onFileNotExist();
            // The status is stored as a message extra under BaseItemFileManager_FILE_STATUS, so
            // code that reads that key sees the missing file.
            itemView.helper.getMessage().addExtValue("BaseItemFileManager_FILE_STATUS", "notExist", false);
        }
    }
}
