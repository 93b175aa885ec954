package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.text.SpannableString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emotion codes in text, such as "[1001:smile]" ([package:resource]). No emotion package is
 * loaded into this manager, so decoding keeps every code as its text; cutting text never splits
 * a code.
 */
public final class EmotionManager {

    /** An emotion code: up to 32 characters between square brackets. */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,32}\\]");

    private static final EmotionManager INSTANCE = new EmotionManager();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called once when a module starts; there are no emotion packages to load here.
     */
    public void initData(Context context) {
    }

    /**
     * Called by a screen before it decodes text; like initData, there is nothing to load.
     */
    public void init() {
    }

    /**
     * The text ready to be shown with its emotions; the result is always a SpannableString.
     *
     * @param textSize     the text size the emotions sit in
     * @param drawableSize the size emotion images are drawn at
     */
    public CharSequence decode(CharSequence text, int textSize, int drawableSize) {
        // A null text gives an empty SpannableString, never null.
        return new SpannableString(text == null ? "" : text);
    }

    /**
     * An index at which the text can be cut without splitting an emotion code: when index falls
     * inside a code, the code's start; otherwise index itself.
     *
     * @throws StringIndexOutOfBoundsException when index is outside the text
     */
    public int getExactTextIndex(String text, int index) {
        // index may equal text.length(), meaning the end of the text. A null text throws
        // NullPointerException.
        if (index < 0 || index > text.length()) {
            throw new StringIndexOutOfBoundsException(index);
        }
        Matcher matcher = CODE.matcher(text);
        // Codes are visited in order, stopping at the first one that starts at or after index. In
        // "ab[1001:smile]c", index 5 gives 2, index 2 gives 2, and index 14 gives 14.
        while (matcher.find()) {
            if (matcher.start() >= index) {
                break;
            }
            // An index equal to the code's end is already past the code and is kept.
            if (index < matcher.end()) {
                return matcher.start();
            }
        }
        return index;
    }
    /**
     * The start of the first emotion code in the text, or -1 when it holds none.
     */
    public int getFirstEmotionPosition(String text) {
        if (text == null) {
            return -1;
        }
        Matcher matcher = CODE.matcher(text);
        // Empty brackets, nested brackets and runs longer than 32 characters are not codes: "[[a]"
        // finds its code at 1.
        return matcher.find() ? matcher.start() : -1;
    }

    /**
     * The text with its emotions as plain text (for sharing or summaries). With no emotion
     * package loaded, every code stays as written.
     */
    public String decodeToText(Context context, String text) {
        return text == null ? "" : text;
    }

    /**
     * The picture to show for an emotion url ("smiley://..."). With no emotion package loaded
     * there is no local picture, so the url is returned unchanged.
     */
    public String decodePic(String url) {
        return url;
    }

    /**
     * Whether the emotion belongs to a package bought in the emotion mall. No mall package is
     * loaded here, so none does.
     */
    public boolean isEmotionFromMall(String emotionId) {
        return false;
    }

    /**
     * Whether the emotion may be added to the user's collection. Only emotions of a loaded package
     * can; none is loaded here.
     */
    public boolean isEmotionCollectable(String emotionId) {
        return false;
    }

    /**
     * Plays an interactive emotion (a full-screen animation). Interactive emotions come with
     * emotion packages, none of which is loaded here, so nothing is played.
     *
     * @return whether an animation started
     */
    public boolean startPlayingInteraction(Context context, String emotionId) {
        return false;
    }
}
