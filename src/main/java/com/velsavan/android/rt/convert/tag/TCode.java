/*
 * Renders <code> blocks in a smaller monospace font on a background colour while keeping their
 * contents literal. As a tag processor, before parsing it URL-encodes the text between each
 * outermost <code> pair so that markup inside cannot be parsed as tags. As a converter, on the
 * closing tag it decodes that range of the output back to the original text and then applies the
 * spans. The pass after parsing returns the Spanned unchanged.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.matcher.CodeMatcher;
import com.velsavan.android.rt.convert.matcher.TagGroup;
import com.velsavan.android.rt.convert.process.ITagProcessor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class TCode extends BaseConverter<TCode.TagHolder> implements ITagProcessor {

    private static final String CHAR_SET = "UTF-8";
    /**
     * Relative scale, so code is drawn at 80% of the surrounding text size.
     */
    private static final float CODE_FONT_SIZE = 0.8f;
    private static final int CODE_BG_COLOR = 0xffeeeeee;

    public TCode() {
        super("code", TagHolder.class);
    }

    @Override
    public ITagProcessor getTagProcessor() {
        return this;
    }

    @Override
    protected TagHolder createMarkObject() {
        return new TagHolder();
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{
                new TypefaceSpan("monospace"),
                new RelativeSizeSpan(CODE_FONT_SIZE),
                new BackgroundColorSpan(CODE_BG_COLOR)
        };
    }

    @Override
    protected boolean rebuildOutput(String tag, Editable output, int start, int end) {
        boolean success = false;
        // The code content as written into output; at this point it is still percent-encoded.
        CharSequence decodeStr = output.subSequence(start, end);
        try {
            // Encoded spaces are "%20", so a "+" here is a literal plus and is kept as one.
            output.replace(start, end, URLDecoder.decode(decodeStr.toString().replace("+", "%2B"), CHAR_SET));
            Logger.v("decode str:" + output);
            success = true;
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        } catch (IllegalArgumentException e) {
            Logger.e(e);
        }
        return success;
    }

    @Override
    public String onPreProcess(String content) {
        List<TagGroup> players = CodeMatcher.matchCodeTagGroups(content);
        if (!players.isEmpty()) {
            // Groups are rewritten from last to first because encoding changes the string's
            // length. For example, "a<b" becomes "a%3Cb", two characters longer, which would shift
            // the offsets of any group after it but not those before it.
            for (int i = players.size(); --i >= 0; ) {
                TagGroup p = players.get(i);
                try {
                    // URLEncoder writes spaces as "+" and a literal plus as "%2B", so after this
                    // replace no "+" remains. Example: "a b+c" becomes "a+b%2Bc" and then
                    // "a%20b%2Bc".
                    String encode = URLEncoder.encode(content.substring(p.getLeftEnd(), p.getRightStart()), CHAR_SET)
                            .replace("+", "%20");
                    content = content.substring(0, p.getLeftEnd()) + encode + content.substring(p.getRightStart());
                } catch (UnsupportedEncodingException e) {
                    Logger.e(e);
                }
            }
        }
        return content;
    }

    @Override
    public Spanned onSufProcess(Spanned spanned) {
        return spanned;
    }

    static class TagHolder implements ITagHolder {
    }
}
