/*
 * Asks the launcher to add a home-screen shortcut by broadcasting the legacy INSTALL_SHORTCUT
 * intent. The broadcast carries the title, the icon and the intent to launch. It has an effect
 * only on launchers that handle this broadcast, and the app needs the matching install-shortcut
 * permission.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Creates launcher shortcuts.
 */
public final class ShortcutUtils {

    public static void createShortcut(@NonNull Context context, @NonNull Intent intent, @NonNull String title, boolean repeat, Bitmap icon) {
        Intent srcIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        srcIntent.putExtra("duplicate", repeat);// true时可以创建重复快捷方式,false时不可以创建快捷
        srcIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        srcIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        srcIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // The broadcast is asynchronous, so the caller gets no confirmation that a shortcut was
        // created.
        context.sendBroadcast(srcIntent);
    }
}
