/*
 * Gives the device's current language code, reporting any Chinese locale or an empty language as
 * "zh-CN".
 */
package com.nd.hy.e.train.certification.data.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public class LanguageUtil {

    public LanguageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前语言，中文或为空时返回 zh-CN
     */
    public static String getCurrentLanguage(Context context){
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Only the language is compared, so "zh" with any country, Traditional included, becomes
        // "zh-CN". Others such as "en" pass through unchanged.
        if(language.equals(Locale.CHINESE.getLanguage())){
            language = Locale.SIMPLIFIED_CHINESE.getLanguage()+"-"+Locale.SIMPLIFIED_CHINESE.getCountry();
        }
        // Covers a locale with no language, giving the same "zh-CN" fallback.
        if (TextUtils.isEmpty(language)){
            language = Locale.SIMPLIFIED_CHINESE.getLanguage()+"-"+Locale.SIMPLIFIED_CHINESE.getCountry();
        }
        return language;
    }
}
