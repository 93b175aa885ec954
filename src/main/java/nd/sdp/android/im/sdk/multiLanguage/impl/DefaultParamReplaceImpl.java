package nd.sdp.android.im.sdk.multiLanguage.impl;

import java.util.Map;

import nd.sdp.android.im.sdk.multiLanguage.IReplace;

/**
 * Fills the parameters of a template: every "{name}" (also "${name}") becomes the value of name
 * in the map. Unknown parameters stay as they are.
 */
public class DefaultParamReplaceImpl implements IReplace {
    @Override
    public CharSequence replace(CharSequence src, Map<String, String> params) {
        if (src == null || params == null || params.isEmpty()) {
            return src;
        }
        String text = src.toString();
        // A value containing another placeholder may be filled by a later entry, so the result
        // depends on the map's order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            // A null value removes the placeholder.
            String value = e.getValue() == null ? "" : e.getValue();
            // "${name}" is replaced first; replacing "{name}" first would leave a stray "$" in
            // front of the value.
            text = text.replace("${" + e.getKey() + "}", value).replace("{" + e.getKey() + "}", value);
        }
        return text;
    }
}
