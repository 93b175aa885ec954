// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner.css;

import android.graphics.Color;

/**
 * Reads CSS values.
 */
public final class CSSCompiler {

    private CSSCompiler() {
    }

    /**
     * The ARGB value of a CSS color: "#rgb", "#rrggbb", "#aarrggbb", "rgb(r,g,b)", "rgba(r,g,b,a)"
     * or a color name; null when the text is no color.
     */
    public static Integer parseCSSColor(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim().toLowerCase();
        try {
            if (value.startsWith("#") && value.length() == 4) {
                char r = value.charAt(1), g = value.charAt(2), b = value.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (value.startsWith("rgb")) {
                int open = value.indexOf('('), close = value.indexOf(')');
                String[] parts = value.substring(open + 1, close).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(a, r, g, b);
            }
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
