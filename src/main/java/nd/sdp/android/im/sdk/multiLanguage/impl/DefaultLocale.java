package nd.sdp.android.im.sdk.multiLanguage.impl;

import android.text.TextUtils;

import java.util.Locale;

import nd.sdp.android.im.sdk.multiLanguage.ILocale;

/**
 * The device's language as "language-COUNTRY" (for example "zh-CN", "en-US"), or the language
 * alone when no country is set.
 */
public class DefaultLocale implements ILocale {
    @Override
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            // With no device language, Locale.CHINA's language, "zh", is used.
            language = Locale.CHINA.getLanguage();
        }
        String country = locale.getCountry();
        // For example, language "en" and country "US" give "en-US", the form pick splits on.
        return TextUtils.isEmpty(country) ? language : language + "-" + country;
    }
}
