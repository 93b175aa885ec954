/*
 * Supplies the language code that drives language resource lookups.
 */
package nd.sdp.android.im.sdk.multiLanguage;

/**
 * 获取标准locale语言方式
 */
public interface ILocale {
    String getLanguage();
}
