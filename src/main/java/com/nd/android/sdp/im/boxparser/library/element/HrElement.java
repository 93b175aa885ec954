/*
 * Draws a horizontal rule as a LinearLayout with a weight sum of 6 that holds a line view one
 * pixel high. The line's colour comes from the background-color style. Otherwise it comes from the
 * config's default, with transparent replaced by grey. A "col-N" class sets the line's width in
 * sixths.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Set;

import org.jsoup.nodes.Element;

public class HrElement extends LinearLayout {

    @SuppressWarnings("deprecation")
    public HrElement(Context context, Element element, Config config) {
        super(context);
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // A weight sum of 6 makes each column unit one sixth of the width. col-3 gives half the
        // width, and no col- class gives the full width.
        this.setWeightSum((float) 6);
        View view = new View(context);
        String cssColor = Utils.getStyles(element).get("background-color");
        if (!TextUtils.isEmpty(cssColor)) {
            // Color.parseColor throws IllegalArgumentException for strings it does not recognise,
            // and that exception leaves the constructor.
            view.setBackgroundColor(Color.parseColor(cssColor));
        } else {
            int defaultHrColor = config.getDefaultHrColor();
            if (defaultHrColor == Color.TRANSPARENT) {
                defaultHrColor = Color.GRAY;
            }

            view.setBackgroundColor(defaultHrColor);
        }
        Set<String> classNames = element.classNames();
        int columnCount = 6;
        if(classNames.size() > 0) {
            for (String className : classNames) {
                int index = className.indexOf("col-");
                if (index >= 0) {
                    // Unlike ColElement.getColSpan, a non-number after "col-" throws
                    // NumberFormatException here. When several classes match, the last one
                    // iterated wins.
                    columnCount = Integer.parseInt(String.valueOf(className.substring("col-".length() + index, className.length())));
                }
            }
        }
        // The height is 1 pixel, not 1 dp, and the weight is the column count.
        view.setLayoutParams(new LayoutParams(
                0,
                1,
                columnCount));
        this.addView(view);
        int horizontalPadding = (int) Utils.dp2px(context, 5);
        int verticalPadding = (int) Utils.dp2px(context, 5);
        this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
