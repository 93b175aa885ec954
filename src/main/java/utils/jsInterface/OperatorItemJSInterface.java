/*
 * Gives JavaScript in a WebView a key-value store backed by the shared-preferences file named by
 * SP_NAME. The helper is created on the first call.
 */
package utils.jsInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import utils.CommonSharedPreferenceUtil;

public class OperatorItemJSInterface {
    private Context mContext;
    private CommonSharedPreferenceUtil mSpUtil;
    public static final String SP_NAME = "appbox_sp";

    public OperatorItemJSInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        checkSharePreference();
        mSpUtil.saveItem(key, value);
    }

    @JavascriptInterface
    public String getItem(String key) {
        checkSharePreference();
        return mSpUtil.getItem(key);
    }

    @JavascriptInterface
    public void removeItem(String key) {
        checkSharePreference();
        mSpUtil.removeItem(key);
    }

    /**
     * Each exposed method calls this before use, so the preferences helper is built once, from the
     * context given to the constructor.
     */
    private void checkSharePreference() {
        if (mSpUtil == null) {
            mSpUtil = new CommonSharedPreferenceUtil(mContext, SP_NAME);
        }
    }


}
