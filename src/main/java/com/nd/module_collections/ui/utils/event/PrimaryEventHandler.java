/*
 * Menu event handler for copying a link: reads key_current_url from the script map, copies it to
 * the clipboard on the main thread and reports result true, or false when the context or url is
 * missing.
 */
package com.nd.module_collections.ui.utils.event;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.WebViewMenuUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 网页菜单“复制链接”：把当前网页地址（key_current_url）复制到剪贴板
 */
public class PrimaryEventHandler extends BaseEventHandler {

    static final String KEY_CURRENT_URL = "key_current_url";

    public PrimaryEventHandler() {
        super(WebViewMenuUtils.EVENT_NAME_COPY, "dealMenuCopy", true);
    }

    @Override
    public MapScriptable handle(final Context context, MapScriptable scriptable) {
        MapScriptable result = new MapScriptable();
        Object url = scriptable == null ? null : scriptable.get(KEY_CURRENT_URL);
        if (context == null || url == null || TextUtils.isEmpty(url.toString())) {
            result.put("result", false);
            return result;
        }
        final String link = url.toString();
        // The clipboard write and toast are posted to the main looper, so a true result means the
        // copy was scheduled, not that it finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // A missing clipboard service skips both the copy and the toast without changing
                // the already returned result.
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(null, link));
                    Toast.makeText(context, R.string.collections_copy, Toast.LENGTH_SHORT).show();
                }
            }
        });
        result.put("result", true);
        return result;
    }
}
