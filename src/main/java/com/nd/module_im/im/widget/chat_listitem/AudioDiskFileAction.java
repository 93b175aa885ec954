/*
 * Handles the result of looking up a message's audio file on local disk. When the pair's first
 * value is true, it builds a play item from the bound message and the file, then passes it to the
 * audio view's click listener. Otherwise it asks the view's file manager to download the file.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;

import com.nd.module_im.common.helper.AudioPlayItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

/**
 * 音频的本地流指令
 *
 */
class AudioDiskFileAction implements Action1 {
    /**
     * Listener whose audio view supplies the message, the play listener and the file manager.
     */
    final AudioDownloadClickListener holder;

    AudioDiskFileAction(AudioDownloadClickListener audioDownloadClickListener) {
        holder = audioDownloadClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Each emitted value must be a Pair of Boolean and File, or this cast throws
        // ClassCastException.
        onAudioFileReady((Pair<Boolean, File>) o);
    }

    public void onAudioFileReady(Pair<Boolean, File> pair) {
        if (pair.first) {
            if (holder.audioView.audioClickListener != null) {
                // The play item is keyed by the message's local ID and points at the file's
                // absolute path.
                AudioPlayItem item = new AudioPlayItem(holder.audioView.itemViewHelper.getMessage().getLocalMsgID(), pair.second.getAbsolutePath());
                item.attachMessage(holder.audioView.itemViewHelper.getMessage());
                holder.audioView.audioClickListener.onAudioClick(item);
            }
        } else {
            // Reached when the file is not on disk. This path passes true to download, while the
            // video path passes false.
            holder.audioView.fileManager.download(true);
        }
    }
}
