/*
 * Lays out one grid column as a FrameLayout whose LinearLayout weight comes from a "col-N" class.
 * Its content is made by ElementFactory from the element's children. When that content is a
 * TextView, it first gets the element's HTML as plain text. Then an Rx subscription runs
 * SpannableOnSubscribe on the io scheduler and hands the result to TextViewAction on the main
 * thread. On each attach the column finds the nearest RecyclerView or ScrollView ancestor and
 * registers a DetachUnsubscriber on it. SpanTagHandler, paired with the "button" tag in
 * createSpanner, attaches an arrow ImageSpan, grey text or a LinkSpan to each tag's text range.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.image.ImageTagHandler;
import com.nd.android.sdp.im.boxparser.library.span.LinkSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.HashMap;

import net.nightwhistler.htmlspanner.c.j;
import net.nightwhistler.htmlspanner.c_2;

import org.htmlcleaner.TagNode;
import org.jsoup.nodes.Element;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColElement extends FrameLayout implements View.OnClickListener, Buildable {
    @NonNull
    final Context context;

    @NonNull
    final Element element;
    /**
     * Weight of this column within its row, taken from getColSpan; it is 0 when the element has no
     * col- class.
     */
    private int columnSpan;
    /**
     * Holds the subscription started in subscribeText; it is set only when build produced a
     * TextView.
     */
    Subscription subscription;
    /**
     * Ancestor whose attach state is watched. It is replaced together with detachListener on every
     * attach.
     */
    private View scrollParent;
    private View.OnAttachStateChangeListener detachListener;

    public ColElement(@NonNull Context context, @NonNull Element element) {
        super(context);
        this.context = context;
        this.element = element;
        columnSpan = getColSpan(element);

        // A width of 0 with weight columnSpan lets the parent LinearLayout split its width by the
        // spans. For example, col-2 beside col-4 gets one third and two thirds.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                columnSpan
        );
        // A 2 dp margin on each side, converted to pixels and truncated to int.
        float padding = Utils.dp2px(context, 2);
        layoutParams.leftMargin = (int) padding;
        layoutParams.rightMargin = (int) padding;
        this.setLayoutParams(layoutParams);
        // The column is clickable only when data-href is non-empty after unescaping.
        if (!TextUtils.isEmpty(Utils.unescapeXml(this.element.attr("data-href")))) {
            this.setOnClickListener(this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads N from a class containing "col-". "col-3" gives 3, and "xcol-2" gives 2 because the
     * cut starts where "col-" is found. A non-number such as "col-md" gives 1. With several
     * matching classes the last one iterated wins; with none the result is 0.
     */
    public static int getColSpan(Element element) {
        Collection<String> classNames = element.classNames();
        int columnCount = 0;
        for (String className : classNames) {
            int index = className.indexOf("col-");
            if (index >= 0) {
                try {
                    columnCount = Integer.parseInt(String.valueOf(className.substring("col-".length() + index, className.length())));
                } catch (NumberFormatException e) {
                    columnCount = 1;
                    e.printStackTrace();
                }
            }
        }

        return columnCount;
    }

    /**
     * BoxRenderer calls this right after adding the column to its container. A null view from
     * ElementFactory adds nothing. Only TextView content gets the HTML text, the async
     * subscription and the alignment.
     */
    @Override
    public void build() {
        Config config = Config.getConfig(this);
        View view = ElementFactory.createView(context, element.children(), columnSpan, config);
        if (view != null) {
            addView(view);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv = applyHtmlText(tv);
                subscribeText(tv);
                setElementAlign(tv);
            }
        }
    }

    @NonNull
    private TextView applyHtmlText(TextView tv) {
        String html = element.html();
        // Spaces become &nbsp; before fromHtml so runs of spaces survive.
        html = html.replaceAll(" ", "&nbsp;");
        // toString drops the spans produced by fromHtml, so only plain text is set here before the
        // subscription runs.
        tv.setText(Html.fromHtml(html).toString());
        return tv;
    }

    private void subscribeText(final TextView tv) {
        // SpannableOnSubscribe runs on the io scheduler. Its result goes to TextViewAction, and
        // any error goes to ErrorAction, both on the main thread.
        subscription = Observable.create(new SpannableOnSubscribe(ColElement.this, tv))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextViewAction(this, tv), new ErrorAction(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is removed from the previous scroll parent first, so re-attaching under
        // another parent leaves no stale listener behind.
        if (scrollParent != null) {
            scrollParent.removeOnAttachStateChangeListener(detachListener);
        }
        // findScrollParent returns a view even with no scrolling ancestor, so there is always a
        // view to register the listener on.
        scrollParent = findScrollParent(this);
        detachListener = new DetachUnsubscriber(this);
        scrollParent.addOnAttachStateChangeListener(detachListener);
    }

    /**
     * Walks up the parents recursively and returns the first RecyclerView or ScrollView. If none
     * is found, it returns the highest ancestor that is a View, or the view itself when it has no
     * parent. For example, Col -> LinearLayout -> RecyclerView returns the RecyclerView.
     */
    private View findScrollParent(View view) {
        ViewParent parent = view.getParent();
        if (!(parent instanceof View)) {
            return view;
        }

        if (parent instanceof RecyclerView) {
            return (View) parent;
        }

        if (parent instanceof ScrollView) {
            return (View) parent;
        }

        return findScrollParent((View) parent);
    }

    /**
     * Builds a new spanner on each call. The same j instance goes to both SpanTagHandler and the
     * "span" handler, and the tag names "button", "img" and "span" are paired with their handlers
     * through a.
     */
    @NonNull
    final c_2 createSpanner(View tv, Context context, ImageTagHandler.DrawableFactory factory) {
        c_2 spanner = new c_2();
        j tagHandler = new j();
        spanner.a("button", new SpanTagHandler(context, tagHandler));
        spanner.a("img", new ImageTagHandler(tv, factory));
        spanner.a("span", new net.nightwhistler.htmlspanner.c.a.c(tagHandler));
        spanner.a(true);
        return spanner;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the Config has no OnSpanClick listener.
        OnSpanClick onSpanClick = Config.getConfig(this).getOnSpanClick();
        if (onSpanClick != null) {
            String href = element.attr("data-href");
            onSpanClick.onClick(href);
        }
    }

    private void setElementAlign(TextView tv) {
        HashMap<String, String> style = Utils.getStyles(element);
        // Only center and right change the gravity. A value of left, any other value or a missing
        // text-align keeps the TextView's default.
        if (style.containsKey("text-align")) {
            String align = style.get("text-align");
            if (!align.equals("left")) {
                if (align.equals("center")) {
                    tv.setGravity(Gravity.CENTER);
                } else if (align.equals("right")) {
                    tv.setGravity(Gravity.END);
                }
            }
        }
    }

    /**
     * An inner class, so it can read the Config of the enclosing column. It runs the superclass
     * handling before adding its own spans.
     */
    private class SpanTagHandler extends net.nightwhistler.htmlspanner.c.a.c {
        private final Context context;

        public SpanTagHandler(Context context, j tagHandler) {
            super(tagHandler);
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        @Override
        public void a(TagNode tagNode, SpannableStringBuilder spannableStringBuilder, int start, int end, net.nightwhistler.htmlspanner.d.a_2 style, net.nightwhistler.htmlspanner.e spans) {
            super.a(tagNode, spannableStringBuilder, start, end, style, spans);
            String clazz = tagNode.getAttributeByName("class");
            if (!TextUtils.isEmpty(clazz)) {
                // Only the exact class "arrow-default" gets the arrow. A U+FFFC placeholder is
                // appended, and the ImageSpan is given the range from start to the new end, which
                // covers the placeholder.
                if (clazz.equals("arrow-default")) {
                    spannableStringBuilder.append("\uFFFC");
                    int arrowResId = Config.getConfig(ColElement.this).getArrowResId();
                    try {
                        Drawable drawable = context.getResources().getDrawable(arrowResId);
                        // Bounds are set to the intrinsic size because ImageSpan draws the
                        // drawable inside its bounds, which are empty by default.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(drawable);
                        spans.a(span, start, spannableStringBuilder.length());
                    } catch (Resources.NotFoundException e1) {
                        // If arrowResId names no resource, the placeholder character stays without
                        // an image.
                        e1.printStackTrace();
                    }
                }
            }

            // A disabled value other than "disabled" counts as enabled, so such a tag can still
            // get a link.
            boolean disabled = false;
            if (tagNode.hasAttribute("disabled")) {
                String value = tagNode.getAttributeByName("disabled");
                disabled = value.equals("disabled");
                if (disabled) {
                    spans.a(
                            new ForegroundColorSpan(Color.GRAY),
                            start,
                            spannableStringBuilder.length());
                }
            }
            if (!disabled) {
                // Disabled tags get grey text and no LinkSpan. Enabled tags get a LinkSpan only
                // when data-href is non-empty after unescaping.
                String href = Utils.unescapeXml(tagNode.getAttributeByName("data-href"));
                if (!TextUtils.isEmpty(href)) {
                    spans.a(
                            new LinkSpan(href),
                            start,
                            spannableStringBuilder.length());
                }
            }

        }
    }
}
