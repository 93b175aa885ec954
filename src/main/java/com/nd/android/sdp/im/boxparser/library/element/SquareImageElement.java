/*
 * Image view that shows the element's src as a centre-cropped square, with its height forced to
 * the measured width. The URL and placeholder are resolved when the view attaches to a window. The
 * image is then loaded through Universal Image Loader with memory and disk caching. A tap passes
 * the data-href to the configured OnSpanClick.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.nodes.Element;

public class SquareImageElement extends ImageView implements View.OnClickListener {

    protected String src;
    private final String href;
    private int position;
    /**
     * Column count used to request an image width: columns times one sixth of the screen width.
     */
    private final int columns;

    public SquareImageElement(Context context, Element element, int columns) {
        super(context);
        this.columns = columns;
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                .WRAP_CONTENT));
        setScaleType(ScaleType.CENTER_CROP);
        src = element.attr("src");
        if ( !TextUtils.isEmpty(Utils.unescapeXml(element.attr("data-href"))) ) {
            setOnClickListener(this);
        }
        href = element.attr("data-href");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int defaultImg = 0;
        ImageUrlGetter imageUrlGetter = Config.getConfig(this).getImageUrlGetter();
        if (imageUrlGetter != null) {
            defaultImg = imageUrlGetter.getDefaultImg(src);
            // src is overwritten here, so if the view attaches again, getImageUrl receives the
            // already rewritten URL. With 2 columns on a 1080 px wide screen, the requested width
            // is 2 × 180 = 360.
            src = imageUrlGetter.getImageUrl(src, Utils.colNotExactlyWidth(getContext(), columns));
        }
        // A getter result of 0, or no getter at all, falls back to the configuration's default
        // image.
        loadImage(defaultImg == 0 ? Config.getConfig(this).getDefaultImg() : defaultImg);
    }

    protected void loadImage(int defaultImg) {
        // The same drawable is shown while loading, on failure and for an empty URI.
        ImageLoader.getInstance().displayImage(src, this, new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(defaultImg)
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .build());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Because the width spec is passed for both dimensions, the height is measured from the
        // space the parent offers for the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);  //设置标准为宽度，使图片变成正方形
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(href)) {
            OnSpanClick onSpanClick = Config.getConfig(this).getOnSpanClick();
            if (onSpanClick != null) {
                onSpanClick.onClick(href);
            }
        }
    }

    public String getSrc() {
        return src;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
