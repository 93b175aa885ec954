/*
 * Horizontal container view for a row element. The constructor applies layout, click, background
 * and padding from the element's attributes, and build later creates one child view per jsoup
 * child through ElementFactory. A click passes the row's data-href to the configured OnSpanClick.
 * Attaching to a window sets a weight sum of 6 unless the configuration asks for auto width.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class RowElement extends LinearLayout implements View.OnClickListener, Buildable {

    private final Context context;
    private final Element element;

    public RowElement(Context context, Element element) {
        super(context);
        this.context = context;
        this.element = element;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // The default is 5 dp on every side, used only when no valid four-part padding style is
        // given. At density 2.0 this is (int) 10.5, which is 10 px.
        final int padding = (int) Utils.dp2px(context, 5);
        final int marginBottom = (int) Utils.dp2px(context, 5);
        setLayoutParams(layoutParams);
        // The listener is set only when data-href is non-empty after &amp; is unescaped, so a row
        // without a link is not clickable.
        if (!TextUtils.isEmpty(Utils.unescapeXml(element.attr("data-href")))) {
            setOnClickListener(this);
        }

        HashMap<String, String> styles = Utils.getStyles(element);
        if (styles.containsKey("background-color")) {
            String colorStr = styles.get("background-color");
            if (!TextUtils.isEmpty(colorStr)) {
                setBackgroundColor(Color.parseColor(colorStr));
            }
        }
        boolean hasPadding = false;
        if (styles.containsKey("padding")) {
            // Padding takes four comma-separated dp values in top, right, bottom, left order, so
            // "padding:1,2,3,4" gives top 1, right 2, bottom 3 and left 4. Any other count keeps
            // the 5 dp default. So does a value Integer.parseInt rejects, such as " 2" from "1, 2,
            // 3, 4". In that case setPadding is never reached, so none of the four values is
            // applied.
            String[] paddingArr = styles.get("padding").split(",");
            if (paddingArr.length == 4) {
                try {
                    setPadding((int) Utils.dp2px(context, Integer.parseInt(paddingArr[3])),
                            (int) Utils.dp2px(context, Integer.parseInt(paddingArr[0])),
                            (int) Utils.dp2px(context, Integer.parseInt(paddingArr[1])),
                            (int) Utils.dp2px(context, Integer.parseInt(paddingArr[2])));
                    hasPadding = true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
        if (!hasPadding) {
            setPadding(padding, marginBottom, padding, marginBottom);
        }
    }

    @Override
    public void build() {
        Config config = Config.getConfig(this);
        // A child that throws ParseException is logged and skipped. The remaining children are
        // still added in document order.
        for (Element chlid : element.children()) {
            View view;
            try {
                view = ElementFactory.createView(context, chlid, config);
            } catch (ParseException e) {
                e.printStackTrace();
                view = null;
            }
            if (view != null) {
                // addView comes before build, so a nested row or column already has this row as
                // its parent when it builds its own children.
                addView(view);
                if (view instanceof Buildable) {
                    ((Buildable) view).build();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        OnSpanClick onSpanClick = Config.getConfig(this).getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(element.attr("data-href"));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!Config.getConfigable(this).isAutoWidth()) {
            setWeightSum(6);
        }
    }
}
