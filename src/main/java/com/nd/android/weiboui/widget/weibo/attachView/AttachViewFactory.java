/*
 * Builds the view for one attachment from its numeric type and hands the caller's listener to
 * views that implement AttachActionable. The nested types describe how such views are sized and
 * filled (AttachViewConfig, setAttachInfo) and how they report taps and deletions back to the
 * caller.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

public class AttachViewFactory {

    /**
     * Types -1 to 2 map to add, image, audio and video views; any other type returns null, and
     * callers must handle that.
     */
    public static View createAttachView(Context context, AttachInfo attachInfo, AttachActionListener attachActionListener) {
        View attachView = null;
        // attachInfo must be non-null, because its type is read directly.
        switch (attachInfo.type) {
            // Type -1 yields the add view, not a view for an existing attachment.
            case -1:
                attachView = new AttachAddView(context);
                break;
            case 0:
                attachView = new AttachImageView(context);
                break;
            case 1:
                attachView = new AttachAudioView(context);
                break;
            case 2:
                attachView = new AttachVideoView(context);
                break;
        }
        // The null check is already covered by instanceof, which is false for null.
        if (attachView != null && attachView instanceof AttachActionable) {
            ((AttachActionable) attachView).setAttachActionListener(attachActionListener);
        }
        // Only the listener has been set at this point; filling in the view through setAttachInfo
        // is left to the caller.
        return attachView;
    }

    /**
     * Width and height of zero or less mean the layout's own size is kept; a null scaleType falls
     * back to FIT_CENTER.
     */
    public static class AttachViewConfig {
        public int width, height;
        public boolean withTopMargin = false;
        public boolean isLocal;
        public boolean deletable;
        public boolean preferThumb;
        public boolean useOriginal;
        public ImageView.ScaleType scaleType;
        public boolean fillParent = false;
    }

    /**
     * Implemented by attach views that accept a listener and their data. createAttachView calls
     * only setAttachActionListener.
     */
    public interface AttachActionable {
        void setAttachActionListener(AttachActionListener attachActionListener);
        void setAttachInfo(AttachInfo attachInfo, AttachViewConfig attachViewConfig);
    }

    public interface AttachActionListener {
        /**
         * Returns true when the listener has handled the tap, which stops the view's own
         * onAttachClick.
         */
        boolean onContentClick(View target, AttachInfo attachInfo);
        void onDelete(AttachInfo attachInfo);
    }

    /**
     * Declares setters for a MicroblogInfoExt and for a checked-change listener, for attach views
     * that take them.
     */
    public interface MicroblogAttachTarget {
        void setMicroblogInfo(MicroblogInfoExt microblogInfo);
        void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener);
    }
}
