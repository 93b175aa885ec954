/*
 * Reads the Support-Languages header as a comma-separated list, where the first entry is taken as
 * the default language. The list is split lazily on first use and then cached. isDefaultLocale and
 * isSupportLocal both answer from that cached array.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 支持语言（由服务端返回）
 */
public class MessageHeader_SupportLanguage extends BaseMessageHeader {

    public static final String KEY_SUPPORT_LANGUAGE = "Support-Languages";

    //应用支持语言列表
    private String[] supportLanguages;

    /**
     * 构造函数
     */
    public MessageHeader_SupportLanguage() {
        super();
        mKey = KEY_SUPPORT_LANGUAGE;
    }

    /**
     * 解析应用的语言列表
     */
    private void splitSupportLanguages() {
        // The split runs only while the array is still null, so the cached list reflects the value
        // present at the first query.
        if (supportLanguages == null && !TextUtils.isEmpty(mValue)) {
            supportLanguages = mValue.split(",");
        }
    }

    /**
     * 判断传入的是否是应用默认语言
     */
    public boolean isDefaultLocale(String locale) {
        splitSupportLanguages();
        boolean isdefault = false;
        if (locale != null && supportLanguages != null && supportLanguages.length != 0) {
            // "zh-CN" counts as the default when the first entry is "zh", even though the strings
            // differ; any other locale must match the first entry exactly.
            if (locale.equals("zh-CN") && supportLanguages[0].equals("zh")) {
                return true;
            }
            isdefault = supportLanguages[0].equals(locale);
        }
        return isdefault;
    }

    /**
     * 判断应用是否支持指定语言
     */
    public boolean isSupportLocal(String locale) {
        splitSupportLanguages();
        if (locale != null && supportLanguages != null && supportLanguages.length != 0) {
            for (String language : supportLanguages) {
                if (language.equals(locale)) {
                    return true;
                }
            }
            // After an exact match fails, the part before the first hyphen is tried. For example,
            // "en-US" passes if "en" is listed.
            int end = locale.indexOf("-");
            if (end > -1) {
                String temp = locale.substring(0, end);
                for (String language : supportLanguages) {
                    if (language.equals(temp)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getSupportLanguage() {
        return mValue;
    }
}
