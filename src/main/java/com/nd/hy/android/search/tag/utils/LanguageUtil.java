/*
 * Returns the configured locale's language code, mapped to "zh-CN" for Chinese or an empty code
 * and returned as is otherwise (for example "en").
 */
package com.nd.hy.android.search.tag.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    /**
     * 获取当前语言环境的语言
     * @return language 中文时为zh-CN，否则为当前语言代码
     */
    public static String getCurrentLanguage(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Only the language part is compared, so every Chinese locale, such as zh_TW, also becomes
        // zh-CN.
        if (language.equals(Locale.CHINESE.getLanguage())) {
            language = "zh-CN";
        }
        if (TextUtils.isEmpty(language)) {
            language = "zh-CN";
        }
        return language;
    }
}
