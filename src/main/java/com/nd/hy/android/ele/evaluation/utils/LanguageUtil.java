/*
 * Reads the language code of the context's configured locale and falls back to the language of
 * Locale.CHINA when that code is empty.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 语言工具
 */
public class LanguageUtil {

    public LanguageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取语言环境
     */
    public static String getCurrentLanguage(Context context) {
        String mLocale = context.getResources().getConfiguration().locale.getLanguage();
        // TextUtils.isEmpty treats a null code as empty too.
        if (TextUtils.isEmpty(mLocale)) {
            mLocale = Locale.CHINA.getLanguage();
        }
        return mLocale;
    }
}
