package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Opens the full-screen viewer for a picture or video row of the chat list. A tap on the row's
 * image shows the row's picture (or video) in the photo viewer, starting from the row's thumbnail
 * view. The opened viewer is remembered in a {@link PendingExitHolder} under the message's local
 * id, so it can be closed when that message is recalled ({@link #exitIfMessage}).
 */
public class ChatItemHolder {

    /** The row a holder opens the viewer for. */
    public interface IDownloadProgressListener {
        String getLocalMsgId();

        String getConversationId();

        ViewGroup getViewParent();

        /** The view showing the row's thumbnail; the viewer opens from it. */
        ImageView getPreviewImageView(View view);

        /** Thumbnail and full urls of the row's picture or video; null when it has none. */
        @Nullable
        Info getThumbAndFullInfo();
    }

    /** The viewer opened for one message, by the message's local id. */
    public static class PendingExitHolder {
        public String localMsgId;
        public PhotoViewPagerFragment exitTarget;
    }

    private final PhotoDownloadManager downloader;
    private final IDownloadProgressListener item;
    private final PendingExitHolder pending = new PendingExitHolder();
    private IGetVideoCache videoCache;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            open(v);
        }
    };

    public ChatItemHolder(PhotoDownloadManager downloader, IDownloadProgressListener item) {
        this.downloader = downloader;
        this.item = item;
    }

    /** Where downloaded videos of this chat are kept; the viewer's video page reads from it. */
    public void setVideoCache(IGetVideoCache videoCache) {
        // Only stored here; nothing in this class reads it back except the getter.
        this.videoCache = videoCache;
    }

    /** Same as {@link #setVideoCache}. */
    public void setCache(IGetVideoCache videoCache) {
        setVideoCache(videoCache);
    }

    public IGetVideoCache getVideoCache() {
        return videoCache;
    }

    /** The chat's big-picture downloader this holder was made with. */
    public PhotoDownloadManager getDownloader() {
        return downloader;
    }

    /**
     * One listener per holder, so every click opens the viewer for the row this holder was made
     * with.
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Only the last opened viewer is kept; opening again overwrites both fields.
     */
    public PendingExitHolder getPendingExit() {
        return pending;
    }

    /** Closes the viewer if it was opened for the given message (e.g. once it is recalled). */
    public void exitIfMessage(ISDPMessage message) {
        // Does nothing until a viewer has been opened and startView gave back a fragment.
        if (message != null && pending.localMsgId != null && pending.exitTarget != null) {
            new LocalMsgExitAction(pending).call(message);
        }
    }

    void open(View v) {
        Info info = item.getThumbAndFullInfo();
        // A row with no picture or video info opens nothing.
        if (info == null || v == null) {
            return;
        }
        Activity activity = (Activity) StyleUtils.contextThemeWrapperToActivity(v.getContext());
        // The viewer needs an activity; a context that does not resolve to one opens nothing.
        if (activity == null) {
            return;
        }
        final ImageView preview = item.getPreviewImageView(v);
        ArrayList<Info> infos = new ArrayList<>();
        infos.add(info);
        PhotoViewOptions.Builder builder = new PhotoViewOptions.Builder().defaultPosition(0);
        // Without a preview view the viewer opens with no start view and no callback.
        if (preview != null) {
            builder.imageView(preview).callback(new Callback() {
                @Override
                public ImageView getPreviewView(String url) {
                    // There is only one Info, so every url maps to the same thumbnail.
                    return preview;
                }
            });
        }
        // The id is recorded before the viewer starts, so a recall of this message can find and
        // close it.
        pending.localMsgId = item.getLocalMsgId();
        pending.exitTarget = PhotoViewPagerManager.startView(activity, infos, builder.build());
    }
}
