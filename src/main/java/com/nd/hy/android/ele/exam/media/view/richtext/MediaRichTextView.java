/*
 * Rich text view with exam defaults. Every constructor runs init, which sets a monospace typeface
 * and fills in the loading and error images only when none is already set. The callback overload
 * of setHtmlFromString adapts this class's own LoadCallback to the parent's callback, so callers
 * depend only on MediaRichTextView.LoadCallback.
 */
package com.nd.hy.android.ele.exam.media.view.richtext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.AttributeSet;

import com.nd.hy.ele.exam.media.R;
import com.velsavan.android.rt.RichTextView;

/**
 * <p>Title : MediaRichTextView </p>
 * <p>Description : 展示富文本的定制组件
 * </p>
 *
 */
    public class MediaRichTextView extends RichTextView {

    public MediaRichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MediaRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaRichTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTypeface(Typeface.MONOSPACE);
        // Runs after the parent constructor, so a loading or error image already set there is
        // kept, and the bundled drawables are only a fallback.
        if (getLoadingRes() == null){
            setImageLoading(getResources().getDrawable(R.drawable.rtv_image_loading));
        }
        if (getErrorRes() == null) {
            setImageError(getResources().getDrawable(R.drawable.rtv_image_error));
        }
    }

    @Override
    public void setHtmlFromString(String source) {
        super.setHtmlFromString(source);
    }

    public void setHtmlFromString(String source, final LoadCallback loadCallback) {
        // A null loadCallback is allowed: a wrapper is always passed to the parent, and each event
        // is forwarded only when a callback was given.
        super.setHtmlFromString(source, new RichTextView.LoadCallback() {
            @Override
            public void onRefreshContent(CharSequence content) {
                if (loadCallback != null) {
                    loadCallback.onRefreshContent(content);
                }
            }

            @Override
            public void onCreateSpanned(Spanned spanned) {
                if (loadCallback != null) {
                    loadCallback.onCreateSpanned(spanned);
                }
            }
        });
    }

    public interface LoadCallback {

        void onRefreshContent(CharSequence content);

        void onCreateSpanned(Spanned spanned);

    }
}
