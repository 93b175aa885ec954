package nd.sdp.android.im.core.utils;

import android.text.TextUtils;

/**
 * Emoji in text.
 */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    /**
     * Replaces each emoji (with its variation selectors and joiners) by a space, so the text can be
     * split into words for the search index without emoji glued to them.
     */
    public static String emojiChange(String content) {
        // Null and empty text are returned as given.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        StringBuilder sb = new StringBuilder(content.length());
        int i = 0;
        while (i < content.length()) {
            int cp = content.codePointAt(i);
            // Stepping by code point keeps a surrogate pair, such as U+1F600 stored as two chars,
            // from being split.
            i += Character.charCount(cp);
            if (isEmoji(cp)) {
                // A run of emoji, joiners and selectors becomes one space. A flag's two regional
                // indicators give one space, and a leading emoji gives a leading space.
                if (sb.length() == 0 || sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
            } else {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)     // pictographs, emoticons, transport, flags
                || (cp >= 0x2600 && cp <= 0x27BF)   // miscellaneous symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows and stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || cp == 0x200D                     // zero width joiner
                || cp == 0x20E3                     // combining keycap
                || (cp >= 0xE0020 && cp <= 0xE007F); // tag characters
    }
}
