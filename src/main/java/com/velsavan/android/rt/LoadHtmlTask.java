/*
 * Converts an HTML string into a Spanned off the UI thread and reports it through a weakly held
 * Callback. With local drawables it parses with LocalImageGetter. Otherwise generateSpanned runs
 * ConvertManager pre-processing, parses with UrlImageGetter, swaps each ImageSpan for an
 * AlignImageSpan with the chosen alignment, colors links blue and finishes with ConvertManager
 * post-processing. If the parse throws, the raw HTML is used as plain text. The callback hears
 * onCreateSpanned from the worker thread and afterCreateSpanned from the UI thread, and it gets
 * postDrawableFromUrl whenever the URL getter asks for an image.
 */
package com.velsavan.android.rt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.WorkerThread;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.ConvertManager;
import com.velsavan.android.rt.getter.LocalImageGetter;
import com.velsavan.android.rt.getter.UrlImageGetter;
import com.velsavan.android.rt.getter.span.AlignImageSpan;
import com.velsavan.android.rt.loader.IRichTextLoader;

import java.lang.ref.WeakReference;

class LoadHtmlTask extends AsyncTask<Object, Object, Spanned> {

    private Context mContext;
    private String mHtml;
    /**
     * A weak reference does not keep the callback reachable while the task runs; once it has been
     * collected, each callback call below is skipped.
     */
    private final WeakReference<Callback> mCallback;
    private boolean mUseLocalDrawables;
    private final int mImgAlign;

    public LoadHtmlTask(Context context, String html, Callback callback, boolean useLocalDrawables, int imgAlign) {
        this.mContext = context;
        this.mHtml = html;
        this.mCallback = new WeakReference<>(callback);
        this.mUseLocalDrawables = useLocalDrawables;
        this.mImgAlign = imgAlign;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Spanned doInBackground(Object... params) {
        Spanned spanned = null;
        try {
            if (mUseLocalDrawables) {
                Html.ImageGetter imgGetter = new LocalImageGetter(mContext);
                spanned = Html.fromHtml(mHtml, imgGetter, new HtmlTagHandler());
            } else {
                spanned = generateSpanned(mHtml);
            }
        } catch (Exception e) {
            Logger.e(e);
            // On any failure the callbacks still get text: the source string itself, tags
            // included, as a plain SpannableString.
            spanned = new SpannableString(mHtml);
        }

        if (mCallback.get() != null) {
            mCallback.get().onCreateSpanned(spanned);
        }
        return spanned;
    }

    @Override
    protected void onPostExecute(Spanned spanned) {
        super.onPostExecute(spanned);
        if (mCallback.get() != null) {
            mCallback.get().afterCreateSpanned(spanned);
        }
    }

    private Spanned generateSpanned(String html) {
        // The context is set on the static ConvertManager before any of its calls in this parse.
        ConvertManager.setContext(mContext);
        html = ConvertManager.preProcess(html);

        Html.ImageGetter imgGetter = new UrlImageGetter(new UrlImageGetter.Callback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void loadImage(IRichTextLoader loader) {
                if (mCallback.get() != null) {
                    mCallback.get().postDrawableFromUrl(loader);
                }
            }
        });
        Spanned spanned = Html.fromHtml(html, imgGetter, new HtmlTagHandler());
        ImageSpan[] imgSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        for (ImageSpan imgSpan : imgSpans) {
            int start = spanned.getSpanStart(imgSpan);
            int end = spanned.getSpanEnd(imgSpan);

            // Html.fromHtml returns a SpannableStringBuilder, so this cast holds and spans can be
            // removed and added in place.
            Spannable spannable = (Spannable) spanned;
            Drawable drawable = imgSpan.getDrawable();
            // Start and end are read before removal and reused, so the aligned span covers the
            // same placeholder; INCLUSIVE_EXCLUSIVE lets text inserted at its start join the span.
            spannable.removeSpan(imgSpan);
            AlignImageSpan span = new AlignImageSpan(drawable, imgSpan.getSource(), mImgAlign);

            spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // color links blue
        URLSpan[] allUrlSpan = spanned.getSpans(0, spanned.length(), URLSpan.class);
        if (allUrlSpan != null && allUrlSpan.length > 0) {
            for (URLSpan urlSpan : allUrlSpan) {
                int startIndex = spanned.getSpanStart(urlSpan);
                int endIndex = spanned.getSpanEnd(urlSpan);
                ((Spannable)spanned).setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (Logger.isDebug()) {
            Logger.v("after replace ImageSpans START----");
            imgSpans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
            Logger.v("spans size:" + imgSpans.length);
            for (ImageSpan imgSpan : imgSpans) {
                Logger.v("ImageSpan:" + imgSpan.getSource());
            }
            Logger.v("after replace ImageSpans END----");
        }
        return ConvertManager.sufProcess(spanned);
    }

    /**
     * onCreateSpanned runs on the worker thread inside doInBackground, afterCreateSpanned on the
     * UI thread inside onPostExecute, and postDrawableFromUrl on whatever thread the URL getter
     * calls loadImage from.
     */
    public interface Callback {
        @WorkerThread
        void onCreateSpanned(Spanned spanned);

        void afterCreateSpanned(Spanned spanned);

        void postDrawableFromUrl(IRichTextLoader loader);
    }
}
