/*
 * Turns a button element into a centred InfoElement. Its style attribute can give a background
 * colour, which draw paints under the theme's selectable background. When the style gives no text
 * colour, the config's default button colour is used unless it is transparent. A disabled
 * attribute equal to "disabled" turns the view off.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.R;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class ButtonElement extends InfoElement {

    /**
     * Stays transparent unless a background-color style is found, so by default draw paints
     * nothing extra.
     */
    private int backgroundColor = Color.TRANSPARENT;

    public ButtonElement(Context context, Element element, Config config) {
        super(context);
        setMinHeight(0);
        setMinimumHeight(0);
        setGravity(Gravity.CENTER);
        try {
            HashMap<String, String> styles = Utils.getStyles(element);
            String background = styles.get("background-color");

            // Resolves the theme's selectableItemBackground attribute. The TypedArray is recycled
            // as soon as the drawable has been read.
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            Drawable selectableItemBackground = typedArray.getDrawable(0);
            typedArray.recycle();
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(selectableItemBackground);
            } else {
                setBackgroundDrawable(selectableItemBackground);
            }

            if (!TextUtils.isEmpty(background)) {
                // The result is kept in a field, not set as the background, so the selectable
                // background drawable stays in place while draw paints this colour beneath it.
                backgroundColor = net.nightwhistler.htmlspanner.a.a_2.a(background);
            }

            String color = styles.get("color");
            if (TextUtils.isEmpty(color)) {
                int defaultColor = config.getDefaultButtonColor();
                // 如果默认的颜色为透明色,直接忽略
                if (defaultColor != Color.TRANSPARENT) {
                    setTextColor(defaultColor);
                }
            }

            if (element.hasAttr("disabled")) {
                String disabled = element.attr("disabled");
                if (disabled.equals("disabled")) {
                    // Only the exact value "disabled" disables the button; disabled="true" leaves
                    // it enabled.
                    this.setEnabled(false);
                }
            }
        } catch (Exception e) {
            // Any failure above skips the remaining style steps, but the padding below is still
            // applied.
            e.printStackTrace();
        }


        setPadding(0, 10, 0, 10);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void draw(Canvas canvas) {
        // Fills the whole canvas first, so the background drawable and the text are drawn over the
        // colour.
        canvas.drawColor(backgroundColor);
        super.draw(canvas);
    }
}
