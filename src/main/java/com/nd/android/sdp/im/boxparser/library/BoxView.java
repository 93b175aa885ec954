/*
 * Shows box markup inside a card. A BoxRenderer fills an inner vertical LinearLayout, then the
 * card takes its background from the rendered root's background-color style, else from the Config
 * default, else from a resource color. The card itself is the Configable host that descendants
 * find, while long clicks attach to the inner layout that holds the content. A static helper reads
 * the message summary attribute from raw markup without rendering it.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.render.BoxRenderer;
import com.nd.android.sdp.im.boxparser.library.render.Renderer;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import net.nightwhistler.htmlspanner.css.CSSCompiler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class BoxView extends CardView implements Configable {

    private static final String ATTRUBE_SUMMARY = "data-summary";
    private Renderer mParser;
    private LinearLayout mLinearLayout;

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BoxView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Utils.initImageLoader(getContext());
        setRadius(getResources().getDimensionPixelSize(R.dimen.boxview_radius));
        setCardBackgroundColor(getResources().getColor(R.color.msg_box_view_bg));

        Context context = getContext();
        mLinearLayout = new LinearLayout(context);
        // The inner layout spans the card's width and wraps its content height; render fills this
        // layout rather than the card.
        addView(mLinearLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        setCardElevation(getResources().getDimensionPixelSize(R.dimen.boxview_elevation));
        setUseCompatPadding(true);
        mParser = new BoxRenderer();
    }

    /**
     * @param data Box内容
     */
    public void loadBoxData(String data, Config config) throws ParseException {
        // The value render returns is passed to Utils.getStyles, and only its background-color
        // entry is used; msgId is passed as null here.
        String bgColor = (String) Utils.getStyles(mParser.render(this, mLinearLayout, data, config, null)).get("background-color");
        if (!TextUtils.isEmpty(bgColor)) {
            setCardBackgroundColor(CSSCompiler.parseCSSColor(bgColor).intValue());
        } else {
            int defaultBgColor = config.getDefaultBgColor();
            // 0 counts as unset, matching ConfigBuilder's default, so an explicit fully
            // transparent color (0x00000000) also falls back to the resource color.
            if (defaultBgColor == 0) {
                defaultBgColor = ContextCompat.getColor(getContext(), R.color.msg_box_view_bg);
            }
            setCardBackgroundColor(defaultBgColor);
        }
    }

    public static String parseMsgSummary(String data) {
        // Renaming box tags to body makes Jsoup put the box's attributes on the document body; for
        // example, <box data-summary="Hi">…</box> yields "Hi", and a box without the attribute
        // yields an empty string.
        Document doc = Jsoup.parse(data.replaceAll("<box", "<body").replaceAll("</box>", "</body>"));
        Element body = doc.body();
        if (body != null) {
            return body.attr(ATTRUBE_SUMMARY);
        }
        return "";
    }

    public void setOnLongClickListenerFix(OnLongClickListener l) {
        mLinearLayout.setOnLongClickListener(l);
    }

    @Override
    public Config getConfig() {
        return mParser.getConfig();
    }

    @Override
    public boolean isAutoWidth() {
        return mParser.hasCustomWidth();
    }

    public int getBoxWeightSum() {
        return mParser.getColumnCount();
    }
}
