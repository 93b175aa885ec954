/*
 * Makes an InfoElement text view whose content is aligned to the end edge and keeps every other
 * setting from InfoElement.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.view.Gravity;

import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.nodes.Element;

public class ArrowElement extends InfoElement {

    public ArrowElement(Context context, Element element) {
        super(context);
        setGravity(Gravity.END);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
