/*
 * Turns a plugin configuration XML in assets into PluginEntry objects, one per plugin element, in
 * document order. parse walks the pull-parser events and hands each plugin start tag to readEntry,
 * which reads the attributes, converts sizes, gravity and booleans with the helpers, and
 * instantiates the indicator class by name. Failures are logged, not thrown. An unreadable or
 * malformed file returns the entries gathered before the failure, an element without id or class
 * is skipped, and a bad indicator leaves the entry without one.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 读取 assets 中的插件配置文件：
 * <pre>
 * &lt;plugins&gt;
 *     &lt;plugin id="title" class="com.example.TitleBarPlugin" layout="title_bar"
 *         width="match_parent" height="48dp" gravity="top|left" left="0dp" top="0dp"
 *         modal="false" relativeToContext="true" visible="true" indicator="com.example.TitleIndicator" /&gt;
 * &lt;/plugins&gt;
 * </pre>
 * 只有 id 与 class 是必需的；layout 为布局资源名（可写作 @layout/name）。
 */
public final class PluginConfigParser {

    private static final String TAG = "PluginConfigParser";

    private PluginConfigParser() {
    }

    /**
     * A null path gives an empty list. A plugin element is matched by name alone, wherever it is
     * nested.
     */
    public static List<PluginEntry> parse(Context context, String path, String appId) {
        List<PluginEntry> entries = new ArrayList<>();
        if (path == null) {
            return entries;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            XmlPullParser parser = Xml.newPullParser();
            // The asset is decoded as UTF-8 regardless of what the XML declaration says.
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    PluginEntry entry = readEntry(context, parser, appId);
                    if (entry != null) {
                        entries.add(entry);
                    }
                }
            }
        } catch (Exception e) {
            // Catches every exception, including a missing asset, so callers always receive a
            // list.
            Log.w(TAG, "plugin configuration " + path + " can not be read: " + e);
        } finally {
            // The stream is closed in finally, whether parsing finished or failed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return entries;
    }

    private static PluginEntry readEntry(Context context, XmlPullParser parser, String appId) {
        // Every entry is stamped with the app id passed to parse.
        PluginEntry entry = new PluginEntry(appId);
        entry.id = parser.getAttributeValue(null, "id");
        entry.className = parser.getAttributeValue(null, "class");
        // Both id and class are required; the other attributes fall back to defaults.
        if (entry.id == null || entry.className == null) {
            Log.w(TAG, "plugin without id or class skipped");
            return null;
        }
        Resources res = context.getResources();
        String layout = parser.getAttributeValue(null, "layout");
        if (layout != null) {
            // "@layout/title_bar" becomes "title_bar" and is resolved in the app's own package. An
            // unknown name resolves to 0, which Plugin treats as having no view.
            String name = layout.startsWith("@layout/") ? layout.substring("@layout/".length()) : layout;
            entry.layout = res.getIdentifier(name, "layout", context.getPackageName());
        }
        // Width and height fall back to the entry's MATCH_PARENT defaults, and left and top fall
        // back to 0.
        entry.width = size(res, parser.getAttributeValue(null, "width"), entry.width);
        entry.height = size(res, parser.getAttributeValue(null, "height"), entry.height);
        entry.left = size(res, parser.getAttributeValue(null, "left"), 0);
        entry.top = size(res, parser.getAttributeValue(null, "top"), 0);
        String gravity = parser.getAttributeValue(null, "gravity");
        if (gravity != null) {
            // gravity replaces the entry default only when the attribute is present.
            entry.gravity = gravity(gravity);
        }
        // Defaults are modal false, relativeToContext true and visible true. Boolean.parseBoolean
        // is true only for "true" in any case, so a value such as "yes" reads as false.
        entry.modal = bool(parser.getAttributeValue(null, "modal"), false);
        entry.relativeToContext = bool(parser.getAttributeValue(null, "relativeToContext"), true);
        entry.visible = bool(parser.getAttributeValue(null, "visible"), true);
        String indicator = parser.getAttributeValue(null, "indicator");
        if (indicator != null) {
            try {
                // The indicator class needs a public no-argument constructor. If creation fails,
                // the entry is kept with a null indicator.
                entry.indicator = (AbsIndicator) Class.forName(indicator).newInstance();
            } catch (Exception e) {
                Log.w(TAG, "indicator " + indicator + " can not be created: " + e);
            }
        }
        return entry;
    }

    private static boolean bool(String value, boolean def) {
        return value == null ? def : Boolean.parseBoolean(value);
    }

    /**
     * Converts a size attribute to pixels or to a LayoutParams constant. match_parent and
     * fill_parent both map to MATCH_PARENT, a number with dp or dip is scaled by display density,
     * px or no suffix is taken as whole pixels, and anything unparsable returns def.
     */
    private static int size(Resources res, String value, int def) {
        if (value == null) {
            return def;
        }
        value = value.trim();
        if ("match_parent".equals(value) || "fill_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        try {
            if (value.endsWith("dp") || value.endsWith("dip")) {
                // Strips two characters for "dp" and three for "dip". For example, "48dp" at
                // density 3.0 gives 48 × 3 = 144 pixels, rounded to the nearest integer.
                float dp = Float.parseFloat(value.substring(0, value.length() - (value.endsWith("dp") ? 2 : 3)));
                return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
            }
            if (value.endsWith("px")) {
                // "12px" gives 12, while "12.5px" fails Integer.parseInt and falls back to def.
                return Integer.parseInt(value.substring(0, value.length() - 2));
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Splits on "|" after lower-casing and trims each token. For example, "Top | Right" gives
     * TOP|RIGHT. start and end map to LEFT and RIGHT, and unknown tokens are ignored.
     */
    private static int gravity(String value) {
        int gravity = 0;
        for (String part : value.toLowerCase(Locale.US).split("\\|")) {
            switch (part.trim()) {
                case "top":
                    gravity |= Gravity.TOP;
                    break;
                case "bottom":
                    gravity |= Gravity.BOTTOM;
                    break;
                case "left":
                case "start":
                    gravity |= Gravity.LEFT;
                    break;
                case "right":
                case "end":
                    gravity |= Gravity.RIGHT;
                    break;
                case "center":
                    gravity |= Gravity.CENTER;
                    break;
                case "center_vertical":
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
                case "center_horizontal":
                    gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                default:
                    break;
            }
        }
        // When no token is recognised, the result is LEFT|TOP, the same as the PluginEntry
        // default.
        return gravity == 0 ? Gravity.LEFT | Gravity.TOP : gravity;
    }
}
