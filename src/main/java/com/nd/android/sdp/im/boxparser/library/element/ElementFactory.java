/*
 * Maps parsed jsoup elements to Android views. The first createView picks a container view from
 * the tag name or the class text, and it throws ParseException when neither matches.
 * RowElement.build uses it for each child and skips any child that fails. The second createView
 * picks a leaf view for a list of elements. It falls back to InfoElement when the list does not
 * hold exactly one element or that element has none of the known classes.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ElementFactory {

    public static View createView(Context context, Element element, Config config) throws ParseException {
        String clazz;
        clazz = element.attr("class");
        if (clazz == null) {
            throw new ParseException("Element without class");
        }
        ViewGroup result;
        // The order of checks matters. An hr tag wins whatever its class. Because contains is a
        // substring test, class text such as "row col-4" yields a RowElement before "col-" is
        // checked.
        if (element.tagName().equals("hr")) {
            result = new HrElement(context, element, config);
        } else if (clazz.contains("row")) {
            result = new RowElement(context, element);
        } else if (clazz.contains("col-")) {
            result = new ColElement(context, element);
        } else {
            throw new ParseException("Element with unknow class");
        }
        return result;
    }

    public static View createView(Context context, Elements elements, int numOfCol, Config config) {
        if (elements.size() == 1) {
            Element element = elements.get(0);
            if (element.hasClass("img-square")) {
                return new SquareImageElement(context, element, numOfCol);
            } else if (element.hasClass("btn-default")) {
                ButtonElement buttonElement = new ButtonElement(context, element, config);
                String style = element.attr("style");
                // The rewrite runs after ButtonElement has been built from the element. It renames
                // the key, so later getStyles calls on the same jsoup element no longer find
                // background-color.
                style = style.replaceAll("background-color", "background-invalid");
                element.attr("style", style);
                return buttonElement;
            } else if (element.hasClass("arrow-default")) {
                return new ArrowElement(context, element);
            } else if (element.hasClass("img-circle")) {
                return new CircleImageElement(context, element, numOfCol);
            } else {
                return new InfoElement(context);
            }
        } else {
            return new InfoElement(context);
        }
    }
}
