package nd.sdp.android.im.sdk.multiLanguage.impl;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.sdk.multiLanguage.IReplace;

/**
 * Puts the language resources into a text: every "#id#" whose id is in the map becomes the
 * resource text; other ids stay as they are.
 */
public class DefaultReplaceImpl implements IReplace {
    /**
     * Only digit ids match: "#12#" does, "#a1#" does not.
     */
    private static final Pattern RES_ID = Pattern.compile("#(\\d+)#");

    @Override
    public CharSequence replace(CharSequence src, Map<String, String> resources) {
        if (src == null || resources == null || resources.isEmpty()) {
            return src;
        }
        Matcher m = RES_ID.matcher(src);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String text = resources.get(m.group(1));
            // quoteReplacement keeps "$" and "\" in a resource text literal. An unknown id is
            // written back unchanged.
            m.appendReplacement(sb, Matcher.quoteReplacement(text == null ? m.group(0) : text));
        }
        // This copies the text after the last match.
        m.appendTail(sb);
        return sb.toString();
    }
}
