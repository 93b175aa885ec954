/*
 * Static helpers for the element views: inline style parsing, unescaping, dp to pixel conversion,
 * a column width on a six-column grid, and one-time Universal Image Loader setup.
 */
package com.nd.android.sdp.im.boxparser.library.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class Utils {
    public static HashMap<String, String> getStyles(Element element) {
        HashMap<String, String> result = new HashMap<>();
        String styleString = element.attr("style");
        // Declarations are split on ';' and then on ':', and only pairs with exactly one colon are
        // kept. Nothing is trimmed, so "color: red" maps "color" to " red". A value holding a
        // colon is dropped, and a repeated key keeps its last value.
        String[] styles = styleString.split(";");
        for (String style : styles) {
            String[] map = style.split(":");
            if (map.length == 2) {
                result.put(map[0], map[1]);
            }
        }
        return result;
    }

    public static String unescapeXml(String origin) {
        // A null value becomes an empty string, and only "&amp;" is unescaped.
        return origin == null ? "" : origin.replaceAll("&amp;", "&");
    }

    public static float dp2px(Context context, int dp) {
        // Adding 0.5 makes a later (int) cast round to nearest: 5 dp at density 1.5 gives 8.0,
        // which is 8 px.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static int colNotExactlyWidth(Context context, int columns) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080 px screen gives 180 px per column, so 3 columns give 540 px.
        int standardWidth = width / 6;
        return columns * standardWidth;
    }

    public static void initImageLoader(@NonNull Context context) {
        // The global loader is configured only the first time, and later calls keep that first
        // configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
            config.threadPriority(Thread.NORM_PRIORITY - 2);
            config.denyCacheImageMultipleSizesInMemory();
            config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
            config.tasksProcessingOrder(QueueProcessingType.LIFO);
            config.writeDebugLogs();
            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config.build());
        }
    }
}
