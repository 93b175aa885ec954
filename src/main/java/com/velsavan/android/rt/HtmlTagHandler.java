/*
 * Handles the tags that Html.fromHtml passes to a custom handler. An opening img tag gets spaces
 * on both sides here. Every other opening or closing tag goes to ConvertManager together with this
 * handler's holders map, which carries state from an opening tag to its closing tag within one
 * parse.
 */
package com.velsavan.android.rt;

import android.text.Editable;
import android.text.Html;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.ConvertManager;
import com.velsavan.android.rt.convert.tag.ITagHolder;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    private final Map<String, ITagHolder> holders = new HashMap<String, ITagHolder>();

    public HtmlTagHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleTag(final boolean opening, final String tag,
            final Editable output, final XMLReader xmlReader) {
        if (null != output) {
            final String tempString = output.toString();
            if (opening) {
                Logger.v("opening, <" + tag + "> output: " + tempString);
                if (tag.equalsIgnoreCase("img")) {
                    // pad the image placeholder with spaces on both sides
                    output.insert(output.length() - 1, " ");
                    output.append(" ");
                }else{
                    ConvertManager.handleTag(true, tag, output, holders);
                }
            } else {
                Logger.v("closing, output: " + tag);
                ConvertManager.handleTag(false, tag, output, holders);
            }
        }
    }
}
