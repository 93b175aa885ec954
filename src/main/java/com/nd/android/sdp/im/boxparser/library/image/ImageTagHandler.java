/*
 * Turns an image tag into an ImageSpan over a single object-replacement character. It reads the
 * width and height attributes as numbers with a two-character unit suffix and converts them from
 * dp to pixels. It then lets the enclosing view's Config rewrite the src and pick a placeholder,
 * asks a DrawableFactory for the drawable, and sizes its bounds against the view and the screen
 * width. A data-href attribute adds a UrlSpan over the same character. The bundled factory loads
 * the bitmap with memory and disk caching within the same call, and falls back to the placeholder
 * resource.
 */
package com.nd.android.sdp.im.boxparser.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.span.UrlSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class ImageTagHandler extends TagNodeHandler {

    private View view;
    private final DrawableFactory drawableFactory;

    public ImageTagHandler(View view, DrawableFactory drawableFactory) {
        this.view = view;
        this.drawableFactory = drawableFactory;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleTagNode(
            TagNode tagNode,
            SpannableStringBuilder ssb,
            int start,
            int end,
            SpanStack spanStack) {

        /*
        从标签的"src"属性取得图片url
        */
        String src = tagNode.getAttributeByName("src");
        // Stays 0 when the attribute is missing or not a number.
        int width = 0;
        String widthStr = tagNode.getAttributeByName("width");
        if (!TextUtils.isEmpty(widthStr)) {
            try {
                // Drops the last two characters as a unit, so "120px" becomes 120. Math.max stops
                // a one-character value from giving a negative index; the empty result then fails
                // to parse and leaves width at 0.
                String substring = widthStr.substring(0, Math.max(0, widthStr.length() - 2));
                width = Integer.parseInt(substring);
                width = (int) Utils.dp2px(view.getContext(), width);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        int height = 0;
        String heightStr = tagNode.getAttributeByName("height");
        if (!TextUtils.isEmpty(heightStr)) {
            try {
                String substring = heightStr.substring(0, Math.max(0, heightStr.length() - 2));
                height = Integer.parseInt(substring);
                height = (int) Utils.dp2px(view.getContext(), height);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        /*
        图片替换成obj，然后设置大小
        */
        ssb.append("\ufffc");

        // Walks up from the handler's view to the nearest Configable, so that view must already
        // sit under one.
        ImageUrlGetter imageUrlGetter = Config.getConfig(view).getImageUrlGetter();
        int defaultImg = 0;
        // The getter is used only when it is set and src is non-empty; it receives the view's
        // current width, which is 0 before layout.
        if (imageUrlGetter != null && !TextUtils.isEmpty(src)) {
            defaultImg = imageUrlGetter.getDefaultImg(src);
            src = imageUrlGetter.getImageUrl(src, view.getWidth());
        }
        if (defaultImg == 0 ) {
            defaultImg =  Config.getConfig(view).getDefaultImg();
        }

        // The attribute size is used when the view is not measured yet or is at least as wide as
        // the image; otherwise the drawable takes the view's own size.
        boolean bound = view.getWidth() == 0 || view.getWidth() >= width;
        Drawable imageDrawable = drawableFactory.load(src, defaultImg, width, height);
        if (bound) {
            int reduceWidth = (int)Utils.dp2px(view.getContext(), 50);
            int maxWidth = view.getContext().getResources().getDisplayMetrics().widthPixels - reduceWidth;
            // Example: if 50dp is 150px on a 1080px-wide screen, maxWidth is 930, and a 1200x600
            // image becomes 930x465, multiplying before dividing to keep integer precision.
            if (width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            imageDrawable.setBounds(0, 0, width, height);
        } else {
            // adjust image bounds
            imageDrawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        }

        spanStack.pushSpan(new ImageSpan(imageDrawable),
                start,
                ssb.length());

        String href = tagNode.getAttributeByName("data-href");
        if (!TextUtils.isEmpty(href)) {
            spanStack.pushSpan(new UrlSpan(href), start, ssb.length());
        }
    }

    /**
     * Implementations must return a non-null drawable, because its bounds are set right after
     * loading.
     */
    public interface DrawableFactory {
        Drawable load(String src, int defaultImg, int width, int height);
    }

    public static class ImageLoaderDrawableFactory implements DrawableFactory {

        private final Context context;

        public ImageLoaderDrawableFactory(Context context) {
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Drawable load(String src, int defaultImg, int width, int height) {
            Bitmap bitmap = ImageLoaderFixUtils.loadImageSyncFix(src,
                    new ImageSize(width, height),
                    new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .build());
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }

            return ContextCompat.getDrawable(context, defaultImg);
        }
    }
}
