package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one private SharedPreferences file that stores string values.
 */
public class CommonSharedPreferenceUtil {

    private SharedPreferences mSp;
    /**
     * 以指定名称创建私有的 SharedPreferences 封装
     */
    public CommonSharedPreferenceUtil(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveItem(String key, String value) {
        // commit writes synchronously on the calling thread before returning.
        mSp.edit().putString(key, value).commit();
    }
    
    public String getItem(String key) {
        // A missing key reads as "", the same as a stored empty string.
        return mSp.getString(key, "");
    }

    public void removeItem(String key) {
        mSp.edit().remove(key).commit();
    }

}
