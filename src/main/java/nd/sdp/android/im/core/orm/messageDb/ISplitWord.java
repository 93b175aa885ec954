package nd.sdp.android.im.core.orm.messageDb;

/**
 * Splits a text into space-separated words for the full-text search index.
 */
public interface ISplitWord {
    /** The words of content joined by single spaces; null for an empty content. */
    String split(String content);
}
