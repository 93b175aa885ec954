/*
 * Decides whether the app should be treated as Arabic, from the app's language setting or, when
 * that setting is "default", from the system locale.
 */
package utils;

import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;

public class LanguageUtils {
    public LanguageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isArabic() {
        boolean result = false;
        String currentSettingLanguage = AppFactory.instance().getAppLanguageType();
        Logger.i("ContentValues", "当前语言值为:" + currentSettingLanguage);
        Logger.i("ContentValues", "当前支持的语言列表为:" + AppFactory.instance().getAppSupportedLanguages());
        Logger.i("ContentValues", "系统语言为:" + Locale.getDefault().getLanguage());
        // "default" defers to the system language, which counts only on API 17 and up. Any other
        // setting counts when it contains "ar"; a null setting throws here.
        if(currentSettingLanguage.equals("default")) {
            result = Locale.getDefault().getLanguage().contains("ar") && Build.VERSION.SDK_INT >= 17;
        } else {
            result = currentSettingLanguage.contains("ar");
        }

        return result;
    }
}
