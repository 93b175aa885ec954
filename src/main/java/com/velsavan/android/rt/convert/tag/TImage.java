/*
 * Makes images clickable so that a tap opens them enlarged in a full-screen dialog. Opening img
 * tags go through the base class handling. On the closing tag, it checks the last character of the
 * output. If an ImageSpan there draws a UrlDrawable, it adds a ClickableImage over that character
 * carrying the image source. A click loads that URL with Glide into a dialog built from the
 * library layout, using the Context stored in ConvertManager. Tapping the layout dismisses the
 * dialog.
 */
package com.velsavan.android.rt.convert.tag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velsavan.android.rt.R;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.ConvertManager;
import com.velsavan.android.rt.getter.UrlDrawable;

/**
 * Description: 点击图片弹出大图dialog的对话框
 */

public class TImage extends BaseConverter<TImage.TagHolder> {

    private static final String TAG_IMG = "img";

    public TImage() {
        super(TAG_IMG, TagHolder.class);
    }

    @Override
    protected TagHolder createMarkObject() {
        return new TagHolder();
    }

    @Override
    public TagHolder onHandleTagClose(String tag, Editable output, TagHolder mark) {
        // Returns null without calling end, so no replacement spans are added for this tag.
        addImageClickListener(output);
        return null;
    }

    private void addImageClickListener(Editable output) {
        int len = output.length();
        // Only spans touching the final character are considered, and only the first ImageSpan
        // found is used.
        ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
        if (images != null && images.length > 0) {
            String imgURL = images[0].getSource();
            // An exact class comparison, so drawables of any other class, including subclasses of
            // UrlDrawable, get no click handler.
            if (UrlDrawable.class.equals(images[0].getDrawable().getClass())) {
                output.setSpan(new ClickableImage(imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class ClickableImage extends ClickableSpan {

        /**
         * Source string taken from the ImageSpan; it is what the dialog loads.
         */
        private String mUrl;
        private Drawable mDrawable;

        ClickableImage(String url) {
            mUrl = url;
        }

        public ClickableImage(Drawable drawable) {
            this.mDrawable = drawable;
        }

        @Override
        public void onClick(View widget) {
            Logger.d("onClick url=" + mUrl);
            this.showImageDialog(mUrl);
        }

        private void showImageDialog(String url) {
            // Uses the Context stored in ConvertManager, so it needs to be set before an image is
            // tapped.
            Context context = ConvertManager.getContext();
            final Dialog dialog = new Dialog(context, R.style.RtvDialogTheme);
            Window window = dialog.getWindow();
            if (null != window) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Clearing the decor view's padding lets the content reach the window edges.
                    window.getDecorView().setPadding(0, 0, 0, 0);
                }
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // -1 is MATCH_PARENT, so the dialog fills the window in both directions.
                layoutParams.width = -1;
                layoutParams.height = -1;
                window.setAttributes(layoutParams);
            }

            dialog.setContentView(R.layout.rtv_dialog_imge_enlarge);
            ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_content);
            // Glide loads the image from the URL again and shows the error drawable if loading
            // fails.
            Glide.with(context).load(url).error(R.drawable.rtv_image_error).into(imageView);
            RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.ll_layout);
            // Tapping anywhere on the layout closes the dialog.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    static class TagHolder implements ITagHolder {
    }
}
