/*
 * Turns a rich message's raw HTML into a Spanned for a chat bubble. Text elements go through
 * Html.fromHtml, and img elements become ImageSpans with a click span that opens a photo pager
 * over every image in the message. setText renders twice. First it renders synchronously with
 * whatever bitmaps the image loader's memory cache already holds, or a placeholder. Then it
 * renders on an io thread with images fully loaded, and delivers that result on the main thread.
 * Both passes share getRichSpan and mRawMsg, and cancel drops the pending load; animated GIFs
 * route their redraw requests through the View interface.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.GifUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ITextStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextSendStragedy;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.droidsonroids.gif.GifDrawableBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RichItemPresenter {
    Context mContext;

    /** 图片ImageSpan的最大宽度 */
    private int mMaxImgWidth;
    /** 图片ImageSpan的最大高度 */
    private int mMaxImgHeight;
    /** 图片ImageSpan的最小宽度 */
    private int mMinImgWidth;
    /** 图片ImageSpan的最小高度 */
    private int mMinImgHeight;

    /**
     * Receives each rendered Spanned and, through GifDrawableCallback, the frame callbacks of
     * animated images.
     */
    View mView;
    /**
     * Chosen once from isSend; in this class it only supplies the link color resource used at the
     * end of getRichSpan.
     */
    private final ITextStragedy mTextStragedy;

    /**
     * The last three methods mirror Drawable.Callback so that GifDrawableCallback can forward to
     * the view hosting the text.
     */
    public interface View {
        CharSequence getMessageText();
        void setMessage(Spanned spanned);
        void setTextLinkColor(Spanned spanned, @ColorInt int color);
        void invalidateDrawable(Drawable drawable);
        void scheduleDrawable(Drawable who, Runnable what, long when);
        void unscheduleDrawable(Drawable who, Runnable what);
    }

    public RichItemPresenter(Context context, View view, boolean isSend){
        mContext = context;
        mView = view;

        // Pixel bounds are read once here; getRichSpan clamps each image's target size to them.
        Resources res = mContext.getResources();
        mMaxImgHeight = res.getDimensionPixelSize(R.dimen.im_chat_rich_img_max_height);
        mMaxImgWidth = res.getDimensionPixelSize(R.dimen.im_chat_rich_img_max_width);
        mMinImgHeight = res.getDimensionPixelSize(R.dimen.im_chat_rich_img_min_height);
        mMinImgWidth = res.getDimensionPixelSize(R.dimen.im_chat_rich_img_min_width);

        if(isSend){
            mTextStragedy = new TextSendStragedy();
        }else{
            mTextStragedy = new TextReceiveStragedy();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holds the current background load; each setText replaces it after unsubscribing the previous
     * one, and cancel releases it.
     */
    private Subscription mSubscription;

    /**
     * Kept in a field because Drawable.setCallback stores only a weak reference, so a callback
     * created inline could be collected while the GIF still animates.
     */
    private final GifDrawableCallback mGifDrawableCallback = new GifDrawableCallback();

    class GifDrawableCallback implements Drawable.Callback{

        GifDrawableCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            mView.invalidateDrawable(who);
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            mView.scheduleDrawable(who, what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            mView.unscheduleDrawable(who, what);
        }
    }


    /**
     * 图片ClickSpan which transfer src to image-activity
     */
    private class ImageClickSpan extends ClickableSpan {
        private final String src;
        private final long size;

        public ImageClickSpan(String src, long size) {
            this.src = src;
            this.size = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(android.view.View widget) {
            // A non-null tag on the widget suppresses exactly one click: it is cleared and the
            // viewer is not opened.
            if (widget.getTag() != null) {
                widget.setTag(null);
                return;
            }
            ArrayList<PicInfo> picInfoList = new ArrayList();
            int index = 0;
            // Assumes the text set through setMessage is still a Spannable carrying the
            // ImageClickSpans.
            Spannable text = (Spannable) mView.getMessageText();
            //Get all imageSpan in this message.
            ImageClickSpan[] spans = text.getSpans(0, text.length(), ImageClickSpan.class);
            // Every image in the message goes into the pager; index ends at the last span whose
            // src equals this one's, so with duplicate sources the later copy is the one shown
            // first.
            for (int i = 0; i < spans.length; i++) {
                ImageClickSpan span = spans[i];
                //Generate pic's preview url and large pic's url
                String previewUrl = IMStringUtils.getFullImageUrl(span.src, FileSizeLimits.MEDIUM_SIZE);
                String originalUrl = IMStringUtils.getFullImageUrl(span.src, FileSizeLimits.LARGE_SIZE);

                PicInfo picInfo = PicInfo.newBuilder()
                        .previewUrl(previewUrl)
                        .url(originalUrl)
                        .build();

                picInfoList.add(picInfo);
                if (src.equals(span.src)) {
                    index = i;
                }
            }

            // Long-press menu items offered on each picture in the pager.
            final PluginPictureLongClickListener longClickListener = new PluginPictureLongClickListener.Builder()
                    .addLongClickItem(new ViewInBrowseClickItem())
                    .addLongClickItem(new SaveClickItem())
                    .addLongClickItem(new SystemShareClickItem())
                    .addLongClickItem(new QRDetectClickItem())
                    .build();
            // The pager is started from the Activity unwrapped from mContext, opened at the index
            // found above.
            PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(mContext), picInfoList,
                    new PhotoViewOptions.Builder().onPictureLongClick(longClickListener).defaultPosition(index).build());
        }
    }

    public void setText(ISDPMessage isdpMessage){
        // A repeat call with the same raw message returns without re-rendering; getRawMessage must
        // not be null, since equals is called on it.
        if (isdpMessage.getRawMessage().equals(mRawMsg)) {
            return;
        }
        // Must be assigned before either pass, because getRichSpan parses mRawMsg rather than
        // taking the message as an argument.
        mRawMsg = isdpMessage.getRawMessage();
        {
            // First pass does only a memory-cache lookup on the calling thread, so no network or
            // disk I/O happens here; uncached images show a placeholder.
            Spanned spanned = getRichSpan(new ImageGetter() {
                @Override
                public Drawable getDrawable(String src, int mDesiredWidth, int mDesiredHeight) {
                    List<Bitmap> bitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri(src, ImageLoader.getInstance().getMemoryCache());
                    Drawable drawable;
                    if (bitmapList != null && !bitmapList.isEmpty()) {
                        // Takes the first cached bitmap for this URI whatever size it was cached
                        // at; the desired size is ignored in this pass.
                        Bitmap bitmap = bitmapList.get(0);
                        drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    } else {
                        drawable = ContextCompat.getDrawable(mContext, R.drawable.general_picture_normal);
                    }
                    return drawable;
                }
            });
            mView.setMessage(spanned);
        }

        // Unsubscribing the older load keeps a late result for a previous message from overwriting
        // this one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // Second pass: subscribeOn runs this block on the io scheduler, and observeOn delivers the
        // Spanned on the main thread.
        mSubscription = Observable.create(new Observable.OnSubscribe<Spanned>() {
            @Override
            public void call(Subscriber<? super Spanned> subscriber) {
                Spanned spanned = getRichSpan(new ImageGetter() {
                    @Override
                    public Drawable getDrawable(final String src, int mDesiredWidth, int mDesiredHeight) {
                        Drawable drawable = null;
                        //ImageLoader
                        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
                        Logger.d("RicheItemPresenter", "begin load image url=" + src);
                        // Blocks until the image is fetched and decoded near the target size
                        // computed in getRichSpan; returns null on failure.
                        Bitmap bm = ImageLoaderFixUtils.loadImageSyncFix(src, new ImageSize(mDesiredWidth, mDesiredHeight), options);
                        if (bm != null) {
                            // The disk-cache file is checked only to detect a GIF; without a file
                            // the decoded bitmap is shown statically.
                            File file = ImageLoader.getInstance().getDiskCache().get(src);
                            if (file != null && file.exists()) {
                                Logger.d("RicheItemPresenter", "end load image file=" + file.getAbsolutePath());
                                //只有小于50KB的gif文件才以动图显示
                                if (GifUtils.isGifFile(file.getAbsolutePath()) && file.length() < 51200L) {
                                    try {
                                        // If building the GifDrawable throws, drawable stays null
                                        // and getRichSpan draws the error placeholder instead.
                                        drawable = new GifDrawableBuilder().from(file).build();
                                        drawable.setCallback(mGifDrawableCallback);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    drawable = new BitmapDrawable(mContext.getResources(), bm);
                                }
                            }else{
                                drawable = new BitmapDrawable(mContext.getResources(), bm);
                            }
                        }else{
                            // A null bitmap yields a null drawable, which getRichSpan replaces
                            // with the error image.
                            Logger.w("RichItemPresenter", String.format("drawable:null src:%s",src));
                        }
                        return drawable;
                    }
                });
                // Emits exactly one Spanned, then completes.
                subscriber.onNext(spanned);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Spanned>() {
                    @Override
                    public void call(Spanned spanned) {
                        mView.setMessage(spanned);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the view keeps the text from the cache-only
                        // pass.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Given a full image URL and a target pixel size, returns a drawable or null; getRichSpan sets
     * the bounds itself.
     */
    interface ImageGetter{
        Drawable getDrawable(String src, int mDesiredWidth, int mDesiredHeight);
    }

    @NonNull
    final SpannableStringBuilder getRichSpan(ImageGetter imageGetter) {
        Document doc;
        SpannableStringBuilder builder = null;
        try {
            // The carriage-return entity becomes a line break before parsing.
            String text = mRawMsg.replaceAll("&#x0D;", "<br>");
            doc = Jsoup.parse(text);
            Element body = doc.body();
            Element root = body.child(0);
            Elements children = root.children();
            builder = new SpannableStringBuilder();
            for (int i = 0, len = children.size(); i < len; i++) {
                Element e = children.get(i);
                String tag = e.tagName();
                if ("img".equals(tag)) {
                    //对周围不是<br>的图片, 手动换行
                    if (i > 0) {
                        Element preElem = children.get(i - 1);
                        String html = preElem.html();
                        if (!html.endsWith("<br>")) {
                            builder.append("\n");
                        }
                    }

                    {
                        // A single space is the anchor character that carries the image spans over
                        // [start, start + 1).
                        int start = builder.length();
                        builder.append(" ");
                        int end = start + 1;

                        String src = e.attr("src");
                        // The drawable is loaded from the medium-size URL, while the click span
                        // keeps the raw src.
                        String htmlUrl = IMStringUtils.getFullImageUrl(src, FileSizeLimits.MEDIUM_SIZE);
                        long size = 0;
                        try {
                            // size stays 0 when the attribute is missing or not a number.
                            size = Long.parseLong(e.attr("size"));
                        } catch (NumberFormatException ignored) {
                            ignored.printStackTrace();
                        }
                        //获取图片高宽
                        int height = 1, width = 1;
                        int desiredWidth;
                        int desireHeight;
                        try{
                            height = Integer.parseInt(e.attr("height"));
                            width = Integer.parseInt(e.attr("width"));
                            desireHeight = height;
                            desiredWidth = width;
                        }catch (NumberFormatException ignored) {
                            //宽高无效时按1:1的比例计算
                            desireHeight = height;
                            Logger.w(getClass().getName(), "wrong height");
                            desiredWidth = 1;
                            width = 1;
                            height = 1;
                        }
                        // For positive sizes this holds only when the image is wider than tall;
                        // square and tall images take the height branch.
                        if((float) desiredWidth / desireHeight > (float) desireHeight / desiredWidth){//preferred width
                            //calculate width and height
                            desiredWidth = desiredWidth == 0 || desiredWidth > mMaxImgWidth ? mMaxImgWidth : desiredWidth;
                            desiredWidth = desiredWidth == 0 || desiredWidth < mMinImgWidth ? mMinImgWidth : desiredWidth;
                            // Height follows the original aspect ratio and is not clamped. With a
                            // hypothetical max width of 600, an 800x400 image gives width 600 and
                            // height 400/800*600 = 300.
                            desireHeight = (int) (((float)height / width) * desiredWidth);
                        }else{
                            desireHeight = desireHeight == 0 || desireHeight > mMaxImgHeight ? mMaxImgHeight : desireHeight;
                            desireHeight = desireHeight == 0 || desireHeight < mMinImgHeight ? mMinImgHeight : desireHeight;
                            // Width likewise follows the aspect ratio unclamped, so a very tall,
                            // narrow image can come out narrower than mMinImgWidth.
                            desiredWidth = (int) (((float)width / height) * desireHeight);
                        }
                        Drawable drawable = imageGetter.getDrawable(htmlUrl, desiredWidth, desireHeight);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, desiredWidth, desireHeight);
                            //Important: call span after set bounds, or else drawable become large size
                            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                            // The image and the click span cover the same anchor character, so
                            // tapping the picture triggers ImageClickSpan.
                            builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //图片Span
                            ImageClickSpan clickableSpan = new ImageClickSpan(src, size);
                            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }else{
                            //set default
                            Drawable errorDrawable = ContextCompat.getDrawable(mContext, R.drawable.general_picture_error);
                            if (errorDrawable != null) {
                                errorDrawable.setBounds(0, 0, desiredWidth, desireHeight);
                                ImageSpan imageSpan = new ImageSpan(errorDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
                                builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    //不是最后一个子元素, 且下一个不以<br>开头时换行
                    if (i != len - 1 && !children.get(i + 1).html().startsWith("<br>")) {
                        builder.append("\n");
                    }
                }else {
                    // Only the inner HTML is converted, so the child element's own tag is not
                    // applied.
                    Spanned textSpan = Html.fromHtml(e.html());
                    builder.append(textSpan);
                }
            }

            // The link color resource comes from the send or receive strategy and is resolved
            // through partial skinning before being handed to the view.
            int linkColor = PartialSkinUtils.getColor(mContext, mTextStragedy.getLinkColor(mContext));
            mView.setTextLinkColor(builder, linkColor);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("RichItemPresenter", e.getMessage());
            // Any content built before the failure is discarded in favor of an empty result.
            builder = new SpannableStringBuilder();
        }

        return builder;
    }

    /**
     * Last raw message rendered; setText compares against it to skip duplicates, and getRichSpan
     * parses it.
     */
    private String mRawMsg;

    public void cancel(){
        if (mSubscription != null) {
            // mRawMsg is cleared only while a load is still running, so the same message renders
            // again on the next setText. After a completed load it stays set, and a repeat of that
            // message is skipped.
            if (!mSubscription.isUnsubscribed()) {
                mRawMsg = null;
            }
            mSubscription.unsubscribe();
        }
    }
}
