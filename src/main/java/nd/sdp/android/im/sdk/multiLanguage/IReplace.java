/*
 * Substitutes entries from a key-to-text map into a source text.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import java.util.Map;

/**
 * 语言替换处理类
 */
public interface IReplace {
    CharSequence replace(CharSequence src, Map<String, String> language);

}
