/*
 * Builds a User-Agent string from the app's package name and version, the Android release and the
 * device model, followed by every registered Product in insertion order. Products are kept in a
 * static map keyed by name. putProduct and get lock that map, so both can be called from different
 * threads.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User-Agent 文本："包名/版本 (Android 版本; 机型)"，其后是 putProduct 加入的各产品段。
 */
public final class UserAgentUtils {

    /**
     * Insertion order decides the order of the segments. Putting a name again replaces that entry
     * but keeps its original position.
     */
    private static final Map<String, Product> sProducts = new LinkedHashMap<>();

    private UserAgentUtils() {
    }

    public static void putProduct(Product product) {
        synchronized (sProducts) {
            sProducts.put(product.name, product);
        }
    }

    public static String get(Context context) {
        StringBuilder sb = new StringBuilder();
        // Used when the package version cannot be read or is null.
        String version = "1.0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Example: "com.example.app/2.3 (Android 9; Model)", then " " plus each product segment.
        sb.append(context.getPackageName()).append('/').append(version)
                .append(" (Android ").append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append(')');
        synchronized (sProducts) {
            for (Product product : sProducts.values()) {
                sb.append(' ').append(product.toString());
            }
        }
        return sb.toString();
    }

    /**
     * 一个产品段：名称[/版本][ 注释]。
     */
    public static class Product {
        final String name;
        final String version;
        final String comment;

        public Product(String name) {
            this(name, null, null);
        }

        public Product(String name, String version, String comment) {
            this.name = name;
            this.version = version;
            this.comment = comment;
        }

        @Override
        public String toString() {
            // Example: new Product("sdk", "2", null) gives "sdk/2". An empty version or comment is
            // left out together with its separator.
            StringBuilder sb = new StringBuilder(name);
            if (!TextUtils.isEmpty(version)) {
                sb.append('/').append(version);
            }
            if (!TextUtils.isEmpty(comment)) {
                sb.append(' ').append(comment);
            }
            return sb.toString();
        }
    }
}
