/*
 * Opens a downloaded file when the emitted pair says it exists, passing the file's absolute path
 * to FileInfoUtil. Otherwise it hands over to the item's not-exist handling.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;

import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

class FileOpenAction implements Action1<Pair<Boolean, File>> {
    final ChatItemView_File itemView;

    FileOpenAction(ChatItemView_File itemView) {
        this.itemView = itemView;
        // never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, File> booleanFilePair) {
        openDownloadedFile(booleanFilePair);
    }

    /**
     * 打开下载过的文件
     */
    public void openDownloadedFile(Pair<Boolean, File> booleanFilePair) {
        if (booleanFilePair.first) {
            // When first is true, second must not be null, because its absolute path is read here.
            FileInfoUtil.openFile(itemView.getContext(), booleanFilePair.second.getAbsolutePath());
        } else {
            itemView.onFileNotExist();
        }
    }
}
