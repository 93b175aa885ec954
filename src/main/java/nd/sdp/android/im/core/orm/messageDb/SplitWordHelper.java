/*
 * Returns a new SplitChineseWord splitter on every call.
 */
package nd.sdp.android.im.core.orm.messageDb;

public final class SplitWordHelper {

    private SplitWordHelper() {

    }

    public static ISplitWord getSplitWord() {
        return new SplitChineseWord();
    }
}
