/*
 * Builds the attachment view for a favorite's detail page: content_type is mapped through
 * ContentType, and only AUDIO and VIDEO yield a view, which gets the listener and then the
 * favorite before it is returned.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.view.View;

import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;

/**
 * 收藏详情里的附件视图（语音、视频）
 */
public final class AttachViewFactory {

    /**
     * 附件视图
     */
    public interface AttachView {
        void setAttachInfo(Favorite favorite);

        void setAttachActionListener(onAttachActionListener listener);

        void onAttachItemClick();
    }

    /**
     * 点击附件
     * @return true 表示已处理
     */
    public interface onAttachActionListener {
        boolean onAttachItemClick(View view, Favorite favorite);
    }

    private AttachViewFactory() {
    }

    /**
     * 按收藏的内容类型创建附件视图；不带附件的类型返回 null
     */
    public static View createAttachView(Context context, Favorite favorite, onAttachActionListener listener) {
        // A null context or favorite, and any other content type, give null, so callers must check
        // before adding the view.
        if (context == null || favorite == null) {
            return null;
        }
        AttachView attachView;
        switch (ContentType.getTypeByString(favorite.content_type)) {
            case AUDIO:
                attachView = new AttachAudioView(context);
                break;
            case VIDEO:
                attachView = new AttachVideoView(context);
                break;
            default:
                return null;
        }
        attachView.setAttachActionListener(listener);
        attachView.setAttachInfo(favorite);
        // Both concrete attachment classes are returned through a cast to View, so each must be a
        // View subclass.
        return (View) attachView;
    }
}
